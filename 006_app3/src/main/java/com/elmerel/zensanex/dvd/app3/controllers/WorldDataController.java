/*
 * Exposes world data lookups by passing requests straight to WorldDataDao. The HTTP endpoint
 * returns the DAO result as JSON. getCountryIso has no request mapping and serves only direct
 * callers of the bean.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.dao.WorldDataDao;
import com.elmerel.zensanex.dvd.app3.dto.worldData.WorldDataDto;
import com.elmerel.zensanex.dvd.app3.dto.worldData.WorldDataRequestDto;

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
public class WorldDataController {
    @Autowired
    private WorldDataDao worldDataDao;

    /**
     * The request DTO is posted as JSON and handed to the DAO without any checks.
     */
    @ResponseBody
    @RequestMapping(value = "/worlddata/data", method = RequestMethod.POST, produces = "application/json")
    public WorldDataDto loadData(@RequestBody WorldDataRequestDto request) {
        return worldDataDao.getWorldData(request);
    }

    /**
     * Not mapped to a URL; other beans call it to turn an nref into the DAO's ISO value.
     */
    public String getCountryIso(String nref) {
        return worldDataDao.getIso(nref);
    }

}
