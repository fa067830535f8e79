package com.elmerel.zensanex.util;

import com.elmerel.cd.util.CdDetect;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

import org.apache.log4j.Category;

/**
 * Methodes to get install date and verify if last logon date has been tampered with
 */
public class Security {

    private static Category _LOG = Category.getInstance(Security.class);

    private static Security _me = null;

    private Preferences _prefs = null;

    public static long ONE_SECOND = 1000;

    public static long ONE_MINUTE = 60 * ONE_SECOND;

    public static long ONE_HOUR = 60 * ONE_MINUTE;

    public static long ONE_DAY = 24 * ONE_HOUR;

    // default to 45 days.
    public static long TOTAL_DAYS_FREE = 45;

    public static long SHOULD_REMIND_LOWERBOUND = 35 * ONE_DAY;

    /**
     * Computed once at class initialization. Assigning TOTAL_DAYS_FREE later does not change it.
     * 45 days is 3,888,000,000 ms.
     */
    public static long SHOULD_REMIND_UPPERBOUND = TOTAL_DAYS_FREE * ONE_DAY;

    // CD file properties
    private static String SEC_VOLUME = "KEY CD";

    private static String SEC_FILE = "00000001.TMP";

    private static String SEC_COMPARE = "22024012618190721396961752119927502051841399111229";

    private static String SEC_VOLUME_OLD = "Key CD";

    private static String SEC_FILE_1 = "Desktop";

    private static String SEC_FILE_2 = "DesktopPrinters DB";

    private Security() {
        // On Windows the date lives in the machine-wide node, elsewhere in the current user's
        // node.
        if (Platform.isWindows) {
            _prefs = Preferences.systemNodeForPackage(Security.class);
        } else {
            _prefs = Preferences.userNodeForPackage(Security.class);
        }

        if (_LOG.isDebugEnabled()) {
            _LOG.debug("Registry key: " + _prefs.absolutePath());
        }
    }

    public static Security instance() {
        if (_me == null) {
            _me = new Security();
        }
        return _me;
    }

    /**
     * Sets the registry key that indicates when the first use was
     */
    public void setRegistryDateToToday() {
        _prefs.putLong(getInstallKey(), new Date().getTime());
    }

    /**
     * Sets the registry key that indicates when the first use was
     * 
     * @param time
     */
    public void setRegistryDate(long time) {
        _prefs.putLong(getInstallKey(), time);
    }

    public long getRegistryDate() {
        // Returns -1 when no install date is stored. Expiration is then computed from -1, so the
        // time left is hugely negative and isExpired is true.
        return _prefs.getLong(getInstallKey(), -1);
    }

    /**
     * Removes the registry key that indicates when the first use was
     */
    public void removeRegistryDate() {
        _prefs.remove(getInstallKey());
    }

