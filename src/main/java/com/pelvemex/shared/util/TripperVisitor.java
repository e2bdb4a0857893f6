/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package com.pelvemex.shared.util;

public interface TripperVisitor {
}
