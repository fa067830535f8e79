/*
 * Loads carousel entries from the CAROUSEL table, joined to ARTICLE_ENTRY for titles and snippets,
 * either for one group or for all groups, and lists the distinct group ids. Each row becomes a
 * CarouselDto carrying nref, image id, snippet, and a title passed through
 * RevertEntity.revertEntityJava.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.CarouselDto;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;
import com.elmerel.zensanex.dvd.app3.util.data.RevertEntity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarouselDaoImpl extends BaseDao implements CarouselDao {

	/**
	 * {0,number,#} prints the group id without grouping separators, so 1500 is written as 1500.
	 * The LEFT JOIN keeps carousel rows that have no ARTICLE_ENTRY and leaves their title and
	 * snippet null.
	 */
	private static final String SQL_GET_CAROUSEL =
		"select distinct ce.group_id, ce.nref, ce.image_id, ae.referentiel_web_title_m as title, ae.snippet "
			+ "from CAROUSEL as ce "
			+ "  LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = ce.NREF  "
			+ "where group_id = {0,number,#} ";

	private static final String SQL_GET_ALL_CAROUSEL =
		"select distinct ce.group_id, ce.nref, ce.image_id, ae.referentiel_web_title_m as title, ae.snippet "
			+ "from CAROUSEL as ce "
			+ "  LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = ce.NREF ";

	private static final String SQL_GET_ALL_GROUP_ID =
		"select distinct ce.group_id from CAROUSEL as ce";

	public CarouselDaoImpl(final HsqlDbResourceSelector resourceSelector) throws Exception {
		super(resourceSelector);
	}

	@Override
	public List<CarouselDto> getCarouselByGroupId(final Integer groupId) {
		List<CarouselDto> carouselDtoList = new ArrayList<>();
		String query = MessageFormat.format(SQL_GET_CAROUSEL, groupId);
		List<Map<String, Object>> rows = getListMap(query);
		rows.forEach(map -> {
			CarouselDto carouselDto = new CarouselDto();
			carouselDto.setNref(map.get("nref"));
			carouselDto.setTitle(RevertEntity.revertEntityJava((String) map.get("title")));
			carouselDto.setSnippet(map.get("snippet"));
			carouselDto.setImageId(map.get("image_id"));
			carouselDtoList.add(carouselDto);
		});
		return carouselDtoList;
	}

	@Override
	public List<CarouselDto> getAllCarousel() {
		// The mapping matches getCarouselByGroupId but runs over every group. Entries of different
		// groups are mixed in one list, in whatever order the database returns, since the query
		// has no ORDER BY.
		List<CarouselDto> carouselDtoList = new ArrayList<>();
		List<Map<String, Object>> rows = getListMap(SQL_GET_ALL_CAROUSEL);
		rows.forEach(map -> {
			CarouselDto carouselDto = new CarouselDto();
			carouselDto.setNref(map.get("nref"));
			carouselDto.setTitle(RevertEntity.revertEntityJava((String) map.get("title")));
			carouselDto.setSnippet(map.get("snippet"));
			carouselDto.setImageId(map.get("image_id"));
			carouselDtoList.add(carouselDto);
		});
		return carouselDtoList;
	}

	@Override
	public List<Integer> getAllGroupIds() {
		List<Integer> groupIds = new ArrayList<>();
		List<Map<String, Object>> rows = getListMap(SQL_GET_ALL_GROUP_ID);
		rows.forEach(map -> {
			// group_id must come back as an Integer for this cast to succeed.
			groupIds.add((Integer) map.get("group_id"));
		});
		return groupIds;
	}

}
