/*
 * Tests the program's Axion-backed DAOs against empty databases made for each test under a JUnit
 * temporary folder. setUp must run before anything else: it rewrites the selector's static path
 * map through reflection, then builds the selector, so the install and notes databases resolve
 * inside the temp folder. Each test creates its tables and rows with raw SQL through run, then
 * calls one DAO and checks the keys and values of the maps it returns. Every connection passed
 * through run is recorded, and tearDown shuts each one down and puts the original paths back.
 */
package com.elmerel.zensanex.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elmerel.zensanex.dvd.config.ApplicationModuleConfiguration;
import com.elmerel.zensanex.dvd.config.DaoConfiguration;
import com.elmerel.zensanex.exceptions.MediaNotFoundException;
import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 005's Axion DAOs as 002's configuration builds them on 005's DatabaseResourceSelector, over
 * databases made in a temp folder through the program's jdbc:axiondb URLs: the user's notes, this
 * day in history, the atlas, the 21st century, a room's topic, an index entry's documents and a
 * media volume. The SQL is the DAOs' own; the day's articles (a subquery in FROM), the atlas
 * countries (not like) and the events by date (a scalar beside an aggregate) are statements that
 * Axion 1.0-M3 does not parse.
 */
public class AxionDAOsTest {

	/**
	 * A fresh folder is created before each test and deleted after it, so each test starts from
	 * empty databases.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Holds the map values that setUp displaced, keyed by database name. Without them, the static
	 * map would keep pointing at deleted temp folders for any later code in the same JVM.
	 */
	private final Map<String, String> savedPaths = new HashMap<String, String>();
	/**
	 * Every connection handed to run, in the order opened, so tearDown can send SHUTDOWN to each.
	 */
	private final List<Connection> opened = new ArrayList<Connection>();
	private DatabaseResourceSelector selector;

	@Before
	public void setUp() throws Exception {
		// Set before selector(...) runs, so anything that reads "axion.driver" while the
		// configuration builds the selector finds the Axion JDBC driver class.
		System.setProperty("axion.driver", "org.axiondb.jdbc.AxionDriver");
		// The install and notes databases sit at fixed paths relative to the working directory:
		// point them at the temp folder for the test.
		Map<String, String> paths = fixedPaths();
		for (String db : new String[] { DatabaseResourceSelector.INSTALL_DB, DatabaseResourceSelector.NOTES_DB }) {
			// Map.put returns the value it replaced, which is kept for tearDown. Each database
			// gets its own folder named after its key.
			savedPaths.put(db, paths.put(db, tmp.newFolder(db).getPath()));
		}
		// With "false", volume connections open from the temp-folder paths built in selector(...),
		// rather than asking for a disc; the media test contrasts this with "yes".
		selector = selector("false");
	}

