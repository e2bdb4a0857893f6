package com.movix.shared;

/**
 * The operators, each with the numeric id that the database and sp.properties keys use.
 */
public enum Operador {

    CLARO_SALVADOR(1),
    MOVISTAR_PERU(2),
    MOVISTAR_ECUADOR(3);

    private final int idBD;

    private Operador(int idBD) {
        this.idBD = idBD;
    }

    public int getIdBD() {
        return idBD;
    }
}
