/*
 * Keeps the preferences and application state of the active user profile. Profile data comes from
 * UserProfileDao and is cached in currentActiveUserProfile. Preferences live in a properties file,
 * and the application state in a JSON file, both named from appVersion and the user id. The
 * constructor loads preferences at once and starts the state load on a single background thread.
 * Creating, activating or deleting a profile clears the cache, reloads preferences through init,
 * reinitialises HistoryManager and reloads the state through reInit. The state methods synchronize
 * on this instance.
 */
package com.elmerel.zensanex.dvd.app3.service.impl;

import com.elmerel.zensanex.dvd.app3.config.StaticContextAccessor;
import com.elmerel.zensanex.dvd.app3.dao.UserProfileDao;
import com.elmerel.zensanex.dvd.app3.dto.ApplicationStateDto;
import com.elmerel.zensanex.dvd.app3.dto.FontStateDto;
import com.elmerel.zensanex.dvd.app3.dto.customization.ThemeDto;
import com.elmerel.zensanex.dvd.app3.dto.customization.UserProfileDto;
import com.elmerel.zensanex.dvd.app3.service.UserCustomizationService;
import com.elmerel.zensanex.dvd.app3.service.UserNotesService;
import com.elmerel.zensanex.dvd.app3.ui.HistoryManager;
import com.elmerel.zensanex.dvd.app3.util.PropertiesExtractor;
import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * UserCustomizationService implementation.
 */
@Service
public class UserCustomizationServiceImpl implements UserCustomizationService {

    private static final Logger logger = LoggerFactory.getLogger(UserCustomizationServiceImpl.class);

    private final UserProfileDao userProfileDao;

    /**
     * Preference file of the current user; init replaces it on each profile change.
     */
    private File propertiesFile;

    /**
     * Rebuilt by every init, so keys read for one user never carry over to the next.
     */
    private Properties props;

    /**
     * Static and public, so the text size loaded for the current user is shared by every instance
     * and readable from outside the class.
     */
    public static int textSizeValue;

    private boolean firstDocValue;

    private boolean saveHistoryValue;

    private final ObjectMapper commonObjectMapper;

    /**
     * Null means the state is not loaded yet; initAppState fills it lazily, and reInit and delete
     * reset it to force a load for the current user.
     */
    private volatile ApplicationStateDto applicationStateDto;

    /**
     * Used only by the constructor to load the application state off the calling thread.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * May be null; saveAppState and initAppState then read it from PropertiesExtractor.
     */
    private String appVersion;