	@After
	public void tearDown() throws Exception {
		for (Connection c : opened) {
			// An SQLException from one connection is swallowed, so the remaining connections are
			// still shut and the paths are still restored.
			try (Statement s = c.createStatement()) {
				s.execute("SHUTDOWN");
			} catch (SQLException alreadyShut) {
			}
		}
		// Runs after the shutdowns, so nothing is still open on the temp paths when the original
		// ones come back.
		fixedPaths().putAll(savedPaths);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> fixedPaths() throws Exception {
		// Reads the private static map; get(null) works only because the field is static. The live
		// map is returned, so writing to it changes what the selector resolves. A renamed field
		// makes this throw NoSuchFieldException.
		Field f = DatabaseResourceSelector.class.getDeclaredField("_databaseMap");
		f.setAccessible(true);
		return (Map<String, String>) f.get(null);
	}

	private DatabaseResourceSelector selector(String isMediaOnCd) throws Exception {
		// Volume N lives at root + separator + "media" + N + "db", e.g. ".../media2db" for the
		// second volume. The labels VOLUME_1 to VOLUME_8 follow in the same order, so volume 2's
		// disc is asked for as "VOLUME_2".
		String m = tmp.getRoot().getPath() + File.separator + "media";
		return new ApplicationModuleConfiguration().getDatabaseResourceSelector(m + "1db", m + "2db", m + "3db", m + "4db",
				m + "5db", m + "6db", m + "7db", m + "8db", "VOLUME_1", "VOLUME_2", "VOLUME_3", "VOLUME_4", "VOLUME_5",
				"VOLUME_6", "VOLUME_7", "VOLUME_8", isMediaOnCd, Boolean.TRUE);
	}

	private Connection run(Connection c, String... sql) throws SQLException {
		// The connection is recorded before any statement runs, so it is still shut in tearDown
		// when a statement throws.
		opened.add(c);
		try (Statement s = c.createStatement()) {
			for (String q : sql) {
				// Statements run in the given order on one Statement; the first failure stops the
				// rest and propagates. The connection stays open and is returned for further use.
				s.execute(q);
			}
		}
		return c;
	}

	private void run(DataSource ds, String... sql) throws SQLException {
		// The returned connection is dropped here, but run has already recorded it for tearDown.
		run(ds.getConnection(), sql);
	}

	@Test
	public void notesRoundTripThroughFolderDocumentAndNote() throws Exception {
		// Only the four tables the notes DAO touches are created, all empty.
		run(selector.getDataSource(DatabaseResourceSelector.NOTES_DB),
				"CREATE TABLE user_folders (user_folder_id VARCHAR, title VARCHAR)",
				"CREATE TABLE user_documents (user_doc_id VARCHAR, user_folder_id VARCHAR, asset_title VARCHAR, asset_type VARCHAR, asset_id VARCHAR)",
				"CREATE TABLE user_notes (user_note_id VARCHAR, user_doc_id VARCHAR, asset_id VARCHAR, note_title VARCHAR, note_desc VARCHAR)",
				"CREATE TABLE saved_notes (doc_id VARCHAR, doc_html VARCHAR)");
		MyDocumentsDAO dao = new DaoConfiguration().myDocumentsDAO(selector);

		dao.addFolder("f1", "L'Europe");
		dao.addFolder("f2", "Autres");
		// The document id comes back from the DAO; every later lookup goes through it.
		String docId = dao.addDocument("f1", "Révolution française", "N0001", "article");
		dao.addNote(docId, "n1", "N0001", "Nouvelle note", "");
		// The note was added with an empty description; the assertions below read back both the
		// new title and the new description, so this update overwrites both.
		dao.updateNoteDesc("n1", "Dates", "14 juillet, prise de la Bastille");

		// The note link of an article opens the folder and document that hold it.
		assertEquals(docId, dao.getDocumentFromNoteId("n1"));
		assertEquals("f1", dao.getFolderFromDocumentId(docId));
		assertEquals(docId, dao.getDocumentFromAssetId("f1", "N0001"));
		// The DAO renames columns: asset_title, asset_type and asset_id are read as "title",
		// "type" and "nref".
		Map<String, Object> doc = dao.getDocuments("f1").get(0);
		assertEquals("Révolution française", doc.get("title"));
		assertEquals("article", doc.get("type"));
		assertEquals("N0001", doc.get("nref"));
		// "Autres" was added second yet sits at index 0, so the list is not in insertion order;
		// title order (Autres before L'Europe) gives this result.
		assertEquals("L'Europe", dao.getAllFolders().get(1).get("title"));
		Map<String, Object> note = dao.getNotes(docId).get(0);
		assertEquals("Dates", note.get("note_title"));
		assertEquals("14 juillet, prise de la Bastille", note.get("note_desc"));
		assertEquals("N0001", dao.getNotesFromFolder("f1").get(0).get("asset_id"));

		// The article's annotated HTML is inserted the first time, then replaced.
		dao.updateDocHtml("N0001", "<p>l'an I</p>");
		// The first call has no saved_notes row to replace and inserts one; the second replaces
		// it, so only "l'an II" is read back.
		dao.updateDocHtml("N0001", "<p>l'an II</p>");
		assertEquals("<p>l'an II</p>", dao.getDocHtml("N0001"));
		// An article with no saved HTML gives null rather than an exception.
		assertNull(dao.getDocHtml("N0002"));

		// Deleting a folder takes its documents and their notes with it, and nothing else.
		dao.deleteFolder("f1");
		assertTrue(dao.getNotes(docId).isEmpty());
		assertTrue(dao.getDocuments("f1").isEmpty());
		// Only f2 ("Autres") is left.
		assertEquals(1, dao.getAllFolders().size());
	}

	@Test
	public void dayInHistoryListsTheDaysEventsOldestFirst() throws Exception {
		// The 1790 row is inserted before the 1789 one, so the order checked below comes from the
		// DAO's sorting, not from insertion.
		run(selector.getDataSource(DatabaseResourceSelector.INSTALL_DB),
				"CREATE TABLE day_in_history (id INTEGER, entry_month INTEGER, entry_day INTEGER, entry_year INTEGER, caption VARCHAR)",
				"INSERT INTO day_in_history VALUES (1, 7, 14, 1790, 'Fête de la Fédération')",
				"INSERT INTO day_in_history VALUES (2, 7, 14, 1789, 'Prise de la Bastille')",
				// 7 December: the same two numbers the other way round
				"INSERT INTO day_in_history VALUES (3, 12, 7, 1941, 'Pearl Harbor')",
				"CREATE TABLE day_in_history_article (id INTEGER, nref VARCHAR)",
				"INSERT INTO day_in_history_article VALUES (2, 'N0002')",
				"INSERT INTO day_in_history_article VALUES (3, 'N0003')",
				"CREATE TABLE article_entry (nref VARCHAR, display_title VARCHAR, type VARCHAR)",
				"INSERT INTO article_entry VALUES ('N0002', 'Bastille', 'ARTICLE')",
				"INSERT INTO article_entry VALUES ('N0003', 'Pearl Harbor', 'ARTICLE')",
				"CREATE TABLE article_html (nref VARCHAR, snippet VARCHAR)",
				"INSERT INTO article_html VALUES ('N0002', 'Forteresse de Paris')",
				"INSERT INTO article_html VALUES ('N0003', 'Base navale')");
		DayInHistoryDAO dao = new DaoConfiguration().dayInHistoryDAO(selector);

		// Day first, then month: (14, 7) matches the two rows with month 7 and day 14, not the
		// 12/7 row.
		List<Map<String, Object>> events = dao.getDayInHistory(14, 7);
		assertEquals(2, events.size());
		// assertEquals boxes 1789 as Integer, so the DAO must hand back an Integer; a Long would
		// fail.
		assertEquals(1789, events.get(0).get("year"));
		assertEquals(2, events.get(0).get("id"));
		assertEquals("Prise de la Bastille", events.get(0).get("caption"));
		assertEquals(1790, events.get(1).get("year"));
		// The swapped arguments (7, 12) reach the December row alone.
		assertEquals("Pearl Harbor", dao.getDayInHistory(7, 12).get(0).get("caption"));

		// The articles of one event, with their snippets.
		List<Map<String, Object>> articles = dao.getArticlesForDate(14, 7, 1789, 2);
		assertEquals(1, articles.size());
		assertEquals("N0002", articles.get(0).get("nref"));
		assertEquals("Bastille", articles.get(0).get("display_title"));
		assertEquals("Forteresse de Paris", articles.get(0).get("snippet"));
	}

	@Test
	public void relatedArticlesFallBackToTheArticlesOfTheSameUnit() throws Exception {
		// related_articles stays empty and article_html has no rows. N0001 belongs to unit '1'
		// through index_ref_article, and unit '1' lists N0002 in index_documents.
		run(selector.getDataSource(DatabaseResourceSelector.INSTALL_DB),
				"CREATE TABLE related_articles (source_nref VARCHAR, nref VARCHAR)",
				"CREATE TABLE article_entry (nref VARCHAR, display_title VARCHAR, sort_title VARCHAR)",
				"INSERT INTO article_entry VALUES ('N0002', 'Bastille', 'BASTILLE')",
				"CREATE TABLE article_html (nref VARCHAR, snippet VARCHAR)",
				"CREATE TABLE index_ref_article (nref VARCHAR, napp VARCHAR)",
				"INSERT INTO index_ref_article VALUES ('N0001', '1')",
				"CREATE TABLE index_documents (napp VARCHAR, doc_id VARCHAR, display_title VARCHAR, type VARCHAR, sort_order INTEGER, snippet VARCHAR)",
				"INSERT INTO index_documents VALUES ('1', 'N0002', 'Bastille', NULL, 0, 'Forteresse de Paris')");
		// N0001 has no mapped related article: those of its unit are listed.
		Map<String, Object> related = new DaoConfiguration().articleDAO(selector).getRelatedArticlesList("N0001").get(0);
		assertEquals("N0002", related.get("nref"));
		// sort_title comes from article_entry and the snippet from index_documents, so the
		// fallback joins both tables.
		assertEquals("BASTILLE", related.get("sort_title"));
		assertEquals("Forteresse de Paris", related.get("snippet"));
	}

	@Test
	public void jdbcDocumentListGivesAnIndexEntrysSnippetsAndAuthors() throws Exception {
		DataSource ds = selector.getDataSource(DatabaseResourceSelector.INSTALL_DB);
		run(ds, "CREATE TABLE index_documents (napp VARCHAR, doc_id VARCHAR, display_title VARCHAR, type VARCHAR,"
				+ " sort_title VARCHAR, sort_order INTEGER, snippet VARCHAR, authors VARCHAR, stit_xml VARCHAR)",
				"INSERT INTO index_documents VALUES ('1', 'N0002', 'Bastille', 'ARTICLE', 'BASTILLE', 0,"
						+ " 'Forteresse de Paris', '<authors>Jeanne Martin</authors>', '<stit/>')");
		// Built directly and given its data source by setter, without the configuration.
		DocumentListDAOImpl dao = new DocumentListDAOImpl();
		dao.setDataSource(ds);
		Map<String, Object> snippet = dao.getArticleSnippetsByIndex("1").get(0);

		// The "title" key carries the sort_title value 'BASTILLE', not the display title
		// 'Bastille'.
		assertEquals("BASTILLE", snippet.get("title"));
		assertEquals("Forteresse de Paris", snippet.get("snippet"));
		assertEquals("<authors>Jeanne Martin</authors>", snippet.get("authors"));
		assertEquals("<stit/>", snippet.get("stit_xml"));
	}

	@Test
	public void tableOfContentsNestsAHeadingThatSkipsALevelOnce() throws Exception {
		// Sources is at level 3 right after a level-1 heading, skipping level 2.
		run(selector.getDataSource(DatabaseResourceSelector.INSTALL_DB),
				"CREATE TABLE article_toc (nref VARCHAR, title VARCHAR, level INTEGER, niv INTEGER, toc_sequence INTEGER)",
				"INSERT INTO article_toc VALUES ('N0001', 'Introduction', 1, 1, 1)",
				"INSERT INTO article_toc VALUES ('N0001', 'Sources', 3, 3, 2)");
		// Sources nests one level inside Introduction's section; a section per level would close
		// three before </toc>.
		String toc = new DaoConfiguration().articleTocDAO(selector).getArticleTocAsXml("N0001");
		// two sections open, two close
		assertTrue(toc, toc.endsWith("<num>2</num></section></section></toc>"));
	}

	@Test
	public void complementListsTheArticlesBibliographyHeading() throws Exception {
		DataSource ds = selector.getDataSource(DatabaseResourceSelector.INSTALL_DB);
		// This table uses niv_num and sequence, unlike the toc test's niv and toc_sequence; the
		// DAO reads sequence yet returns it under the key "toc_sequence".
		run(ds, "CREATE TABLE article_toc (nref VARCHAR, title VARCHAR, level INTEGER, niv_num INTEGER, sequence INTEGER)",
				"INSERT INTO article_toc VALUES ('N0001', 'Introduction', 1, 1, 1)",
				"INSERT INTO article_toc VALUES ('N0001', 'Bibliographie', 1, 1, 2)");
		List<Map<String, Object>> complements = new ComplementDAOImpl(ds).getAuthorComplementList("N0001");

		assertEquals(1, complements.size());
		// Only the Bibliographie heading (sequence 2) is listed; Introduction is left out.
		assertEquals(2, complements.get(0).get("toc_sequence"));
	}

	@Test
	public void worldDataTopicWithoutDossierPagesHasNoUrl() throws Exception {
		DataSource ds = selector.getDataSource(DatabaseResourceSelector.INSTALL_DB);
		run(ds, "CREATE TABLE topic_content_dossiers (topic_id VARCHAR, page_location VARCHAR, title VARCHAR)",
				"INSERT INTO topic_content_dossiers VALUES ('T1', 'france.html', 'France')");
		WorldDataDaoImpl dao = new WorldDataDaoImpl(ds);

		// The topic's page_location is the URL; a topic with no row gives null in both DAOs.
		assertEquals("france.html", dao.getUrl("T1"));
		assertNull(dao.getUrl("T2"));
		assertNull(new DossiersDAOImpl(ds).getUrl("T2"));
	}

	@Test
	public void atlasListsCountriesWithoutTheirRegionsButChinas() throws Exception {
		// Four rows: the world row with an empty page name, France, a French region and a Chinese
		// region.
		run(selector.getDataSource(DatabaseResourceSelector.INSTALL_DB),
				"CREATE TABLE world_data (page_name VARCHAR, country_name VARCHAR, map_media_id VARCHAR, sort_order INTEGER)",
				"INSERT INTO world_data VALUES ('tibet.html', 'Chine : Tibet', 'AT3', 3)",
				"INSERT INTO world_data VALUES ('bretagne.html', 'France : Bretagne', 'AT2', 2)",
				"INSERT INTO world_data VALUES ('france.html', 'France', 'AT1', 1)",
				"INSERT INTO world_data VALUES ('', 'Monde', 'AT0', 0)");
		List<Map<String, Object>> countries = new DaoConfiguration().atlasDAO(selector).getCountries();

		// Only France (sort_order 1) and Chine : Tibet (3) come back, in that order; the world row
		// and Bretagne are left out.
		assertEquals(2, countries.size());
		assertEquals("France", countries.get(0).get("country_name"));
		assertEquals("AT1", countries.get(0).get("map_media_id"));
		assertEquals("tibet.html", countries.get(1).get("page_name"));
	}

	@Test
	public void twentyFirstCenturyCountsEventsByStartYearAndYear() throws Exception {
		// E1 and E2 both start in 2002 in France (location 10); E2 also has a 2003 year entry.
		run(selector.getDataSource(DatabaseResourceSelector.INSTALL_DB),
				"CREATE TABLE twentyfirst_century_locations (location_id INTEGER, name VARCHAR, sort_name VARCHAR, parent_location_id INTEGER)",
				"INSERT INTO twentyfirst_century_locations VALUES (10, 'France', 'FRANCE', 1)",
				"CREATE TABLE twentyfirst_century_entries (entry_id VARCHAR, start_year INTEGER, geo_id INTEGER)",
				"INSERT INTO twentyfirst_century_entries VALUES ('E1', 2002, 10)",
				"INSERT INTO twentyfirst_century_entries VALUES ('E2', 2002, 10)",
				"CREATE TABLE twentyfirst_century_year_entries (entry_id VARCHAR, entry_year INTEGER, entry_month INTEGER)",
				"INSERT INTO twentyfirst_century_year_entries VALUES ('E1', 2002, 1)",
				"INSERT INTO twentyfirst_century_year_entries VALUES ('E2', 2002, 5)",
				"INSERT INTO twentyfirst_century_year_entries VALUES ('E2', 2003, 5)");
		// All five filters are null.
		List<Map<String, Object>> events = new DaoConfiguration().twentyFirstCenturyDAO(selector).getEventsByDate(null, null, null, null, null);

		// One row per year entry year: 2002 holds E1 and E2 (cnt 2), 2003 holds only E2 (cnt 1).
		// Both values must come back as Integer for assertEquals to pass.
		assertEquals(2, events.size());
		assertEquals(2002, events.get(0).get("value"));
		assertEquals(2, events.get(0).get("cnt"));
		assertEquals(2003, events.get(1).get("value"));
		assertEquals(1, events.get(1).get("cnt"));
		assertNull(events.get(1).get("sort_name"));
	}

	@Test
	public void topicDocumentsInAlphabeticalOrderAreSortedByTitle() throws Exception {
		// order_num puts A0006 first. The media table stays empty but must exist for the DAO's
		// query.
		run(selector.getDataSource(DatabaseResourceSelector.INSTALL_DB),
				"CREATE TABLE topic_content (topic_id VARCHAR, id VARCHAR, display_title VARCHAR, order_num INTEGER)",
				"INSERT INTO topic_content VALUES ('T1', 'A0006', 'Napoléon Ier', 1)",
				"INSERT INTO topic_content VALUES ('T1', 'A0002', 'Bastille (prise de la)', 2)",
				"CREATE TABLE article_entry (nref VARCHAR, display_title VARCHAR, sort_title VARCHAR, type VARCHAR)",
				"INSERT INTO article_entry VALUES ('A0006', 'Napoléon Ier', 'NAPOLEON 1', 'ARTICLE')",
				"INSERT INTO article_entry VALUES ('A0002', 'Bastille (prise de la)', 'BASTILLE PRISE DE LA', 'ARTICLE')",
				"CREATE TABLE media (media_id VARCHAR, type VARCHAR, title VARCHAR, title_html VARCHAR, media_file_ext VARCHAR)");
		// With "alpha", 'BASTILLE PRISE DE LA' sorts before 'NAPOLEON 1', so A0002 comes first
		// despite its order_num of 2.
		List<Map<String, Object>> documents = new DaoConfiguration().topicBrowseDAO(selector).getDocumentsByTopic("T1", "alpha");

		assertEquals(2, documents.size());
		assertEquals("A0002", documents.get(0).get("id"));
		assertEquals("A0006", documents.get(1).get("id"));
	}

	@Test
	public void mainPictureIsReadFromTheDatabaseOfItsVolume() throws Exception {
		// M1's binary lives in the second volume's database, not in the install database.
		run(selector.getDataSource(DatabaseResourceSelector.INSTALL_DB),
				"CREATE TABLE media_lookup (media_id VARCHAR, volume_id VARCHAR)",
				"INSERT INTO media_lookup VALUES ('M1', 'MEDIA2_DATA')");
		// The folder sits at the path selector(...) built for volume 2, so the connection below
		// opens there.
		tmp.newFolder("media2db");
		Connection volume2 = run(selector.getConnection("MEDIA2_DATA"),
				"CREATE TABLE media_asset (media_id VARCHAR, media_binary BLOB)");
		try (PreparedStatement p = volume2.prepareStatement("INSERT INTO media_asset VALUES (?, ?)")) {
			p.setString(1, "M1");
			// The stream's length is given as 3, matching the three bytes.
			p.setBinaryStream(2, new ByteArrayInputStream(new byte[] { 7, 8, 9 }), 3);
			p.executeUpdate();
		}
		MediaDAO dao = new DaoConfiguration().mediaDAO(selector);

		// The DAO looks M1 up in media_lookup, then reads the blob from the volume it names.
		assertArrayEquals(new byte[] { 7, 8, 9 }, dao.getMediaMainBinary("M1"));

		// With the media on disc, a volume whose disc is not in a drive asks for that disc by label.
		try {
			// A second selector built with "yes" expects the volumes on disc; fail is reached only
			// if no exception is thrown.
			selector("yes").getConnection("MEDIA2_DATA");
			fail("no disc VOLUME_2 is mounted");
		} catch (MediaNotFoundException e) {
			// The exception carries the second label passed to the configuration, matching volume
			// 2.
			assertEquals("VOLUME_2", e.getVolumeId());
		}
	}
}
