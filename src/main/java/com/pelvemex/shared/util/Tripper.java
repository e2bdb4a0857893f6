package com.pelvemex.shared.util;

/**
 * A class that a {@link com.pelvemex.shared.util.TripperVisitor} can visit.
 *
 */
public interface Tripper <T extends TripperVisitor>
{
  /**
   * T limits each implementing class to one TripperVisitor subtype.
   */
  public void accept(T visitor);
}
