/*
 * Serves a paged search over cultural events joined with article entries, plus the year range and
 * the event type list. search turns the request's year and type into one where clause shared by a
 * count query and a page query (plain, grouped by author, or grouped by year), and it runs the
 * count first. Each page row then triggers a separate author query. Grouped searches also collect
 * one group object per row, and these are sorted with a French collator before being set on the
 * response.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.ArticleAuthorDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventGroupDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventsSearchRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventsSearchResponseDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventsTypeDto;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;
import com.elmerel.zensanex.dvd.app3.util.data.RevertEntity;
import com.google.common.collect.Lists;

import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class CulturalEventsDaoImpl extends BaseDao implements CulturalEventsDao
{
	private static final String GET_MIN_YEAR = "select min(year) as min_year from CULTURAL_EVENTS";

	private static final String GET_MAX_YEAR = "select max(year) as max_year from CULTURAL_EVENTS";

	/**
	 * The inner select keeps one row per nref, so the total counts each nref once.
	 */
	private static final String GET_TOTAL_COUNT = "select count(*) as count from (select distinct ce.nref from CULTURAL_EVENTS as ce {0} group by ce.nref)";

	private static final String GET_TOTAL_COUNT_GROUPED_BY_AUTHOR = "select distinct count(*) as count from CULTURAL_EVENTS as ce"
			+ "   LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = ce.NREF " + " {0} ";

	private static final String GET_TOTAL_COUNT_GROUPED_BY_YEAR = "select distinct count(*) as count from CULTURAL_EVENTS as ce"
			+ "   LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = ce.NREF " + " {0} ";

	/**
	 * Placeholders are filled as {0} page size, {1} offset and {2} where clause; the # pattern
	 * keeps an offset such as 1200 free of grouping separators.
	 */
	private static final String GET_CULTURAL_EVENTS_GROUPED_BY_AUTHOR = "select distinct ce.nref, ce.author, ce.author_sort, ae.SORT_TITLE, ae.referentiel_web_title_m as title, ae.snippet from CULTURAL_EVENTS as ce"
			+ "   LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = ce.NREF " + " {2}  order by ce.author_sort, ae.SORT_TITLE limit {0} offset {1,number,#}";

	private static final String GET_CULTURAL_EVENTS_GROUPED_BY_YEAR = "select distinct ce.nref, ce.year, ae.SORT_TITLE, ae.referentiel_web_title_m as title, ae.snippet from CULTURAL_EVENTS as ce"
			+ "   LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = ce.NREF " + " {2}  order by ce.year, ae.SORT_TITLE limit {0} offset {1,number,#}";

	private static final String GET_CULTURAL_EVENTS = "select distinct ce.nref, ae.SORT_TITLE, ae.referentiel_web_title_m as title, ae.SNIPPET from CULTURAL_EVENTS as ce"
			+ "   LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = ce.NREF " + " {2} group by ce.nref, ae.SORT_TITLE, ae.referentiel_web_title_m, ae.SNIPPET ORDER BY ae.SORT_TITLE limit {0} offset {1,number,#}";

	/**
	 * ''{0}'' prints as one quote on each side, so the nref lands inside a SQL string literal;
	 * callers double any quotes in it first.
	 */
	private static final String GET_ARTICLE_AUTHORS = "SELECT a.first_name, a.last_name FROM article_authors aa left join authors a on aa.author_code = a.author_code WHERE aa.nref = ''{0}'' ORDER BY a.sort_authors ASC";

	private static final String GET_CULTURAL_EVENTS_TYPES = "select * from CULTURAL_EVENTS_TYPES";

	public CulturalEventsDaoImpl(HsqlDbResourceSelector hsqlDbResourceSelector)
	{
		super(hsqlDbResourceSelector);
	}

	/**
	 * An aggregate over an empty table still returns one row, so get(0) succeeds and the result is
	 * null when there are no events.
	 */
	@Override
	public Integer getMinYear()
	{
		List<Map<String, Object>> yearMap = getListMap(GET_MIN_YEAR);
		return (Integer) yearMap.get(0).get("min_year");
	}

	@Override
	public Integer getMaxYear()
	{
		List<Map<String, Object>> yearMap = getListMap(GET_MAX_YEAR);
		return (Integer) yearMap.get(0).get("max_year");
	}

	/**
	 * Copies each row's type, name and author_type into a new DTO, keeping the row order of the
	 * query.
	 */
	@Override
	public List<CulturalEventsTypeDto> getCulturalEventsTypes()
	{
		List<CulturalEventsTypeDto> culturalEventsTypeDtoList = new ArrayList<>();
		List<Map<String, Object>> typesMap = getListMap(GET_CULTURAL_EVENTS_TYPES);
		typesMap.forEach(map -> {
			CulturalEventsTypeDto culturalEventsTypeDto = new CulturalEventsTypeDto();
			culturalEventsTypeDto.setId(map.get("type"));
			culturalEventsTypeDto.setName(map.get("name"));
			culturalEventsTypeDto.setAuthorType(map.get("author_type"));
			culturalEventsTypeDtoList.add(culturalEventsTypeDto);
		});
		return culturalEventsTypeDtoList;
	}

	@Override
	public CulturalEventsSearchResponseDto search(CulturalEventsSearchRequestDto searchRequest)
	{
		CulturalEventsSearchResponseDto culturalEventsSearchResponseDto = new CulturalEventsSearchResponseDto();

		StringBuilder wherePart = new StringBuilder();

		// With neither filter set, the where clause stays empty and every event matches; with
		// both, they are joined by and, e.g. where ce.year = 1850 and ce.type = 'X'.
		if (searchRequest.getYear() != null || searchRequest.getType() != null)
		{
			wherePart.append(" where ");
			List<String> cases = new ArrayList<>();
			if (searchRequest.getYear() != null)
				cases.add("ce.year = " + toSqlLiteral(searchRequest.getYear()));
			if (searchRequest.getType() != null)
				cases.add("ce.type = " + toSqlLiteral(searchRequest.getType()));
			wherePart.append(StringUtils.join(cases, " and "));
		}
		String wherePartStr = wherePart.toString();

		// useGroup decides both which query pair runs and whether groups are built from the rows
		// below.
		boolean useGroup = searchRequest.isGroupByAuthor() || searchRequest.isGroupByYear();

		String totalCountQuery = "";
		String searchCulturalEventsQuery = "";

		if (useGroup)
		{
			String queryName = "";
			String queryCountName = "";

			// When both flags are set, author grouping wins here and when events are built
			// below.
			if (searchRequest.isGroupByAuthor())
			{
				queryName = GET_CULTURAL_EVENTS_GROUPED_BY_AUTHOR;
				queryCountName = GET_TOTAL_COUNT_GROUPED_BY_AUTHOR;
			}
			else if (searchRequest.isGroupByYear())
			{
				queryName = GET_CULTURAL_EVENTS_GROUPED_BY_YEAR;
				queryCountName = GET_TOTAL_COUNT_GROUPED_BY_YEAR;
			}
			// Pages hold 100 rows and are counted from 1: page 1 gives offset 0, and page 3 gives
			// offset 200.
			searchCulturalEventsQuery = MessageFormat.format(queryName,
					100,
					100 * (searchRequest.getPage() - 1),
					wherePartStr);
			totalCountQuery = MessageFormat.format(queryCountName, wherePartStr);
		}
		else
		{
			totalCountQuery = MessageFormat.format(GET_TOTAL_COUNT, wherePartStr);
			searchCulturalEventsQuery = MessageFormat.format(GET_CULTURAL_EVENTS,
					100,
					100 * (searchRequest.getPage() - 1),
					wherePartStr);
		}

		// The count runs before the page query and is parsed from the string form of the count
		// column, so any numeric column type works.
		List<Map<String, Object>> totalCountList = getListMap(totalCountQuery);
		int totalCount = Integer.parseInt(totalCountList.get(0).get("count").toString());
		culturalEventsSearchResponseDto.setTotalCount(totalCount);
		culturalEventsSearchResponseDto.setPage(searchRequest.getPage());

		List<Map<String, Object>> events = getListMap(searchCulturalEventsQuery);

		Set<CulturalEventGroupDto> culturalEventGroups = new HashSet<>();

		events.forEach(map -> {
			CulturalEventDto culturalEventDto = new CulturalEventDto();
			String nref = (String) map.get("nref");
			culturalEventDto.setNref(nref);
			culturalEventDto.setTitle(RevertEntity.revertEntityJava((String) map.get("title")));
			culturalEventDto.setSnippet((String) map.get("snippet"));

			// This is one extra query per event row; quotes in the nref are doubled to keep it
			// inside the literal of GET_ARTICLE_AUTHORS.
			List<Map<String, Object>> authors = getListMap(MessageFormat.format(GET_ARTICLE_AUTHORS, nref == null ? null : nref.replace("'", "''")));
			authors.forEach(authorMap -> {
				ArticleAuthorDto authorDto = new ArticleAuthorDto();
				authorDto.setFirstName((String) authorMap.get("first_name"));
				authorDto.setLastName((String) authorMap.get("last_name"));
				culturalEventDto.getAuthors().add(authorDto);
			});

			if (useGroup)
			{
				CulturalEventGroupDto culturalEventGroup = new CulturalEventGroupDto();

				// The year-only check repeats the query choice made above, so the fields read here
				// (year, or author and author_sort) exist among the selected columns.
				if (searchRequest.isGroupByYear() && !searchRequest.isGroupByAuthor())
				{
					culturalEventDto.setYear((Integer) map.get("year"));

					culturalEventGroup.setId(culturalEventDto.getYear().toString());
					culturalEventGroup.setName(culturalEventDto.getYear().toString());
				}
				else if (searchRequest.isGroupByAuthor())
				{
					culturalEventDto.setAuthor((String) map.get("author"));
					culturalEventDto.setAuthorId((String) map.get("author_sort"));

					culturalEventGroup.setId(culturalEventDto.getAuthorId());
					culturalEventGroup.setName(culturalEventDto.getAuthor());
				}
				// One group object is created per row and added to a set, so whether rows with the
				// same year or author collapse into one group depends on the DTO's equals and
				// hashCode.
				culturalEventGroups.add(culturalEventGroup);
			}

			culturalEventsSearchResponseDto.getCultureEventDtoList().add(culturalEventDto);
		});

		List<CulturalEventGroupDto> culturalEventGroupList = Lists.newArrayList(culturalEventGroups);
		// PRIMARY strength compares base letters only, so accents and case are ignored; for
		// example, Émile and emile compare equal.
		Collator collator = Collator.getInstance(new Locale("fr", "FR"));
		collator.setStrength(Collator.PRIMARY);
		// Year groups sort by name, which holds the year as text, so four-digit years come out in
		// numeric order; author groups sort by author_sort. Without grouping the set is empty, and
		// an empty list is set.
		if (searchRequest.isGroupByYear() && !searchRequest.isGroupByAuthor())
			culturalEventGroupList.sort((group1, group2) -> {
				return collator.compare(group1.getName(), group2.getName());
			});
		else if (searchRequest.isGroupByAuthor())
			culturalEventGroupList.sort((group1, group2) -> {
				return collator.compare(group1.getId(), group2.getId());
			});
		culturalEventsSearchResponseDto.setGroups(culturalEventGroupList);

		return culturalEventsSearchResponseDto;
	}

	/**
	 * Numbers are written bare; anything else is quoted with its inner quotes doubled, so O'Neil
	 * becomes 'O''Neil'.
	 */
	private static String toSqlLiteral(Object value)
	{
		if (value instanceof Number)
			return value.toString();
		return "'" + value.toString().replace("'", "''") + "'";
	}
}
