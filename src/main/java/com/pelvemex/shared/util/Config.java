/*
 * Lookup of string settings, loaded from a map or a properties file, with typed getters. When the
 * caller passes no default, the getters pass the sentinel IDEF or SDEF instead, and a missing key
 * with that sentinel throws rather than returning it.
 */
package com.pelvemex.shared.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Config {
  public static final Integer IDEF = new Integer(-1233324124); // igual a este integer
  public static final String SDEF = "estevalorseriararoqueseusararealmente"; // igual a este string

  private Map<String, String> configuration;

  public Config(Map<String, String> configuration) {
    this.configuration = configuration;
  }

  /**
   * Copies the map, so later changes to the caller's map are not seen. The constructor, by
   * contrast, keeps the map it is given.
   */
  public static Config fromMap(Map<String, String> map) {
    return new Config(new HashMap<String, String>(map));
  }

  public static Config fromFile(File file) {
    Properties p = new Properties();
    // FileReader decodes with the platform default charset, and any read error is rethrown
    // unchecked.
    try (BufferedReader in = new BufferedReader(new FileReader(file))) {
      p.load(in);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    Map<String, String> map = new HashMap<String, String>();
    for (Object key : p.keySet()) {
      map.put(key.toString(), p.get(key).toString());
    }
    return new Config(map);
  }

  public String sval(String key) {
    return sval(key, SDEF);
  }

  public String sval(String key, String def) {
    String val = this.configuration.get(key);
    if (val == null) {
      // The test is by content, so any def string equal to SDEF also makes the key required.
      if (SDEF.equals(def)) {
        throw new RuntimeException("missing configuration key: " + key);
      }
      return def;
    }
    return val;
  }

  public Integer ival(String key) {
    return ival(key, IDEF);
  }

  public Integer ival(String key, Integer def) {
    String val = this.configuration.get(key);
    if (val == null) {
      // The test is by identity: only the IDEF object itself makes the key required, not another
      // Integer with the same value.
      if (def == IDEF) {
        throw new RuntimeException("missing configuration key: " + key);
      }
      return def;
    }
    try {
      return Integer.parseInt(val);
    } catch (NumberFormatException e) {
      // An unparsable number yields the given default rather than an error; a required key has none.
      if (def == IDEF) {
        throw new RuntimeException("invalid configuration key: " + key, e);
      }
      return def;
    }
  }

  public Boolean bval(String key, Boolean def) {
    String val = this.configuration.get(key);
    if (val == null) {
      return def;
    }
    // Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1" give false.
    // No required form exists here.
    return Boolean.valueOf(val);
  }
}
