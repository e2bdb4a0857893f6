/*
 * Has one callback for each kind of Via handled here: LaVia, LaSpVia and InternalVia.
 */
package com.pelvemex.shared.model.via;

public abstract interface ViaVisitor {
	
	public abstract void visitLaVia(LaVia via);
	
	public abstract void visitToCelVia(LaSpVia via);
	
	public abstract void visitInternalVia(InternalVia via);
}
