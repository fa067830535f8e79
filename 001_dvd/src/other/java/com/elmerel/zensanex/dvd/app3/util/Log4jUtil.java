package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.util.FileUtils;

import java.io.File;

import org.apache.log4j.Category;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;

/**
 * simple logging utility class for log4j
 */
public class Log4jUtil {
    private static Log4jUtil _me = null;
    private String _euDataFolderPath = "";
    
    public static String LOG4J_ERROR_FILE_NAME = "error-file-path";
    public static String LOG4J_INFO_FILE_NAME = "info-file-path";
    public static String LOG4J_DEBUG_APPENDER = "debug-file";
    
    public static Log4jUtil getInstance() {
        // Lazy creation with no synchronization; concurrent first calls may each build an
        // instance.
        if (_me == null) {
            _me = new Log4jUtil();
        }
        return _me;
    }
    
    private Log4jUtil() {
        try
        {
            _euDataFolderPath = FileUtils.getEUDataFolderPath();
            // An empty path means the data folder is unknown; in that case no logs folder is
            // created here.
            if (!_euDataFolderPath.equals("")) // the zensanex user folder is known
            {
                File logsDir = new File(_euDataFolderPath + File.separator + "logs");
                
                if (!logsDir.exists()) {
                    // mkdir creates only the last level and its result is ignored, so a missing
                    // parent leaves the log folder absent.
                    logsDir.mkdir(); // create a log folder if none exist yet
                }
            }
        }
        catch (Exception e)
        {
            // Any failure resets the path to empty, so release-mode log paths start at the root
            // separator.
            _euDataFolderPath = ""; // no user data folder available
        }
    }
    /**
     * set the locations of the error and info log files as system properties
     */
    public void initLoggingLocation()
    {
        String logPath = "";
        if (FileUtils.shouldUseLocalData()) {
            logPath = "logs" + File.separator + "zensanex-error.log";	// running in development mode, so log to local folder
        }
        else {
            logPath = _euDataFolderPath + File.separator + "logs" + File.separator + "zensanex-error.log";   // running in release mode...
        }
        // These properties must be set before log4j reads its configuration if that configuration
        // refers to them.
        System.setProperty(LOG4J_ERROR_FILE_NAME, logPath);
        
        if (FileUtils.shouldUseLocalData()) {
            logPath = "logs" + File.separator + "zensanex-info.log";	// running in development mode, so log to local folder
        }
        else {
            logPath = _euDataFolderPath + File.separator + "logs" + File.separator + "zensanex-info.log"; // running in release mode...
        }
        System.setProperty(LOG4J_INFO_FILE_NAME, logPath);
    }
    
    /**
     * dynamically create the debug log file (if not already opened)
     */
    public void createDebugFile()
    {
        Category category = Category.getInstance("com.elmerel.zensanex");
        // Checking by appender name keeps repeated calls from attaching a second appender that
        // would duplicate every debug line.
        if (category.getAppender(LOG4J_DEBUG_APPENDER) != null) { return; } // we have already added the debug file appender
        
        String logPath = "";
        if (FileUtils.shouldUseLocalData()) {
            logPath = "logs" + File.separator + "zensanex-debug.log";	// running in development mode, so log to local folder
        }
        else {
            logPath = _euDataFolderPath + File.separator + "logs" + File.separator + "zensanex-debug.log"; // running in release mode...
        }
        DailyRollingFileAppender fileAppender = null;
        try
        {
            // The file rolls over daily, and each older file gets a suffix such as ".2024-01-31".
            fileAppender = new DailyRollingFileAppender(new PatternLayout("[%d{HH:mm:ss}][%p][%c] - %m%n"), logPath, "'.'yyyy-MM-dd");
            fileAppender.setName(LOG4J_DEBUG_APPENDER);
        }
        catch (Exception e)
        {
            // If the appender cannot be built, debug logging is silently left off.
            return;
        }
        category.addAppender(fileAppender);
    }
    
    /**
     * Set the level of the application logger
     * @param level
     */
    public void setLevel(Level level) {
        // Applies to the whole com.elmerel.zensanex logger tree unless child loggers set
        // their own level.
        Category category = Category.getInstance("com.elmerel.zensanex");
        category.setLevel(level);
    }
}
