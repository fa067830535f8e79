/*
 * Tracks a trial period and checks for a key disc. It keeps a start time and a last-logon time in
 * java.util.prefs under keys built from the install.key system property. The trial clock runs
 * through getToday: timeLeftUntilExpiration compares the stored start time against it, and
 * isExpired, shouldRemind and timeLeftUntilExpirationMap build on that result. All times are epoch
 * milliseconds. isSecurityCDGood separately asks CdDetect for a mounted volume and inspects files
 * on it.
 */
package com.elmerel.zensanex.dvd.app3.util.data;

import com.elmerel.zensanex.dvd.app3.util.CdDetect;
import com.elmerel.zensanex.dvd.app3.util.PropertiesExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Security {
	private static Logger logger = LoggerFactory.getLogger(Security.class);
	/**
	 * The units are milliseconds so they line up with Date.getTime(); ONE_DAY works out to
	 * 86,400,000.
	 */
	private static long ONE_SECOND 	     = 1000;   
	private static long ONE_MINUTE 	     = 60 * ONE_SECOND;   
	private static long ONE_HOUR   	     = 60 * ONE_MINUTE;   
	private static long ONE_DAY   	     = 24 * ONE_HOUR;   
	private static long TOTAL_DAYS_FREE = 45;
	/**
	 * Both bounds are computed once, at class load, from the starting values: 35 days =
	 * 3,024,000,000 ms and 45 days = 3,888,000,000 ms. Calling setOneDay or setTotalDaysFree later
	 * does not recompute them.
	 */
	private static long SHOULD_REMIND_LOWERBOUND = (TOTAL_DAYS_FREE-10) * ONE_DAY; 
	private static long SHOULD_REMIND_UPPERBOUND = TOTAL_DAYS_FREE * ONE_DAY; 
	private static Security instance = null;
	private static String SEC_VOLUME = "KEY CD";
	private static String SEC_FILE = "00000001.TMP";
	/**
	 * This is compared with the decimal rendering of the key file's bytes built in
	 * isSecurityCDGood.
	 */
	private static String SEC_COMPARE = "22024012618190721396961752119927502051841399111229";
	
	private static String SEC_VOLUME_OLD = "Key CD";
	private static String SEC_FILE_1 = "Desktop";
	private static String SEC_FILE_2 = "DesktopPrinters DB";
	
	private Preferences prefs;
	
	/**
	 * On Windows the system-wide preferences node is used, and elsewhere the per-user node.
	 */
	private Security() {
		if (Platform.isWindows) {
			this.prefs = Preferences.systemNodeForPackage(Security.class);
		} else {
			this.prefs = Preferences.userNodeForPackage(Security.class);
		}
        if(logger.isDebugEnabled()) {
            logger.debug("Registry key: " + prefs.absolutePath());
            }
	}
	
    /**
     * The instance is created on the first call and reused after that.
     */
    public static Security instance() {
    	if (instance == null) {
    		instance = new Security();
    	}
        return  instance;  
    } 
    
	public static long getOneSecond() {
		return ONE_SECOND;
	}
	public static void setOneSecond(long oneSecond) {
		ONE_SECOND = oneSecond;
	}
	public static long getOneMinute() {
		return ONE_MINUTE;
	}
	public static void setOneMinute(long oneMinute) {
		ONE_MINUTE = oneMinute;
	}
	public static long getOneHour() {
		return ONE_HOUR;
	}
	public static void setOneHour(long oneHour) {
		ONE_HOUR = oneHour;
	}
	public static long getOneDay() {
		return ONE_DAY;
	}
	public static void setOneDay(long oneDay) {
		ONE_DAY = oneDay;
	}
	public static long getTotalDaysFree() {
		return TOTAL_DAYS_FREE;
	}
	public static void setTotalDaysFree(long totalDaysFree) {
		TOTAL_DAYS_FREE = totalDaysFree;
	}
	public static long getShouldRemindLowerbound() {
		return SHOULD_REMIND_LOWERBOUND;
	}
	public static void setShouldRemindLowerbound(long shouldRemindLowerbound) {
		SHOULD_REMIND_LOWERBOUND = shouldRemindLowerbound;
	}
	public static long getShouldRemindUpperbound() {
		return SHOULD_REMIND_UPPERBOUND;
	}
	public static void setShouldRemindUpperbound(long shouldRemindUpperbound) {
		SHOULD_REMIND_UPPERBOUND = shouldRemindUpperbound;
	}
	/**
	 * Unlike instance(), this returns the stored field without creating it, so it is null until
	 * instance() or setInstance has run.
	 */
	public static Security getInstance() {
		return instance;
	}
	public static void setInstance(Security instance) {
		Security.instance = instance;
	}
	
	/**
	 * Stores the current time as the trial start. A write failure is only logged.
	 */
	public void setRegistryDateToToday() {
		try {
			prefs.putLong(getInstallKey(), (new Date()).getTime());	
		} catch (SecurityException se) {
			logger.error("can't write registry");
		}
	}
	
	/**
	 * Returns -1 when no start is stored. The time left is then -1 + 3,888,000,000 minus now,
	 * which is far below zero, so isExpired reports true.
	 */
	public long getRegistryDate() {
		return prefs.getLong(getInstallKey(), -1);	
	}
	
	public void setRegistryDate(long time) {
		try {
			prefs.putLong(getInstallKey(), time);	
		} catch (SecurityException se) {
			logger.error("can't write registry");
		}
	}
	
	public void removeRegistryDate() {
		prefs.remove(getInstallKey());
	}
	
	/**
	 * Writes a probe entry under the install key plus "test" and leaves it in place. Any exception
	 * gives false.
	 */
	public boolean canWriteRegistry() {
		try {
			prefs.put(getInstallKey() + "test", "trying to write");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Every preference key derives from -Dinstall.key, so without that property each registry
	 * method throws NullPointerException.
	 */
	private String getInstallKey() {
	    String installKey = System.getProperty("install.key");
	    if (installKey == null) {
	        throw new NullPointerException("installkey missing from jvm args");
	    }
	    return installKey;
	}
	
	/**
	 * Returns -1 when no logon has been recorded.
	 */
	public long getLastLogonTime() {
		return prefs.getLong(getLastLogonKey(), -1);
	}
	
	private void setLastLogonTime(long time) {
		try {
			prefs.putLong(getLastLogonKey(), time);	
		} catch (SecurityException se) {
			logger.error("can't write registry");
		}
	}
	
	private String getLastLogonKey() {
		return getInstallKey() + "lastlogon";
	}
	
	public void setLastLogonToToday() {
		setLastLogonTime((new Date()).getTime());
	}
	
	/**
	 * Reports expiry once one minute or less remains: 60,000 ms left gives 0, which is true.
	 */
	public boolean isExpired() {
		return timeLeftUntilExpiration() - ONE_MINUTE <= 0;
	}
	
	/**
	 * The stored last-logon time is advanced only when the clock is not behind it. The current
	 * system time is returned in both branches.
	 */
	public long getToday() {
		long systemTime = (new Date()).getTime();
		long lastLogonTime = getLastLogonTime();
		if (systemTime < lastLogonTime) {
			if (logger.isDebugEnabled()) {
				logger.debug("System time: " + 
						new Date(systemTime) + " earlier than " +
						"the last logon time: " +  new Date(lastLogonTime) + 
						".  User is messing with the clock");
			}
		    return systemTime;
		} else {
			logger.debug("Updating Last logon time to: " + new Date(systemTime));
			setLastLogonTime(systemTime);
			return systemTime;
		}
	}
	
	/**
	 * True once more than 35 days have passed since the start but before expiry. Each call reaches
	 * getToday twice (here and through isExpired), and each of those calls may write the
	 * last-logon time.
	 */
	public boolean shouldRemind() {
		long startDay = getRegistryDate();
		long today = getToday();
		return today > (startDay + SHOULD_REMIND_LOWERBOUND) &&
			!isExpired();
	}
	
	/**
	 * @return a long where a negative value means it's expired, zero means it is done exactly and positive 
	 * means there's still time left
	 */
	private long timeLeftUntilExpiration() {
		long startDay = getRegistryDate();
		long today = getToday();
		// Example: with a start of 0 and today at 3,000,000,000, the result is 888,000,000 ms,
		// about 10.3 days.
		long totalDays = startDay + SHOULD_REMIND_UPPERBOUND;
		return totalDays - today;		
	}
	
	public Map<String, Long> timeLeftUntilExpirationMap() {
		long time = timeLeftUntilExpiration();
		// Example: a time of 90,061,000 gives 1 day, then 3,661,000 / 3,600,000 = 1 hour, then
		// 61,000 / 60,000 = 1 minute. A negative time yields negative parts because division
		// truncates toward zero.
		long daysLeft = time / ONE_DAY;
		long hoursLeft = (time % ONE_DAY) / ONE_HOUR;
    	long minutesLeft = (time % ONE_HOUR) / ONE_MINUTE;
    	Map<String, Long> timeMap = new HashMap<String, Long>();
    	timeMap.put("time", time);
    	timeMap.put("daysLeft", daysLeft);
    	timeMap.put("hoursLeft", hoursLeft);
    	timeMap.put("minutesLeft", minutesLeft);
    	if (logger.isDebugEnabled()) {
		logger.debug(timeMap.get("daysLeft") + " day(s), " + timeMap.get("hoursLeft") + " hour(s) " + timeMap.get("minutesLeft") + " minute(s) left until expiration");
    	}
    	return timeMap;
	}
	
	public boolean isSecurityCDGood() {
		 try {

	            CdDetect mydetector = CdDetect.instance();
	        	// A disc whose volume matches the volumeName property passes at once, with no file
	        	// checks.
	        	String cdDrive = mydetector.findCDDrive(PropertiesExtractor.getProperty("volumeName"));
	        	if (cdDrive != null) {
	        		return true;
	        	}
	            // Otherwise the disc must carry the SEC_VOLUME label; if it is absent, the method
	            // returns false immediately.
	            cdDrive = mydetector.findCDDrive(SEC_VOLUME);

	            if (cdDrive != null) {

	                if (logger.isDebugEnabled()) {
	                    logger.debug("Found drive for volume " + SEC_VOLUME);
	                }
	                
	                File file = new File(cdDrive + File.separator + SEC_FILE);

	                if (file.canRead()) {
	                    if (logger.isDebugEnabled()) {
	                        logger.debug("Found file " + file.getAbsolutePath());
	                    }
	                    StringBuilder buff = new StringBuilder();
	                	// Reading file content
	                    try (FileInputStream in = new FileInputStream(file);) {
	                    
		                    int abyte;
		                    // Each byte is appended as its decimal number until end of stream, so
		                    // bytes 7 and 42 become "742".
		                    while ((abyte = in.read()) != -1) {
		                        buff.append(abyte);
		                    }
	                    }
	                    if (buff.toString().equals(SEC_COMPARE)) {
	                        return true;
	                    }

	                    if (logger.isDebugEnabled()) {
	                        logger.debug("File contents did not match");
	                    }
	                }
	            } else {
	            	return false;
	            }
	            //now we care if both files can be read
	            boolean canReadSec1 = false;
	            boolean canReadSec2 = false;
	            
                File file = new File(cdDrive + File.separator + SEC_FILE_1);
                if (file.canRead()) {
                	 if (logger.isDebugEnabled()) {
                		 logger.debug("Found file " + file.getAbsolutePath());
                	 }
                	 canReadSec1 = true;
                }
                
                file = new File(cdDrive + File.separator + SEC_FILE_2);
                if (file.canRead()) {
                	 if (logger.isDebugEnabled()) {
                		 logger.debug("Found file " + file.getAbsolutePath());
                	 }
                	 canReadSec2 = true;
                }
                
	            if (canReadSec1 && canReadSec2) {
	            	return true;
	            }
	            
	        } catch (Exception e) {
	            // Any exception is logged and ends in false.
	            logger.error(e.toString(), e);
	        }

	        return false;
	}


	public Preferences getPrefs() {
		return prefs;
	}


	/**
	 * Replacing the node redirects every later read and write of the stored times.
	 */
	public void setPrefs(Preferences prefs) {
		this.prefs = prefs;
	}
}
