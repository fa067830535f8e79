package com.elmerel.zensanex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The free-use period that the start checks before it lets the user in, under a key of the
 * test's own that it removes afterwards.
 */
public class SecurityTest {

	private String savedKey;
	private final Security security = Security.instance();

	@Before
	public void setUp() {
		savedKey = System.getProperty("install.key");
		// This key belongs to this run only, so no date is recorded yet when a test starts and
		// getRegistryDate gives -1.
		System.setProperty("install.key", "securitytest" + System.nanoTime());
	}

	@After
	public void tearDown() {
		// Windows uses the system node and other platforms the user node. The entries are removed
		// from that one.
		Preferences prefs = Platform.isWindows ? Preferences.systemNodeForPackage(Security.class)
				: Preferences.userNodeForPackage(Security.class);
		prefs.remove(security.getInstallKey());
		prefs.remove(security.getLastLogonKey());
		// setProperty rejects null, so an unset key is cleared instead.
		if (savedKey == null) {
			System.clearProperty("install.key");
		} else {
			System.setProperty("install.key", savedKey);
		}
	}

	@Test
	public void firstUseRecordsTheDateAndStartsTheFullPeriod() {
		assertEquals(-1, security.getRegistryDate());

		// what the start does on a new user
		security.setRegistryDateToToday();
		security.setLastLogonToToday();

		assertTrue(System.currentTimeMillis() - security.getRegistryDate() < Security.ONE_MINUTE);
		assertFalse(security.shouldRemind());
		assertFalse(security.isExpired());
		long left = security.timeLeftUntilExpiration();
		// Registered just now, so at most 45 days are left, and less than a minute is gone from
		// them.
		assertTrue(left <= 45 * Security.ONE_DAY && left > 45 * Security.ONE_DAY - Security.ONE_MINUTE);
	}

	@Test
	public void remindsFromDay35AndExpiresAfterDay45() {
		long now = System.currentTimeMillis();

		security.setRegistryDate(now - 34 * Security.ONE_DAY);
		assertFalse(security.shouldRemind());

		security.setRegistryDate(now - 40 * Security.ONE_DAY);
		assertTrue(security.shouldRemind());
		assertFalse(security.isExpired());
		// With 40 of 45 days gone, a few milliseconds under 5 days remain by now, given as 4 whole
		// days.
		assertEquals(Long.valueOf(4), security.timeLeftUntilExpirationMap().get("daysLeft"));

		// less than a minute left already counts as expired, and an expired user is not reminded
		security.setRegistryDate(now - 45 * Security.ONE_DAY + 30 * Security.ONE_SECOND);
		assertTrue(security.isExpired());
		assertFalse(security.shouldRemind());

		security.setRegistryDate(now - 46 * Security.ONE_DAY);
		assertTrue(security.isExpired());
	}
}
