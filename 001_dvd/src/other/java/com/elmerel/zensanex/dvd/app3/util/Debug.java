package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.Constants;

import java.io.FileWriter;
import java.io.PrintWriter;

import org.apache.log4j.Category;

/**
 * 
 * Debug tools
 *
 */
public class Debug {
  static Category _LOG = Category.getInstance(Debug.class);
  
  
/**
 * Writes the given text into a file when debug mode is on.
 * @param filename
 * @param html
 */
public static void saveIntoFile(String filename, String html) {
    // Output happens only when the debug property is exactly "true"; any other value, including
    // "TRUE", skips the write.
    if("true".equals(System.getProperty(Constants.PROP_DEBUG))) {
  FileWriter outFile;
  try {
outFile = new FileWriter(filename);
          PrintWriter out = new PrintWriter(outFile);
      out.println(html);
  out.close();
  } catch (Exception e) {
      // Any failure to open or write the file is logged as a warning and never thrown to the
      // caller.
      _LOG.warn("Unable to create debug file : ["+filename+"]");
  }
    }
}
}
