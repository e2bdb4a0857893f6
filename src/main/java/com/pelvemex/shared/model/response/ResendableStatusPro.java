/*
 * A two-valued flag that every Response carries to say whether its request may be resent.
 */
package com.pelvemex.shared.model.response;

public enum ResendableStatusPro
{
    RESENDABLE,
    NOT_RESENDABLE;
}
