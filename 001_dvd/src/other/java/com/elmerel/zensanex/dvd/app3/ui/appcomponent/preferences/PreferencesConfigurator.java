/*
 * Keeps three user preferences (a text size index, an open-first-document flag and a save-history
 * flag) in a properties file, loading them when constructed and writing defaults back when loading
 * fails. load reads all three keys and hands the size to the text size manager as its preferred
 * size. save writes all three keys, stores the file, then asks the manager to resize text. The
 * text size sits in a static field, so it is shared by every instance and read statically by
 * PreferencesFrame. A dossier id and a room type are kept as static values apart from the file.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.apache.log4j.Category;

public class PreferencesConfigurator {

    /**
     * Index 0 to 4 as mapped by PreferencesFrame (0 smallest, 4 largest), not a point size; the
     * default is 1.
     */
    public  static int                       _textSizeValue;
    private boolean                          _firstDocValue, _saveHistoryValue;
    private TextSizeManager                  _sizeManager;
    private File                             propertiesFile;
    private Properties                       props;
    public static PreferencesConfigurator    _pref;
    private static final Category            _LOG = Category.getInstance(PreferencesConfigurator.class);
    private static String                    _dossierID;
    private static String                    _salleId;

    

    /**
     * 
     * @param sizeManager the text size manager notified of the text size preference
     */
    public PreferencesConfigurator(TextSizeManager sizeManager) {

	_sizeManager = sizeManager;
	propertiesFile = FileUtils.openUserFile("preferencesV16.properties", true);
	props = new Properties();

	this.setDefaultPreferences();
    }

    // falls back to default values (and stores them) when the preferences file cannot be loaded
    private void setDefaultPreferences() {

	// Any failure counts: a missing file, a missing key (props.get returns null, so toString
	// throws) or a non-numeric size. The defaults 1, true and true are then saved, which also
	// creates the file and resizes the text.
	if (!load()) {
	    setTextSize(1);
	    setFirstDoc(true);
	    setSaveHistory(true);

	    save();
	}
    }

    public static PreferencesConfigurator getInstance() {
	return _pref;
    }

    public void save() {	
	try {
	    props.setProperty("textSizeValue", String.valueOf(getTextSize()));
	    props.setProperty("firstDocValue", String.valueOf(getFirstDoc()));
	    props.setProperty("saveHistory", String.valueOf(getSaveHistory()));
	    
	    // The properties are set before storing so the file always holds all three keys;
	    // resizeText runs only if store did not throw.
	    props.store(new FileOutputStream(this.propertiesFile), null);

	    _sizeManager.resizeText(getTextSize());

	} catch (Exception e) {
	    _LOG.error("Unable to save properties", e);
	}
	
    }

    public boolean load() {

	try {
	    props.load(new FileInputStream(propertiesFile));

	    setTextSize(Integer.parseInt(props.get("textSizeValue").toString()));
	    // Boolean.parseBoolean gives true only for "true" ignoring case, so any other stored text
	    // reads as false.
	    setFirstDoc(Boolean.parseBoolean(props.get("firstDocValue").toString()));
	    setSaveHistory(Boolean.parseBoolean(props.get("saveHistory").toString()));
	    
	    _sizeManager.setPreferredSize(getTextSize());
	    
	    return true;

	} catch (Exception e) {
	    return false;
	}
    }

    // ############################################
    // #################GETTERS & SETTERS####################
    // ############################################

    public static int getTextSize() {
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
    
    public void setSaveHistory(boolean b){
	_saveHistoryValue=b;
    }

    public static void setDossiersId(String dossierId){
	_dossierID = dossierId;
    }

    public static String getDossierId(){
	return _dossierID;
    }
    
    public static void setSalleType(String salleId){
		// The French room names map case-insensitively to English ones, e.g. "Musique" gives
		// "music"; any other value is kept as given, and a null argument throws.
		if (salleId.equalsIgnoreCase("biblio")) _salleId="library";
		else if (salleId.equalsIgnoreCase("histoire")) _salleId="history";
		else if (salleId.equalsIgnoreCase("musique")) _salleId="music";
		else _salleId = salleId;
    }
    
    public static String getSalleType(){
		return _salleId;
    }
}
