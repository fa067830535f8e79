/*
 * Builds the sample databases from SQL scripts, then the search indexes and serialized lists from
 * the install database. build() first remakes every database whose file is older than its script.
 * If nothing was remade and every output folder exists, it stops there. Otherwise it opens the
 * install connection, which rows() and every write method read through, runs each index writer and
 * the list writer, and shuts the connection down. The older indexes go through oldWriter() and
 * add(). The newer ones go through writer() and fullTextDocument().
 */
package com.elmerel.zensanex.build;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.author.AuthorEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.search.eusearchengine.analyzer.CustomAnalyzer;
import com.zensanex.recherche.RechercheAnalyzer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.imageio.ImageIO;

import com.lucene.document.Document;
import com.lucene.document.Field;
import com.lucene.document.LongPoint;
import com.lucene.document.NumericDocValuesField;
import com.lucene.document.StoredField;
import com.lucene.document.StringField;
import com.lucene.document.TextField;
import com.lucene.facet.FacetField;
import com.lucene.facet.FacetsConfig;
import com.lucene.facet.taxonomy.directory.DirectoryTaxonomyWriter;
import com.lucene.index.IndexWriter;
import com.lucene.index.IndexWriterConfig;
import com.lucene.store.FSDirectory;

/**
 * Build step that makes the sample data the program reads from the repository's text files: each
 * data/sql/NAMEdb.sql becomes the database data/NAME_DATA/NAMEdb, made through the program's own
 * jdbc:axiondb URL (an H2 file in that folder, behind the stand-in AxionDriver), its empty picture
 * columns filled with blank placeholder pictures, of the row's width and height where it has them;
 * and the rows of the install database become the Lucene indexes that search.properties names. A
 * database newer than its SQL file is kept, so the notes a user has saved stay; a folder without
 * one (such as an older Axion database) is made again.
 *
 * Usage: SampleDataBuilder ROOT, where ROOT holds data/ and resource/.
 */
public class SampleDataBuilder {

	/**
	 * Every path read or written is resolved under this folder.
	 */
	private final File root;
	/**
	 * Null until build() opens it, so rows() and every method that uses it work only between that
	 * point and the shutdown in build().
	 */
	private Connection install;

	public SampleDataBuilder(File root) {
		this.root = root;
	}

	/**
	 * With no argument the current directory is the root.
	 */
	public static void main(String[] args) throws Exception {
		new SampleDataBuilder(new File(args.length > 0 ? args[0] : ".")).build();
	}

	public void build() throws Exception {
		// Loading the driver class registers it with DriverManager before any getConnection call.
		Class.forName("org.axiondb.jdbc.AxionDriver");
		// Only names ending in db.sql are taken, such as installdb.sql.
		File[] scripts = new File(root, "data/sql").listFiles((dir, name) -> name.endsWith("db.sql"));
		// listFiles gives no guaranteed order, so the sort makes databases build in name order.
		Arrays.sort(scripts);
		boolean changed = false;
		// The non-short-circuit |= makes buildDatabase run for every script, even after one has
		// already set changed.
		for (File script : scripts)
			changed |= buildDatabase(script);
		Properties search = new Properties();
		try (FileInputStream in = new FileInputStream(new File(root, "resource/com/elmerel/zensanex/dvd/app3/search.properties"))) {
			search.load(in);
		}
		// All indexes are rewritten when any database was remade, data/serialized is missing, or
		// any path in search.properties is not a directory. This checks every key in the file, not
		// only the six used below.
		if (!changed && new File(root, "data/serialized").isDirectory()
				&& search.stringPropertyNames().stream().allMatch(key -> new File(root, search.getProperty(key)).isDirectory()))
			return;
		// The URL form is jdbc:axiondb:NAME:PATH, here the folder from database("installdb").
		install = DriverManager.getConnection("jdbc:axiondb:installdb:" + database("installdb"));
		try {
			writeEuIndex(file(search, "indexDirectoryPath"));
			writeEuFullText(file(search, "fullTextIndexDirectoryPath"));
			writeEuTwentyFirstCentury(file(search, "tfcIndexDirectoryPath"));
			writeEuAlmanac(file(search, "almanacIndexDirectoryPath"));
			writeEntryIndex(file(search, "indexEuSearchEngineDirectoryPath"));
			writeFullTextIndex(file(search, "fulltextEuSearchEngineDirectoryPath"), file(search, "taxonomyEuSearchEngineDirectoryPath"));
			writeSerializedLists(new File(root, "data/serialized"));
		} finally {
			// The install database is shut down even when a writer throws.
			shutdown(install);
		}
	}

