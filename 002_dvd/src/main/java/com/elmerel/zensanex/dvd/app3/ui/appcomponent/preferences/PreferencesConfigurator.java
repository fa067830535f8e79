/*
 * Keeps the user's display preferences (a text size index, whether the first document opens on its
 * own, and whether history is saved) and persists them to a properties file in the user's
 * directory. The constructor opens that file and tries load; if reading fails for any reason,
 * defaults are set and saved at once. save and load both pass the text size on to the injected
 * TextSizeManager. Text size, dossier id and room type live in static fields, so every instance
 * and every static caller shares them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PreferencesConfigurator {
	private static final Logger logger = Logger
			.getLogger(PreferencesConfigurator.class);

	/**
	 * Index 0 to 4, in the order of the size buttons of PreferencesFrame. It is static so that
	 * getTextSize can be called without an instance.
	 */
	public static int _textSizeValue;
	private boolean _firstDocValue;
	private boolean _saveHistoryValue;
	private File propertiesFile;
	private Properties props;
	public static PreferencesConfigurator _pref;
	private static String _dossierID;
	private static String _salleId;

	@Autowired
	public PreferencesConfigurator(TextSizeManager sizeManager) {
		_sizeManager = sizeManager;
		propertiesFile = FileUtils.openUserFile("preferencesV19.properties",
				true);
		props = new Properties();
		setDefaultPreferences();

	}

	// Falls back to default values when no stored preferences can be read.
	private void setDefaultPreferences() {

		// load returns false on any exception: a missing or unreadable file, an absent key, or a
		// non-numeric size. The defaults then overwrite the file; for example, with no file
		// present the stored values become 1, true and true.
		if (!load()) {
			setTextSize(1);
			setFirstDoc(true);
			setSaveHistory(true);
			save();
		}
	}

	private TextSizeManager _sizeManager;

	public static PreferencesConfigurator getInstance() {
		return _pref;
	}

	public void save() {
		try {
			props.setProperty("textSizeValue", String.valueOf(getTextSize()));
			props.setProperty("firstDocValue", String.valueOf(getFirstDoc()));
			props.setProperty("saveHistory", String.valueOf(getSaveHistory()));
			// The text is resized only after store succeeds; any failure here is logged and
			// nothing is resized.
			props.store(new FileOutputStream(propertiesFile), null);
			_sizeManager.resizeText(getTextSize());
		} catch (Exception e) {
			logger.error("Unable to save properties", e);
		}
	}

	public boolean load() {
		try {
			props.load(new FileInputStream(propertiesFile));

			// props.get returns null for an absent key, so toString throws and load reports
			// failure, not a partial read.
			setTextSize(Integer.parseInt(props.get("textSizeValue").toString()));
			setFirstDoc(Boolean.parseBoolean(props.get("firstDocValue")
					.toString()));
			setSaveHistory(Boolean.parseBoolean(props.get("saveHistory")
					.toString()));
			_sizeManager.setPreferredSize(getTextSize());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static int getTextSize() {

		return _textSizeValue;
	}

	public void setTextSize(int size) {
		_textSizeValue = size;

	}

	public boolean getFirstDoc() {
		return _firstDocValue;
	}

	public void setFirstDoc(boolean firstDoc) {
		_firstDocValue = firstDoc;
	}

	public boolean getSaveHistory() {
		return _saveHistoryValue;
	}

	public void setSaveHistory(boolean saveHistory) {
		_saveHistoryValue = saveHistory;
	}

	public static void setDossiersId(String dossierId) {
		_dossierID = dossierId;
	}

	public static String getDossierId() {
		return _dossierID;
	}

	/**
	 * Maps the French room names to English without regard to case, so "Biblio" gives "library".
	 * Any other value is kept as given, and a null argument throws NullPointerException.
	 */
	public static void setSalleType(String salleId) {

		if (salleId.equalsIgnoreCase("biblio"))
			_salleId = "library";
		else if (salleId.equalsIgnoreCase("histoire"))
			_salleId = "history";
		else if (salleId.equalsIgnoreCase("musique"))
			_salleId = "music";
		else
			_salleId = salleId;
	}

	public static String getSalleType() {
		return _salleId;
	}

}
