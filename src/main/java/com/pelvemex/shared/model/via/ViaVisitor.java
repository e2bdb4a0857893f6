package com.pelvemex.shared.model.via;

/**
 * Adding a Via type means adding a method here and to every implementer.
 */
public abstract interface ViaVisitor {
	
	public abstract void visitLaVia(LaVia viaLa);
	
	public abstract void visitToCelVia(LaSpVia viaCelLa);
	
	public abstract void visitInternalVia(InternalVia via);
}
