/*
 * Answers a paged full-text request over the events index. It builds one boolean query from the
 * words, the field filters and an optional date range, counts the hits, fetches only enough top
 * hits to cut out the page asked for, and may count one taxonomy facet over all hits. Every
 * request shares the taxonomy reader opened in the constructor; if it could not be opened,
 * searches still run but return no facets.
 */
package com.zensanex.recherche.web.senior;

import com.zensanex.recherche.FullTextSearch;
import com.zensanex.recherche.SearchResults;
import com.zensanex.recherche.parameter.DvdSearchParameter;
import com.zensanex.recherche.parameter.SearchParameter;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

import com.lucene.document.LongPoint;
import com.lucene.facet.FacetResult;
import com.lucene.facet.FacetsCollector;
import com.lucene.facet.FacetsConfig;
import com.lucene.facet.taxonomy.FastTaxonomyFacetCounts;
import com.lucene.facet.taxonomy.TaxonomyReader;
import com.lucene.facet.taxonomy.directory.DirectoryTaxonomyReader;
import com.lucene.search.BooleanClause;
import com.lucene.search.BooleanQuery;
import com.lucene.search.Query;
import com.lucene.search.ScoreDoc;
import com.lucene.search.Sort;
import com.lucene.search.SortField;
import com.lucene.store.FSDirectory;

/**
 * The full-text search of the web pages, by SearchParameter. Besides FullTextSearch's fields,
 * events carry pays (their countries, in lower case, untokenized) and evenement_date_debut (start
 * time in milliseconds, as a LongPoint, a numeric doc value and a stored value); their countries
 * are also counted in the facet dimension PAYS of the taxonomy index.
 */
public class SeniorFullText extends FullTextSearch {

	private static final Logger LOG = Logger.getLogger(SeniorFullText.class);
	public static final String EVENT_DATE_FIELD = "evenement_date_debut";

	/**
	 * Null when the taxonomy could not be opened; the error is logged.
	 */
	private TaxonomyReader _taxonomy;

	public SeniorFullText(String indexPath, String taxonomyPath) {
		super(indexPath);
		try {
			_taxonomy = new DirectoryTaxonomyReader(FSDirectory.open(Paths.get(taxonomyPath)));
		} catch (IOException e) {
			LOG.error("cannot open taxonomy " + taxonomyPath, e);
		}
	}

	/**
	 * @return the page of hits asked for; no hits if the search fails (the error is logged)
	 */
	public SearchResults request(SearchParameter parameters) {
		List<FacetResult> facets = new ArrayList<FacetResult>();
		try {
			checkOpen();
			// A plain SearchParameter gets an empty DvdSearchParameter, so its search target, DVD
			// filters, sort order and facet are all null.
			DvdSearchParameter dvd = parameters instanceof DvdSearchParameter ? (DvdSearchParameter) parameters : new DvdSearchParameter();
			BooleanQuery.Builder builder = new BooleanQuery.Builder();
			addText(builder, parameters.getQueryString(), dvd.getSearchTarget());
			addFilter(builder, "napp", parameters.getNapp());
			addFilter(builder, "resource_type", parameters.getResourceType());
			addFilter(builder, "category_id", dvd.getCategoryIds());
			addFilter(builder, "pays", dvd.getPays());
			// A missing bound becomes Long.MIN_VALUE or Long.MAX_VALUE, which leaves that side of
			// the range open; as a FILTER clause, the range narrows the hits without changing
			// their scores.
			if (dvd.getStartDate() != null || dvd.getEndDate() != null)
				builder.add(LongPoint.newRangeQuery(EVENT_DATE_FIELD,
						dvd.getStartDate() == null ? Long.MIN_VALUE : dvd.getStartDate().getTime(),
						dvd.getEndDate() == null ? Long.MAX_VALUE : dvd.getEndDate().getTime()), BooleanClause.Occur.FILTER);
			Query query = builder.build();

			int total = Math.min(_searcher.count(query), parameters.getMaxResults());
			int start = Math.max(0, parameters.getStartResult());
			// Example: with 57 hits, start 50 and 10 wanted, end is 57, so the top 57 are fetched
			// and the last 7 are kept; a start at or past the total leaves no hits.
			int end = Math.min(total, start + parameters.getHowManyResults());
			ScoreDoc[] results = new ScoreDoc[0];
			if (end > start) {
				// A null sort order ranks by relevance; any other value sorts by start date,
				// descending only for DATE_DESC in any case.
				ScoreDoc[] top = dvd.getSortOrder() == null ? _searcher.search(query, end).scoreDocs
						: _searcher.search(query, end, new Sort(new SortField(EVENT_DATE_FIELD, SortField.Type.LONG,
								"DATE_DESC".equalsIgnoreCase(dvd.getSortOrder())))).scoreDocs;
				// The lower bound is capped at top.length in case fewer than end hits come back.
				results = Arrays.copyOfRange(top, Math.min(start, top.length), top.length);
			}
			if (dvd.getFacet() != null && _taxonomy != null) {
				FacetsCollector collector = new FacetsCollector();
				FacetsCollector.search(_searcher, query, 1, collector);
				// The collector gathers every matching document, whatever the top count of 1. The
				// taxonomy size is asked for as the number of children, with 1 as the least, so
				// every label of the dimension that has hits is counted.
				FacetResult counts = new FastTaxonomyFacetCounts(_taxonomy, new FacetsConfig(), collector)
						.getTopChildren(Math.max(1, _taxonomy.getSize()), dvd.getFacet());
				if (counts != null)
					facets.add(counts);
			}
			return new SearchResults(results, total, facets);
		} catch (IOException e) {
			LOG.error("search failed", e);
			return new SearchResults(new ScoreDoc[0], 0, facets);
		}
	}
}