    /**
     * Tries to write to registry.
     * 
     * @return true if the write succeds or false if it fails.
     */
    public boolean canWriteRegistry() {
        try {
            // The test entry is left in the preferences after a successful write.
            _prefs.put(getInstallKey() + "test", "trying to write");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Reads the key to use for the registry entry from the "install.key" system property.
     * 
     * @return a string to use as a key.
     */
    public String getInstallKey() {
        // Every preference accessor builds its key here, so all of them throw when the JVM lacks
        // -Dinstall.key.
        String installKey = System.getProperty("install.key");
        if (installKey == null)
            throw new NullPointerException("installkey missing from jvm args");
        return installKey;
    }

    public void setLastLogonTime(long time) {
        _prefs.putLong(getLastLogonKey(), time);
    }

    public long getLastLogonTime() {
        return _prefs.getLong(getLastLogonKey(), -1);
    }

    public String getLastLogonKey() {
        return getInstallKey() + "lastlogon";
    }

    public void setLastLogonToToday() {
        setLastLogonTime(new Date().getTime());
    }

    public boolean isExpired() {
        // Expired once less than one minute is left, so 30 seconds remaining already counts as
        // expired.
        if ((timeLeftUntilExpiration() - ONE_MINUTE) <= 0) {
            return true;
        }
        return false;
    }

    public long getToday() {

        long systemTime = new Date().getTime();

        long lastLogonTime = getLastLogonTime();

        // If the new time is before the last logon stamp, then the guy messed
        // with the clock.
        if (systemTime < lastLogonTime) {
            if (_LOG.isDebugEnabled()) {
                _LOG.debug("System time: " + new Date(systemTime) + " earlier than the last logon time: " + new Date(lastLogonTime) + ".  User is messing with the clock");
            }
            return systemTime;
        }
        _LOG.debug("Updating Last logon time to: " + new Date(systemTime));
        // Every call of getToday writes the preferences, so shouldRemind and
        // timeLeftUntilExpiration both update the last logon.
        setLastLogonTime(systemTime);
        return systemTime;
    }

    public boolean shouldRemind() {
        long startDay = getRegistryDate();
        long today = getToday();
        // Reminds only after 35 days and before expiry. isExpired calls getToday a second time.
        if (today > startDay + SHOULD_REMIND_LOWERBOUND && !isExpired()) {
            return true;
        }
        return false;
    }

    public long timeLeftUntilExpiration() {
        long startDay = getRegistryDate();
        long today = getToday();

        // Expiration is the install date plus the free period
        long totalDays = startDay + SHOULD_REMIND_UPPERBOUND;
        long timeLeft = totalDays - today;
        return timeLeft;
    }

    public Map<String, Long> timeLeftUntilExpirationMap() {
        long time = timeLeftUntilExpiration();

        // Long division truncates toward zero. 1 day 2 h 5 min (93,900,000 ms) gives 1, 2 and 5.
        // Once expired, the parts are zero or negative: -90 minutes gives 0 days, -1 hour and -30
        // minutes.
        long daysLeft = time / ONE_DAY;

        long hoursLeft = (time % ONE_DAY) / ONE_HOUR;

        long minutesLeft = (time % ONE_HOUR) / ONE_MINUTE;
        Map<String, Long> timeMap = new HashMap<String, Long>();
        timeMap.put("time", new Long(time));
        timeMap.put("daysLeft", new Long(daysLeft));
        timeMap.put("hoursLeft", new Long(hoursLeft));
        timeMap.put("minutesLeft", new Long(minutesLeft));

        if (_LOG.isDebugEnabled()) {
            _LOG.debug(timeMap.get("daysLeft") + " day(s), " + timeMap.get("hoursLeft") + " hour(s) " + timeMap.get("minutesLeft") + " minute(s) left until expiration");
        }

        return timeMap;
    }

    /**
     * Return true if the cd has the good key file on it
     * 
     * This CD is one that has a special file on it so that the application can verify that the CD is good.
     */
    public boolean isSecurityCDGood() {
        try {
            CdDetect mydetector = CdDetect.instance();
            String cdDrive = null;

            // The drive is located by its volume label. Without one, the CD is not good.
            cdDrive = mydetector.findCDDrive(SEC_VOLUME);

            if (cdDrive == null) {
                return false;
            }

            if (_LOG.isDebugEnabled()) {
                _LOG.debug("Found drive for volume " + SEC_VOLUME);
            }
            File file = new File(cdDrive + File.separator + SEC_FILE);
            if (file.canRead()) {

                if (_LOG.isDebugEnabled()) {
                    _LOG.debug("Found file " + file.getAbsolutePath());
                }

                FileInputStream in = null;
                StringBuffer buff = new StringBuffer();
                try {
                    in = new FileInputStream(file);
                    int abyte;

                    // The key is the decimal values of the file's bytes, concatenated
                    while ((abyte = in.read()) != -1) {
                        // No separator is written, so different byte sequences can give the same
                        // text: bytes 1,22 and 12,2 both give "122".
                        buff.append(abyte);
                    }

                    if ((buff.toString()).equals(SEC_COMPARE)) {
                        return true;
                    }

                    if (_LOG.isDebugEnabled()) {
                        _LOG.debug("File contents did not match");
                    }
                } finally {
                    in.close();
                }
            }

            // Also reached when the key file is unreadable or its contents did not match. Both
            // files must be readable.
            boolean canReadSec1 = false;
            boolean canReadSec2 = false;
            file = new File(cdDrive + File.separator + SEC_FILE_1);
            if (file.canRead()) {
                if (_LOG.isDebugEnabled()) {
                    _LOG.debug("Found file " + file.getAbsolutePath());
                }
                canReadSec1 = true;
            }

            file = new File(cdDrive + File.separator + SEC_FILE_2);
            if (file.canRead()) {
                if (_LOG.isDebugEnabled()) {
                    _LOG.debug("Found file " + file.getAbsolutePath());
                }
                canReadSec2 = true;
            }

            if (canReadSec1 && canReadSec2) {
                return true;
            }

            return false;
        } catch (Exception e) {
            _LOG.error(e.toString(), e);
        }
        return false;
    }
}
