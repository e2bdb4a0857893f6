/*
 * An ACTION-type tripper pairing an ActionTypePro with key/value arguments. getExtendedArguments
 * flattens the arguments into one string, and accept dispatches to visitAction.
 */
package com.pelvemex.shared.model.tripper;

import com.pelvemex.shared.sp.ServicePriceManager;
import com.pelvemex.shared.util.KeyValue;

import java.util.Collections;
import java.util.List;

public class ActionPro implements TripperPro {

    private static final long serialVersionUID = 1L;
    private ActionTypePro actionType;
    /**
     * Starts as the immutable empty list, so an object from the no-arg constructor yields an empty
     * argument string instead of failing.
     */
    private List<KeyValue> arguments = Collections.emptyList();

    public ActionPro() {
    }

    public ActionPro(ActionTypePro actionType, List<KeyValue> arguments) {
        this.actionType = actionType;
        this.arguments = arguments;
    }

    public ActionTypePro getActionType() {
        return actionType;
    }

    public List<KeyValue> getArguments() {
        return arguments;
    }

    /**
     * Prints the string of a concatenated argument
     *
     * @return the arguments as "key:value" pairs separated by commas
     */
    public String getExtendedArguments() {
        String arguments = "";
        List<KeyValue> list = getArguments();
        // Appends "key:value," for each argument; for example, (a,1),(b,2) gives "a:1,b:2,". A
        // null list passed to the constructor makes this loop throw NullPointerException.
        for (KeyValue argument : list) {
            arguments += argument.getKey() + ":" + argument.getValue() + ",";
        }
        // With no arguments the string is empty and substring(0, -1) would throw, so the trailing
        // comma is cut only when something was appended, turning "a:1,b:2," into "a:1,b:2".
        if (!arguments.isEmpty()) {
            arguments = arguments.substring(0, arguments.length()-1);
        }
        return arguments;
    }

    @Override
    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.ACTION;
    }

    @Override
    public void accept(TripperProVisitor visitor) {
        visitor.visitAction(this);
    }

    @Override
    public String toString() {
        return "ActionPro{" +
                "actionType=" + actionType +
                ", arguments=" + arguments +
                '}';
    }
}
