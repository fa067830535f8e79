/*
 * Declares operations on user profiles and themes: listing, creating, updating, deleting and
 * activating profiles, reading the active profile, current user id and theme, listing themes and
 * counting profiles that are not default.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.customization.ThemeDto;
import com.elmerel.zensanex.dvd.app3.dto.customization.UserProfileDto;

import java.util.List;

public interface UserProfileDao {

	/**
	 * When includeDefault is true, default profiles are listed too.
	 */
	List<UserProfileDto> getUserProfileList(Boolean includeDefault);

	UserProfileDto getCurrentActiveUserProfile();

	void deleteUserProfile(Integer profileId);

	void updateUserProfile(UserProfileDto userProfile);

	ThemeDto getCurrentTheme();

	List<ThemeDto> getThemeList();

	Integer getCountNotDefaultProfiles();

	UserProfileDto createUserProfile(UserProfileDto userProfile);

	void activateUserProfile(Integer profileId);

	Integer getCurrentUserId();
}
