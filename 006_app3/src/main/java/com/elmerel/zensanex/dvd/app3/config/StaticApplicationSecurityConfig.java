package com.elmerel.zensanex.dvd.app3.config;

import com.elmerel.zensanex.dvd.app3.Constants;
import com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection.SecurityCDKeyNotValid;
import com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection.SecurityCDKeyValid;
import com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection.SecurityCheckInProgress;
import com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection.SecurityExpired;
import com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection.SecurityInsertCD;
import com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection.SecurityInsertCDWarning;
import com.elmerel.zensanex.dvd.app3.util.data.Security;

import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the startup licence check, which is stored in the Windows registry and renewed by inserting
 * the CD. A true result lets the application continue, and false means quit.
 */
public class StaticApplicationSecurityConfig {

	private static Logger logger = LoggerFactory.getLogger(StaticApplicationSecurityConfig.class);
    
    public static boolean executeSecurityRoutine() {
        
        // And here we test the Windows Registry
        final Security secMod = Security.instance();
        
        // If running on a non-admin XP, we will not be able to write to registry
        if (!secMod.canWriteRegistry()) {
            // If the registry cannot be written, nothing can be tracked, so startup always
            // proceeds.
            if (logger.isInfoEnabled())
                logger.info("XP non admin user.  Cannot write to registry.  Letting the user in.");
            return true;
        }

        // First time they got the app running, we will set up their Windows Registry
        if (secMod.getRegistryDate() == -1L) {
            // A registry date of -1 marks a first run. Setting the date here starts the expiry
            // countdown from today.
            secMod.setRegistryDateToToday(); // to start timer
            secMod.setLastLogonToToday();
            if (logger.isInfoEnabled()) {
                logger.info("First time install, setting registry key");
            }
        }
        
        if (logger.isInfoEnabled()) {
            logger.info("Last renewed: " + new Date(secMod.getRegistryDate()));
            logger.info("Last login time: " + new Date(secMod.getLastLogonTime()));
        }

        // shouldRemind is tested before isExpired, so when both hold the user gets the soft
        // warning, which can be dismissed. The loop repeats only when the user agrees to insert
        // the CD but then cancels the insertion.
        if (secMod.shouldRemind()) {
            while (true) {
                Map<String, Long> timeLeftMap = secMod.timeLeftUntilExpirationMap();
                final boolean answer = SecurityInsertCDWarning.showDialog(timeLeftMap);
                if (!answer) {
                    // declined to insert the CD, pass through
                    return true;
                }
                if (executeInsertCDRoutine()) {
                    // It's okay, they are allowed to enter.
                    return true;
                }
            }
        } else if (secMod.isExpired()) {
            // Declining on the expired dialog is the only path in this method that returns false.
            while (true) {
                final boolean answer = SecurityExpired.showDialog();

                if (!answer) {
                    // quit immediately
                    return false;
                }
                // Being here means they chose to insert the CD.  The return value
                // of the InsertCD routine might as well determine whether
                // or not they stay in here.
                if (executeInsertCDRoutine()) {
                    // It's okay, they are allowed to enter.
                    return true;
                }
            }
        }
        // Reached when neither a reminder nor expiry applies.
        return true;
    }
    
    /**
     * Loops until either a CD passes the check, which renews the dates and returns true, or the
     * user cancels, which returns false. An invalid CD shows an error and asks again.
     */
    public static boolean executeInsertCDRoutine() {
        final Security secMod = Security.instance();
        while (true) {
            final boolean answer = SecurityInsertCD.showDialog();
            if (!answer) {
                // Cancelled.  Immediate quit.
                return false;
            }

            // The progress dialog must be disposed on both branches before any further dialog is
            // shown.
            SecurityCheckInProgress.showDialog();
            if (secMod.isSecurityCDGood()) {
                SecurityCheckInProgress.myDispose();
                secMod.setRegistryDateToToday();
                secMod.setLastLogonToToday();
                // The displayed next deadline is the renewed registry date plus the reminder upper
                // bound.
                SecurityCDKeyValid.showDialog(new Date(secMod.getRegistryDate() + Security.getShouldRemindUpperbound()));
                return true;
            } else {
                SecurityCheckInProgress.myDispose(); // continue loop
                SecurityCDKeyNotValid.showDialog();
            }
        }
	}

	/**
	 * Same exact "true" match as the other system-property flags.
	 */
	public static boolean shouldSkipSecurity() {
		final String answer = System.getProperty(Constants.PROP_IGNORE_SECURITY);
		return answer == null ? false : (answer.equals("true") ? true : false);
	
	}
}
