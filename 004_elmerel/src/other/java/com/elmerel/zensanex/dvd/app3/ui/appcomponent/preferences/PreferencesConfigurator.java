/*
 * Keeps three preferences in memory, a text size index and two flags, and mirrors them to
 * preferences.properties in the working directory. Construction loads that file when it is
 * present, and otherwise writes defaults to it: index 2 and both flags true. Setters only change
 * fields, so save() must follow to persist them. save() also resizes text through the
 * TextSizeManager, while load() only sets its preferred size.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences;

import com.elmerel.zensanex.dvd.app3.ui.utils.TextSizeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.apache.log4j.Category;

public class PreferencesConfigurator {
	private Properties props;
	private int _textSizeValue;
	private boolean _firstDocValue;
	private boolean _saveHistoryValue;
	private TextSizeManager _sizeManager;
	private File propertiesFile;
	private static final Category _LOG = Category.getInstance(PreferencesConfigurator.class);

	public PreferencesConfigurator(TextSizeManager sm) {
		_sizeManager = sm;

		// The canonical path of "." resolves to the process's current working directory.
		File f = new File(".");
		String p = null;
		try {
			p = f.getCanonicalPath();
		} catch (Exception e) {}
		String path = p + "/preferences.properties";
		propertiesFile = new File(path);
		props = new Properties();
		setDefaultPreferences();
	}

	private void setDefaultPreferences() {
		if (propertiesFile.exists())
			load();
		else {
			setTextSize(2);
			setFirstDoc(true);
			setSaveHistory(true);
			save();
		}
	}

	public void save() {
		try {
			props.setProperty("textSizeValue", String.valueOf(getTextSize()));
			props.setProperty("firstDocValue", String.valueOf(getFirstDoc()));
			props.setProperty("saveHistory", String.valueOf(getSaveHistory()));
			// Text is resized only after store succeeds; if store throws, the resize is skipped
			// and the exception is only logged.
			props.store(new FileOutputStream(propertiesFile), null);
			_sizeManager.resizeText(getTextSize());
		} catch (Exception e) {
			_LOG.error("Unable to save properties", e);
		}
	}

	public void load() {
		try {
			props.load(new FileInputStream(propertiesFile));
			// A missing key makes get() return null and toString() throw. Settings parsed before
			// the failure stay applied, and the size manager is not updated.
			setTextSize(Integer.parseInt(props.get("textSizeValue").toString()));
			setFirstDoc(Boolean.parseBoolean(props.get("firstDocValue").toString()));
			setSaveHistory(Boolean.parseBoolean(props.get("saveHistory").toString()));

			_sizeManager.setPreferredSize(getTextSize());
		} catch (Exception f) {
			_LOG.error("Could not load preferences.properties: ", f);
		}
	}

	public int getTextSize() {
		return _textSizeValue;
	}

	public void setTextSize(int size) {
		_textSizeValue = size;
	}

	public boolean getFirstDoc() {
		return _firstDocValue;
	}

	public void setFirstDoc(boolean b) {
		_firstDocValue = b;
	}

	public boolean getSaveHistory() {
		return _saveHistoryValue;
	}

	public void setSaveHistory(boolean b) {
		_saveHistoryValue = b;
	}
}
