/*
 * Reads and writes user profiles and themes in a SQLite database through the connection and query
 * helpers of BaseSqlLiteDao. The constructor runs one of two classpath SQL scripts before any
 * query runs, choosing between them by whether the theme table exists. Rows come back as
 * column-name maps, and the private mappers turn them into UserProfileDto or ThemeDto objects. The
 * shared rule is that at most one profile row has active = 1. Create and activate clear every
 * active flag and then set one flag, both inside the same transaction, and the readers of the
 * active profile throw ApiException when they find more than one.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.customization.ThemeDto;
import com.elmerel.zensanex.dvd.app3.dto.customization.UserProfileDto;
import com.elmerel.zensanex.dvd.app3.exceptions.ApiException;
import com.elmerel.zensanex.dvd.app3.util.data.SqlLiteDbResourceSelector;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;

/**
 * User Profile Dao Implementation
 */
public class UserProfileDaoImpl extends BaseSqlLiteDao implements UserProfileDao {

    private static Logger logger = LoggerFactory.getLogger(UserProfileDaoImpl.class);

    /**
     * Left join from the active profile to its theme, so a profile whose theme_id matches no theme
     * still yields a row, with null id and theme_name.
     */
    private static final String GET_ACTIVE_THEME = "select t.id as id, t.theme_name as theme_name from user_profile up " +
                                                    "left join theme t on up.theme_id = t.id where up.active = 1";
    private static final String GET_ALL_THEME = "select t.id, t.theme_name from theme t";
    /**
     * In a MessageFormat pattern a doubled single quote prints one literal quote, so {0} ends up
     * quoted inside the SQL: the name Utilisateur 2 gives user_name = 'Utilisateur 2'.
     */
    private static final String USER_NAME_EXIST = "select count(up.id) cnt from user_profile up where up.user_name = ''{0}''";
    private static final String GET_USER_PROFILES = "select * from user_profile up where up.is_default = 0";
    private static final String GET_ALL_USER_PROFILES = "select * from user_profile up";
    private static final String GET_COUNT_NOT_DEFAULT_USER_PROFILES = "select count(up.id) cnt from user_profile up where up.is_default = 0";
    private static final String GET_ACTIVE_USER_PROFILES = "select * from user_profile where active = 1";
    private static final String GET_ACTIVE_USER_ID = "select up.id as id from user_profile up where active = 1";
    /**
     * Clears the active flag on every profile; create and activate run it first so that only the
     * row they touch next ends up active.
     */
    private static final String DROP_ACTIVE = "UPDATE user_profile SET active = 0 where active = 1";
    /**
     * The is_default = 0 condition means a default profile row is never deleted by id.
     */
    private static final String DELETE_USER_PROFILE = "DELETE FROM user_profile WHERE id = ? and is_default = 0";
    /**
     * Also clears is_default, so an activated default profile becomes deletable and shows up in
     * the non-default list and count.
     */
    private static final String ACTIVATE_USER_PROFILE = "UPDATE user_profile SET active = 1, is_default = 0 WHERE id = ? ";
    private static final String UPDATE_USER_PROFILE = "UPDATE user_profile SET user_name = ?, theme_id = ?, profile_picture_path = ?, profile_picture = ? WHERE id = ? ";
    /**
     * New rows are always inserted active and non-default, and the id column is not set here.
     */
    private static final String INSERT_USER_PROFILE = "INSERT INTO user_profile(user_name, theme_id, " +
                                                    "profile_picture_path, profile_picture, active, is_default) VALUES(?,?,?,?,1,0)";

    public UserProfileDaoImpl(SqlLiteDbResourceSelector sqlLiteDbResourceSelector) {
        super(sqlLiteDbResourceSelector);
         // A missing theme table runs the full init script; otherwise the theme reinit script
         // runs, so one of the two scripts runs on each construction.
         if (!tableExists("theme")) {
             try {
                 String sql = IOUtils.toString(new ClassPathResource("/db.migration/V1__user_profile_init.sql").getInputStream(), Charsets.UTF_8);
                 executeSQL(sql);
             } catch (IOException e) {
                 // A script that cannot be read is only logged, so the object is still built and
                 // later queries run against whatever schema already exists.
                 logger.error("error", e);
             }
        } else {
            try {
                String sql = IOUtils.toString(new ClassPathResource("/db.migration/V1__theme_reinit.sql").getInputStream(), Charsets.UTF_8);
                executeSQL(sql);
            } catch (IOException e) {
                logger.error("error", e);
            }
        }
    }

