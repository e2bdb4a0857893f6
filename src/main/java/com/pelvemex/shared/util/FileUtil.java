/*
 * Resolves classpath resources, found through FileUtil's own class loader, to File objects or
 * their paths. Both public methods share toFile for the step from URL to file.
 */
package com.pelvemex.shared.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;

public class FileUtil {
  /**
   * A missing resource is reported as FileNotFoundException naming the requested path.
   */
  public static File getFileFromEAR(String pathResource) throws FileNotFoundException {
    ClassLoader classLoader = FileUtil.class.getClassLoader();
    URL resourceURL = classLoader.getResource(pathResource);
    if (resourceURL == null) {
      throw new FileNotFoundException(pathResource);
    }

    return toFile(resourceURL);
  }

  /**
   * Decodes a file: URL, so a path with spaces or non-ASCII characters names the real file. Any
   * other URL keeps its raw path.
   */
  private static File toFile(URL resourceURL) {
    try {
      return new File(resourceURL.toURI());
    } catch (Exception e) {
      return new File(resourceURL.getPath());
    }
  }

  /**
   * Unlike getFileFromEAR, a null or missing path throws IllegalArgumentException. The result is
   * the path of the File built by toFile.
   */
  public static String getAbsolutePath(String propertyEARFilePath) {
    if (propertyEARFilePath == null) {
      throw new IllegalArgumentException("The path can not be null.");
    }

    ClassLoader classLoader = FileUtil.class.getClassLoader();
    URL resourceURL = classLoader.getResource(propertyEARFilePath);
    if (resourceURL == null) {
      throw new IllegalArgumentException("No file was found at the following relative path: " + propertyEARFilePath);
    }
    return toFile(resourceURL).getPath();
  }
}
