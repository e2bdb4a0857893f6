/*
 * Wraps another tripper stored as serialized text, together with an explicitly given sending type.
 * getSendingType returns that stored type instead of a fixed value, and getTripperProType pulls
 * the class name out of the text.
 */
package com.pelvemex.shared.model.tripper;

import com.pelvemex.shared.sp.ServicePriceManager;

public class SerializedTripperPro implements TripperPro {

    private static final long serialVersionUID = 1L;
    private String serializedTripper;
    private ServicePriceManager.SendingType type;

    public SerializedTripperPro() {
    }

    public SerializedTripperPro(String serializedTripper, ServicePriceManager.SendingType type) {
        this.serializedTripper = serializedTripper;
        this.type = type;
    }

    public String getSerializedTripper() {
        return serializedTripper;
    }

    public void setSerializedTripper(String serializedTripper) {
        this.serializedTripper = serializedTripper;
    }

    public String getTripperProType(){
        // Reads the value after "@class" up to the next comma and drops its closing quote. For
        // {"@class":"a.B","x":1}, start is 8 and finish is 15, so the substring is ":"a.B and the
        // replace leaves a.B. If no comma follows, substring throws.
        int start = getSerializedTripper().indexOf("@class", 0)+"@class".length();
        int finish = getSerializedTripper().indexOf(",", start);
        String className = getSerializedTripper().substring(start, finish - 1);
        className = className.replace("\":\"","");
        return className;
    }

    @Override
    public ServicePriceManager.SendingType getSendingType() {
        return type;
    }

    @Override
    public void accept(TripperProVisitor visitor) {

    }

    @Override
    public String toString() {
        return " SerializedTripperPro{ serializedTripper=" + serializedTripper + " type='" + type + '\'' +"}";
    }
}
