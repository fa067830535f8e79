/*
 * Finds a mounted disc by its volume name and returns a path or drive for it, or null when nothing
 * matches. State lives in a single lazily created instance; on Windows, creating it also loads the
 * native bcdutil library behind the two native methods. findCDDrive chooses a strategy by
 * platform: macOS lists /Volumes, Linux lists /cdrom, and any other OS asks native code for drives
 * and their volume labels. Volume names are compared case-insensitively.
 */
package com.elmerel.cd.util;

import com.elmerel.zensanex.util.Platform;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Category;

public class CdDetect {

	/**
	 * Drive strings from the native call, filled once by getCDDrives and reused on every later
	 * lookup.
	 */
	private List	_cdList		= null;
	private boolean	_found;
	private String	_drive		= null;

	private CdDetect() {
	}

	public static CdDetect instance() {
		if (null == _instance) {
			_instance = new CdDetect();
			if (Platform.instance().isWindows()) {
				System.loadLibrary("bcdutil");
			}
		}
		return _instance;
	}

	public native String GetCDLocations();

	public native String GetCDVolume(String drive);

	public String findCDDrive(String volumeName) {
		if (Platform.instance().isMacOSX()) {
			return findCDDriveOnMacOsX(volumeName);
		} 
		if (Platform.instance().isLinux()) {
			return findCDDriveOnLinux(volumeName);
		} else {
			return findCDDriveOnOtherOS(volumeName);
		}	
	}

	protected List getCDDrives() {
		if (_cdList == null) {
			_cdList = new ArrayList();
			// The native call returns all drives in one "!"-separated string, so "A!B" yields the
			// entries A and B. The list is built only once, so drives that appear later are not
			// seen.
			StringTokenizer tokenizer = new StringTokenizer(GetCDLocations(), "!");
			while (tokenizer.hasMoreTokens()) {
				_cdList.add(tokenizer.nextToken());
			}
		}
		return _cdList;
	}
	private String findCDDriveOnOtherOS(String volumeName) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("findCDDriveOnOtherOS "+volumeName);
		}
		Iterator it;

		String currentDrive = null;
		String currentVolume = null;

		for (it = getCDDrives().iterator(); it.hasNext();) {
			currentDrive = (String) it.next();
			currentVolume = GetCDVolume(currentDrive);
			if ((currentVolume != null) && (currentVolume.equalsIgnoreCase(volumeName)))
				return currentDrive;
		}
		return null;
	}

	private String findCDDriveOnMacOsX(String volumeName) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("findCDDriveOnMacOsX "+volumeName);
		}
		String[] volumes = MACOSX_VOLUME_DIR.list();
		if (volumes == null) {
			return null;
		}
		for (int i = 0; i < volumes.length; i++) {
			if (volumeName.equalsIgnoreCase(volumes[i])) {
				// The path is built from the requested name, not from the listed entry. Asking for
				// "DISC" when the entry is "disc" returns "/Volumes/DISC".
				return "/Volumes/" + volumeName;
			}
		}
		return null;
	}

	private String findCDDriveOnLinux(String volumeName) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("findCDDriveOnLinux "+volumeName);
		}
		String[] volumes = new File("/cdrom").list();
		if (volumes == null) {
			return null;
		}
		for (int i = 0; i < volumes.length; i++) {
			if (volumeName.equalsIgnoreCase(volumes[i])) {
				return "/cdrom/" + volumeName;
			}
		}
		return null;
	}

	private static final Category	LOG				= Category.getInstance(CdDetect.class);

	private static final File		MACOSX_VOLUME_DIR	= new File("/Volumes");

	private static CdDetect					_instance = null;
}
