/*
 * Serves profile and theme settings under /spring by delegating every call to
 * UserCustomizationService. Most handlers return JSON, but the redirect handler has no
 * @ResponseBody, so its string is read as a view name. Profile activation and deletion act on the
 * current or active profile as the service tracks it, and the controller holds no such state
 * itself. The theme name drives both the CSS redirect and the plain getTheme accessor.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.dto.customization.ThemeDto;
import com.elmerel.zensanex.dvd.app3.dto.customization.UserProfileDto;
import com.elmerel.zensanex.dvd.app3.service.UserCustomizationService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Lazy
@Controller
@RequestMapping("/spring")
public class UserProfileController {

    private static final Logger logger = LoggerFactory.getLogger(UserProfileController.class);

    @Autowired
    private UserCustomizationService userCustomizationService;

    /**
     * Creation returns the DTO produced by the service, which may differ from the posted one.
     */
    @ResponseBody
    @RequestMapping(value = "/profile", method = RequestMethod.POST, produces = "application/json")
    public UserProfileDto createUserProfile(@RequestBody UserProfileDto userProfileDto) {
        return userCustomizationService.createUserProfile(userProfileDto);
    }

    /**
     * The produces attribute is declared, but the void return still leaves the response body
     * empty.
     */
    @ResponseBody
    @RequestMapping(value = "/profile", method = RequestMethod.PUT, produces = "application/json")
    public void updateUserProfile(@RequestBody UserProfileDto userProfileDto) {
        userCustomizationService.updateUserProfile(userProfileDto);
    }

    @ResponseBody
    @RequestMapping(value = "/profile/list", method = RequestMethod.GET, produces = "application/json")
    public List<UserProfileDto> getUserProfileList() {
        return userCustomizationService.getUserProfileList();
    }

    /**
     * Reads whichever profile the service currently treats as active, which activateUserProfile
     * changes.
     */
    @ResponseBody
    @RequestMapping(value = "/profile/active", method = RequestMethod.GET, produces = "application/json")
    public UserProfileDto getCurrentActiveUserProfile() {
        return userCustomizationService.getCurrentActiveUserProfile();
    }

    /**
     * Only the id travels in the path, and no body is read.
     */
    @ResponseBody
    @RequestMapping(value = "/profile/activate/{profileId}", method = RequestMethod.PUT, produces = "application/json")
    public void activateUserProfile(@PathVariable("profileId") Integer profileId) {
        userCustomizationService.activateUserProfile(profileId);
    }

    /**
     * No id is accepted, because the service deletes whichever profile it considers current.
     */
    @ResponseBody
    @RequestMapping(value = "/profile/current", method = RequestMethod.DELETE)
    public void deleteUserProfile() {
        userCustomizationService.deleteCurrentUserProfile();
    }

    @ResponseBody
    @RequestMapping(value = "/theme/list", method = RequestMethod.GET, produces = "application/json")
    public List<ThemeDto> getThemeList() {
        return userCustomizationService.getThemeList();
    }

    /**
     * Gives the same theme object whose name the redirect and getTheme methods read.
     */
    @ResponseBody
    @RequestMapping(value = "/theme/current", method = RequestMethod.GET, produces = "application/json")
    public ThemeDto getCurrentTheme() {
        return userCustomizationService.getCurrentTheme();
    }

    /**
     * The "redirect:" prefix makes Spring MVC answer with a redirect to a stylesheet path built
     * from the current theme name; a theme named x yields /spring/docroot/themes/x.css. It
     * requires getCurrentTheme to return a non-null theme.
     */
    @RequestMapping(value = "/theme/redirect", method = RequestMethod.GET)
    public String redirect() {
        return String.format("redirect:/spring/docroot/themes/%s.css", userCustomizationService.getCurrentTheme().getName());
    }

    /**
     * Has no request mapping, so it is reachable only as a direct call on the bean, and it relies
     * on the same non-null current theme as the redirect.
     */
    public String getTheme() {
        return userCustomizationService.getCurrentTheme().getName();
    }
}
