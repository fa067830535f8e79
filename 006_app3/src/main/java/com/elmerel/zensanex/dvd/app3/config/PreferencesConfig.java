/*
 * Keeps three user preferences (text size, a first-document flag and history saving) and persists
 * them in a properties file obtained through FileUtils.openUserFile. The constructor opens the
 * file and tries load. If loading fails for any reason, the defaults 1, true and true are applied
 * and written back at once. save copies the current values into the shared Properties object
 * before storing it. Text size sits in a static field, so every instance and the static getter see
 * one value.
 */
package com.elmerel.zensanex.dvd.app3.config;

import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.inject.Singleton;

import org.apache.log4j.Logger;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Singleton
public class PreferencesConfig {

    private static final Logger logger = Logger.getLogger(PreferencesConfig.class);
    
    private File propertiesFile = null;
    private Properties props = new Properties();

    /**
     * Because this field is static, setTextSize on any instance changes what getTextSize returns
     * everywhere.
     */
    public static int textSizeValue;
    private boolean firstDocValue;
    private boolean saveHistoryValue;

    public PreferencesConfig() {
        this.propertiesFile = FileUtils.openUserFile("preferencesV26.properties", true);
        setDefaultPreferences();
    }

    public static int getTextSize() {
        return PreferencesConfig.textSizeValue;
    }
    public void setTextSize(int textSizeValue) {
        PreferencesConfig.textSizeValue = textSizeValue;
    }

    private void setDefaultPreferences() {
        // load returns false on any exception: a missing file, a missing key (null.toString()) or
        // an unparsable number. Any one of these resets all three values to the defaults, not just
        // the faulty one.
        if (!load()) {
            setTextSize(1);
            setFirstDoc(true);
            setSaveHistory(true);
            save();
        };
    }

    public void save() {
        try {
            // These key names must match the ones load reads back.
            props.setProperty("textSizeValue", String.valueOf(getTextSize()));
            props.setProperty("firstDocValue", String.valueOf(getFirstDoc()));
            props.setProperty("saveHistory", String.valueOf(getSaveHistory()));
            props.store(new FileOutputStream(propertiesFile), null);
        } catch (Exception e) {
            logger.error("Unable to save properties", e);
        }
    }

    public boolean load() {
        try {
            props.load(new FileInputStream(propertiesFile));
            // Values are applied one at a time, so a failure on a later key leaves earlier ones
            // loaded until setDefaultPreferences overwrites all three.
            setTextSize(Integer.parseInt(props.get("textSizeValue").toString()));
            setFirstDoc(Boolean.parseBoolean(props.get("firstDocValue").toString()));
            setSaveHistory(Boolean.parseBoolean(props.get("saveHistory").toString()));
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    public boolean getFirstDoc() {
        return firstDocValue;
    }
    public void setFirstDoc(boolean firstDoc) {
        PreferencesConfig.this.firstDocValue = firstDoc;
    }
    
    public boolean getSaveHistory() {
        return saveHistoryValue;
    }
    public void setSaveHistory(boolean saveHistory) {
        PreferencesConfig.this.saveHistoryValue = saveHistory;
    }
}
