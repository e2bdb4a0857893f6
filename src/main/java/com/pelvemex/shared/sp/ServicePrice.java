/*
 * Splits a "service/price" string into its two parts and joins them back with a slash in toString.
 */
package com.pelvemex.shared.sp;

import java.io.Serializable;

/**
 * A service and its price, written "service/price", e.g. "envioSMSClaroSV_Masivo/0.15".
 */
public class ServicePrice implements Serializable {

    private static final long serialVersionUID = 1L;
    private String service;
    private String price;

    public ServicePrice() {
    }

    public ServicePrice(String servicePrice) {
        // lastIndexOf keeps earlier slashes in the service: "a/b/0.15" gives service "a/b" and
        // price "0.15"; without a slash i is -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int i = servicePrice.lastIndexOf('/');
        this.service = servicePrice.substring(0, i);
        this.price = servicePrice.substring(i + 1);
    }

    public String getService() {
        return service;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return service + "/" + price;
    }
}
