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
 * Axion databases made in a temp folder: the user's notes, this day in history and a media
 * volume.
 */
public class AxionDAOsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Map<String, String> savedPaths = new HashMap<String, String>();
	private final List<Connection> opened = new ArrayList<Connection>();
	private DatabaseResourceSelector selector;

	@Before
	public void setUp() throws Exception {
		System.setProperty("axion.driver", "org.axiondb.jdbc.AxionDriver");
		// The install and notes databases sit at fixed paths relative to the working directory:
		// point them at the temp folder for the test.
		Map<String, String> paths = fixedPaths();
		for (String db : new String[] { DatabaseResourceSelector.INSTALL_DB, DatabaseResourceSelector.NOTES_DB }) {
			savedPaths.put(db, paths.put(db, tmp.newFolder(db).getPath()));
		}
		selector = selector("false");
	}

	@After
	public void tearDown() throws Exception {
		for (Connection c : opened) {
			try (Statement s = c.createStatement()) {
				s.execute("SHUTDOWN");
			} catch (SQLException alreadyShut) {
			}
		}
		fixedPaths().putAll(savedPaths);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> fixedPaths() throws Exception {
		Field f = DatabaseResourceSelector.class.getDeclaredField("_databaseMap");
		f.setAccessible(true);
		return (Map<String, String>) f.get(null);
	}

	private DatabaseResourceSelector selector(String isMediaOnCd) throws Exception {
		String m = tmp.getRoot().getPath() + File.separator + "media";
		return new ApplicationModuleConfiguration().getDatabaseResourceSelector(m + "1db", m + "2db", m + "3db", m + "4db",
				m + "5db", m + "6db", m + "7db", m + "8db", "VOLUME_1", "VOLUME_2", "VOLUME_3", "VOLUME_4", "VOLUME_5",
				"VOLUME_6", "VOLUME_7", "VOLUME_8", isMediaOnCd, Boolean.TRUE);
	}

	private Connection run(Connection c, String... sql) throws SQLException {
		opened.add(c);
		try (Statement s = c.createStatement()) {
			for (String q : sql) {
				s.execute(q);
			}
		}
		return c;
	}

	private void run(DataSource ds, String... sql) throws SQLException {
		run(ds.getConnection(), sql);
	}

	@Test
	public void notesRoundTripThroughFolderDocumentAndNote() throws Exception {
		run(selector.getDataSource(DatabaseResourceSelector.NOTES_DB),
				"CREATE TABLE user_folders (user_folder_id VARCHAR, title VARCHAR)",
				"CREATE TABLE user_documents (user_doc_id VARCHAR, user_folder_id VARCHAR, asset_title VARCHAR, asset_type VARCHAR, asset_id VARCHAR)",
				"CREATE TABLE user_notes (user_note_id VARCHAR, user_doc_id VARCHAR, asset_id VARCHAR, note_title VARCHAR, note_desc VARCHAR)",
				"CREATE TABLE saved_notes (doc_id VARCHAR, doc_html VARCHAR)");
		MyDocumentsDAO dao = new DaoConfiguration().myDocumentsDAO(selector);

		dao.addFolder("f1", "L'Europe");
		dao.addFolder("f2", "Autres");
		String docId = dao.addDocument("f1", "Révolution française", "N0001", "article");
		dao.addNote(docId, "n1", "N0001", "Nouvelle note", "");
		dao.updateNoteDesc("n1", "Dates", "14 juillet, prise de la Bastille");

		// The note link of an article opens the folder and document that hold it.
		assertEquals(docId, dao.getDocumentFromNoteId("n1"));
		assertEquals("f1", dao.getFolderFromDocumentId(docId));
		assertEquals(docId, dao.getDocumentFromAssetId("f1", "N0001"));
		Map<String, Object> doc = dao.getDocuments("f1").get(0);
		assertEquals("Révolution française", doc.get("title"));
		assertEquals("article", doc.get("type"));
		assertEquals("N0001", doc.get("nref"));
		assertEquals("L'Europe", dao.getAllFolders().get(1).get("title"));
		Map<String, Object> note = dao.getNotes(docId).get(0);
		assertEquals("Dates", note.get("note_title"));
		assertEquals("14 juillet, prise de la Bastille", note.get("note_desc"));
		assertEquals("N0001", dao.getNotesFromFolder("f1").get(0).get("asset_id"));

		// The article's annotated HTML is inserted the first time, then replaced.
		dao.updateDocHtml("N0001", "<p>l'an I</p>");
		dao.updateDocHtml("N0001", "<p>l'an II</p>");
		assertEquals("<p>l'an II</p>", dao.getDocHtml("N0001"));
		assertNull(dao.getDocHtml("N0002"));

		// Deleting a folder takes its documents and their notes with it, and nothing else.
		dao.deleteFolder("f1");
		assertTrue(dao.getNotes(docId).isEmpty());
		assertTrue(dao.getDocuments("f1").isEmpty());
		assertEquals(1, dao.getAllFolders().size());
	}

	@Test
	public void dayInHistoryListsTheDaysEventsOldestFirst() throws Exception {
		run(selector.getDataSource(DatabaseResourceSelector.INSTALL_DB),
				"CREATE TABLE day_in_history (id INTEGER, entry_month INTEGER, entry_day INTEGER, entry_year INTEGER, caption VARCHAR)",
				"INSERT INTO day_in_history VALUES (1, 7, 14, 1790, 'Fête de la Fédération')",
				"INSERT INTO day_in_history VALUES (2, 7, 14, 1789, 'Prise de la Bastille')",
				// 7 December: the same two numbers the other way round
				"INSERT INTO day_in_history VALUES (3, 12, 7, 1941, 'Pearl Harbor')");
		DayInHistoryDAO dao = new DaoConfiguration().dayInHistoryDAO(selector);

		List<Map<String, Object>> events = dao.getDayInHistory(14, 7);
		assertEquals(2, events.size());
		assertEquals(1789, events.get(0).get("year"));
		assertEquals(2, events.get(0).get("id"));
		assertEquals("Prise de la Bastille", events.get(0).get("caption"));
		assertEquals(1790, events.get(1).get("year"));
		assertEquals("Pearl Harbor", dao.getDayInHistory(7, 12).get(0).get("caption"));
	}

	@Test
	public void mainPictureIsReadFromTheDatabaseOfItsVolume() throws Exception {
		run(selector.getDataSource(DatabaseResourceSelector.INSTALL_DB),
				"CREATE TABLE media_lookup (media_id VARCHAR, volume_id VARCHAR)",
				"INSERT INTO media_lookup VALUES ('M1', 'MEDIA2_DATA')");
		Connection volume2 = run(selector.getConnection("MEDIA2_DATA"),
				"CREATE TABLE media_asset (media_id VARCHAR, media_binary BLOB)");
		try (PreparedStatement p = volume2.prepareStatement("INSERT INTO media_asset VALUES (?, ?)")) {
			p.setString(1, "M1");
			p.setBinaryStream(2, new ByteArrayInputStream(new byte[] { 7, 8, 9 }), 3);
			p.executeUpdate();
		}
		MediaDAO dao = new DaoConfiguration().mediaDAO(selector);

		assertArrayEquals(new byte[] { 7, 8, 9 }, dao.getMediaMainBinary("M1"));
		assertTrue(new File(tmp.getRoot(), "media2db").isDirectory());

		// With the media on disc, a volume whose disc is not in a drive asks for that disc by label.
		try {
			selector("yes").getConnection("MEDIA2_DATA");
			fail("no disc VOLUME_2 is mounted");
		} catch (MediaNotFoundException e) {
			assertEquals("VOLUME_2", e.getVolumeId());
		}
	}
}
