/*
 * Accepts directory entries whose names end in .properties, in any letter case.
 */
package com.pelvemex.shared.util;

import java.io.File;
import java.io.FilenameFilter;

class PropertyFileNameFilter implements FilenameFilter
{
  @Override
  public boolean accept(File directory, String name)
  {
    return name.toLowerCase().endsWith(".properties");
  }
}
