/*
 * Lists the action kinds an ActionPro can carry; SUBSCRIBE, SEND_PIN and VALIDATE_PIN each have a
 * matching _RESPONSE constant.
 */
package com.pelvemex.shared.model.tripper;

public enum ActionTypePro {
    SUBSCRIBE,
    SUBSCRIBE_RESPONSE,

    SEND_PIN,
    SEND_PIN_RESPONSE,

    VALIDATE_PIN,
    VALIDATE_PIN_RESPONSE,

    CANCEL_SUBSCRIPTION,
    AUTHORIZE_SUBSCRIPTION,

    CONTENT,

    REPLY,

    GENERIC,
    
    SEND_ON_DEMAND_CONTENT,
    
    SEND_DOUBLE_OPT_IN
}
