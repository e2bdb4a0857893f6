/*
 * Walks an exception and its chain of causes, returning true at the first one that is an instance
 * of clazz and whose message contains the text, ignoring case. A null message never matches.
 */
package com.pelvemex.shared.util;

public class ExceptionUtil {
  public static boolean wasCausedBy(Throwable e, Class<? extends Throwable> clazz, String message) {
    if (e == null) {
      return false;
    } else if (clazz.isInstance(e) && (e.getMessage() != null && e.getMessage().toLowerCase().contains(message.toLowerCase()))) {
      return true;
    }
    return wasCausedBy(e.getCause(), clazz, message);
  }
}
