package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import static com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.FiltersTypes.getFilterType;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.FiltersTypes.FILTER;

import org.junit.Test;

/**
 * The search results' filter buttons: each keeps the document types of its kind, whatever their
 * case; a result with no type is an article.
 */
public class FiltersTypesTest {

	@Test
	public void resultTypesFallUnderTheirFilterButton() {
		// A result with no type counts as an article, so it falls under TEXT.
		assertTrue(getFilterType(FILTER.TEXT, null));
		assertTrue(getFilterType(FILTER.TEXT, "biblio"));
		assertTrue(getFilterType(FILTER.MAP, "carte"));
		assertTrue(getFilterType(FILTER.MEDIA, "photo"));
		// Upper-case types match just as lower-case ones do.
		assertTrue(getFilterType(FILTER.TABLE, "FIGINT"));
		assertTrue(getFilterType(FILTER.VIDEO, "VIDEOINT"));
		// A blank type matches no media kind.
		assertFalse(getFilterType(FILTER.MEDIA, " "));
		assertFalse(getFilterType(FILTER.MUSIC, "ARTICLE"));
	}
}