	/**
	 * The lists that the alphabetical, author and dictionary panels read from data/serialized, from
	 * the same rows as their database path.
	 */
	private void writeSerializedLists(File dir) throws Exception {
		dir.mkdirs();
		Vector<EuListEntity> alpha = new Vector<EuListEntity>();
		// order_num fixes the order of the serialized Vector; rows() turns NULL columns into "".
		for (String[] row : rows("SELECT id, type, display_title FROM alpha_browse ORDER BY order_num"))
			alpha.add(new EuListEntity(row[0], row[1], row[2]));
		serialize(new File(dir, "alphabrowse.ser"), alpha);
		Vector<AuthorEntity> authors = new Vector<AuthorEntity>();
		for (String[] row : rows("SELECT author_code, first_name, last_name FROM authors ORDER BY sort_authors"))
			authors.add(new AuthorEntity(row[0], row[1], row[2]));
		serialize(new File(dir, "authorbrowse.ser"), authors);
		Vector<String> words = new Vector<String>();
		// The dictionary has its own database, so it is read through a separate connection rather
		// than rows(), which only uses install.
		Connection dictionary = DriverManager.getConnection("jdbc:axiondb:dictionarydb:" + database("dictionarydb"));
		try (Statement stmt = dictionary.createStatement(); ResultSet rs = stmt.executeQuery("SELECT word FROM dictionary ORDER BY sort_word")) {
			while (rs.next())
				words.add(rs.getString(1));
		} finally {
			shutdown(dictionary);
		}
		serialize(new File(dir, "dictionary.ser"), words);
	}

