package com.pelvemex.shared.model.via;

/**
 * Via de los mensajes que se generan desde la propia plataforma. It has only a channel and never
 * has priority.
 */
public class InternalVia implements Via {

	private static final long serialVersionUID = 1L;

	protected String channel;

	public InternalVia() {
	}

	@Override
	public void setChannel(String channel) {
		this.channel = channel;
	}

	@Override
	public String getChannel() {
		return channel;
	}

	@Override
	public boolean isPrioritary() {
		return false;
	}

	@Override
	public void accept(ViaVisitor visitor) {
		visitor.visitInternalVia(this);
	}

	@Override
	public String toString() {
		return "InternalVia {channel='" + channel + '\'' + '}';
	}
}
