/*
 * Describes a route made of only an la string and a settable channel, with no price. isPrioritary
 * always returns false, and visiting calls visitLaVia.
 */
package com.pelvemex.shared.model.via;

public class LaVia implements Via {

	private static final long serialVersionUID = 1L;

	protected String channel;
	protected String la;
	
	public LaVia() {
		super();
	}
	
	/**
	 * The channel stays null until setChannel is called.
	 */
	public LaVia(String la) {
		super();
		this.la = la;
	}
	
	@Override
	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	@Override
	public String getChannel() {
		return channel;
	}

	public String getLa() {
		return la;
	}

	@Override
	public void accept(ViaVisitor visitor) {
		visitor.visitLaVia(this);
	}
	
	@Override
	public String toString() {
		return "LaVia {"+
		"'la='"+la+'\''+
		", channel='"+channel+
			'}';
	}

	@Override
	public boolean isPrioritary() {
		return false;
	}
}
