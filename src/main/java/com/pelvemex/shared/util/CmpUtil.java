/*
 * Static comparisons with three outcomes: a null second argument gives false, and a match gives
 * true. A mismatch throws NoMatchException, or returns null in the _NX variants.
 */
package com.pelvemex.shared.util;

public class CmpUtil {

  public static class NoMatchException extends Exception {
  }

  public static boolean cmpEQ(int a, Integer b) throws NoMatchException {
    if (b == null) {
      return false;
    }
    // b is known to be non-null here, so unboxing it cannot throw.
    boolean equals = a == b;
    if (!equals) {
      throw new NoMatchException();
    }
    return equals;
  }

  public static boolean cmpEQ(String a, String b) throws NoMatchException {
    if (b == null) {
      return false;
    }
    boolean equals = a.equals(b);
    if (!equals) {
      throw new NoMatchException();
    }
    return equals;
  }

  /**
   * b is either one integer or an inclusive range "start-end". With "3-7", a=5 matches and a=8
   * throws, while "5" matches only 5. Text that is not an integer makes parseInt throw
   * NumberFormatException.
   */
  public static boolean cmpIN(int a, String b) throws NoMatchException {
    if (b == null) {
      return false;
    }
    boolean equals;
    if (b.contains("-")) {
      String[] parts = b.split("-");
      int start = Integer.parseInt(parts[0]);
      int end = Integer.parseInt(parts[1]);
      equals = start <= a && a <= end;
    } else {
      int val = Integer.parseInt(b);
      equals = a == val;
    }
    if (!equals) {
      throw new NoMatchException();
    }
    return true;
  }

  public static Boolean cmpEQ_NX(int a, Integer b) throws NoMatchException {
    if (b == null) {
      return false;
    }
    boolean equals = a == b;
    if (!equals) {
      return null;
    }
    return equals;
  }

  public static Boolean cmpEQ_NX(String a, String b) throws NoMatchException {
    if (b == null) {
      return false;
    }
    boolean equals = a.equals(b);
    if (!equals) {
      return null;
    }
    return equals;
  }

  public static Boolean cmpIN_NX(int a, String b) throws NoMatchException {
    if (b == null) {
      return false;
    }
    boolean equals;
    if (b.contains("-")) {
      String[] parts = b.split("-");
      int start = Integer.parseInt(parts[0]);
      int end = Integer.parseInt(parts[1]);
      equals = start <= a && a <= end;
    } else {
      int val = Integer.parseInt(b);
      equals = a == val;
    }
    if (!equals) {
      return null;
    }
    return true;
  }
}
