package com.pelvemex.shared.model.via;

import java.io.Serializable;

/**
 *  una via es un conjunto de elementos para poder recibir un mensaje dado al destino del mensaje
 *  o registro de usuario
 */
public interface Via extends Serializable {

	/**
	 * Implementations store the channel as given, with no validation.
	 */
	public abstract void setChannel(String channel);

	public abstract String getChannel();
	
	public boolean isPrioritary();
	
	/**
	 * Each implementation calls the one visitor method for its own concrete type.
	 */
	public abstract void accept(ViaVisitor visitor);
}
