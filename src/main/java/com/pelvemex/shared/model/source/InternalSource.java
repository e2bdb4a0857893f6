package com.pelvemex.shared.model.source;

/**
 * Indica el origen de los mensajes que se generan desde la propia plataforma.
 */
public class InternalSource implements Source
{
    private static final long serialVersionUID = 1L;

    private int dummy = 0;

    public InternalSource() {}

    public String toString()
    {
        return "InternalSource";
    }

    /**
     * Carries no operator or user, so SourceOperadorExtractor sets both of its results to null for
     * this source.
     */
    public void accept(SourceVisitor visitor)
    {
        visitor.visitInternalSource(this);
    }
}