    @Override
    public List<UserProfileDto> getUserProfileList(Boolean includeDefault) {
        List<UserProfileDto> results = new ArrayList<>();
        // includeDefault is unboxed, so null throws NullPointerException; true reads every row,
        // false only rows with is_default = 0.
        List<Map<String, Object>> resultsMap = getListMap(includeDefault ? GET_ALL_USER_PROFILES : GET_USER_PROFILES);
        resultsMap.forEach(map -> {
            UserProfileDto userProfileDto = mapToDto(map);
            results.add(userProfileDto);
        });
        return results;
    }

    private UserProfileDto mapToDto(Map<String, Object> map) {
        UserProfileDto userProfileDto = new UserProfileDto();
        userProfileDto.setId((Integer) map.get("id"));
        userProfileDto.setUserName((String) map.get("user_name"));
        userProfileDto.setTheme((Integer) map.get("theme_id"));
        userProfileDto.setProfilePicturePath((String)  map.get("profile_picture_path"));
        userProfileDto.setProfilePicture((String)  map.get("profile_picture"));
        // active is unboxed for the comparison, so a row with null active throws
        // NullPointerException; any value above 0 counts as true.
        userProfileDto.setActive(((Integer) map.get("active") > 0));
        // A null is_default leaves the DTO's default flag unset instead of failing.
        if (map.get("is_default") != null)
            userProfileDto.setDefault(((Integer) map.get("is_default")) > 0);
        return userProfileDto;
    }

    @Override
    public UserProfileDto getCurrentActiveUserProfile() {
        List<Map<String, Object>> resultsMap = getListMap(GET_ACTIVE_USER_PROFILES);
        // More than one active row breaks the single-active rule and is reported as ApiException;
        // no active row gives null.
        if (resultsMap.size() > 1)
            throw new ApiException("only one active profile can be present");
        if (resultsMap.size() == 1)
            return mapToDto(resultsMap.get(0));
        return null;
    }

