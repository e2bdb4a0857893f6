/*
 * Network helpers: detects a socket read timeout anywhere in an exception's cause chain, and
 * returns the local host name, or "?" when it cannot be resolved.
 */
package com.pelvemex.shared.util;

import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetUtil {

  public static boolean isReadTimeout(Throwable e) {
    return ExceptionUtil.wasCausedBy(e, SocketTimeoutException.class, "read timed out");
  }

  public static String getHostName() {
    String hostName = "?";
    try {
      hostName = InetAddress.getLocalHost().getHostName();
    } catch (UnknownHostException e) {
    }
    return hostName;
  }
}
