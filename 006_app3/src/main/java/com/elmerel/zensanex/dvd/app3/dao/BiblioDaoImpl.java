/*
 * Reads the bibliography tables of an HSQL database through BaseDao's getListMap and turns the
 * rows into DTOs for the bibliography screens. The period, topic and author lists supply the
 * search filters. search builds a WHERE clause from the chosen filters and picks a plain or a
 * grouped pair of queries by the group flags. It then runs a count query and a page query of up to
 * 100 rows, with one extra author query per result row. Topic, author and group lists are ordered
 * with a French primary-strength collator, and getBiblioDetails reads a single entry by its nref.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.ArticleAuthorDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioAuthorDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioDetailsDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioGroupDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioPeriodDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioSearchRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioSearchResponseDto;
import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioTopicDto;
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

public class BiblioDaoImpl extends BaseDao implements BiblioDao {

	private static final String GET_PERIODS = "select * from BIBLIO_PERIOD order by id";

	private static final String GET_TOPICS = "select * from BIBLIO_TOPIC";

	private static final String GET_SUBTOPICS = "select DISTINCT bst.id, bst.NAME from BIBLIO_TOPIC bt "
		+ "LEFT JOIN BIBLIO b on b.TOPIC = bt.ID LEFT JOIN BIBLIO_SUBTOPIC bst on bst.ID = b.SUBTOPIC "
		+ "WHERE bt.ID = {0} and bst.id <> 0";

	private static final String GET_AUTHORS = "select distinct b.author, b.author_sort from BIBLIO b";

	/**
	 * The {0} slot takes the WHERE clause built in search, or an empty string. Counting distinct
	 * nrefs inside a subquery makes an entry with several BIBLIO rows count once.
	 */
	private static final String GET_BIBLIO_TOTAL_COUNT = "select count(*) as count from (select distinct bb.nref from BIBLIO as bb {0}"
		+ " group by bb.nref)";

	/**
	 * {0} is the page size, {1} the row offset and {2} the WHERE clause. The number,# pattern
	 * writes the offset without grouping separators, so an offset of 1200 appears as 1200.
	 */
	private static final String GET_BIBLIO = "select distinct bb.nref, ae.SORT_TITLE, ae.referentiel_web_title_m as title, ae.SNIPPET from BIBLIO as bb "
		+ "  LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = bb.NREF  {2}"
		+ " group by bb.nref, ae.SORT_TITLE, ae.referentiel_web_title_m, ae.SNIPPET ORDER BY ae.SORT_TITLE  limit {0} offset {1,number,#}";

	private static final String GET_BIBLIO_TOTAL_COUNT_GROUPED_BY_TOPIC = "select count(*) as count from BIBLIO as bb "
		+ "  LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = bb.NREF "
		+ "  RIGHT JOIN BIBLIO_TOPIC as bt on bb.TOPIC = bt.ID "
		+ " {0} ";

	private static final String GET_BIBLIO_TOTAL_COUNT_GROUPED_BY_AUTHOR = "select count(*) as count from BIBLIO as bb "
		+ "  LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = bb.NREF "
		+ "  RIGHT JOIN BIBLIO_PERIOD as bp on bb.PERIOD = bp.ID "
		+ "  RIGHT JOIN BIBLIO_TOPIC as bt on bb.TOPIC = bt.ID "
		+ " {0} ";

	private static final String GET_BIBLIO_TOTAL_COUNT_GROUPED_BY_PERIOD = "select count(*) as count from BIBLIO as bb "
		+ "  LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = bb.NREF "
		+ "  RIGHT JOIN BIBLIO_PERIOD as bp on bb.PERIOD = bp.ID "
		+ "  RIGHT JOIN BIBLIO_TOPIC as bt on bb.TOPIC = bt.ID "
		+ " {0} ";

	/**
	 * The topic join is INNER here, so only entries whose topic exists in BIBLIO_TOPIC are listed.
	 * Ordering by bb.topic first keeps each topic's entries together across pages; the author and
	 * period variants below do the same with their own key.
	 */
	private static final String GET_BIBLIO_GROUPED_BY_TOPIC = "select DISTINCT bb.nref as nref, bb.TOPIC as topic, bt.NAME as topic_name, ae.SORT_TITLE, ae.referentiel_web_title_m as title, ae.snippet "
		+ "as snippet from BIBLIO as bb "
		+ "  LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = bb.NREF "
		+ "  INNER JOIN BIBLIO_TOPIC as bt on bb.TOPIC = bt.ID  {2}"
		+ " order by bb.topic, ae.SORT_TITLE  limit {0} offset {1,number,#}";

	private static final String GET_BIBLIO_GROUPED_BY_AUTHOR = "select DISTINCT bb.nref as nref, bb.AUTHOR_SORT as author_sort, bb.AUTHOR as author, ae.SORT_TITLE, ae.referentiel_web_title_m as title, ae.snippet "
		+ "as snippet from BIBLIO as bb "
		+ "  LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = bb.NREF "
		+ "  INNER JOIN BIBLIO_PERIOD as bp on bb.PERIOD = bp.ID "
		+ "  INNER JOIN BIBLIO_TOPIC as bt on bb.TOPIC = bt.ID  {2}"
		+ " order by bb.author_sort, ae.SORT_TITLE  limit {0} offset {1,number,#}";

	private static final String GET_BIBLIO_GROUPED_BY_PERIOD = "select DISTINCT bb.nref as nref, bb.period as period, bp.NAME as period_name, ae.SORT_TITLE, ae.referentiel_web_title_m as title, ae.snippet "
		+ "as snippet from BIBLIO as bb "
		+ "  LEFT JOIN ARTICLE_ENTRY as ae ON ae.NREF = bb.NREF "
		+ "  INNER JOIN BIBLIO_PERIOD as bp on bb.PERIOD = bp.ID "
		+ "  INNER JOIN BIBLIO_TOPIC as bt on bb.TOPIC = bt.ID  {2}"
		+ " order by bb.period, ae.SORT_TITLE  limit {0} offset {1,number,#}";

	/**
	 * MessageFormat writes a doubled quote as one quote, so {0} lands inside a SQL string literal.
	 * For example, nref ABC gives aa.nref = 'ABC'.
	 */
	private static final String GET_ARTICLE_AUTHORS = "SELECT a.first_name, a.last_name FROM article_authors aa"
		+ " left join authors a on aa.author_code = a.author_code WHERE aa.nref = ''{0}'' ORDER BY a.sort_authors ASC";

	private static final String GET_BIBLIO_DETAILS = "select b.nref, bp.name as period, bt.name as topic from biblio b left join biblio_period as bp on b.period = bp.id "
		+ "left join biblio_topic bt on b.topic = bt.id "
		+ "where b.nref = ''{0}''";
	
	/**
	 * These are the upper-case markup tags that getPeriods strips after the lower-case tags have
	 * become HTML. String.replace is case-sensitive, so the two sets do not touch each other.
	 */
	private String[] repl = new String[]{"<RM>", "</RM>", "<PC>", "</PC>", "<IT>", "</IT>"};

	public BiblioDaoImpl(HsqlDbResourceSelector resourceSelector) {
		super(resourceSelector);
	}

	@Override
	public List<BiblioPeriodDto> getPeriods() {

		List<BiblioPeriodDto> periodList = new ArrayList<>();

		// Rows arrive in ascending id order from GET_PERIODS and keep that order in the returned
		// list.
		List<Map<String, Object>> periodsMap = getListMap(GET_PERIODS);

		periodsMap.forEach(map -> {
			BiblioPeriodDto biblioPeriodDto = new BiblioPeriodDto();

			biblioPeriodDto.setId(map.get("id"));
			// The name column must be non-null, since toString is called on it directly.
			String periodName = map.get("name").toString();
			// turn the lower-case period markup into HTML, drop the upper-case tags
			periodName = periodName.replace("it>", "i>");
			periodName = periodName.replace("<pc>", "<span class='pc'>");
			periodName = periodName.replace("</pc>", "</span>");
			periodName = periodName.replace("<rm>", "<span class='rm'>");
			periodName = periodName.replace("</rm>", "</span>");
			for(String r : repl){
				periodName = periodName.replace(r, "");
			}
			// Entities are decoded last, so an "&amp;" in the source text cannot be read as the
			// start of a tag above.
			periodName = periodName.replace("&amp;", "&").replace("&nbsp;", " ");
			biblioPeriodDto.setName(periodName);

			periodList.add(biblioPeriodDto);
		});

		return periodList;
	}

	@Override
	public List<BiblioTopicDto> getTopics() {
		
		// PRIMARY strength compares base letters only, so names that differ just in accents or
		// case, such as Écrit and ecrit, compare as equal.
		java.text.Collator collator = java.text.Collator.getInstance(new Locale("fr", "FR"));
        collator.setStrength(java.text.Collator.PRIMARY);
        
		List<BiblioTopicDto> topicsList = new ArrayList<>();

		List<Map<String, Object>> topicMap = getListMap(GET_TOPICS);
		topicMap.forEach(map -> {

			BiblioTopicDto topicDto = mapToTopicDto(map);

			// One extra query runs per topic to load its subtopics. Subtopic id 0 is excluded by
			// the query itself, and DISTINCT collapses the repeats produced by joining through
			// BIBLIO.
			List<Map<String, Object>> subtopicMap = getListMap(MessageFormat.format(GET_SUBTOPICS,
				topicDto.getId()));
			subtopicMap.forEach(subMap -> {
				BiblioTopicDto subTopicDto = mapToTopicDto(subMap);
				// Each subtopic is flagged and given the parent topic's id before it is added to
				// that topic's list.
				subTopicDto.setSubtopic(true);
				subTopicDto.setParentId(topicDto.getId());
				topicDto.getSubtopics().add(subTopicDto);
			});
			//trie des sous sujet
			topicDto.getSubtopics().sort((topic1, topic2) -> collator.compare(topic1.getName(), topic2.getName()));			
			
			topicsList.add(topicDto);
		});
		
		//trie des sujet
		topicsList.sort((topic1, topic2) -> collator.compare(topic1.getName(), topic2.getName()));		
		

		return topicsList;
	}

	private BiblioTopicDto mapToTopicDto(final Map<String, Object> topicMap) {
		BiblioTopicDto biblioTopicDto = new BiblioTopicDto();
		// The id column must come back as an Integer, or this cast throws ClassCastException.
		biblioTopicDto.setId((Integer) topicMap.get("id"));
		biblioTopicDto.setName(topicMap.get("name").toString());
		return biblioTopicDto;
	}

	@Override
	public List<BiblioAuthorDto> getAuthors() {
		List<BiblioAuthorDto> authorsList = new ArrayList<>();

		List<Map<String, Object>> authorsMap = getListMap(GET_AUTHORS);
		authorsMap.forEach(map -> {
			BiblioAuthorDto biblioAuthorDto = new BiblioAuthorDto();
			// author_sort serves as the author id, matching the bb.author_sort filter in search.
			// The list itself is ordered by display name further down.
			biblioAuthorDto.setAuthorId(map.get("author_sort").toString());
			biblioAuthorDto.setAuthor(map.get("author").toString());
			authorsList.add(biblioAuthorDto);
		});
		
		//trie par auteur
		java.text.Collator collator = java.text.Collator.getInstance(new Locale("fr", "FR"));
	    collator.setStrength(java.text.Collator.PRIMARY);
	    authorsList.sort((author1, author2) -> collator.compare(author1.getAuthor(), author2.getAuthor()));
		
		return authorsList;
	}

	@Override
	public BiblioSearchResponseDto search(final BiblioSearchRequestDto searchRequest) {

		BiblioSearchResponseDto searchResponse = new BiblioSearchResponseDto();
		StringBuilder wherePart = new StringBuilder();

		// A WHERE clause is built only when at least one filter is set. Otherwise wherePart stays
		// empty and the query slots receive an empty string.
		if (searchRequest.getPeriodId() != null || searchRequest.getTopicId() != null || searchRequest.getSubTopicId() != null || searchRequest.getAuthorId() != null) {
			wherePart.append(" where ");
			List<String> cases = new ArrayList<>();
			if(searchRequest.getPeriodId() != null){
				cases.add("bb.period = " + searchRequest.getPeriodId());
			}
			if ( searchRequest.getAuthorId() != null ) {
				// Single quotes in the author key are doubled so the key stays one SQL string
				// literal; for example, l'Abbé becomes 'l''Abbé'.
				cases.add("bb.author_sort = '" + StringUtils.replace(searchRequest.getAuthorId(), "'", "''") + "'");
			}
			if ( searchRequest.getTopicId() != null ) {
				cases.add("bb.topic = " + searchRequest.getTopicId());
			}
			if ( searchRequest.getSubTopicId() != null ) {
				cases.add("bb.subtopic = " + searchRequest.getSubTopicId());
			}
			// Conditions are joined in the order period, author, topic, subtopic. With period 2
			// and topic 5 the result is " where bb.period = 2 and bb.topic = 5".
			wherePart.append(StringUtils.join(cases, " and "));
		}

		String wherePartStr = wherePart.toString();
		String totalCountQuery = "";
		String searchBiblioQuery = "";
		
		// When several group flags are set, author wins over topic and topic over period. The same
		// precedence applies here, when rows are mapped, and when groups are sorted below.
		boolean useGroup = searchRequest.isGroupByAuthor() || searchRequest.isGroupByPeriod() || searchRequest.isGroupByTopic();

		if(useGroup) {
			String queryName = "";
			String queryCountName = "";
			if(searchRequest.isGroupByAuthor()){
				queryName = GET_BIBLIO_GROUPED_BY_AUTHOR;
				queryCountName = GET_BIBLIO_TOTAL_COUNT_GROUPED_BY_AUTHOR;
			}else if(searchRequest.isGroupByTopic()){
				queryName = GET_BIBLIO_GROUPED_BY_TOPIC;
				queryCountName = GET_BIBLIO_TOTAL_COUNT_GROUPED_BY_AUTHOR;
			}else if(searchRequest.isGroupByPeriod()){
				queryName = GET_BIBLIO_GROUPED_BY_PERIOD;
				queryCountName = GET_BIBLIO_TOTAL_COUNT_GROUPED_BY_PERIOD;
			}
			// Pages are 1-based, and each page holds up to 100 rows. Page 1 gives offset 0 and
			// page 3 gives offset 200.
			searchBiblioQuery = MessageFormat.format(queryName, 100, 100 * (searchRequest.getPage() - 1), wherePartStr);
			totalCountQuery = MessageFormat.format(queryCountName, wherePartStr);		
		}else{
			totalCountQuery = MessageFormat.format(GET_BIBLIO_TOTAL_COUNT, wherePartStr);
			searchBiblioQuery = MessageFormat.format(
				GET_BIBLIO, 100, 100 * (searchRequest.getPage() - 1),
				wherePartStr);
		}

		List<Map<String, Object>> totalCountList = getListMap(totalCountQuery);
		// The count query yields a single row. Its count value is parsed from its string form,
		// whatever numeric type the driver returns.
		int totalCount = Integer.parseInt(totalCountList.get(0).get("count").toString());
		searchResponse.setTotalCount(totalCount);
		searchResponse.setPage(searchRequest.getPage());

		List<Map<String, Object>> biblioMap = getListMap(searchBiblioQuery);
		// Group entries are collected in a HashSet, whose iteration order carries no meaning, so
		// the list is sorted before it is returned.
		Set<BiblioGroupDto> biblioGroups = new HashSet<>();
		biblioMap.forEach(
			map -> {
				BiblioDto biblioDto = new BiblioDto();
				final String nref = (String) map.get("nref");
				biblioDto.setNref(nref);
				biblioDto.setTitle(RevertEntity.revertEntityJava((String) map.get("title")));
				biblioDto.setSnippet(map.get("snippet"));

				// One author query runs for each result row, so a full page issues up to 100 extra
				// queries. Authors come back ordered by sort_authors.
				List<Map<String, Object>> authors =
					getListMap(MessageFormat.format(GET_ARTICLE_AUTHORS, nref));
				authors.forEach(authorMap -> {
					ArticleAuthorDto authorDto = new ArticleAuthorDto();
					authorDto.setFirstName(authorMap.get("first_name"));
					authorDto.setLastName(authorMap.get("last_name"));
					biblioDto.getAuthors().add(authorDto);
				});

				// In grouped mode, the row's group key is copied onto the DTO, and a group entry
				// is built with that key and its display name. The group id is always stored as
				// text.
				if(useGroup) {
					BiblioGroupDto group = new BiblioGroupDto();
					if(searchRequest.isGroupByAuthor()){
						biblioDto.setAuthorId(map.get("author_sort"));
						group.setId(biblioDto.getAuthorId());
						group.setName(map.get("author"));
					}else if(searchRequest.isGroupByTopic()){
						biblioDto.setTopicId(map.get("topic"));
						group.setId(biblioDto.getTopicId().toString());
						group.setName(map.get("topic_name"));
					}else if(searchRequest.isGroupByPeriod()){
						biblioDto.setPeriodId(map.get("period"));
						group.setId(biblioDto.getPeriodId().toString());
						group.setName(map.get("period_name"));
					}
					biblioGroups.add(group);
				}else{
					biblioDto.setPeriodId(map.get("period"));
					biblioDto.setAuthorId(map.get("author_sort"));
					biblioDto.setTopicId(map.get("topic"));
				}

				searchResponse.getBiblioList().add(biblioDto);
			}
		);
		
		List<BiblioGroupDto> biblioGroupDtoList = Lists.newArrayList(biblioGroups);
		
		//trie des groupes sur le périodes sujet ou auteur 
		java.text.Collator collator = java.text.Collator.getInstance(new Locale("fr", "FR"));
        collator.setStrength(java.text.Collator.PRIMARY);
        // Author and topic groups are ordered by display name, and period groups by their id
        // compared as text. When no group flag is set, the set stays empty and no sort runs.
        if(searchRequest.isGroupByAuthor()){
			biblioGroupDtoList.sort((group1, group2) -> collator.compare(group1.getName(), group2.getName()));
		}else if(searchRequest.isGroupByTopic()){
			biblioGroupDtoList.sort((group1, group2) -> collator.compare(group1.getName(), group2.getName()));
		}else if(searchRequest.isGroupByPeriod()){
			biblioGroupDtoList.sort((group1, group2) -> collator.compare(group1.getId(), group2.getId()));
		}

		searchResponse.setGroups(biblioGroupDtoList);

		return searchResponse;
	}

	@Override
	public BiblioDetailsDto getBiblioDetails(final String nref) {
		BiblioDetailsDto biblioDetailsDto = new BiblioDetailsDto();
		// Quotes in nref are doubled before it is placed in the quoted literal of
		// GET_BIBLIO_DETAILS.
		String sql = MessageFormat.format(GET_BIBLIO_DETAILS, StringUtils.replace(nref, "'", "''"));
		String[] cols = new String[]{"nref", "period", "topic"};
		List<Map<String, Object>> list = getListMap(sql, cols);
		// Only the first row is read. When no entry matches, an empty DTO with its fields unset is
		// returned rather than null.
		if(list.size() > 0) {
			biblioDetailsDto.setNref((String) list.get(0).get("nref"));
			biblioDetailsDto.setPeriod((String) list.get(0).get("period"));
			biblioDetailsDto.setTopic((String) list.get(0).get("topic"));
		}
		return biblioDetailsDto;
	}
}
