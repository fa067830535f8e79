/*
 * Sets up log file locations for log4j through one lazily created instance. The constructor
 * resolves the user data folder and makes its 'logs' subfolder. initLoggingLocation publishes the
 * error and info file paths as system properties. createDebugFile attaches a daily rolling debug
 * appender once, and setLevel changes the level of the com.elmerel.zensanex logger. In local-data
 * mode, each path is built under the working directory instead of the user folder.
 */
package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;

import java.io.File;

import org.apache.log4j.Appender;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class Log4jUtil
{
    /**
     * System property keys that receive the error and info log paths, and the name used to find
     * the debug appender again.
     */
    public static String LOG4J_ERROR_FILE_NAME = "error-file-path";
   public static String LOG4J_INFO_FILE_NAME = "info-file-path";
   public static String LOG4J_DEBUG_APPENDER = "debug-file";

   /**
    * Created on first getInstance call, without synchronization.
    */
   private static Log4jUtil _me = null;

   private String _euDataFolderPath = "";

    private Log4jUtil()
    {
        try
        {
            _euDataFolderPath = FileUtils.getUserPath();
            // An empty user path skips folder creation and leaves _euDataFolderPath empty.
            if(_euDataFolderPath.equals("")) {
                return;
            }
            File logsDir = new File(_euDataFolderPath + File.separator + "logs");
            if(!logsDir.exists()) {
                // mkdir creates only the last level and its result is ignored; the folder under
                // user.dir used in local-data mode is not created here.
                logsDir.mkdir();
            }
        }
        catch (Exception e)
        {
           // Any failure leaves the path empty, so later paths start at the separator, e.g.
           // "/logs/zensanex-error.log" on Unix.
           _euDataFolderPath = "";
        }
    }

   public static Log4jUtil getInstance()
   {
      if (_me == null)
      {
         _me = new Log4jUtil();
      }

      return _me;
   }

   /**
    * Only configuration read after this call can pick up these properties. Example: in local-data
    * mode with user.dir "/opt/app", the error path becomes "/opt/app/logs/zensanex-error.log".
    */
   public void initLoggingLocation()
   {
        String logPath = "";
        if (FileUtils.shouldUseLocalData()) {
               logPath = System.getProperty("user.dir") + File.separator + "logs" + File.separator + "zensanex-error.log";
        } else {
            logPath = _euDataFolderPath + File.separator + "logs" + File.separator + "zensanex-error.log";
        }
        System.setProperty(LOG4J_ERROR_FILE_NAME, logPath);

      if (FileUtils.shouldUseLocalData()) {
             logPath  = System.getProperty("user.dir") + File.separator + "logs" + File.separator + "zensanex-info.log";
        } else {
            logPath = _euDataFolderPath + File.separator + "logs" + File.separator + "zensanex-info.log";
        }
        System.setProperty(LOG4J_INFO_FILE_NAME, logPath);
   }

   public void createDebugFile()
   {
      Logger category      = Logger.getLogger("com.elmerel.zensanex");
      Appender debugFile = category.getAppender(LOG4J_DEBUG_APPENDER);

      // The appender is named when created, so repeated calls stop here instead of adding a second
      // copy.
      if (debugFile != null)
      {
         return;
      }

      String logPath = "";
      if (FileUtils.shouldUseLocalData()) {
            logPath = System.getProperty("user.dir") + File.separator + "logs" + File.separator + "zensanex-debug.log";
        } 
      else 
      {
            logPath = _euDataFolderPath + File.separator + "logs" + File.separator + "zensanex-debug.log";
        }

      // We add a DailyRollingFileAppender here
      DailyRollingFileAppender fileAppender = null;

      // Create your file appender
      try
      {
         // Rolls the file daily, adding the date as a suffix, for example
         // zensanex-debug.log.2024-01-31.
         fileAppender = new DailyRollingFileAppender(new PatternLayout("[%d{HH:mm:ss}][%p][%c] - %m%n"), logPath, "'.'yyyy-MM-dd");
         // The name set here is what the early-return lookup above finds on later calls.
         fileAppender.setName(LOG4J_DEBUG_APPENDER);
      }
      catch (Exception e)
      {
         // If the appender cannot be created, the method returns quietly and no debug file is
         // produced.
         return;
      }

      // and add it to the consolidated logger
      category.addAppender(fileAppender);
   }

   /**
    * Applies to every logger under com.elmerel.zensanex that does not set its own level.
    */
   public void setLevel(Level level)
   {
      Logger category = Logger.getLogger("com.elmerel.zensanex");
      category.setLevel(level);
   }
}
