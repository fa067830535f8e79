/*
 * Checks that the media, thumbnail, room, atlas, world-data and dossier views give the sample
 * data's content. Most tests ask a URL through the get and text helpers of WebServerTestBase and
 * check an image width or the page text. The rest take Swing panels from
 * WebAppInitializer.applicationContext and drive them on the event thread, as a click or the
 * dossiers panel would. One test adds rows to the install database and deletes them in a finally
 * block, so the other tests still see only the sample data. The panels come from one shared
 * context, so state a test sets on one, such as the atlas map id, is still there for the tests
 * that run after it.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elmerel.zensanex.dao.DossiersDAO;
import com.elmerel.zensanex.dvd.WebServerTestBase;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas.AtlasControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.DossiersInnerPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;
import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The media, atlas and room views on the sample data, asked for as the program's pages and panels
 * ask for them (run from the repository root, with a display).
 */
public class MediaAtlasSallesWebTest extends WebServerTestBase {

	/**
	 * Reads the whole response body as one image and closes the stream. ImageIO.read returns null
	 * when no installed reader knows the bytes, so a caller's getWidth would then throw
	 * NullPointerException instead of failing an assertion.
	 */
	private static BufferedImage image(String path) throws IOException {
		try (InputStream in = get(path).getInputStream()) {
			return ImageIO.read(in);
		}
	}

	@Test
	public void picturesComeFromTheMediaVolumeAndTheInstallDatabase() throws Exception {
		// Only the width is checked, so the one media M0001 must come back at a different width on
		// each route: popup, thumbnail and mini-thumbnail.
		assertEquals(640, image("/mediapopup/M0001.DBMEDIA").getWidth());
		assertEquals(160, image("/thumb/nochangeControlPanel?media_id=M0001").getWidth());
		assertEquals(80, image("/minithumb/nochangeControlPanel?media_id=M0001").getWidth());
		assertEquals(320, image("/formule/nochangeControlPanel?formula_id=f0001&size=1").getWidth());
		// An unknown media id must give 404 on both routes, not an empty or placeholder image.
		assertEquals(HttpURLConnection.HTTP_NOT_FOUND, get("/mediapopup/M9999.DBMEDIA").getResponseCode());
		assertEquals(HttpURLConnection.HTTP_NOT_FOUND, get("/thumb/nochangeControlPanel?media_id=M9999").getResponseCode());
	}

	@Test
	public void thumbnailPagesListTheMediasOfATopic() throws Exception {
		String arts = text("/thumbnailbrowser/nochangeControlPanel/?salleId=mediatheque-ARTS-1&media=yes");
		assertTrue(arts, arts.contains("La prise de la Bastille") && arts.contains("Le laboratoire de Pasteur"));
		// startsWith means the topic heading must be the first text on the page, with no menu or
		// title before it.
		String maps = text("/thumbnailbrowser/cartesControlPanel/?salleId=thumbnailbrowser&nodeId=REGRO&salle=REGRO&pagetype=ARTICLESLIST&headerclick=yes&media=yes");
		assertTrue(maps, maps.startsWith("Continents et régions") && maps.contains("Planisphère"));
	}

	@Test
	public void roomsShowTheirTopicsAsThumbnailsOrArticleLists() throws Exception {
		// Each room is reached through its own control panel, with the parent node, the room id
		// and the node to list. The cinema page below is asked with only salle.
		String photos = text("/arts/artControlPanel/?salletype=artControlPanel&salleParentId=PHOTO&salleId=arts&nodeId=PHOTO-1&salle=PHOTO-1&pagetype=ARTICLESLIST");
		assertTrue(photos, photos.contains("Wolfgang Amadeus Mozart"));
		String authors = text("/biblio/biblioControlPanel/?salletype=biblioControlPanel&salleParentId=BAUTEURS&salleId=biblio&nodeId=BAUTEURS-1&salle=BAUTEURS-1&pagetype=ARTICLESLIST");
		assertTrue(authors, authors.contains("Hugo (Victor)") && authors.contains("chef de file du romantisme"));
		String related = text("/science/scienceControlPanel/?salletype=scienceControlPanel&salleParentId=SESP&salleId=science&nodeId=SESP-2&salle=SESP-2&pagetype=ARTICLESLIST");
		assertTrue(related, related.contains("Apollo (programme)") && related.contains("sur la Lune"));
		assertTrue(text("/cinema/cinemaControlPanel/?salle=cinema").contains("Affiches"));
	}