    @Override
    public void deleteUserProfile(Integer id) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = getConnection();
            preparedStatement = connection.prepareStatement(DELETE_USER_PROFILE);
            preparedStatement.setInt(1, id);
            // The update count is ignored, so an unknown id or the id of a default profile changes
            // nothing and raises no error.
            preparedStatement.executeUpdate();
        } catch (SQLException e) {
            logger.error(e.getMessage());
            // SQL failures are logged and rethrown as the unchecked ApiException, and the finally
            // block still closes the connection and statement.
            throw new ApiException(e.getMessage(), e);
        } finally {
            closeConnection(connection, preparedStatement);
        }
    }

    @Override
    public void updateUserProfile(UserProfileDto userProfileDto) {
        // Fills in a generated name first, so an empty name is never written.
        validateAndGenerateUserName(userProfileDto);
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = getConnection();
            preparedStatement = connection.prepareStatement(UPDATE_USER_PROFILE);
            preparedStatement.setString(1, userProfileDto.getUserName());
            preparedStatement.setInt(2, userProfileDto.getTheme());
            preparedStatement.setString(3, userProfileDto.getProfilePicturePath());
            // The picture string is stored as its UTF-8 bytes, and a null picture writes null to
            // the column.
            if (userProfileDto.getProfilePicture() != null) {
                preparedStatement.setBytes(4, userProfileDto.getProfilePicture().getBytes(StandardCharsets.UTF_8));
            } else {
                preparedStatement.setBytes(4, null);
            }
            preparedStatement.setInt(5, userProfileDto.getId());
            // Only the name, theme and picture columns change; active and is_default keep their
            // values.
            preparedStatement.executeUpdate();
        } catch (SQLException e) {
            logger.error(e.getMessage());
            throw new ApiException(e.getMessage(), e);
        } finally {
            closeConnection(connection, preparedStatement);
        }
    }

    private void validateAndGenerateUserName(UserProfileDto userProfileDto) {
        // Only null or empty names are replaced; a non-empty name is kept even if another profile
        // already uses it.
        if (StringUtils.isEmpty(userProfileDto.getUserName())){
            int index = 1;
            String name = String.format("Utilisateur %d", index);
            // Tries Utilisateur 1, 2 and so on, with one count query each, and keeps the first
            // free name: with Utilisateur 1 and Utilisateur 2 taken, the loop runs twice and
            // settles on Utilisateur 3.
            while (nameExist(name)) {
                index++;
                name = String.format("Utilisateur %d", index);
            }
            userProfileDto.setUserName(name);
        }
    }

    @Override
    public ThemeDto getCurrentTheme() {
        ThemeDto themeDto = new ThemeDto();
        List<Map<String, Object>> list = getListMap(GET_ACTIVE_THEME, new String[] {"id","theme_name"});
        // Only the first row is used, so several active profiles raise no error here, unlike
        // getCurrentActiveUserProfile; with no active profile the theme falls back to id 1 named
        // default.
        if (list.size() > 0) {
            themeDto.setId((Integer) list.get(0).get("id"));
            themeDto.setName((String) list.get(0).get("theme_name"));
        } else {
            themeDto.setId(1);
            themeDto.setName("default");
        }
        return themeDto;
    }

    @Override
    public List<ThemeDto> getThemeList() {
        List<ThemeDto> results = new ArrayList<>();
        List<Map<String, Object>> resultsMap = getListMap(GET_ALL_THEME);
        resultsMap.forEach(map -> {
            ThemeDto themeDto = mapThemeToDto(map);
            results.add(themeDto);
        });
        return results;
    }

    @Override
    public Integer getCountNotDefaultProfiles() {
        List<Map<String, Object>> resultsMap = getListMap(GET_COUNT_NOT_DEFAULT_USER_PROFILES);
        // A count query always returns exactly one row, so get(0) always has a row to read.
        return (Integer) resultsMap.get(0).get("cnt");
    }

    @Override
    public UserProfileDto createUserProfile(UserProfileDto userProfileDto) {
        validateAndGenerateUserName(userProfileDto);
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = getConnection();
            // One transaction: a failed insert is never committed, and closing the pooled
            // connection rolls it back, so the profile active before stays active.
            connection.setAutoCommit(false);
            preparedStatement = connection.prepareStatement(DROP_ACTIVE);
            preparedStatement.executeUpdate();
            // Closed here because the finally block only closes the statement the variable holds
            // last.
            preparedStatement.close();

            preparedStatement = connection.prepareStatement(INSERT_USER_PROFILE);
            preparedStatement.setString(1, userProfileDto.getUserName());
            preparedStatement.setInt(2, userProfileDto.getTheme());
            preparedStatement.setString(3, userProfileDto.getProfilePicturePath());
            if (userProfileDto.getProfilePicture() != null) {
                preparedStatement.setBytes(4, userProfileDto.getProfilePicture().getBytes(StandardCharsets.UTF_8));
            }
            preparedStatement.executeUpdate();
            connection.commit();
        } catch (SQLException e) {
            logger.error(e.getMessage());
            throw new ApiException(e.getMessage(), e);
        } finally {
            closeConnection(connection, preparedStatement);
        }
        // Returns the same object that was passed in, with its name possibly filled in; the
        // generated id is not read back, so getId() stays as it was.
        return userProfileDto;
    }

    private boolean nameExist(String name) {
        // Counts the profiles whose user_name equals the name exactly.
        List<Map<String, Object>> resultsMap = getListMap(MessageFormat.format(USER_NAME_EXIST, name));
        return ((Integer) resultsMap.get(0).get("cnt")) > 0;
    }

    @Override
    public void activateUserProfile(Integer profileId) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = getConnection();
            // One transaction, as in createUserProfile: a failed activation is never committed,
            // so the profile active before stays active.
            connection.setAutoCommit(false);
            preparedStatement = connection.prepareStatement(DROP_ACTIVE);
            preparedStatement.executeUpdate();
            preparedStatement.close();

            preparedStatement = connection.prepareStatement(ACTIVATE_USER_PROFILE);
            preparedStatement.setInt(1, profileId);
            // If no row has profileId, the commit still leaves no profile active, and
            // getCurrentActiveUserProfile then returns null.
            preparedStatement.executeUpdate();
            connection.commit();
        } catch (SQLException e) {
            logger.error(e.getMessage());
            throw new ApiException(e.getMessage(), e);
        } finally {
            closeConnection(connection, preparedStatement);
        }
    }

    @Override
    public Integer getCurrentUserId() {
        List<Map<String, Object>> resultsMap = getListMap(GET_ACTIVE_USER_ID);
        // Same single-active rule as getCurrentActiveUserProfile, but it returns only the id, or
        // null when no profile is active.
        if (resultsMap.size() > 1)
            throw new ApiException("only one active profile can be present");
        if (resultsMap.size() == 1) {
            return (Integer) resultsMap.get(0).get("id");
        }
        return null;
    }

    private ThemeDto mapThemeToDto(Map<String, Object> map) {
        ThemeDto themeDto = new ThemeDto();
        themeDto.setId((Integer) map.get("id"));
        themeDto.setName((String) map.get("theme_name"));
        return themeDto;
    }

}
