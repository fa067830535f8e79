/*
 * Runs searches against two engines, a term index and a full-text index, which are loaded on a
 * background thread when the bean is created. Index lookups return entries whose titles are
 * rewritten into HTML, each with the number of full-text documents that share its napp value.
 * Full-text lookups page through matches and turn stored documents into snippet DTOs, with
 * different fields for each resource type. Event searches add a country facet, a month-based date
 * window and a jump to the page holding a given document, then group hits by start year and attach
 * article content loaded through ArticleDao. The engine fields and the build future are the shared
 * state, and every search path waits on that future before the first engine call.
 */
package com.elmerel.zensanex.dvd.app3.service.impl;

import com.elmerel.zensanex.dvd.app3.dao.ArticleDao;
import com.elmerel.zensanex.dvd.app3.dto.ArticleDto;
import com.elmerel.zensanex.dvd.app3.dto.IndexEntry;
import com.elmerel.zensanex.dvd.app3.dto.ResourceTypeDto;
import com.elmerel.zensanex.dvd.app3.dto.ResultSnippetListDto;
import com.elmerel.zensanex.dvd.app3.dto.SearchEngineRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.events.EventDto;
import com.elmerel.zensanex.dvd.app3.dto.events.EventSortOrder;
import com.elmerel.zensanex.dvd.app3.dto.events.EventsCountryDto;
import com.elmerel.zensanex.dvd.app3.dto.events.EventsSearchRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.events.EventsSearchResponseDto;
import com.zensanex.recherche.SearchResults;
import com.zensanex.recherche.parameter.DvdSearchParameter;
import com.zensanex.recherche.parameter.SearchParameter;
import com.zensanex.recherche.web.senior.SeniorFullText;
import com.zensanex.recherche.web.senior.SeniorWebIndexSearch;

