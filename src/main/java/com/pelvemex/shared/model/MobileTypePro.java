/*
 * Two constants, PREPAYED and POSTPAYED, stored as the type field of MobileInfoResponse.
 */
package com.pelvemex.shared.model;

public enum MobileTypePro {
    PREPAYED,
    POSTPAYED
}
