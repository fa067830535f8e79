/*
 * Serves carousel data as JSON at /carousel, asking ArticleContentService to reinitialise only on
 * this controller's first request.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.dto.CarouselOutputDto;
import com.elmerel.zensanex.dvd.app3.service.ArticleContentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Lazy
public class CarouselController {
    
    @Autowired
	private ArticleContentService articleContentService;

    /**
     * This flips to false after the first call, so only that call passes true to the service for
     * as long as this instance lives.
     */
    private Boolean reinit = true;    

	@ResponseBody
	// get carousel json
	@RequestMapping(value = "/carousel", method = RequestMethod.GET, produces = "application/json")
	public CarouselOutputDto getCarousel() {
		CarouselOutputDto carouselOutputDto = articleContentService.getCarousel(this.reinit);
        this.reinit = false;
        return carouselOutputDto;
	}
}
