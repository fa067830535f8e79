/*
 * Exercises the user's notes, profiles, themes and article history over two throwaway databases: a
 * SQLite file created in a temporary folder with the user schema and two profiles, and an
 * in-memory HSQLDB holding three article titles. Before each test a Spring annotation context is
 * built from the configuration, DAO, service and controller classes. The notes and profile
 * controllers are then driven through MockMvc, using the context's shared JSON mapper for both the
 * requests and the parsed replies. Some tests call the profile DAO or the HistoryManager bean
 * directly, to switch the active profile or to record visits. After each test the context is
 * closed and the version property cleared, so no state carries over.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.elmerel.zensanex.dvd.app3.config.ApplicationModuleConfiguration;
import com.elmerel.zensanex.dvd.app3.config.DaoConfiguration;
import com.elmerel.zensanex.dvd.app3.config.StaticContextAccessor;
import com.elmerel.zensanex.dvd.app3.dao.UserNoteDao;
import com.elmerel.zensanex.dvd.app3.dao.UserProfileDao;
import com.elmerel.zensanex.dvd.app3.dto.HistoryBookMarkDto;
import com.elmerel.zensanex.dvd.app3.dto.customization.UserProfileDto;
import com.elmerel.zensanex.dvd.app3.exceptions.ApiException;
import com.elmerel.zensanex.dvd.app3.service.impl.ArticleContentServiceImpl;
import com.elmerel.zensanex.dvd.app3.service.impl.UserCustomizationServiceImpl;
import com.elmerel.zensanex.dvd.app3.service.impl.UserNotesServiceImpl;
import com.elmerel.zensanex.dvd.app3.service.view.ArticleTocView;
import com.elmerel.zensanex.dvd.app3.ui.HistoryManager;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;
import com.elmerel.zensanex.dvd.app3.util.data.SqlLiteDbResourceSelector;
import com.elmerel.zensanex.dvd.app3.util.data.xml.SimpleResourceTransformer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.sqlite.javax.SQLiteConnectionPoolDataSource;

/**
 * The user's own data of the Spring Boot generation, joined as ZensanexApplication joins it: the
 * DAOs of DaoConfiguration over a temporary SQLite user database and an in-memory content
 * database, the services, the notes and profile controllers (with WebMvcConfig's JSON mapper),
 * and the history of visited articles.
 */
public class UserDataTest {

	/** The columns that the user DAOs' SQL reads and writes. */
	private static final String USER_DB = "CREATE TABLE theme(id INTEGER PRIMARY KEY, theme_name TEXT);"
			+ "CREATE TABLE user_profile(id INTEGER PRIMARY KEY AUTOINCREMENT, user_name TEXT UNIQUE, theme_id INTEGER,"
			+ " profile_picture_path TEXT, profile_picture BLOB, active INTEGER, is_default INTEGER);"
			+ "CREATE TABLE user_note(id INTEGER PRIMARY KEY AUTOINCREMENT, profile_id INTEGER, article_nref TEXT,"
			+ " html TEXT, delta TEXT, plain_text TEXT, order_index INTEGER, display_id INTEGER,"
			+ " created_on TEXT DEFAULT CURRENT_TIMESTAMP, updated_on TEXT DEFAULT CURRENT_TIMESTAMP);"
			+ "CREATE TABLE user_note_ordering(id INTEGER PRIMARY KEY AUTOINCREMENT, profile_id INTEGER,"
			+ " order_type TEXT, order_direction TEXT, order_target TEXT);"
			+ "CREATE VIRTUAL TABLE user_note_fts USING fts5(plain_text, profile_id UNINDEXED);"
			+ "CREATE TRIGGER user_note_fts_insert AFTER INSERT ON user_note BEGIN INSERT INTO"
			+ " user_note_fts(rowid, plain_text, profile_id) VALUES (new.id, new.plain_text, new.profile_id); END;"
			+ "INSERT INTO theme VALUES (1, 'default'), (2, 'dark');"
			+ "INSERT INTO user_profile VALUES (1, 'Utilisateur 1', 1, NULL, NULL, 1, 1), (2, 'Marie', 2, NULL, NULL, 0, 0);";

	/**
	 * A new folder is made for each test and removed after it, so each test gets a fresh user
	 * database file. The folder's name also names the in-memory content database.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Rebuilt for every test in setUp, so beans and their caches never span two tests.
	 */
	private AnnotationConfigApplicationContext context;
	/**
	 * The context's "commonObjectMapper" bean. It serializes the controllers' replies and parses
	 * them back in call, so both sides use the same JSON settings.
	 */
	private ObjectMapper mapper;
	/**
	 * A standalone MockMvc over the two controller beans taken from the context, so they keep
	 * their injected services.
	 */
	private MockMvc mvc;

