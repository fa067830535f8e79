/*
 * Reads one Java-serialized object from a file and returns it, or returns null after logging when
 * the file can't be read or the stored class is unknown.
 */
package com.elmerel.zensanex.dvd.app3.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import org.apache.log4j.Logger;

public class Deserializer {
    static Logger logger = Logger.getLogger(Deserializer.class);

	public static Object deserialize(String fileName){
		Object object = null;
		FileInputStream fis;
		try {
			fis = new FileInputStream(fileName);
			ObjectInputStream in = new ObjectInputStream(fis);
			object = in.readObject();
			in.close();
		}
        catch(IOException ex) {
            logger.error(ex.toString(), ex);
		}
        catch(ClassNotFoundException ex) {
            logger.error(ex.toString(), ex);
		}

		// Null here means either a failure or a stored null.
		return object;
	}

}
