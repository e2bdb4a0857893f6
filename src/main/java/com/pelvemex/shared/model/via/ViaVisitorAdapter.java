/*
 * Every callback does nothing, so a subclass overrides only the Via kinds it needs and ignores the
 * rest.
 */
package com.pelvemex.shared.model.via;

public class ViaVisitorAdapter implements ViaVisitor {

	@Override
	public void visitLaVia(LaVia via) {
		
	}

	@Override
	public void visitToCelVia(LaSpVia via) {
		
	}

	@Override
	public void visitInternalVia(InternalVia via) {
		
	}
}
