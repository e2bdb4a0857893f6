/*
 * Visitor contract over condition nodes, with one visit overload per node class. Which overload
 * runs is picked at compile time from the argument's static type. Only the Term, SetTerm, And and
 * Or overloads may throw the checked VisitorException.
 */
package com.pelvemex.shared.properties.conditions.visitors;

import com.pelvemex.shared.properties.conditions.And;
import com.pelvemex.shared.properties.conditions.CategoryTerm;
import com.pelvemex.shared.properties.conditions.Or;
import com.pelvemex.shared.properties.conditions.RelationTerm;
import com.pelvemex.shared.properties.conditions.SetTerm;
import com.pelvemex.shared.properties.conditions.Term;
import com.pelvemex.shared.properties.conditions.TypeTerm;

public interface IConditionVisitor {

	public void visit(Term node) throws VisitorException;

	public void visit(SetTerm node) throws VisitorException ;

	public void visit(And node) throws VisitorException ;

	public void visit(Or node) throws VisitorException ;

	public void visit(CategoryTerm caterm);

	public void visit(RelationTerm reterm);

	public void visit(TypeTerm tterm);

}
