/*
 * Writes a text to a file, but only when debug mode is switched on through a system property;
 * write failures are logged as warnings and then swallowed.
 */
package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.Constants;

import java.io.FileWriter;
import java.io.PrintWriter;

import org.apache.log4j.Logger;

public class Debug {
    static Logger logger = Logger.getLogger(Debug.class);
	
	public static void saveIntoFile(String fileName, String fileContent) {
		// Only written when debug mode is enabled
	    if("true".equals(System.getProperty(Constants.PROP_DEBUG))) {
	        	       
	        try {
	          // FileWriter replaces any existing file with that name.
	          FileWriter      outFile = new FileWriter(fileName);
	          PrintWriter     out = new PrintWriter(outFile);

	          out.println(fileContent);
	          out.close();
	    	}
	        catch (Exception e) {
	            logger.warn("Unable to create debug file : [" + fileName + "]");
	        }
	    }
	}
}