    @Autowired
    public UserCustomizationServiceImpl(final UserProfileDao userProfileDao, final ObjectMapper commonObjectMapper,@Value("${zensanex-application.version}") String appVersion) {
        this.userProfileDao = userProfileDao;
        this.appVersion = appVersion;
        this.commonObjectMapper = commonObjectMapper;
        // Preferences are ready when the constructor returns; the state load may still be running.
        // getApplicationState synchronizes on the same monitor, so a caller either waits for this
        // task or loads the state itself, and the later run then sees a non-null state and skips
        // the load.
        init();
        executorService.submit(this::initAppState);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.elmerel.zensanex.dvd.app3.service.UserCustomizationService#
     * getUserProfileList()
     */
    @Override
    public List<UserProfileDto> getUserProfileList() {
        return userProfileDao.getUserProfileList(false);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.elmerel.zensanex.dvd.app3.service.UserCustomizationService#
     * getCountNotDefaultProfiles()
     */
    @Override
    public Integer getCountNotDefaultProfiles() {
        return userProfileDao.getCountNotDefaultProfiles();
    }

    /** The current active user profile. */
    private UserProfileDto currentActiveUserProfile = null;

    /*
     * (non-Javadoc)
     *
     * @see com.elmerel.zensanex.dvd.app3.service.UserCustomizationService#
     * getCurrentActiveUserProfile()
     */
    @Override
    public UserProfileDto getCurrentActiveUserProfile() {

        // The result is cached until a profile change clears it. When no active profile is stored,
        // a fallback with id 1, theme 1 and name "Utilisateur 1" is built in memory only and is
        // not saved.
        if (currentActiveUserProfile == null) {
            final UserProfileDto userProfileDto = userProfileDao.getCurrentActiveUserProfile();
            if (userProfileDto == null) {
                currentActiveUserProfile = new UserProfileDto();
                currentActiveUserProfile.setId(1);
                currentActiveUserProfile.setTheme(1);
                currentActiveUserProfile.setUserName("Utilisateur 1");
            } else {
                currentActiveUserProfile = userProfileDto;
            }
        }

        return currentActiveUserProfile;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.elmerel.zensanex.dvd.app3.service.UserCustomizationService#
     * getCurrentUserId()
     */
    @Override
    public Integer getCurrentUserId() {
        // Uses the cache when filled but, unlike getCurrentActiveUserProfile, never fills it; with
        // an empty cache each call asks the DAO.
        if (currentActiveUserProfile == null) {
            return userProfileDao.getCurrentUserId();
        } else {
            return currentActiveUserProfile.getId();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.elmerel.zensanex.dvd.app3.service.UserCustomizationService#
     * deleteCurrentUserProfile()
     */
    @Override
    public void deleteCurrentUserProfile() {
        // Read from the DAO rather than the cache, so the profile stored as active is the one
        // removed.
        final UserProfileDto userProfileDto = userProfileDao.getCurrentActiveUserProfile();
        // Profile 1 is never deleted; the method returns before touching any data. With no stored
        // active profile, the default profile 1 is in use, so the same applies.
        if (userProfileDto == null || userProfileDto.getId() == 1) {
            return;
        }
        // A default profile stays in the DAO and stays active, but the steps below still run. Its
        // preference file is deleted and recreated with defaults by init, and its history, notes
        // and state file are cleared, which amounts to a reset.
        if (!userProfileDto.getDefault()) {
            userProfileDao.deleteUserProfile(userProfileDto.getId());
            final List<UserProfileDto> userProfileList = userProfileDao.getUserProfileList(false);
            // The first profile returned by the DAO becomes active; with none left, profile 1 is
            // activated.
            if (!userProfileList.isEmpty()) {
                userProfileDao.activateUserProfile(userProfileList.get(0).getId());
            } else {
                userProfileDao.activateUserProfile(1);
            }
        }
        // The cache must be cleared before init so that init resolves the newly active user's id
        // and opens that user's preference file.
        currentActiveUserProfile = null;
        deleteCurrentUserPreferences(userProfileDto.getId());
        init();
        final HistoryManager historyManager = StaticContextAccessor.getBean(HistoryManager.class);
        historyManager.deleteHistory(userProfileDto.getId());
        historyManager.init();
        final UserNotesService userNotesService = StaticContextAccessor.getBean(UserNotesService.class);
        userNotesService.deleteNotesByUser(userProfileDto.getId());
        // delete removes the deleted user's state file and loads the state for the user now
        // active; reInit then loads it again.
        delete(userProfileDto.getId());
        reInit();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.elmerel.zensanex.dvd.app3.service.UserCustomizationService#
     * updateUserProfile(com.elmerel.zensanex.dvd.app3.dto.
     * customization.UserProfileDto)
     */
    @Override
    public void updateUserProfile(final UserProfileDto userProfileDto) {
        // A profile without an id is ignored; clearing the cache makes the next read pick up the
        // updated data.
        if (userProfileDto.getId() != null) {
            userProfileDao.updateUserProfile(userProfileDto);
            currentActiveUserProfile = null;
        }
    }

    @Override
    public ThemeDto getCurrentTheme() {
        return userProfileDao.getCurrentTheme();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.elmerel.zensanex.dvd.app3.service.UserCustomizationService#
     * getThemeList()
     */
    @Override
    public List<ThemeDto> getThemeList() {
        return userProfileDao.getThemeList();
    }

    @Override
    public UserProfileDto createUserProfile(final UserProfileDto userProfileDto) {
        // History is saved before the DAO call, while the previous profile is still the active
        // one; the reload steps then follow the same order as activateUserProfile.
        final HistoryManager historyManager = StaticContextAccessor.getBean(HistoryManager.class);
        historyManager.saveHistory();
        final UserProfileDto userProfile = userProfileDao.createUserProfile(userProfileDto);
        currentActiveUserProfile = null;
        init();
        historyManager.init();
        reInit();
        return userProfile;
    }

    @Override
    public void activateUserProfile(final Integer profileId) {
        final HistoryManager historyManager = StaticContextAccessor.getBean(HistoryManager.class);
        historyManager.saveHistory();
        // Afterwards the cache is cleared, preferences and history are reloaded, and the
        // application state is reloaded for the new id.
        userProfileDao.activateUserProfile(profileId);
        currentActiveUserProfile = null;
        init();
        historyManager.init();
        reInit();
    }

    private void init() {
        final Integer userId = getCurrentUserId();
        // For appVersion "X" and user 3 the file is "preferencesX_3.properties", so each version
        // and user has its own file.
        final String currentUserPreferencesFilePath = String.format("preferences%s_%d.properties", appVersion, userId);
        propertiesFile = FileUtils.openUserFile(currentUserPreferencesFilePath, true);
        props = new Properties();
        setDefaultPreferences();
    }

    private void deleteCurrentUserPreferences(final Integer id) {
        FileUtils.deleteUserFile(String.format("preferences%s_%d.properties", appVersion, id));
    }

    /**
     * Sets the default preferences.
     */
    private void setDefaultPreferences() {
        // Defaults are text size 1 and true for both flags. They are written to the file at once,
        // so the next load succeeds.
        if (!load()) {
            setTextSize(1);
            setFirstDoc(true);
            setSaveHistory(true);
            save();
        }
    }

    /**
     * Load.
     *
     * @return true, if successful
     */
    private boolean load() {
        // Any failure returns false: a missing or unreadable file, or a missing key whose null
        // value makes toString throw. Values read before such a failure remain set, but the
        // defaults then overwrite them.
        try (FileInputStream in = new FileInputStream(propertiesFile)) {
            props.load(in);
            setTextSize(Integer.parseInt(props.get("textSizeValue").toString()));
            setFirstDoc(Boolean.parseBoolean(props.get("firstDocValue").toString()));
            setSaveHistory(Boolean.parseBoolean(props.get("saveHistory").toString()));
            return true;

        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Save.
     */
    private void save() {
        try {
            // All three keys are always written, so a file produced here always loads fully. A
            // write failure is only logged and the values stay in memory.
            props.setProperty("textSizeValue", String.valueOf(getTextSize()));
            props.setProperty("firstDocValue", String.valueOf(getFirstDoc()));
            props.setProperty("saveHistory", String.valueOf(getSaveHistory()));
            try (FileOutputStream out = new FileOutputStream(propertiesFile)) {
                props.store(out, null);
            }
        } catch (final Exception e) {
            logger.error("Unable to save properties", e);
        }
    }

    /**
     * Gets the text size.
     *
     * @return the text size
     */
    private int getTextSize() {
        return textSizeValue;
    }

    /**
     * Sets the text size.
     *
     * @param size
     *            the new text size
     */
    private void setTextSize(final int size) {
        // Writes the static field, so the size affects every instance.
        textSizeValue = size;
    }

    /**
     * Gets the first document behaviour.
     *
     * @return the first document
     */
    private boolean getFirstDoc() {
        return firstDocValue;
    }

    /**
     * Sets the first document behaviour.
     */
    private void setFirstDoc(final boolean firstDoc) {
        firstDocValue = firstDoc;
    }

    /**
     * Return value for Save History preference.
     *
     * @return the Save History preference value.
     */
    @Override
    public boolean getSaveHistory() {
        return saveHistoryValue;
    }

    /**
     * Sets the value for Save History preference.
     *
     * @param saveHistory
     *            The saveHistory preference value.
     */
    private void setSaveHistory(final boolean saveHistory) {
        saveHistoryValue = saveHistory;
    }

    @Override
    public void saveAppState(final ApplicationStateDto appState) {
        final Integer userId = getCurrentUserId();
        if(appVersion == null){
            appVersion = PropertiesExtractor.getProperty("zensanex-application.version");
        }
        final File appStateFile = FileUtils.openUserFile(String.format("app_state_%s_%d.json", appVersion, userId), true);
        try {
            // The state is first turned into a JSON string, and that string is then written as a
            // JSON value. The file therefore holds a quoted string, which initAppState decodes in
            // two matching steps.
            commonObjectMapper.writeValue(appStateFile, commonObjectMapper.writeValueAsString(appState));
        } catch (final IOException e) {
            // The failure is only logged; the state stays in memory.
            logger.error("can't save app state");
        }
    }

    /**
     * Loads the state only when none is held. A missing file or content that cannot be read is
     * replaced by a new empty state, which is saved at once.
     */
    private synchronized void initAppState() {
        if(applicationStateDto == null) {
            final Integer userId = getCurrentUserId();
            if(appVersion == null){
                appVersion = PropertiesExtractor.getProperty("zensanex-application.version");
            }
            final File appStateFile = FileUtils.openUserFile(String.format("app_state_%s_%d.json", appVersion, userId), true);
            try {
                // Reads the quoted string written by saveAppState, then parses that string into
                // the state object.
                final String jsonStr = commonObjectMapper.readValue(appStateFile, String.class);
                applicationStateDto = commonObjectMapper.readValue(jsonStr, ApplicationStateDto.class);
            } catch (final IOException e) {
                logger.error("can't restore app state. Creating new state");
                applicationStateDto = new ApplicationStateDto();
                saveAppState(applicationStateDto);
            }
        }
    }

    /**
     * Forces a load for whichever user is current after a profile change.
     */
    private synchronized void reInit(){
        applicationStateDto = null;
        initAppState();
    }

    private synchronized void delete(final Integer userId){
        FileUtils.deleteUserFile(String.format("app_state_%s_%d.json",appVersion, userId));
        applicationStateDto = null;
        initAppState();
    }

    @Override
    public synchronized ApplicationStateDto getApplicationState(){
        initAppState();
        return this.applicationStateDto;
    }

    @Override
    public synchronized void setAppFont(final FontStateDto request){
        initAppState();
        applicationStateDto.setFont(request);
        saveAppState(applicationStateDto);
    }
}
