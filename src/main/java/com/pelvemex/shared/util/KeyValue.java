/*
 * Holds one key and one value as strings, printed as "key:value"; TripperTest expects ActionPro to
 * join its arguments in that form, as "a:1,b:2".
 */
package com.pelvemex.shared.util;

import java.io.Serializable;

/**
 * A named value, such as one argument of an ActionPro.
 */
public class KeyValue implements Serializable {

    private static final long serialVersionUID = 1L;
    private String key;
    private String value;

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + ":" + value;
    }
}