	@Before
	public void setUp() throws Exception {
		// Set before the context is refreshed and cleared in tearDown, so the value never leaks
		// into other tests.
		System.setProperty("zensanex-application.version", "test");
		// newFile creates an empty file, and SQLite opens an empty file as a new database.
		String userDb = "jdbc:sqlite:" + tmp.newFile("user.db").getPath();
		try (Connection c = DriverManager.getConnection(userDb); Statement s = c.createStatement()) {
			// The seed makes profile 1 ("Utilisateur 1", theme 1) the active and default profile,
			// and profile 2 ("Marie", theme 2) inactive. Tests that do not switch profiles
			// therefore write under profile 1.
			s.executeUpdate(USER_DB);
		}
		// The temporary folder's name gives each test its own in-memory database name.
		String contentDb = "jdbc:hsqldb:mem:" + tmp.getRoot().getName();
		try (Connection c = DriverManager.getConnection(contentDb, "SA", ""); Statement s = c.createStatement()) {
			// Only the two columns that the title lookups read.
			s.execute("CREATE TABLE article_entry(nref VARCHAR(20), referentiel_web_title_m VARCHAR(100))");
			// A3's title is stored with named HTML entities. The history test checks the form in
			// which they come back.
			s.execute("INSERT INTO article_entry VALUES ('A1', 'Lune'), ('A2', 'Soleil'), ('A3', '&Eacute;t&eacute;')");
		}
		// A pooled data source over the same file URL that the schema was written through.
		SQLiteConnectionPoolDataSource userSource = new SQLiteConnectionPoolDataSource();
		userSource.setUrl(userDb);

		// Created empty so that the selector beans can be registered before refresh.
		context = new AnnotationConfigApplicationContext();
		// the two databases of ApplicationModuleConfiguration, here in the temporary folder
		context.registerBean("hsqlDbResourceSelector", HsqlDbResourceSelector.class,
				() -> new HsqlDbResourceSelector(contentDb, "SA", ""));
		context.registerBean("sqlLiteDbResourceSelector", SqlLiteDbResourceSelector.class,
				() -> new SqlLiteDbResourceSelector(userSource));
		// All classes must be registered before refresh. The controllers are registered as beans
		// too, so the context wires their services.
		context.register(ApplicationModuleConfiguration.class, DaoConfiguration.class, StaticContextAccessor.class,
				SimpleResourceTransformer.class, ArticleTocView.class, ArticleContentServiceImpl.class,
				UserCustomizationServiceImpl.class, UserNotesServiceImpl.class, HistoryManager.class,
				UserNotesController.class, UserProfileController.class);
		// Creates and wires every registered bean. getBean only works after this.
		context.refresh();
		// Taken by name; the MockMvc converter below and the call helper need this exact instance.
		mapper = context.getBean("commonObjectMapper", ObjectMapper.class);
		// setMessageConverters replaces MockMvc's default converters, so every body is written by
		// a Jackson converter over the context's mapper.
		mvc = MockMvcBuilders
				.standaloneSetup(context.getBean(UserNotesController.class), context.getBean(UserProfileController.class))
				.setMessageConverters(new MappingJackson2HttpMessageConverter(mapper)).build();
	}

	@After
	public void tearDown() {
		// Closed before the property is cleared, so beans being destroyed still see the value.
		context.close();
		System.clearProperty("zensanex-application.version");
	}

