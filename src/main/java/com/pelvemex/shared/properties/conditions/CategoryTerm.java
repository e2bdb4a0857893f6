/*
 * Leaf condition that matches a category by both its name and its numeric ID. Visitors receive it
 * through accept, and eqCat is a shorthand for the two-argument constructor.
 */
package com.pelvemex.shared.properties.conditions;

import com.pelvemex.shared.properties.conditions.visitors.IConditionVisitor;

public class CategoryTerm implements Condition {
    private final String categoryName;
    private final Long categoryID;

    /**
     * Defaults to a placeholder name and the ID 0.
     */
    public CategoryTerm() {
        this("No category name", 0L);
    }

    public CategoryTerm(String categoryName, Long categoryID) {
        this.categoryName = categoryName;
        this.categoryID = categoryID;
    }

    /**
     * Omits the VisitorException declared by Condition.accept, so callers holding a CategoryTerm
     * need not catch it.
     */
    @Override
    public void accept(IConditionVisitor conditionVisitor){
        conditionVisitor.visit(this);
    }

    @Override
    public String toString(){
        return "category_name = " + categoryName + " AND category_id = " + categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Long getCategoryID() {
        return categoryID;
    }

    public static CategoryTerm eqCat(String categoryName, Long categoryID){
        return new CategoryTerm(categoryName,categoryID);
    }
}
