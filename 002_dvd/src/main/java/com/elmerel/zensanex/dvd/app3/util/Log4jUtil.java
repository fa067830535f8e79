package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.util.FileUtils;

import java.io.File;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.Loader;

/**
 *  This class defines utility routines for java log4j callers.
 */
public class Log4jUtil {

    private static Log4jUtil _me = null;
    private String _euDataFolderPath = "";

    /**
     * System property holding the error log file path.
     */
    public static String LOG4J_ERROR_FILE_NAME = "error-file-path";

    /**
     * System property holding the info log file path.
     */
    public static String LOG4J_INFO_FILE_NAME = "info-file-path";

    /**
     * Name of the debug file appender.
     */
    public static String LOG4J_DEBUG_APPENDER = "debug-file";

    /**
     * Returns the single instance.
     *  @return the instance.
     */
    public static Log4jUtil getInstance() {
        // Not synchronized, so concurrent first calls may each build an instance.
        if (_me == null) {
            _me = new Log4jUtil();
        }
        return _me;
    }

    private Log4jUtil() {
        try {
            _euDataFolderPath = FileUtils.getEUDataFolderPath();
            // Make sure the logs directory exists in the data folder
            if (!_euDataFolderPath.equals("")) {
                File logsDir = new File(_euDataFolderPath + File.separator + "logs");
                if (!logsDir.exists()) {
                    logsDir.mkdir();
                }
            }
        } catch (Exception e) {
            // Any failure leaves the path empty, so later log paths start with the file separator.
            _euDataFolderPath = "";
        }
    }

    /**
     * Set the system properties giving the error and info log file paths.
     */
    public void initLoggingLocation() {
        String logPath = "";
        // Local data mode writes under a relative "logs" folder, resolved from the working
        // directory.
        if (FileUtils.shouldUseLocalData()) {
            logPath = "logs" + File.separator + "zensanex-error.log";
        } else {
            logPath = _euDataFolderPath + File.separator + "logs" + File.separator + "zensanex-error.log";
        }
        // These properties must be set before log4j reads its configuration for the paths to take
        // effect.
        System.setProperty(LOG4J_ERROR_FILE_NAME, logPath);

        if (FileUtils.shouldUseLocalData()) {
            logPath = "logs" + File.separator + "zensanex-info.log";
        } else {
            logPath = _euDataFolderPath + File.separator + "logs" + File.separator + "zensanex-info.log";
        }
        System.setProperty(LOG4J_INFO_FILE_NAME, logPath);
        // log4j read its configuration when the first logger was made, before these paths were
        // set, so it is read again now.
        PropertyConfigurator.configure(Loader.getResource("log4j.properties"));
    }

    /**
     * Add a daily rolling debug file appender, unless it is already there.
     */
    public void createDebugFile() {
        Logger category = Logger.getLogger("com.elmerel.zensanex");
        // Returns early if an appender with this name exists, so repeated calls add only one debug
        // file.
        if (category.getAppender(LOG4J_DEBUG_APPENDER) != null) {
            return;
        }

        String logPath;
        if (FileUtils.shouldUseLocalData()) {
            logPath = "logs" + File.separator + "zensanex-debug.log";
        } else {
            logPath = _euDataFolderPath + File.separator + "logs" + File.separator + "zensanex-debug.log";
        }

        DailyRollingFileAppender fileAppender = null;
        try {
            fileAppender = new DailyRollingFileAppender(new PatternLayout("[%d{HH:mm:ss}][%p][%c] - %m%n"), logPath,
                    "'.'yyyy-MM-dd");
            fileAppender.setName(LOG4J_DEBUG_APPENDER);
        } catch (Exception e) {
            return;
        }
        category.addAppender(fileAppender);
    }

    /**
     * Set the log level.
     *  @param level the log level.
     */
    public void setLevel(Level level) {
        Logger category = Logger.getLogger("com.elmerel.zensanex");
        category.setLevel(level);
    }
}
