package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.worldData.WorldDataDto;
import com.elmerel.zensanex.dvd.app3.dto.worldData.WorldDataRequestDto;

public interface WorldDataDao {

    /**
     * Returns the world data selected by the request.
     */
    WorldDataDto getWorldData(WorldDataRequestDto worldDataRequestDto);

    /**
     * Looks up the lower-case iso2 code of the country with the given id.
     */
    String getIso(String nref);

}
