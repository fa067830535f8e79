/*
 * Reads and stores the application's font settings as JSON under /spring/font/state. GET returns
 * the font part of the state held by UserCustomizationService, and POST hands the posted settings
 * to that service.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.dto.FontStateDto;
import com.elmerel.zensanex.dvd.app3.service.UserCustomizationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Lazy
@RequestMapping("/spring")
public class FontController {

	@Autowired
	private UserCustomizationService userCustomizationService;

	@ResponseBody
	@RequestMapping(value = "/font/state", method = RequestMethod.GET, produces = "application/json")
	public FontStateDto getFontState() {
		return userCustomizationService.getApplicationState().getFont();
	}

	/**
	 * Returns no body; the posted FontStateDto is passed to the service as received.
	 */
	@ResponseBody
	@RequestMapping(value="/font/state", method = RequestMethod.POST, consumes = {"application/json"})
	public void storeState(@RequestBody FontStateDto request) {
		userCustomizationService.setAppFont(request);
	}

}
