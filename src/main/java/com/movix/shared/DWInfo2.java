package com.movix.shared;

import java.io.Serializable;

/**
 * Data warehouse information that travels with a TripperPack.
 */
public class DWInfo2 implements Serializable {

    private static final long serialVersionUID = 1L;

    public DWInfo2() {
    }
}
