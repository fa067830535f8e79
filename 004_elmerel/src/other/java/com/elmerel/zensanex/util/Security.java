/*
 * Tracks a trial period by storing an install time in java.util.prefs under the key named by the
 * install.key system property, and checks for a key CD. The reminder, expiry and days-left checks
 * each read that stored time and compare it with the current clock in milliseconds.
 * isSecurityCDGood finds a volume through CdDetect and compares a file's contents with a fixed
 * string. One shared object comes from instance(), and every preferences method throws if
 * install.key is unset.
 */
package com.elmerel.zensanex.util;

import com.elmerel.cd.util.CdDetect;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.prefs.Preferences;

import org.apache.log4j.Category;

public class Security
{
    private static Category _LOG = Category.getInstance(Security.class);

    // "public" methods
    public static Security instance()
    {
        // Created lazily on the first call, after which the same object is returned.
        if (_me == null)
        {
            _me = new Security();
        }

        return _me;
    }

    public void setRegistryDateToToday()
    {
        _prefs.putLong(getInstallKey(), (new Date()).getTime());
    }

    public void setRegistryDate(long time)
    {
        _prefs.putLong(getInstallKey(), time);
    }

    public long getRegistryDate()
    {
        // Returns -1 when nothing is stored, which makes isExpired true, since the current time is
        // far beyond -1 plus 45 days.
        long retrievedLong = _prefs.getLong(getInstallKey(), -1);

        return retrievedLong;
    }

    public void removeRegistryDate()
    {
        _prefs.remove(getInstallKey());
    }

    public String getInstallKey()
    {
        String installKey = System.getProperty("install.key");

        if (installKey == null)
        {
            // Fails fast, so no preferences read or write happens without a key.
            throw new NullPointerException("installkey missing from jvm args");
        }

        return installKey;
    }

    public boolean shouldRemind()
    {
        long startDay = getRegistryDate();
        long today = (new Date()).getTime();

        // With start time T, this is true only when T plus 35 days is before now and now is no
        // later than T plus 45 days.
        if (today > startDay + LOWER_BOUND_SECONDS && today <= startDay + UPPER_BOUND_SECONDS)
        {
            return true;
        }

        return false;
    }

    public boolean isExpired()
    {
        long startDay = getRegistryDate();
        long today = (new Date()).getTime();

        if (today > startDay + UPPER_BOUND_SECONDS)
        {
            return true;
        }

        // A current clock earlier than the stored start also counts as expired.
        if (today < startDay)
        {
            return true;
        }

        return false;
    }

    /**
     * @return Days left before expiration
     */
    public long daysLeftUntilExpiration()
    {
        long startDay = getRegistryDate();
        long today = (new Date()).getTime();

        long totalDays = (startDay + UPPER_BOUND_SECONDS);
        long diffDays = totalDays - today;

        // Integer division truncates toward zero, so 10.5 days left returns 10; after expiry the
        // result is zero or negative.
        return (diffDays / ONE_DAY);
    }

    public boolean isSecurityCDGood()
    {
        try
        {
            // 1. lookup the volume name
            CdDetect mydetector = CdDetect.instance();
            String cdDrive = mydetector.findCDDrive(SEC_VOLUME);

            if (cdDrive == null)
            {
                return false;
            }

            if (_LOG.isInfoEnabled())
            {
                _LOG.info("Found drive for volume " + SEC_VOLUME);
            }

            // 2. attempt to open the file
            File file = new File(cdDrive + File.separator + SEC_FILE);

            // A missing drive or unreadable file returns false without opening any stream.
            if (file.canRead() == false)
            {
                return false;
            }

            if (_LOG.isInfoEnabled())
            {
                _LOG.info("Found file " + file.getAbsolutePath());
            }

            FileInputStream in = null;
            int byteRead;
            StringBuffer buff = new StringBuffer();

            try
            {
                // read the contents of the file and test
                // for a match
                in = new FileInputStream(file);

                while ((byteRead = in.read()) != -1)
                {
                    // Each byte's decimal value is appended with no separator, so bytes 65 and 10
                    // become "6510"; the whole digit string is compared.
                    buff.append(byteRead);
                }

                if (buff.toString().equals(SEC_COMPARE))
                {
                    return true;
                }
                else
                {
                    if (_LOG.isInfoEnabled())
                    {
                        _LOG.info("File contents did not match");
                    }
                }
            }
            finally
            {
                in.close();
            }

            return false;
        }
        catch (Exception e)
        {
            _LOG.error(e.toString(), e);
        }

        return false;
    }

    //
    // private members and methods
    //
    private Security()
    {
        // Windows uses the system preferences tree and other platforms the user tree, so the
        // stored date lives in a different place per platform.
        if (Platform.instance().isWindows() == true)
        {
            _prefs = Preferences.systemNodeForPackage(Security.class);
        }
        else
        {
            _prefs = Preferences.userNodeForPackage(Security.class);
        }

        _LOG.info("Registry key: " + _prefs.absolutePath());
    }

    private static Security _me = null;
    private Preferences _prefs = null;
    public static long ONE_SECOND = 1000;
    /**
     * Equals 86,400,000 because Date.getTime is in milliseconds, so all the bounds below are
     * milliseconds.
     */
    public static long ONE_DAY = 86400 * ONE_SECOND;
    public static long TOTAL_DAYS_FREE = 45;

    /*
     * TOTAL_DAYS_FREE is only used for the expiration
     * calculation, which is an upper bound test.
     */
    public static long LOWER_BOUND_SECONDS = (35 * ONE_DAY);
    /**
     * 45 times ONE_DAY; the lower bound is 35 days, giving a ten-day reminder window before
     * expiry.
     */
    public static long UPPER_BOUND_SECONDS = (TOTAL_DAYS_FREE * ONE_DAY);

    private static String SEC_VOLUME = "KEY CD";
    private static String SEC_FILE = "00000001.TMP";
    private static String SEC_COMPARE = "22024012618190721396961752119927502051841399111229";

}
