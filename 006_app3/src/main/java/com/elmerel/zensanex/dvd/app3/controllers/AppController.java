/*
 * Exposes the frame manager's current background image id as a text endpoint, along with the
 * environment's testing-mode flag.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.config.StaticApplicationEnvironmentConfig;
import com.elmerel.zensanex.dvd.app3.ui.AppFrameManager;

import java.io.Serializable;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/spring/app")
public class AppController implements Serializable {

    @RequestMapping("/currentBackgroundId")
    @ResponseBody
    public String currentBackgroundId() {
        // Reads the frame manager singleton on every call, so the value always follows its current
        // state.
        return String.valueOf(AppFrameManager.getInstance().getCurrentImageId());
    }

    public Boolean isTestingMode() {
        return StaticApplicationEnvironmentConfig.isTestingMode();
    }
}