	@Test
	public void aRoomDocumentWhoseSnippetIsCutInsideATagIsStillListed() throws Exception {
		// The template uses the install DataSource taken from the same selector bean the server
		// uses, so the rows it writes are the rows the page reads.
		JdbcTemplate db = new JdbcTemplate(WebAppInitializer.applicationContext.getBean(DatabaseResourceSelector.class)
				.getDataSource(DatabaseResourceSelector.INSTALL_DB));
		// The snippet stops inside an unclosed "<i" tag, which is the case this test covers. The
		// next row links A9901 to node SESP-2, the node the page below lists.
		db.update("INSERT INTO article_html (nref, snippet) VALUES (?, ?)", "A9901", "Satellite naturel de la Terre, dite <i");
		db.update("INSERT INTO topic_content VALUES (?, ?, ?, ?)", "SESP-2", "A9901", "Lune", 2);
		try {
			String page = text("/science/scienceControlPanel/?salletype=scienceControlPanel&salleParentId=SESP&salleId=science&nodeId=SESP-2&salle=SESP-2&pagetype=ARTICLESLIST");
			assertTrue(page, page.contains("Satellite naturel de la Terre"));
		} finally {
			// Both rows are removed even when the assertion fails, so later tests and later runs
			// see the original SESP-2 list.
			db.update("DELETE FROM topic_content WHERE id = ?", "A9901");
			db.update("DELETE FROM article_html WHERE nref = ?", "A9901");
		}
	}

	@Test
	public void atlasCurrentMapFilterShowsItsCardBeforeAnyMapPage() throws Exception {
		AtlasControlPanel atlas = WebAppInitializer.applicationContext.getBean(AtlasControlPanel.class);
		// Puts the panel back in the state it has before any map page, since a value left by
		// another test would hide the case.
		atlas.currentMapId = null; // no map page has loaded yet
		// findFirst().get() throws NoSuchElementException if no button in the panel has the
		// CURRENT_MAP command.
		AbstractButton currentMap = (AbstractButton) all(atlas)
				.filter(c -> c instanceof AbstractButton && "CURRENT_MAP".equals(((AbstractButton) c).getActionCommand())).findFirst().get();
		// as a click on the filter's check box
		SwingUtilities.invokeAndWait(currentMap::doClick);
		// invokeAndWait returns only after doClick and its listeners have run, so the filter can
		// be read here without a race.
		assertEquals("CURRENT_MAP", atlas._selectedFilter);
	}

	/**
	 * Depth-first stream of every component below c, each container before its own children. c
	 * itself is not included.
	 */
	private static Stream<Component> all(Container c) {
		return Arrays.stream(c.getComponents()).flatMap(k -> k instanceof Container ? Stream.concat(Stream.of(k), all((Container) k)) : Stream.of(k));
	}

	@Test
	public void worldDataAndDossiersPagesAreServedFromTheContentFolder() throws Exception {
		assertTrue(text("/salleworlddata/nochangeControlPanel/worlddata/pays/france.html").contains("Capitale Paris"));
		assertTrue(text("/dossiers/nochangeControlPanel/dossiers/revolution/intro.html").contains("18 Brumaire"));
	}

	@Test
	public void aDossierWithoutChildTopicsOpensAnEmptySecondList() throws Exception {
		// as the dossiers panel builds its inner panels; the "Introduction" of the Révolution
		// dossier has no child topic
		DossiersInnerPanel dossiers = new DossiersInnerPanel(WebAppInitializer.applicationContext.getBean(DossiersDAO.class),
				WebAppInitializer.applicationContext.getBean(PreferencesConfigurator.class));
		// Both calls run in this order on the event thread, and invokeAndWait makes sure they
		// finish before the lists are collected.
		SwingUtilities.invokeAndWait(() -> {
			dossiers.setContent("DOSSIERSINI_HISTOIRE-1");
			dossiers.selectItem1stList("DOSSIERSINI_HISTOIRE-1-1");
		});
		List<EuListPanel> lists = new ArrayList<>();
		listsIn(dossiers, lists);
		// lists.get(1) is the second EuListPanel in depth-first order, which is the second list.
		// It throws IndexOutOfBoundsException if the panel holds fewer than two lists.
		assertTrue(lists.get(1).isVisible());
		assertEquals(0, lists.get(1).getRowCount());
	}

	/**
	 * Collects EuListPanels in depth-first order. It does not search inside a found list, so a
	 * list nested in another list is not collected.
	 */
	private static void listsIn(Container root, List<EuListPanel> found) {
		for (Component c : root.getComponents()) {
			if (c instanceof EuListPanel)
				found.add((EuListPanel) c);
			else if (c instanceof Container)
				listsIn((Container) c, found);
		}
	}
}