	/**
	 * Writes the whole list as one object, so every element must be Serializable or writeObject
	 * throws.
	 */
	private static void serialize(File file, Object list) throws IOException {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(list);
		}
	}

	private File file(Properties properties, String key) {
		return new File(root, properties.getProperty(key));
	}

	/** data/sql/installdb.sql gives data/INSTALL_DATA/installdb. */
	private File database(String name) {
		// Drops the trailing "db" and upper-cases the rest: "dictionarydb" gives
		// data/DICTIONARY_DATA/dictionarydb. The script filter guarantees the name ends in "db".
		return new File(root, "data/" + name.substring(0, name.length() - 2).toUpperCase() + "_DATA/" + name);
	}

	/**
	 * @return true if the database was made again from its SQL file
	 */
	private boolean buildDatabase(File script) throws Exception {
		// "installdb.sql" gives the name "installdb".
		String name = script.getName().replace(".sql", "");
		File dir = database(name);
		File file = new File(dir, name + ".mv.db");
		// The file must be strictly newer than the script; equal times cause a rebuild.
		if (file.isFile() && file.lastModified() > script.lastModified())
			return false;
		// The whole folder is removed first, so no file left from an earlier database survives
		// next to the new one.
		delete(dir);
		dir.mkdirs();
		Connection conn = DriverManager.getConnection("jdbc:axiondb:" + name + ":" + dir.getPath());
		try (Statement stmt = conn.createStatement()) {
			String sql = new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8);
			// Lines starting with -- are removed, then the text is split at each semicolon that
			// ends a line or the file. For example "CREATE TABLE a(x INT);\nINSERT INTO a
			// VALUES(1);" runs as two statements. A semicolon at a line end splits even inside a
			// quoted string.
			for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";\\s*(\\n|$)"))
				if (!statement.trim().isEmpty())
					stmt.execute(statement.trim());
			// Runs after every statement, so it sees the final rows.
			fillPictures(conn);
		} finally {
			shutdown(conn);
		}
		return true;
	}

	/**
	 * Puts a blank picture in every empty binary column, keyed by the table's first column.
	 */
	private void fillPictures(Connection conn) throws Exception {
		List<String> tables = new ArrayList<String>();
		// Only type TABLE in the connection's schema is listed; column 3 of getTables is the table
		// name in JDBC.
		try (ResultSet rs = conn.getMetaData().getTables(null, conn.getSchema(), "%", new String[] { "TABLE" })) {
			while (rs.next())
				tables.add(rs.getString(3));
		}
		// Table names are collected first, so the metadata result set is closed before each table
		// is queried.
		for (String table : tables) {
			try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery("SELECT * FROM " + table)) {
				ResultSetMetaData md = rs.getMetaData();
				List<String> columns = new ArrayList<String>();
				for (int i = 1; i <= md.getColumnCount(); i++)
					columns.add(md.getColumnName(i).toLowerCase());
				while (rs.next())
					for (int i = 1; i <= md.getColumnCount(); i++)
						if ((md.getColumnType(i) == Types.BLOB || md.getColumnType(i) == Types.VARBINARY) && rs.getObject(i) == null) {
							// Without a width or height column the picture is 320 by 240. A column
							// that exists but is NULL reads as 0, which blankPicture raises to 1.
							int width = columns.contains("width") ? rs.getInt("width") : 320;
							int height = columns.contains("height") ? rs.getInt("height") : 240;
							byte[] picture = blankPicture(width, height);
							try (PreparedStatement update = conn.prepareStatement(
									"UPDATE " + table + " SET " + columns.get(i - 1) + " = ? WHERE " + columns.get(0) + " = ?")) {
								update.setBinaryStream(1, new ByteArrayInputStream(picture), picture.length);
								update.setString(2, rs.getString(1));
								update.executeUpdate();
							}
						}
			}
		}
	}

	private static byte[] blankPicture(int width, int height) throws IOException {
		// Math.max keeps both sizes at least 1, since BufferedImage rejects zero or negative
		// sizes.
		BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
		// Fills the whole image with the graphics' current colour, giving a picture of one colour.
		image.getGraphics().fillRect(0, 0, image.getWidth(), image.getHeight());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/**
	 * Sends the database's shutdown statement before the connection is closed, so the database
	 * files are closed before build() reads them again.
	 */
	private static void shutdown(Connection conn) throws SQLException {
		try (Statement stmt = conn.createStatement()) {
			stmt.execute("shutdown");
		}
		conn.close();
	}

	/**
	 * Children are deleted first because File.delete fails on a directory that is not empty. A
	 * plain file or a missing path has null children and goes straight to delete. Failures are
	 * ignored.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}

	/**
	 * Each param is bound as a string to the ? placeholders in order. Each column comes back as a
	 * string, with NULL given as "".
	 */
	private List<String[]> rows(String sql, String... params) throws SQLException {
		List<String[]> rows = new ArrayList<String[]>();
		try (PreparedStatement stmt = install.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				stmt.setString(i + 1, params[i]);
			ResultSet rs = stmt.executeQuery();
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				String[] row = new String[n];
				for (int i = 0; i < n; i++)
					row[i] = rs.getString(i + 1) == null ? "" : rs.getString(i + 1);
				rows.add(row);
			}
			rs.close();
		}
		return rows;
	}

	/**
	 * Tags become spaces, then runs of whitespace collapse: "<p>Le <b>chat</b></p>" gives "Le
	 * chat".
	 */
	private static String text(String html) {
		return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
	}

	// The indexes of the search libraries (Lucene 2.9), analysed as they are searched.

	private static org.apache.lucene.index.IndexWriter oldWriter(File dir) throws IOException {
		// The folder is emptied so the create flag starts a fresh index. UNLIMITED keeps long
		// article text from being cut off.
		delete(dir);
		dir.mkdirs();
		return new org.apache.lucene.index.IndexWriter(org.apache.lucene.store.FSDirectory.open(dir), new CustomAnalyzer(), true,
				org.apache.lucene.index.IndexWriter.MaxFieldLength.UNLIMITED);
	}

	/** A stored field; analysed when it is searched, else indexed as one term. */
	private static void add(org.apache.lucene.document.Document doc, String name, String value, boolean analysed) {
		doc.add(new org.apache.lucene.document.Field(name, value, org.apache.lucene.document.Field.Store.YES,
				analysed ? org.apache.lucene.document.Field.Index.ANALYZED : org.apache.lucene.document.Field.Index.NOT_ANALYZED));
	}

	private void writeEuIndex(File dir) throws Exception {
		org.apache.lucene.index.IndexWriter writer = oldWriter(dir);
		try {
			for (String[] row : rows("SELECT napp, primary_title, type, catsens, reference_count FROM index_entry")) {
				org.apache.lucene.document.Document doc = new org.apache.lucene.document.Document();
				add(doc, "napp", row[0], false);
				// The title is kept raw as a single term, analysed as written, analysed without
				// tags, and again as level_one.
				add(doc, "stored_title", row[1], false);
				add(doc, "primary_title", row[1], true);
				add(doc, "stripped_title", text(row[1]), true);
				add(doc, "level_one", row[1], true);
				add(doc, "type", row[2], false);
				add(doc, "catsens", row[3], false);
				add(doc, "reference_count", row[4], false);
				writer.addDocument(doc);
			}
		} finally {
			writer.close();
		}
	}

	private void writeEuFullText(File dir) throws Exception {
		org.apache.lucene.index.IndexWriter writer = oldWriter(dir);
		try {
			// The join keeps only articles that have an article_html row.
			for (String[] row : rows("SELECT e.nref, e.display_title, e.sort_title, e.type, h.html FROM article_entry e, article_html h WHERE e.nref = h.nref")) {
				org.apache.lucene.document.Document doc = new org.apache.lucene.document.Document();
				add(doc, "id", row[0], false);
				add(doc, "resource_type", "ARTICLE", false);
				add(doc, "type", row[3], false);
				add(doc, "title", row[1], true);
				add(doc, "sort_title", row[2], false);
				add(doc, "article_content", text(row[4]), true);
				// One query per article; each category adds another category_id value to the same
				// document.
				for (String[] category : rows("SELECT category_id FROM category_article WHERE nref = ?", row[0]))
					add(doc, "category_id", category[0], false);
				writer.addDocument(doc);
			}
			for (String[] row : rows("SELECT media_id, type, title, caption_html FROM media")) {
				org.apache.lucene.document.Document doc = new org.apache.lucene.document.Document();
				add(doc, "id", row[0], false);
				add(doc, "resource_type", "MEDIA", false);
				add(doc, "type", row[1], false);
				add(doc, "title", row[2], true);
				// Media have no sort column, so the upper-cased title stands in for sort_title.
				add(doc, "sort_title", row[2].toUpperCase(), false);
				add(doc, "article_content", text(row[3]), true);
				writer.addDocument(doc);
			}
		} finally {
			writer.close();
		}
	}

	private void writeEuTwentyFirstCentury(File dir) throws Exception {
		org.apache.lucene.index.IndexWriter writer = oldWriter(dir);
		try {
			for (String[] row : rows("SELECT e.entry_id, e.title, e.start_year, e.start_month, e.end_year, e.end_month, e.geo_id, h.body_html "
					+ "FROM twentyfirst_century_entries e, twentyfirst_century_html h WHERE e.entry_id = h.entry_id")) {
				org.apache.lucene.document.Document doc = new org.apache.lucene.document.Document();
				add(doc, "entry_id", row[0], false);
				add(doc, "title", row[1], true);
				// the dates at the widths the 21st-century query bounds use: "0000".."5000", "01".."12"
				add(doc, "start_year", String.format("%04d", Integer.parseInt(row[2])), false);
				add(doc, "start_month", String.format("%02d", Integer.parseInt(row[3])), false);
				add(doc, "end_year", String.format("%04d", Integer.parseInt(row[4])), false);
				add(doc, "end_month", String.format("%02d", Integer.parseInt(row[5])), false);
				add(doc, "location_id", row[6], false);
				add(doc, "body", text(row[7]), true);
				writer.addDocument(doc);
			}
		} finally {
			writer.close();
		}
	}

	private void writeEuAlmanac(File dir) throws Exception {
		org.apache.lucene.index.IndexWriter writer = oldWriter(dir);
		try {
			for (String[] row : rows("SELECT a.almanac_id, a.year_title, a.sort_order, a.century, h.html FROM almanac a, almanac_html h WHERE a.almanac_id = h.almanac_id")) {
				org.apache.lucene.document.Document doc = new org.apache.lucene.document.Document();
				add(doc, "almanac_id", row[0], false);
				add(doc, "year_title", row[1], false);
				add(doc, "sort_order", row[2], false);
				add(doc, "century", row[3], false);
				add(doc, "xml", row[4], false);
				add(doc, "xml_content", text(row[4]), true);
				writer.addDocument(doc);
			}
		} finally {
			writer.close();
		}
	}

	// The indexes of com.zensanex.recherche (Lucene 8), analysed by RechercheAnalyzer.

	private static IndexWriter writer(File dir) throws IOException {
		// The open mode CREATE replaces any index left in the folder, and FSDirectory.open makes
		// the folder again after the delete.
		delete(dir);
		return new IndexWriter(FSDirectory.open(dir.toPath()),
				new IndexWriterConfig(RechercheAnalyzer.INSTANCE).setOpenMode(IndexWriterConfig.OpenMode.CREATE));
	}

	private void writeEntryIndex(File dir) throws Exception {
		try (IndexWriter writer = writer(dir)) {
			for (String[] row : rows("SELECT napp, primary_title, reference_count FROM index_entry")) {
				Document doc = new Document();
				// StringField indexes the value as one untokenized term for exact lookup;
				// TextField is analysed by RechercheAnalyzer.
				doc.add(new StringField("napp", row[0], Field.Store.YES));
				doc.add(new StoredField("display_title", row[1]));
				doc.add(new TextField("entry_title", text(row[1]), Field.Store.YES));
				doc.add(new StoredField("reference_count", row[2]));
				writer.addDocument(doc);
			}
		}
	}

	private void writeFullTextIndex(File dir, File taxonomyDir) throws Exception {
		// The taxonomy folder is cleared so the taxonomy starts empty along with the recreated
		// index.
		delete(taxonomyDir);
		FacetsConfig facets = new FacetsConfig();
		// try-with-resources closes the taxonomy writer first, then the index writer.
		try (IndexWriter writer = writer(dir); DirectoryTaxonomyWriter taxonomy = new DirectoryTaxonomyWriter(FSDirectory.open(taxonomyDir.toPath()))) {
			for (String[] row : rows("SELECT e.nref, e.type, e.display_title, e.sort_title, h.snippet, h.html FROM article_entry e, article_html h WHERE e.nref = h.nref")) {
				Document doc = fullTextDocument(row[0], "ARTICLE", row[1], row[2], row[3], row[4], text(row[5]));
				StringBuilder authors = new StringBuilder();
				for (String[] author : rows("SELECT a.first_name, a.last_name FROM authors a, article_authors aa WHERE a.author_code = aa.author_code AND aa.nref = ?", row[0]))
					authors.append(authors.length() > 0 ? ", " : "").append(author[0]).append(' ').append(author[1]);
				doc.add(new StoredField("authors", "<authors>" + authors + "</authors>"));
				for (String[] category : rows("SELECT category_id FROM category_article WHERE nref = ?", row[0]))
					doc.add(new StringField("category_id", category[0], Field.Store.YES));
				// Each index entry adds a napp term and its stit_xml, in the same order, so the
				// values line up.
				for (String[] entry : rows("SELECT napp, stit_xml FROM index_ref_article WHERE nref = ?", row[0])) {
					doc.add(new StringField("napp", entry[0], Field.Store.YES));
					doc.add(new StoredField("stit_xml", entry[1]));
				}
				writer.addDocument(doc);
			}
			for (String[] row : rows("SELECT media_id, type, title, caption_html FROM media"))
				writer.addDocument(fullTextDocument(row[0], "MEDIA", row[1], row[2], row[2].toUpperCase(), text(row[3]), text(row[3])));
			for (String[] row : rows("SELECT e.entry_id, e.title, e.start_year, e.start_month, e.start_day, e.geo_name, h.body_html "
					+ "FROM twentyfirst_century_entries e, twentyfirst_century_html h WHERE e.entry_id = h.entry_id")) {
				// Events use "EVENT" for both the resource type and the type.
				Document doc = fullTextDocument(row[0], "EVENT", "EVENT", row[1], row[1].toUpperCase(), text(row[6]), text(row[6]));
				// Midnight UTC of the start date in epoch milliseconds: 2001-09-11 gives
				// 1000166400000. An invalid date makes LocalDate.of throw.
				long start = LocalDate.of(Integer.parseInt(row[2]), Integer.parseInt(row[3]), Integer.parseInt(row[4]))
						.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
				// The same value is added three times: a point for range queries, doc values for
				// sorting, and stored for reading back.
				doc.add(new LongPoint("evenement_date_debut", start));
				doc.add(new NumericDocValuesField("evenement_date_debut", start));
				doc.add(new StoredField("evenement_date_debut", start));
				// The lower-cased value serves exact term matches, while the facet keeps the name
				// as written.
				doc.add(new StringField("pays", row[5].toLowerCase(), Field.Store.YES));
				doc.add(new FacetField("PAYS", row[5]));
				// facets.build turns the PAYS FacetField into taxonomy entries. Only the event
				// documents carry a facet, so they are the only ones passed through it.
				writer.addDocument(facets.build(taxonomy, doc));
			}
		}
	}

	/**
	 * id and resource_type are exact-match terms. The display fields are stored only, and title
	 * and content are analysed but not stored.
	 */
	private static Document fullTextDocument(String id, String resourceType, String type, String title, String sortTitle, String snippet, String content) {
		Document doc = new Document();
		doc.add(new StringField("id", id, Field.Store.YES));
		doc.add(new StringField("resource_type", resourceType, Field.Store.YES));
		doc.add(new StoredField("type", type));
		doc.add(new StoredField("display_title", title));
		doc.add(new StoredField("sort_title", sortTitle));
		doc.add(new StoredField("snippet", snippet));
		doc.add(new TextField("title", title, Field.Store.NO));
		doc.add(new TextField("content", content, Field.Store.NO));
		return doc;
	}
}
