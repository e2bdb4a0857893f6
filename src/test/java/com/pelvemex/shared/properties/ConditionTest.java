/*
 * Builds condition trees from property, set, relation, type and category terms joined by And and
 * Or, and checks their printed form, their equality and their visitor dispatch. The expected
 * strings show that a property term prints its own category_id, and that the two-argument Term.eq
 * prints category_id = 0. They also show that And.and folds its arguments into nested binary And
 * nodes. The visitor test calls accept once on one node of each kind and expects the callbacks in
 * the same order.
 */
package com.pelvemex.shared.properties;

import com.pelvemex.shared.entities.Entity;
import com.pelvemex.shared.properties.conditions.*;
import com.pelvemex.shared.properties.conditions.visitors.IConditionVisitor;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class ConditionTest {

    /**
     * Property equality goes by category and name, so PLAN equals a Property built with the full
     * constructor as long as those two values match.
     */
    static final Property<String> MSISDN = new Property<String>("MSISDN", "CUSTOMER", String.class);
    static final Property<String> PLAN = new Property<String>("PLAN", "CONTRACT", String.class);

    @Test
    public void buildAndPrint() {
        Entity parent = new Entity(4L);
        // Each And or Or group prints inside parentheses, and each property term appends its
        // category_id, so the nested tree prints as one parenthesised chain with an inner group
        // for the Or.
        Condition tree = ExpresionUtil.and(Term.eq(MSISDN, "5031"),
                ExpresionUtil.or(SetTerm.isNotSet(PLAN, 1L), Or.or(RelationTerm.ancestor(parent), TypeTerm.type("Line"))));
        assertEquals("(MSISDN = 5031 AND category_id = 0 AND (PLAN is not set AND category_id = 1 OR (parentID = 4 OR type = Line)))",
                tree.toString());
        assertEquals("(category_name = ACCOUNT AND category_id = 4 OR type = Line)",
                Or.or(CategoryTerm.eqCat("ACCOUNT", 4L), TypeTerm.type("Line")).toString());
        assertEquals("AGE < 18 AND category_id = 2", Term.lt(new Property<Integer>("AGE", "CUSTOMER", Integer.class), 18, 2L).toString());
        // Three arguments fold from the left: and(x, y, z) equals And(And(x, y), z).
        assertEquals(new And(new And(Term.eq(MSISDN, "1"), Term.eq(MSISDN, "2")), Term.eq(MSISDN, "3")),
                And.and(Term.eq(MSISDN, "1"), Term.eq(MSISDN, "2"), Term.eq(MSISDN, "3")));
        // Or.or with a single argument returns that argument itself, while And.and with a single
        // argument throws IllegalArgumentException.
        assertEquals("or of one condition is that condition", RelationTerm.ancestor(parent), Or.or(RelationTerm.ancestor(parent)));
        try {
            And.and(Term.eq(MSISDN, "1"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void equalityRules() {
        assertEquals(ExpresionUtil.term(MSISDN, Operator.EQUALS, "1"), Term.eq(MSISDN, "1", 0L));
        // A null category id is not the same as the default 0, and a different operator breaks
        // equality even with the same value and category.
        assertNotEquals(Term.eq(MSISDN, "1"), Term.eq(MSISDN, "1", null));
        assertNotEquals(Term.eq(MSISDN, "1"), Term.lt(MSISDN, "1", 0L));
        // Child order counts, so And is not treated as commutative in equals.
        assertNotEquals(new And(Term.eq(MSISDN, "1"), TypeTerm.type("x")), new And(TypeTerm.type("x"), Term.eq(MSISDN, "1")));
        assertEquals(new Or(new RelationTerm(1), new TypeTerm()), new Or(new RelationTerm(1), new TypeTerm()));
        assertEquals(SetTerm.isSet(PLAN, 1L), new SetTerm<String>(PLAN, true, 1L));
        assertNotEquals(SetTerm.isSet(PLAN, 1L), SetTerm.isNotSet(PLAN, 1L));
        assertEquals("properties are equal by category and name",
                new Property<Integer>(5, "PLAN", Integer.class, "CONTRACT", null, null, null, null, null), PLAN);
    }

    @Test
    public void visitorReachesEachNode() throws Exception {
        final List<String> seen = new ArrayList<String>();
        IConditionVisitor visitor = new IConditionVisitor() {
            public void visit(Term node) { seen.add("term"); }
            public void visit(SetTerm node) { seen.add("set"); }
            public void visit(And node) { seen.add("and"); }
            public void visit(Or node) { seen.add("or"); }
            public void visit(CategoryTerm caterm) { seen.add("category:" + caterm.getCategoryName()); }
            public void visit(RelationTerm reterm) { seen.add("relation"); }
            public void visit(TypeTerm tterm) { seen.add("type"); }
        };
        // new And() and new Or() without children still dispatch to their own visit overloads.
        for (Condition node : Arrays.asList(Term.eq(MSISDN, "1"), SetTerm.isSet(PLAN, 1L), new And(), new Or(),
                CategoryTerm.eqCat("CONTRACT", 1L), new RelationTerm(3), TypeTerm.type("x"))) {
            node.accept(visitor);
        }
        assertEquals(Arrays.asList("term", "set", "and", "or", "category:CONTRACT", "relation", "type"), seen);
    }
}
