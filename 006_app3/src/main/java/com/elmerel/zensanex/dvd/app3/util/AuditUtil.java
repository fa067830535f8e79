/*
 * Sets where the log4j log files go. The single instance, built on the first getInstance call,
 * takes the user data path from FileUtils and creates its logs subfolder. initLoggingLocation then
 * publishes the error and info file paths as system properties, and createDebugFile attaches a
 * daily-rolling debug appender to the "com.elmerel.zensanex" logger. Each file sits under the
 * working directory when FileUtils.shouldUseLocalData is true, and under the user data path
 * otherwise.
 */
package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;

import java.io.File;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class AuditUtil {
    public static String LOG4J_ERROR_FILE_NAME = "error-file-path";

    public static String LOG4J_INFO_FILE_NAME = "info-file-path";

    public static String LOG4J_DEBUG_APPENDER = "debug-file";

    private static AuditUtil _me = null;

    private String _euDataFolderPath = "";

    /**
     * Any failure leaves the path empty. mkdir creates one level only, so the user data folder
     * itself must already exist.
     */
    private AuditUtil() {
        try {
            _euDataFolderPath = FileUtils.getUserPath();
            if (!_euDataFolderPath.equals("")) {
                File f = new File(_euDataFolderPath + File.separator + "logs");
                if (!f.exists()) {
                    f.mkdir();
                }
            }
        } catch (Exception e) {
            _euDataFolderPath = "";
        }
    }

    public static AuditUtil getInstance() {
        if (_me == null) {
            _me = new AuditUtil();
        }
        return _me;
    }

    /**
     * With an empty user data path the result starts at the separator, for example
     * /logs/zensanex-error.log on a Unix-like system.
     */
    public void initLoggingLocation() {
        String logPath = "";
        if (FileUtils.shouldUseLocalData()) {
            logPath =
                    System.getProperty("user.dir")
                            + File.separator
                            + "logs"
                            + File.separator
                            + "zensanex-error.log";
        } else {
            logPath =
                    _euDataFolderPath
                            + File.separator
                            + "logs"
                            + File.separator
                            + "zensanex-error.log";
        }
        System.setProperty(LOG4J_ERROR_FILE_NAME, logPath);

        // info file
        if (FileUtils.shouldUseLocalData()) {
            logPath =
                    System.getProperty("user.dir")
                            + File.separator
                            + "logs"
                            + File.separator
                            + "zensanex-info.log";
        } else {
            logPath =
                    _euDataFolderPath
                            + File.separator
                            + "logs"
                            + File.separator
                            + "zensanex-info.log";
        }
        System.setProperty(LOG4J_INFO_FILE_NAME, logPath);
    }

    public void createDebugFile() {
        Logger category = Logger.getLogger("com.elmerel.zensanex");
        // The name check means repeated calls add the appender only once.
        if (category.getAppender(LOG4J_DEBUG_APPENDER) != null) {
            return;
        }

        // debug file

        String logPath = "";
        if (FileUtils.shouldUseLocalData()) {
            logPath =
                    System.getProperty("user.dir")
                            + File.separator
                            + "logs"
                            + File.separator
                            + "zensanex-debug.log";
        } else {
            logPath =
                    _euDataFolderPath
                            + File.separator
                            + "logs"
                            + File.separator
                            + "zensanex-debug.log";
        }
        DailyRollingFileAppender fileAppender = null;
        try {
            // Rolls over daily: the closed file gets a dot and its date appended. Lines look like
            // [HH:mm:ss][LEVEL][logger] - message.
            fileAppender =
                    new DailyRollingFileAppender(
                            new PatternLayout("[%d{HH:mm:ss}][%p][%c] - %m%n"),
                            logPath,
                            "'.'yyyy-MM-dd");
            fileAppender.setName(LOG4J_DEBUG_APPENDER);
        } catch (Exception e) {
            return;
        }
        category.addAppender(fileAppender);
    }

    /**
     * Log4j child loggers without a level of their own inherit this one, so the setting covers
     * every logger under com.elmerel.zensanex.
     */
    public void setLevel(Level level) {
        Logger category = Logger.getLogger("com.elmerel.zensanex");
        category.setLevel(level);
    }
}
