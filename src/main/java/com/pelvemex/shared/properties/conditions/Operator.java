package com.pelvemex.shared.properties.conditions;

/**
 * An enumeration containing all the possible operations for combining Datum objects and constants.
 */
public enum Operator {
    EQUALS("="),
    LESS_THAN("<"),
    GREATER_THAN(">");

    private String representation;

    /**
     * toString returns this symbol, so LESS_THAN concatenates as "<".
     */
    Operator(String representation){
        this.representation = representation;
    }

    @Override
    public String toString(){
        return representation;
    }
}
