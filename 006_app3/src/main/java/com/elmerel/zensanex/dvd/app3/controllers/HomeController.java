/*
 * Serves carousel data as JSON. The plain /carousel endpoint picks its source from the environment
 * config: in testing mode it returns group 1 flagged as testing. Otherwise it asks
 * ArticleContentService for the carousel and passes a flag that is true only on the first such
 * call for this instance. A second endpoint returns the group chosen by id.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.config.StaticApplicationEnvironmentConfig;
import com.elmerel.zensanex.dvd.app3.dto.CarouselOutputDto;
import com.elmerel.zensanex.dvd.app3.service.ArticleContentService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Lazy
@RequestMapping("/spring")
public class HomeController {

    private static final Logger logger = LoggerFactory.getLogger(HomeController.class);

    @Autowired
    private ArticleContentService articleContentService;

    /**
     * Starts true and is set to false after the first non-testing carousel call, so only that call
     * passes true to getCarousel; calls made in testing mode leave it unchanged.
     */
    private Boolean reinit = true;

    @ResponseBody
    @RequestMapping(value = "/carousel", method = RequestMethod.GET, produces = "application/json")
    public CarouselOutputDto getCarousel() {
        CarouselOutputDto carouselOutputDto;
        if (StaticApplicationEnvironmentConfig.isTestingMode()){
            carouselOutputDto =  articleContentService.getCarouselByGroupId(1);
            carouselOutputDto.setTestingMode(true);
        }else {
            carouselOutputDto = articleContentService.getCarousel(reinit);
            reinit = false;
        }
        return carouselOutputDto;
    }

    @ResponseBody
    @RequestMapping(value = "/carousel/{groupId}", method = RequestMethod.GET, produces = "application/json")
    public CarouselOutputDto getCarousel(@PathVariable Integer groupId) {
        // The group id comes from the path, so /carousel/3 asks for group 3.
        return  articleContentService.getCarouselByGroupId(groupId);
    }

    public List<Integer> getCarouselAllGroupIds() {
        return articleContentService.getCarouselAllGroupIds();
    }
}
