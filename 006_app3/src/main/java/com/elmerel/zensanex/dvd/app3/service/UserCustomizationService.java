/*
 * Declares per-user customization operations. It lists, creates, updates, activates and deletes
 * user profiles, and reads the active profile and its id. It lists themes and reads the current
 * one. It also reads or saves the application state, reads the history setting and sets the font.
 */
package com.elmerel.zensanex.dvd.app3.service;

import com.elmerel.zensanex.dvd.app3.dto.ApplicationStateDto;
import com.elmerel.zensanex.dvd.app3.dto.FontStateDto;
import com.elmerel.zensanex.dvd.app3.dto.customization.ThemeDto;
import com.elmerel.zensanex.dvd.app3.dto.customization.UserProfileDto;

import java.util.List;

public interface UserCustomizationService {

    List<UserProfileDto> getUserProfileList();

    Integer getCountNotDefaultProfiles();

    UserProfileDto getCurrentActiveUserProfile();

    Integer getCurrentUserId();

    void deleteCurrentUserProfile();

    void updateUserProfile(UserProfileDto userProfile);

    ThemeDto getCurrentTheme();

    List<ThemeDto> getThemeList();

    UserProfileDto createUserProfile(UserProfileDto userProfileDTO);

    void activateUserProfile(Integer id);

    boolean getSaveHistory();

    void saveAppState(ApplicationStateDto state);

    ApplicationStateDto getApplicationState();

    void setAppFont(FontStateDto fontStateDto);
}
