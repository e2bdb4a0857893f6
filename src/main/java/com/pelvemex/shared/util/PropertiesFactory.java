package com.pelvemex.shared.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains convenience methods to load a property file (as {@link File}) in a {@link Properties}
 * object.
 *
 */
public class PropertiesFactory
{
  private static Logger logger = LoggerFactory.getLogger(PropertiesFactory.class);

  /**
   * Loads the given file as a {@link Properties}
   *
   * @param file  must not be null.
   * @return  the file loaded as a {@link Properties}
   */
  public static Properties load(File file) throws IOException
  {
    // Assertions run only with -ea; without it a missing file shows up as FileReader's
    // FileNotFoundException.
    assert file != null;
    assert file.exists();
    assert file.isFile();

    Properties properties = new Properties();
    // FileReader decodes with the platform default charset.
    try (FileReader reader = new FileReader(file)) {
      properties.load(reader);
    }

    LogUtil.debug(logger, "{} properties have been loaded from the file={}", properties.size(), file.getPath());

    return properties;
  }

  public static Properties load(String filePath) throws IOException
  {
    assert filePath != null;
    // Checked only with -ea.
    assert !filePath.equals("");

    File file = new File(filePath);
    return load(file);
  }

  /**
   * Loads the property file at the given path in the EAR as a {@link Properties} object.
   *
   * @param filePath path of the file inside the EAR.
   * @return {@link Properties} object built from the file at filePath.
   * @see com.pelvemex.shared.util.FileUtil#getFileFromEAR(String)
   */
  public static Properties loadFromEAR(String filePath) throws IOException
  {
    return load(FileUtil.getFileFromEAR(filePath));
  }

  /**
   * Gets the property files found at the given path.

   * @param path  Could point either to a folder or to a property file.
   * @return  Array with the retrieved property files.
   * @throws java.lang.IllegalArgumentException If the path is not valid.
   */
  public static File[] getPropertyFilesFromPath(String path) throws IllegalArgumentException
  {
    File file = new File(path);
    if (!file.exists())
      throw new IllegalArgumentException("The path "+path+" does not exists.");
    if (file.isFile())
    {
      // This suffix test is case-sensitive, unlike the directory filter, so a single file named
      // A.PROPERTIES is rejected.
      if (file.getName().endsWith(".properties"))
      {
        return new File[]{file};
      }
      else {
        String message = "The path "+path+" corresponds to a non-property file";
        LogUtil.error(logger, message);
        throw new IllegalArgumentException(message);
      }
    }

    // Lists direct children only; subdirectories are not searched.
    File[] files = file.listFiles(new PropertyFileNameFilter());

    LogUtil.debug(logger, "{} property files have been retrieved from {}.", files.length, path);

    return files;
  }

  /**
   * Gets a property file as a Properties object.
   * @param propertyFilePath  Path to the property file.
   * @return  Property file as a {@link Properties} object.
   * @throws IllegalArgumentException If the path passed is not a valid path to a file.
   * @throws IOException If property file cannot be loaded or the file does not exists.
   *
   * @see java.util.Properties
   */
  public static Properties getProperties(String propertyFilePath) throws IOException
  {
    File propertyFile = propertyFileValidations(propertyFilePath);
    Properties properties = new Properties();
    try (FileReader reader = new FileReader(propertyFile)) {
      properties.load(reader);
    }

    return properties;
  }

  protected static File propertyFileValidations(String propertyFilePath) throws FileNotFoundException
  {
    // The case-insensitive suffix check runs before the existence check, so a wrong suffix gives
    // IllegalArgumentException even for a missing path.
    if (!propertyFilePath.toLowerCase().endsWith(".properties"))
      throw new IllegalArgumentException("The path has to point to a property file.");

    File file = new File(propertyFilePath);

    if (!file.exists())
      throw new FileNotFoundException("No file was found at path '" + propertyFilePath + "'");

    // Rejects a directory whose name ends in .properties.
    if (!file.isFile())
      throw new FileNotFoundException("The path " + propertyFilePath + " has to lead to a property file.");

    return file;
  }
}
