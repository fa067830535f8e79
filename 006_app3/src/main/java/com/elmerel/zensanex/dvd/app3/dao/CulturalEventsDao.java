/*
 * Declares read access to cultural events: the lowest and highest event year, the list of event
 * types, and a search that takes a request and returns a response.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventsSearchRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventsSearchResponseDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventsTypeDto;

import java.util.List;

public interface CulturalEventsDao
{
	Integer getMaxYear();

	Integer getMinYear();

	List<CulturalEventsTypeDto> getCulturalEventsTypes();

	CulturalEventsSearchResponseDto search(CulturalEventsSearchRequestDto searchRequest);
}
