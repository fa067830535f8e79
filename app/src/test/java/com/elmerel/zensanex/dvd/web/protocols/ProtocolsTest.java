/*
 * Tests the static Protocols lookups on DAO data that DaoTestContext.init prepares once, before
 * any test. The first path segment of a link names the protocol and so its handler. The handler
 * takes the id from the query or the path and reads the title through its DAO. Unknown protocols,
 * links without an id and ids with no row all give null.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elmerel.zensanex.dvd.config.DaoTestContext;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A page link gives the title that history and tabs show: its protocol picks the handler, the
 * handler takes the id from the link and asks its DAO.
 */
public class ProtocolsTest {

	@BeforeClass
	public static void context() throws Exception {
		DaoTestContext.init();
	}

	@Test
	public void articleLinkGivesTheArticleTitleFromTheDatabase() {
		String url = "/article/nochangeControlPanel/?nref=A1#section2";

		assertEquals("article", Protocols.getProtocol(url));
		// The #section2 fragment is not part of the id: nref gives "A1".
		assertEquals("A1", Protocols.getIdFromUrl(url));
		assertEquals("Berlin", Protocols.getTitleFromUrl(url));
	}

	@Test
	public void dossierAndWorldDataLinksAreNamedByTheirOwnIds() {
		assertEquals("La guerre froide", Protocols.getTitleFromUrl("/dossiers/nochangeControlPanel/?id=T1"));
		// Here the id is a file path after the control panel segment, not a query parameter.
		assertEquals("Le mur de Berlin", Protocols.getTitleFromUrl("/dossiers/nochangeControlPanel/dossiers/froide/mur.html"));
		assertEquals("Comparateur de donn\u00e8es", Protocols.getTitleFromUrl("/worlddata/nochangeControlPanel/?comparator=yes"));
	}

	@Test
	public void linksWithoutHandlerIdOrRowHaveNoTitle() {
		assertNull(Protocols.get("nosuchpage"));
		assertNull(Protocols.getIdFromUrl("/nosuchpage/nochangeControlPanel/?nref=A1"));
		assertNull(Protocols.getTitleFromUrl("/nosuchpage/nochangeControlPanel/?nref=A1"));
		// A known protocol whose link holds no id gives no title.
		assertNull(Protocols.getTitleFromUrl("/home/nochangeControlPanel/"));
		// A well-formed id with no database row gives null rather than throwing.
		assertNull(Protocols.getTitleFromUrl("/article/nochangeControlPanel/?nref=A404"));
	}
}