import java.io.IOException;
import java.text.Collator;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Month;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang.StringUtils;
import com.lucene.document.Document;
import com.lucene.facet.FacetResult;
import com.lucene.facet.LabelAndValue;
import com.lucene.search.IndexSearcher;
import com.lucene.search.ScoreDoc;
import org.jsoup.Jsoup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class SearchContentService {
    private static Logger logger = LoggerFactory.getLogger(SearchContentService.class);

    /**
     * Assigned by the build task. Readers see the value after Future.get in awaitEngines returns,
     * because that call orders the task's writes before its return.
     */
    private SeniorWebIndexSearch indexSearchEngine;
    private SeniorFullText fulltextSearchEngine;
    /**
     * Completes normally once both engines are assigned. If either engine constructor throws,
     * get() raises ExecutionException with that exception as its cause.
     */
    private final Future<?> engineBuild;

    private ArticleDao articleDao;

    /**
     * Markup tags stripped from index titles after the known tags have been turned into HTML.
     */
    private String[] repl = new String[]{"<RM>", "</RM>", "<PC>", "</PC>", "<IT>", "</IT>"};

    /**
     * A static cached pool shared by every instance. It reuses an idle thread or creates a new one
     * for each build task.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();


    /**
     * Spring resolves the three directory paths from properties. The constructor only stores the
     * DAO and submits the build, so a failure to open an index shows up later as
     * IllegalStateException from awaitEngines, not here.
     */
    @Autowired
    public SearchContentService(final @Value("${indexEuSearchEngineDirectoryPath}") String indexEuSearchEngineDirectoryPath,
                                final @Value("${fulltextEuSearchEngineDirectoryPath}") String fulltextEuSearchEngineDirectoryPath,
                                final @Value("${taxonomyEuSearchEngineDirectoryPath}") String taxonomyEuSearchEngineDirectoryPath,
                                ArticleDao articleDao) {

        this.articleDao = articleDao;

        // The two engines are built on a background thread so construction returns at once. Both
        // fields stay null until their build finishes. The methods that use them wait for the
        // build first.
        this.engineBuild = executor.submit(() -> {
            // Duration.getSeconds drops the fraction, so a build of 2.9 seconds is logged as 2.
            ZonedDateTime startTime = ZonedDateTime.now();

            // The second path is resolved against the user.dir system property, so the file is
            // found only when the process starts from the directory that contains
            // resource/flexion.txt.
            indexSearchEngine = new SeniorWebIndexSearch(indexEuSearchEngineDirectoryPath, System.getProperty("user.dir") + "/resource/flexion.txt");
            logger.info("indexSearchEngine time: " + Duration.between(startTime, ZonedDateTime.now()).getSeconds());

            startTime = ZonedDateTime.now();
            // The full-text engine is built second, so the future completes only after both
            // engines exist.
            fulltextSearchEngine = new SeniorFullText(fulltextEuSearchEngineDirectoryPath, taxonomyEuSearchEngineDirectoryPath);
            logger.info("fulltextSearchEngine time: " + Duration.between(startTime, ZonedDateTime.now()).getSeconds());
        });

    }

    /**
     * Blocks until the build task ends. Once the task has finished, each later call returns at
     * once, or throws the same failure again. The checked exceptions are wrapped in
     * IllegalStateException, so callers need no throws clause.
     */
    private void awaitEngines() {
        try {
            engineBuild.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get() cleared, so code further up the call stack
            // can still see the interrupt.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("search engines not ready", e);
        } catch (ExecutionException e) {
            // Unwraps the cause so the exception raised by the engine constructor becomes the
            // cause, without the ExecutionException wrapper.
            throw new IllegalStateException("search engines could not be built", e.getCause());
        }
    }

    /**
     * Each replaceAll takes a regular expression, applied in order. Most punctuation and symbols
     * become spaces, then whitespace runs are collapsed and the ends trimmed. Example:
     * "[Paris]-Lyon" becomes " Paris -Lyon", then " Paris  Lyon", then " Paris Lyon", and finally
     * "Paris Lyon". An empty term returns "", and a null term throws NullPointerException.
     */
    private static String cleanupSearchTerm(String term) {
        term = term.replaceAll("\\[", " ");
        term = term.replaceAll("\\]", " ");
        term = term.replaceAll("&", " ");
        term = term.replaceAll("‘", "\\‘");
        term = term.replaceAll("«", " ");
        term = term.replaceAll("»", " ");
        term = term.replaceAll("”", " ");
        term = term.replaceAll("“", " ");
        term = term.replaceAll("″", " ");
        term = term.replaceAll("„", " ");
        term = term.replaceAll("≤", " ");
        term = term.replaceAll("≡", " ");
        term = term.replaceAll("±", " ");
        term = term.replaceAll("°", " ");
        term = term.replaceAll("∞", " ");
        term = term.replaceAll("=", " ");
        term = term.replaceAll("<", " ");
        term = term.replaceAll(">", " ");
        term = term.replaceAll("!", " ");
        term = term.replaceAll(",", " ");
        term = term.replaceAll(";", " ");
        term = term.replaceAll(":", " ");
        term = term.replaceAll("/", " ");
        term = term.replaceAll("’", " ");
        term = term.replaceAll("_", " ");
        term = term.replaceAll("'", " ");
        term = term.replaceAll("~", " ");
        term = term.replaceAll("-", " ");
        term = term.replaceAll("&", " ");
        term = term.replaceAll("‘", "\\‘");
        term = term.replaceAll("'", "\\'");
        term = term.replaceAll("−", " ");
        term = term.replaceAll("–", " ");
        term = term.replaceAll("—", " ");
        term = term.replaceAll(" /", "/");
        // Must run after all the replacements, because they add the spaces it merges. A tab
        // followed by a space also becomes a single space.
        term = term.replaceAll("\\s{2,}", " ");
        term = term.trim();
        return term;
    }

    /**
     * Turns a request field into an Integer. A null value returns null, and any text that parseInt
     * rejects, such as "all", "" or " 5" with a leading space, also returns null through the
     * NumberFormatException branch.
     */
    private static Integer nullOrValue(String value) {
        if (value != null && value != "all") {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the first day of the month. Month.of throws DateTimeException for a month outside 1
     * to 12, and a null argument fails when it is unboxed, so callers pass only parsed, non-null
     * values.
     */
    private static LocalDate getDate(Integer year, Integer month) {
        return LocalDate.of(year, Month.of(month), 1);
    }

    /**
     * Gives the last day of the month at the last instant of that day in the system time zone.
     * Example: 2024 and 2 give 29 February 2024 23:59:59.999, because Date keeps only milliseconds
     * of LocalTime.MAX.
     */
    private static Date getEndOfDay(Integer year, Integer month) {
        LocalDate localDate = getDate(year, month);
        return getEndOfDay(Date.from(localDate.with(TemporalAdjusters.lastDayOfMonth()).atStartOfDay(ZoneId.systemDefault()).toInstant()));
    }

    /**
     * Goes through LocalDateTime in the system zone so that the end of day is local midnight minus
     * one millisecond, not a UTC boundary.
     */
    private static Date getEndOfDay(Date date) {
        LocalDateTime localDateTime = dateToLocalDateTime(date);
        LocalDateTime endOfDay = localDateTime.with(LocalTime.MAX);
        return localDateTimeToDate(endOfDay);
    }

    /**
     * Gives midnight at the start of the month in the system zone. Example: 2023 and 7 give 1 July
     * 2023 00:00:00.000 local time.
     */
    private static Date getStartOfDay(Integer year, Integer month) {
        LocalDate localDate = getDate(year, month);
        return getStartOfDay(Date.from(localDate.with(TemporalAdjusters.firstDayOfMonth()).atStartOfDay(ZoneId.systemDefault()).toInstant()));
    }

    private static Date getStartOfDay(Date date) {
        LocalDateTime localDateTime = dateToLocalDateTime(date);
        LocalDateTime startOfDay = localDateTime.with(LocalTime.MIN);
        return localDateTimeToDate(startOfDay);
    }

    /**
     * In a daylight-saving gap, atZone moves the local time forward by the length of the gap, so
     * the result stays a real instant.
     */
    private static Date localDateTimeToDate(LocalDateTime startOfDay) {
        return Date.from(startOfDay.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Uses the same system zone as localDateTimeToDate, so a round trip through the two methods
     * gives back the same instant.
     */
    private static LocalDateTime dateToLocalDateTime(Date date) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault());
    }

    /**
     * Queries the index engine with the cleaned term stored under indexKey. For each hit, it runs
     * one extra full-text query by napp to fill the count, so n hits cost n + 1 engine requests.
     * Any exception stops the loop, logs only its message, and returns the entries built so far. A
     * null indexKey makes Hashtable.put throw NullPointerException, which gives an empty list.
     */
    public List<IndexEntry> searchByIndex(String searchTerm, int maxCount, Integer indexKey) {
        List<IndexEntry> indexEntries = new ArrayList<>();
        try {
            Hashtable<Integer, String> parameters = new Hashtable<Integer, String>();
            parameters.put(indexKey, cleanupSearchTerm(searchTerm));

            awaitEngines();
            ScoreDoc[] scoreDocs = indexSearchEngine.request(parameters, maxCount);
            if (scoreDocs.length > 0) {
                for (ScoreDoc scoreDoc : scoreDocs) {
                    // Turns the hit's internal document number into its stored fields through the
                    // index engine's own searcher.
                    Document hit = indexSearchEngine.getSearcher().doc(scoreDoc.doc);

                    IndexEntry indexEntry = new IndexEntry();
                    // The stored napp must be numeric. Otherwise the NumberFormatException ends
                    // the loop through the outer catch.
                    indexEntry.setNapp(Integer.parseInt(hit.get("napp")));

                    String title = hit.get("display_title");
                    // Turns both <IT> and </IT> into <i> and </i> by matching their shared ending.
                    // Example: "<IT>Le</IT> <RM>x</RM>" becomes "<i>Le</i> <span
                    // class='rm'>x</span>". A missing title throws NullPointerException and ends
                    // the loop.
                    title = title.replace("IT>", "i>");
                    title = title.replace("<PC>", "<span class='pc'>");
                    title = title.replace("</PC>", "</span>");
                    title = title.replace("<RM>", "<span class='rm'>");
                    title = title.replace("</RM>", "</span>");
                    for (String r : repl) {
                        title = title.replace(r, "");
                    }
                    // Runs after the tag rewrites. Because &amp; is decoded first, "&amp;nbsp;"
                    // ends up as a single space.
                    title = title.replace("&amp;", "&").replace("&nbsp;", " ");

                    indexEntry.setStoredTitle(title);
                    indexEntry.setEntryTitle(hit.get("entry_title"));

                    SearchParameter searchParameter = new SearchParameter();
                    searchParameter.setNapp(String.valueOf(indexEntry.getNapp()));
                    // The count is the total number of full-text matches for the same napp, read
                    // from getNbResults, not the length of one page.
                    int count = fulltextSearchEngine.request(searchParameter).getNbResults();
                    indexEntry.setCount(count);

                    indexEntries.add(indexEntry);
                }
            }
        } catch (Exception e) {
            logger.warn(e.getMessage());
        }
        return indexEntries;
    }

    /**
     * The search term is used as a napp value, not as query text. Pages are 1-based: 20 items per
     * page and page 3 give start 40. Engine failures propagate as IllegalStateException, and a
     * null resource type throws NullPointerException.
     */
    public SearchResults getDocsByIndex(SearchEngineRequestDto searchRequest) {
        SearchParameter searchParameter = new SearchParameter();
        searchParameter.setNapp(searchRequest.getSearchTerm());
        searchParameter.setHowManyResults(searchRequest.getItemsPerPage());
        searchParameter.setStartResult(searchRequest.getItemsPerPage() * (searchRequest.getPage() - 1));
        searchParameter.setResourceType(searchRequest.getResourceType().toString());

        awaitEngines();
        return fulltextSearchEngine.request(searchParameter);
    }


    /**
     * Runs the full-text search, then builds one snippet for each returned hit. The napp argument
     * only changes which snippet field is read for articles. A null or empty search result gives
     * an empty list. An exception stops the loop and keeps the snippets already added.
     */
    public List<ResultSnippetListDto> getResultSnippetListDtoByPage(SearchEngineRequestDto searchRequest, String napp) {
        List<ResultSnippetListDto> resultSnippetListEntities = new ArrayList<>();
        SearchResults searchResults = getSearchEngineFullTextResults(searchRequest);

        if (searchResults != null && searchResults.getNbResults() > 0) {
            try {
                for (ScoreDoc scoreDoc : searchResults.getResults()) {
                    ResultSnippetListDto resultSnippet = getResultSnippet(searchRequest.getResourceType(), scoreDoc.doc, napp);
                    resultSnippetListEntities.add(resultSnippet);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resultSnippetListEntities;
    }

    /**
     * Reads the stored document from the full-text searcher and maps its fields according to the
     * resource type. Types other than the three handled ones return null. A null resource type
     * throws NullPointerException at the switch, and IOException from the searcher passes to the
     * caller.
     */
    public ResultSnippetListDto getResultSnippet(ResourceTypeDto resourceType, Integer docId, String napp) throws IOException {
        Document hit = fulltextSearchEngine.getSearcher().doc(docId);
        ResultSnippetListDto resultSnippet = null;
        switch (resourceType) {
            case MEDIA -> {
                String titleField = "display_title";
                String title = hit.get(titleField);
                if (title == null && !resourceType.equals(ResourceTypeDto.MEDIA)) {
                    title = hit.get("display_title");
                }
                String type = hit.get("resource_type");
                String mediaType = hit.get("type_media");
                resultSnippet = new ResultSnippetListDto(hit.get("id"), type, mediaType, title,
                        "", hit.get("snippet"), hit.get("authors"));
            }
            case ARTICLE -> {
                // Articles prefer display_title_web and fall back to display_title when that field
                // is missing from the document.
                String titleField = resourceType.equals(ResourceTypeDto.MEDIA) ? "display_title" : "display_title_web";
                String title = hit.get(titleField);
                if (title == null && !resourceType.equals(ResourceTypeDto.MEDIA)) {
                    title = hit.get("display_title");
                }
                String type = hit.get("resource_type");
                String mediaType = hit.get("type_media");
                // Example: napp "12" reads snippet_12, and a blank or null napp reads snippet. A
                // document without the napp-specific field also falls back to snippet.
                String snippetField = StringUtils.isNotBlank(napp) ? "snippet_" + napp : "snippet";
                String snippet = hit.get(snippetField);
                if (snippet == null) {
                    snippet = hit.get("snippet");
                }
                resultSnippet = new ResultSnippetListDto(hit.get("id"), type, mediaType, title,
                        "", snippet, hit.get("authors"));
            }
            case EVENT -> {
                String id = hit.get("id");
                String type = hit.get("resource_type");
                String countries = hit.get("evenement_display_pays");
                // The "emptynull" marker is treated as no country. Example: countries "France" and
                // display date "3 mai" give "France - 3 mai", and with no country only the date
                // remains.
                String titleDate = (countries != null) && !countries.equalsIgnoreCase("emptynull") ? countries + " - " : "";
                titleDate += hit.get("evenement_display_date");
                String title = hit.get("evenement_display_sous_titre");
                String snippet = hit.get("snippet");

                resultSnippet = new ResultSnippetListDto();
                resultSnippet.setId(id);
                resultSnippet.setType(type);
                resultSnippet.setTitleDate(titleDate);
                resultSnippet.setTitle(title);
                resultSnippet.setSnippet(snippet);
                // The Lucene document number is kept so it can be passed back to searchByEvents,
                // which uses it to find the page that holds this event.
                resultSnippet.setDocId(docId);
            }
            default -> {
                break;
            }
        }

        return resultSnippet;
    }

    /**
     * Translates the request into engine parameters, with at most 15000 matches and a 1-based page
     * offset: 10 per page and page 2 give start 10. Events are always sorted by date, newest
     * first. Any exception, including a failed build, is printed and the method returns null.
     */
    public SearchResults getSearchEngineFullTextResults(SearchEngineRequestDto searchEngineRequestDto) {
        try {
            DvdSearchParameter parameters = new DvdSearchParameter();
            parameters.setQueryString(cleanupSearchTerm(searchEngineRequestDto.getSearchTerm()));
            parameters.setMaxResults(15000);
            parameters.setHowManyResults(searchEngineRequestDto.getItemsPerPage());
            parameters.setStartResult(searchEngineRequestDto.getItemsPerPage() * (searchEngineRequestDto.getPage() - 1));

            // The switch has no default branch, so any other type leaves the resource type unset.
            // A null type throws NullPointerException, which the outer catch turns into a null
            // result.
            switch (searchEngineRequestDto.getResourceType()) {
                case MEDIA -> parameters.setResourceType(ResourceTypeDto.MEDIA.toString());
                case ARTICLE -> parameters.setResourceType(ResourceTypeDto.ARTICLE.toString());
                case EVENT -> {
                    parameters.setSortOrder(EventSortOrder.DATE_DESC.toString());
                    parameters.setResourceType(ResourceTypeDto.EVENT.toString());
                }
            }

            if (searchEngineRequestDto.isAdvanced()) {
                if (searchEngineRequestDto.getCategoryIds() != null && !searchEngineRequestDto.getCategoryIds().isEmpty()) {
                    // Category ids are joined with spaces. Example: ["3", "7"] becomes "3 7". A
                    // null or empty list leaves categories unset, but the search target is still
                    // set to ALL.
                    parameters.setCategoryIds(String.join(" ", searchEngineRequestDto.getCategoryIds()));
                }
                parameters.setSearchTarget("ALL");
            }

            // the engine is built asynchronously by the constructor
            while (fulltextSearchEngine == null) {
                // Polls in rounds of at most one second. An interrupt restores the thread's flag
                // and is logged, and the loop keeps waiting until the field is set or the build
                // has failed.
                if (engineBuild.isDone()) {
                    // Once the task is done, this either returns, in which case the next check
                    // finds the field set, or throws the build failure. That exception reaches the
                    // outer catch, and the method returns null.
                    awaitEngines();
                }
                // wait must hold this object's monitor, and the one-second timeout limits each
                // round to about a second.
                synchronized (this) {
                    try {
                        wait(1000);
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        logger.error("getSearchEngineFullTextResults error", ex);
                    }
                }
            }

            return fulltextSearchEngine.request(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds an event query with the PAYS facet, the requested sort, a country filter and an
     * optional date window. It may jump to the page that holds a given document, then fetches 100
     * results for that page. It returns the total count, the page number, the country facets
     * sorted by name, and the events grouped by start year with their article content. Engine
     * failures propagate as IllegalStateException.
     */
    public EventsSearchResponseDto searchByEvents(EventsSearchRequestDto eventsSearchRequestDto) {
        EventsSearchResponseDto eventsSearchResponseDto = new EventsSearchResponseDto();
        DvdSearchParameter parameters = new DvdSearchParameter();
        parameters.setQueryString(cleanupSearchTerm(eventsSearchRequestDto.getSearchTerm()));
        parameters.setFacet("PAYS");
        parameters.setResourceType(ResourceTypeDto.EVENT.toString());
        parameters.setSortOrder(eventsSearchRequestDto.getSortOrder().toString());

        // The country list must not be null, because String.join would throw. Example: ["France",
        // "Italie"] becomes "france,italie", and an empty list gives "".
        parameters.setPays(String.join(",", eventsSearchRequestDto.getEventCountries()).toLowerCase());

        Integer startDateMonth = nullOrValue(eventsSearchRequestDto.getStartDateMonth());
        Integer startDateYear = nullOrValue(eventsSearchRequestDto.getStartDateYear());
        Integer endDateMonth = nullOrValue(eventsSearchRequestDto.getEndDateMonth());
        Integer endDateYear = nullOrValue(eventsSearchRequestDto.getEndDateYear());

        // A missing month defaults to January for the start and December for the end. Example:
        // start year 2020 with no month and end 2021-03 give 1 January 2020 00:00 to 31 March 2021
        // 23:59:59.999. With only one year given, the other side of the window stays open.
        if (startDateYear != null && endDateYear != null) {
            if (startDateMonth != null && endDateMonth != null) {
                parameters.setStartDate(getStartOfDay(startDateYear, startDateMonth));
                parameters.setEndDate(getEndOfDay(endDateYear, endDateMonth));
            } else if (startDateMonth != null) {
                parameters.setStartDate(getStartOfDay(startDateYear, startDateMonth));
                parameters.setEndDate((getEndOfDay(endDateYear, 12)));
            } else if (endDateMonth != null) {
                parameters.setStartDate(getStartOfDay(startDateYear, 1));
                parameters.setEndDate(getEndOfDay(endDateYear, endDateMonth));
            } else {
                parameters.setStartDate(getStartOfDay(startDateYear, 1));
                parameters.setEndDate(getEndOfDay(endDateYear, 12));
            }
        } else if (startDateYear != null) {
            if (startDateMonth != null) {
                parameters.setStartDate(getStartOfDay(startDateYear, startDateMonth));
            } else {
                parameters.setStartDate(getStartOfDay(startDateYear, 1));
            }
        } else if (endDateYear != null) {
            if (endDateMonth != null) {
                parameters.setEndDate(getEndOfDay(endDateYear, endDateMonth));
            } else {
                parameters.setEndDate(getEndOfDay(endDateYear, 12));
            }
        }

        awaitEngines();

        // if doc id, bump the page up to the page containing that document ID
        if (eventsSearchRequestDto.getDocId() != null && eventsSearchRequestDto.getDocId() != 0) {
            // Fetches up to 20000 results in one request so that the position of the document can
            // be found. The later call to setHowManyResults replaces this limit for the page
            // request.
            parameters.setHowManyResults(20000);
            SearchResults searchResults = fulltextSearchEngine.request(parameters);
            ScoreDoc[] scoreDocs = searchResults.getResults();
            int specifiedDocIdIdx = 0;
            int idx = 0;
            for (ScoreDoc scoreDoc : scoreDocs) {
                // getDocId is unboxed here, so the values are compared as numbers, not as object
                // references.
                if (eventsSearchRequestDto.getDocId() == scoreDoc.doc) {
                    specifiedDocIdIdx = idx;
                    break;
                }
                ++idx;
            }

            // Pages hold 100 results. Example: position 250 gives 250 / 100 = 2, so page 3, which
            // covers results 200 to 299. A document that is not found keeps position 0 and gives
            // page 1.
            int page = specifiedDocIdIdx / 100;

            eventsSearchRequestDto.setPage(page + 1);
        }

        parameters.setHowManyResults(100);
        // Example: page 3 starts at result 200.
        parameters.setStartResult(100 * (eventsSearchRequestDto.getPage() - 1));

        SearchResults searchResults = fulltextSearchEngine.request(parameters);
        ScoreDoc[] scoreDocs = searchResults.getResults();


        // The total counts every match, not just this page. The page reported back may be the one
        // set by the document jump.
        eventsSearchResponseDto.setTotalCount(searchResults.getNbResults());
        eventsSearchResponseDto.setPage(eventsSearchRequestDto.getPage());


        List<EventsCountryDto> eventCountries = new ArrayList<>();
        List<FacetResult> facetResultList = searchResults.getFacets();
        for (FacetResult fres : facetResultList) {
            LabelAndValue[] labelValues = fres.labelValues;
            for (LabelAndValue cat : labelValues) {
                EventsCountryDto eventsCountry = new EventsCountryDto();
                // Facet values are cast to int. Each label becomes one country entry.
                eventsCountry.setCount((int) cat.value);
                eventsCountry.setCountry(cat.label);
                eventCountries.add(eventsCountry);
            }
        }

        // sort the countries alphabetically
        Collator collator = Collator.getInstance(new Locale("fr", "FR"));
        // PRIMARY strength ignores case and accents, so "Équateur" sorts among the E countries.
        // List.sort is stable, so names that compare equal keep their facet order.
        collator.setStrength(Collator.PRIMARY);
        eventCountries.sort((countryDto1, countryDto2) -> collator.compare(countryDto1.getCountry(), countryDto2.getCountry()));

        eventsSearchResponseDto.setEventCountries(eventCountries);

        // events by year
        Map<String, List<EventDto>> eventsMap = new LinkedHashMap<>();
        // A single Calendar in the default time zone and locale is reused for every event through
        // setTime.
        Calendar calendar = Calendar.getInstance();

        IndexSearcher indexSearcher = fulltextSearchEngine.getSearcher();

        for (ScoreDoc scoreDoc : scoreDocs) {
            try {
                Document document = indexSearcher.doc(scoreDoc.doc);

                String id = document.get("id");

                // the key is the year of the start date
                Date eventStartDate = new Date(Long.valueOf(document.get("evenement_date_debut")));
                calendar.setTime(eventStartDate);
                // Example: a start date in March 2021 gives the key "_2021".
                String eventYear = "_" + calendar.get(Calendar.YEAR);

                EventDto eventDto = new EventDto();
                eventDto.setDocId(scoreDoc.doc);
                eventDto.setId(id);
                eventDto.setEventDate(document.get("evenement_display_date"));
                String eventCountry = document.get("evenement_display_pays");
                if (eventCountry == null || eventCountry.equalsIgnoreCase("emptynull")) {
                    eventCountry = "";
                }
                eventDto.setEventCountry(eventCountry);
                eventDto.setEventTitle(document.get("evenement_display_sous_titre"));

                // Makes one DAO call for each event on the page, so up to 100 calls. A null DTO or
                // a DAO runtime failure lands in the catch below and skips only that event.
                ArticleDto articleDto = articleDao.getArticleXml(id);
                String content = articleDto.getContent();
                if (content != null) {
                    // Keeps only the paragraphs inside the element with id "article". If that
                    // element is missing, requireNonNull throws NullPointerException, and the
                    // catch below skips this event.
                    content = Objects.requireNonNull(Jsoup.parse(content).getElementById("article")).getElementsByTag("p").outerHtml();
                }
                eventDto.setEventContent(content);

                List<EventDto> eventDtoList = eventsMap.computeIfAbsent(eventYear, k -> new ArrayList<>());
                eventDtoList.add(eventDto);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }

        eventsSearchResponseDto.setEvents(eventsMap);

        return eventsSearchResponseDto;
    }
}
