package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.worldData.WorldDataDto;
import com.elmerel.zensanex.dvd.app3.dto.worldData.WorldDataRequestDto;

public interface WorldDataDao {

    /**
     * Returns the world data selected by the request.
     */
    WorldDataDto getWorldData(WorldDataRequestDto worldDataRequestDto);

    /**
     * Looks up an ISO code from a two-letter iso2 value.
     */
    String getIso(String iso2);

}
