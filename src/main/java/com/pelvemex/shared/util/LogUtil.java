/*
 * Logs objects as JSON text through slf4j, each object filling one {} placeholder of the subject
 * in order, and offers a timing helper.
 */
package com.pelvemex.shared.util;

import java.io.IOException;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.introspect.VisibilityChecker;
import org.slf4j.Logger;

public class LogUtil {

  private static final ObjectMapper mapper = new ObjectMapper();

  static {
    // Serializes fields of any visibility and ignores getters, setters and creators. Default
    // typing adds a type property for values declared as Object.
    mapper.setVisibilityChecker(new VisibilityChecker.Std(JsonAutoDetect.Visibility.NONE, JsonAutoDetect.Visibility.NONE,
        JsonAutoDetect.Visibility.NONE, JsonAutoDetect.Visibility.NONE, JsonAutoDetect.Visibility.ANY));
    mapper.enableDefaultTyping(ObjectMapper.DefaultTyping.JAVA_LANG_OBJECT, JsonTypeInfo.As.PROPERTY);
  }

  public static void time(Logger logger, String subject, long ti) {
    // ti must come from System.currentTimeMillis, and the logged figure is elapsed milliseconds.
    logger.debug("TIME {} = {}", subject, (System.currentTimeMillis() - ti));
  }

  public static void debug(Logger logger, String subject, Object... objects) {
    // The JSON is built before the logger checks its level, so the cost is paid even when debug is
    // off.
    logger.debug(subject, toJSON(objects));
  }
  
  public static void info(Logger logger, String subject, Object... objects) {
    logger.info(subject, toJSON(objects));
  }

  public static void error(Logger logger, String subject, Object... objects) {
    logger.error(subject, toJSON(objects));
  }

  private static String[] toJSON(Object... objects) {
    String[] jsons = new String[objects.length];
    for (int i = 0; i < objects.length; i++) {
      try {
        jsons[i] = mapper.writeValueAsString(objects[i]);
      } catch (IOException e) {
        // A failing object becomes this text while the other objects still log.
        jsons[i] = "<serialization error>";
      }
    }
    return jsons;
  }
}