	/**
	 * Fails the test on any status other than 200. The body is decoded as UTF-8 explicitly,
	 * because the mock response otherwise falls back to ISO-8859-1. An empty body, such as when no
	 * note exists for an article and none may be created, yields null instead of a parse error.
	 */
	private JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
		String body = mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8);
		return body.isEmpty() ? null : mapper.readTree(body);
	}

	/**
	 * Adds the JSON content type, which the controllers' request-body binding needs, to any
	 * request.
	 */
	private JsonNode send(MockHttpServletRequestBuilder request, String json) throws Exception {
		return call(request.contentType(MediaType.APPLICATION_JSON).content(json));
	}

	/**
	 * Builds the JSON by concatenation, so the text must hold no quote or backslash. For example,
	 * writeNote("A1", "un") posts {"articleNref":"A1","html":"<p>un</p>","plainText":"un"} and
	 * returns the id from the reply.
	 */
	private int writeNote(String nref, String text) throws Exception {
		return send(post("/spring/note"), "{\"articleNref\":\"" + nref + "\",\"html\":\"<p>" + text
				+ "</p>\",\"plainText\":\"" + text + "\"}").get("id").asInt();
	}

	/**
	 * Joins the article refs in the order the list endpoint returns them, for example "A2 A3 A1".
	 * An empty list gives "" after trim.
	 */
	private String listedNrefs() throws Exception {
		StringBuilder nrefs = new StringBuilder();
		call(get("/spring/note/list")).get("notes").forEach(n -> nrefs.append(n.get("articleNref").asText()).append(' '));
		return nrefs.toString().trim();
	}

	@Test
	public void writesANoteOnAnArticleAndListsItWithTheArticleTitle() throws Exception {
		int id = writeNote("A1", "la face cachee");

		// No ordering has been saved yet, so the list reports the ASC direction.
		JsonNode list = call(get("/spring/note/list"));
		assertEquals("ASC", list.get("order").get("orderDirection").asText());
		JsonNode note = list.get("notes").get(0);
		assertEquals(1, list.get("notes").size());
		assertEquals(id, note.get("id").asInt());
		// Profile 1 is the active profile in the seed data.
		assertEquals(1, note.get("profileId").asInt());
		// The title is looked up in the content database: A1 is 'Lune'.
		assertEquals("Lune", note.get("title").get("title").asText());
		assertEquals("<p>la face cachee</p>", note.get("html").asText());
		// A two-digit day, a month word with no spaces, a four-digit year and hours:minutes.
		assertTrue(note.get("createdOnFormatted").asText().matches("\\d\\d \\S+ \\d{4} \\d\\d:\\d\\d"));
	}

	@Test
	public void opensOneNotePerArticleCreatingItOnFirstOpening() throws Exception {
		// The first opening creates the note; the second must return the same id, not a second
		// note.
		int id = call(get("/spring/note/article/A2")).get("id").asInt();
		assertEquals(id, call(get("/spring/note/article/A2")).get("id").asInt());
		// With createNote=false an existing note is still returned, with its article title.
		assertEquals("Soleil", call(get("/spring/note/article/A2").param("createNote", "false")).get("title").get("title").asText());
		// With no note for A1 and creation turned off, the reply body is empty, so call returns
		// null.
		assertNull(call(get("/spring/note/article/A1").param("createNote", "false")));
		// Only A2 is listed, so the createNote=false calls created nothing.
		assertEquals("A2", listedNrefs());
	}

	@Test
	public void editsAndDeletesANote() throws Exception {
		int id = writeNote("A1", "brouillon");
		// The PUT carries the id, so it replaces the note's html and text.
		send(put("/spring/note"), "{\"id\":" + id + ",\"articleNref\":\"A1\",\"html\":\"<p>final</p>\",\"plainText\":\"final\"}");
		// a note without an id is not stored
		send(put("/spring/note"), "{\"articleNref\":\"A2\",\"html\":\"<p>x</p>\"}");
		JsonNode notes = call(get("/spring/note/list")).get("notes");
		assertEquals(1, notes.size());
		assertEquals("<p>final</p>", notes.get(0).get("html").asText());

		// After the delete, the list is empty and listedNrefs gives "".
		call(delete("/spring/note/" + id));
		assertEquals("", listedNrefs());
	}

	@Test
	public void listsAndSearchesOnlyTheActiveProfilesNotes() throws Exception {
		writeNote("A1", "cratere de la lune");
		writeNote("A2", "eruption solaire");
		// Profile 2 is switched on through the DAO, with no controller involved. Every note
		// written after this belongs to profile 2.
		context.getBean(UserProfileDao.class).activateUserProfile(2);
		writeNote("A2", "la lune et le soleil");

		// The two notes of profile 1 are hidden while profile 2 is active.
		assertEquals("A2", listedNrefs());
		// Profile 1's A1 note also holds "lune", yet only profile 2's note is found.
		JsonNode found = send(post("/spring/note/search"), "{\"query\":\"lune\"}").get("notes");
		assertEquals(1, found.size());
		assertEquals("Soleil", found.get(0).get("title").get("title").asText());
		// The display id is 1 even though two notes were already written under profile 1, so
		// display ids are counted per profile.
		assertEquals(1, found.get(0).get("displayId").asInt());

		context.getBean(UserProfileDao.class).activateUserProfile(1);
		// Back on profile 1, only its A1 note matches, because "eruption solaire" lacks the word.
		found = send(post("/spring/note/search"), "{\"query\":\"lune\"}").get("notes");
		assertEquals(1, found.size());
		assertEquals("A1", found.get(0).get("articleNref").asText());
	}

	@Test
	public void savesTheNotesOrderAndResetsItWithoutIndexes() throws Exception {
		int n1 = writeNote("A1", "un");
		int n2 = writeNote("A2", "deux");
		int n3 = writeNote("A3", "trois");

		// The indexes put n2 first (1), n3 second (2) and n1 third (3). The listing follows them
		// even though the direction saved is DESC.
		send(post("/spring/note/order"), "{\"orderDirection\":\"DESC\",\"orderTarget\":\"2\",\"notesIndexes\":[{\"id\":"
				+ n1 + ",\"orderIndex\":3},{\"id\":" + n2 + ",\"orderIndex\":1},{\"id\":" + n3 + ",\"orderIndex\":2}]}");
		assertEquals("A2 A3 A1", listedNrefs());
		assertEquals("DESC", call(get("/spring/note/list")).get("order").get("orderDirection").asText());

		// saved again: one order per profile, and the notes back in the order they were written
		send(post("/spring/note/order"), "{\"orderDirection\":\"ASC\",\"orderTarget\":\"1\"}");
		assertEquals("A1 A2 A3", listedNrefs());
		assertEquals("ASC", call(get("/spring/note/list")).get("order").get("orderDirection").asText());
	}

	@Test
	public void newProfileTakesTheFirstFreeNameAndBecomesTheActiveOneWithItsTheme() throws Exception {
		// No user name is set, so the DAO must choose one. "Utilisateur 1" is taken, which leaves
		// "Utilisateur 2".
		UserProfileDto profile = new UserProfileDto();
		profile.setTheme(2);
		context.getBean(UserProfileDao.class).createUserProfile(profile);

		JsonNode active = call(get("/spring/profile/active"));
		assertEquals("Utilisateur 2", active.get("userName").asText());
		assertEquals(2, active.get("theme").asInt());
		// The new profile's theme id 2 is the seeded "dark" theme.
		assertEquals("dark", call(get("/spring/theme/current")).get("name").asText());
		assertEquals(2, call(get("/spring/theme/list")).size());
		assertEquals(2, call(get("/spring/profile/list")).size());
	}

	@Test
	public void aProfileThatCannotBeStoredIsReportedAndLeavesTheProfilesAsTheyWere() {
		UserProfileDao profiles = context.getBean(UserProfileDao.class);
		UserProfileDto taken = new UserProfileDto();
		taken.setUserName("Marie");
		taken.setTheme(1);
		// 'Marie' breaks the UNIQUE constraint on user_name, and the failure surfaces as
		// ApiException.
		assertThrows(ApiException.class, () -> profiles.createUserProfile(taken));

		// The failed creation left profile 1 active and added no third profile.
		assertEquals(Integer.valueOf(1), profiles.getCurrentUserId());
		assertEquals(2, profiles.getUserProfileList(true).size());

		taken.setId(1);
		// Renaming profile 1 to 'Marie' breaks the same constraint. The name stays "Utilisateur
		// 1".
		assertThrows(ApiException.class, () -> profiles.updateUserProfile(taken));
		assertEquals("Utilisateur 1", profiles.getCurrentActiveUserProfile().getUserName());
	}

	@Test
	public void historyRecordsVisitedArticlesAndDropsTheForwardPagesOnANewVisit() {
		HistoryManager history = context.getBean(HistoryManager.class);
		history.add("/article/article.xhtml?nref=A1");
		history.add("/article/article.xhtml?nref=A2");
		history.add("/article/article.xhtml?nref=A3");

		// back moves one step and returns that entry: from A3 to A2 ('Soleil').
		assertEquals("Soleil", history.back().getDesc());
		HistoryBookMarkDto first = history.back();
		assertEquals("/article/article.xhtml?nref=A1", first.getUrl());
		assertEquals("Lune", first.getDesc());
		// A1 is the oldest entry, so there is no further back.
		assertFalse(history.hasBack());
		assertEquals("Soleil", history.next().getDesc());

		// Adding while positioned on A2 drops the forward entry A3. The new URL differs from A1's
		// only by its fragment and is still recorded.
		history.add("/article/article.xhtml?nref=A1#section2");
		assertFalse(history.hasNext());
		assertEquals("Soleil", history.back().getDesc());
		assertEquals("Lune", history.back().getDesc());
		// Two steps back from the new entry reach A1, the oldest entry, so a third back returns
		// null.
		assertNull(history.back());
	}

	@Test
	public void historySkipsPagesNotToBeKeptAndRevertsEntitiesOfTheTitle() {
		HistoryManager history = context.getBean(HistoryManager.class);
		history.add("/article/article.xhtml?nref=A3");
		// After the seven adds, a single back from A1 reaches A3 and nothing lies before it. So
		// the repeated A3, the two URLs that opt out, the unknown nref and the media page all
		// leave no entry of their own.
		history.add("/article/article.xhtml?nref=A3");
		history.add("/article/article.xhtml?nref=A2&history=no");
		history.add("/article/article.xhtml?nref=A2&bookmark=false");
		history.add("/article/article.xhtml?nref=UNKNOWN");
		history.add("/media/media.xhtml?nref=A2");
		history.add("/article/article.xhtml?nref=A1");

		// The stored named entities come back as hexadecimal character references.
		assertEquals("&#xC9;t&#xE9;", history.back().getDesc());
		assertFalse(history.hasBack());
	}
}
