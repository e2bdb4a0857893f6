package com.movix.shared;

import java.io.Serializable;

/**
 * The id that links the messages of one transaction. It prints as its value.
 */
public class LinkID implements Serializable {

    private static final long serialVersionUID = 1L;
    private String value;

    public LinkID() {
    }

    public LinkID(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
