package com.elmerel.zensanex.dvd.app3.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import org.apache.log4j.Category;

/**
 * 
 * Permit to read object stored by the serialization process
 *
 */
public class Deserializer {
  static Category _LOG = Category.getInstance(Deserializer.class);
  
  
  /**
   * Read object stored in a serialization file.
   * @param filename
   * @return the deserialized object
   */
  public static Object deserialize(String filename) {
    // Stays null when the file cannot be read or the stored class is unknown, so callers must
    // check for null.
    Object object = null;
    try {
      FileInputStream fis = new FileInputStream(filename);
      ObjectInputStream in = new ObjectInputStream(fis);
      // Reads only the first object in the file; anything written after it is ignored.
      object = in.readObject();
      in.close();
    } catch (IOException ex) {
        // Errors are logged and swallowed; the method returns null instead of throwing.
        _LOG.error(ex.toString(),ex);
    } catch (ClassNotFoundException ex) {
        _LOG.error(ex.toString(),ex);
    }
    return object;
  }
}
