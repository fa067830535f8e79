package com.elmerel.zensanex.dvd.app3.ui.appcomponent.exportDocument;

import static com.elmerel.zensanex.dvd.app3.ui.appcomponent.exportDocument.StringConstants.*;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuWebServer;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFileChooser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.util.FileUtils;
import com.teamdev.jxbrowser1.event.RequestAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Category;
import org.w3c.dom.Element;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLDocument;

public class ExportDocumentFileChooser extends EuFileChooser {

	private EuBrowser _browser;

	public ExportDocumentFileChooser(EuBrowser browser) {

		this.setDialogTitle("Exporter le document");
		this._browser = browser;
	}

	@Override
	public void approveSelection() {

		String filename = getSelectedFile().getName();

		// The path is rebuilt from the current directory and the typed name, so only the last name
		// part of the selection is kept.
		String path = getCurrentDirectory().getAbsolutePath() + System.getProperty("file.separator") + filename;

		// The suffix test is case-sensitive: "notes" becomes "notes.html", and "notes.HTML"
		// becomes "notes.HTML.html".
		if (!path.endsWith(".html")) {
			path += ".html";
		}

		switch (FileUtils.isValid(path)) {
		case INVALID:
			EuMessageDialog.showDialog(INVALID_PATH);
			return;
		case EXISTS:
			// The question shows the name as typed, without the added suffix; answering no returns
			// with nothing written.
			if (!(EuConfirmDialog.showDialog(ApplicationFrame.getInstance(), EXPORT_DOCUMENT_TITLE, OVERWRITE_QUESTION.replace("%s", filename), EuConfirmDialog.TYPE.YES_NO))) {
				return;
			}
			(new File(path)).delete();
			break;
		default:
			// do nothing
			break;
		}

		// super.approveSelection runs only after the export returns, including when the export
		// failed and showed its error dialog.
		this.exportCanvas(path);
		super.approveSelection();
	}

	private void exportCanvas(String filePath) {

		File destFile = new File(filePath);

		// /////Disable anchor from exportation//////

		HTMLDocument _doc = ((HTMLDocument) this._browser.getDocument());
		// getLinks holds the a and area elements that have an href; each one's onclick is recorded
		// and replaced so the saved copy carries inert handlers.
		HTMLCollection aTags = _doc.getLinks();
		HashMap<Element, String> changedOnclick = new HashMap<Element, String>();
		for (int i = 0; i < aTags.getLength(); i++) {
			Element tag = (Element) aTags.item(i);
			String onclick = tag.getAttribute("onclick");
			changedOnclick.put(tag, onclick);
			tag.setAttribute("onclick", "return false;");
		}

		// The wait loop below is what guards against the save not being complete when this call
		// returns.
		this._browser.getBrowser().saveCurrentDocument(new File(filePath), new RequestAdapter() {
		});

		// Restoring right after the save puts the original handlers back on the page still shown
		// in the browser.
		for (Element tag : changedOnclick.keySet()) {
			_LOG.debug("reactivating the link");
			tag.setAttribute("onclick", changedOnclick.get(tag));
		}

		// wait up to ten seconds for the browser to write the file: until it exists and its length
		// stays the same over one pause; a file that never appears is reported as a save error below
		long length = -1;
		for (int i = 0; i < 100 && (!destFile.exists() || destFile.length() != length); i++) {
			// Example: the first pass records -1; if the file then holds 500 bytes, the next test
			// sees 500 against -1 and records 500; when the following test also reads 500, the
			// loop ends. An interrupt ends the wait early.
			length = destFile.exists() ? destFile.length() : -1;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}

		try {

			File f = new File(filePath);
			// read and written back as ISO-8859-1, one char per byte, so the page's own encoding
			// passes through unchanged
			BufferedReader br = new BufferedReader(new FileReader(f, StandardCharsets.ISO_8859_1));
			// The buffer is sized from the file length; reading repeats until the end of the file
			// so every character is kept.
			int size = (int) f.length();
			char[] buffer = new char[size + 1024];
			StringBuilder content = new StringBuilder();
			int read;
			while ((read = br.read(buffer, 0, buffer.length)) != -1) {
				content.append(buffer, 0, read);
			}
			br.close();
			// only the characters actually read
			String sbuffer = content.toString();

			// Every </head> gets the style block from getScript inserted just before it.
			sbuffer = sbuffer.replace("</head>", this.getScript() + "</head>");

			// Removing both HEADER markers makes the markup they wrapped visible in the export.
			sbuffer = sbuffer.replace("<!--HEADER", "").replace("!HEADER-->", "");
			// Each exact class="lkAuthor" attribute is swapped for a handler that cancels the
			// click, so those elements also lose that class.
			sbuffer = sbuffer.replaceAll("class=\"lkAuthor\"", "onclick=\"return false;\"");

			// replace </body></html> with the copyright notice
			sbuffer = sbuffer.replace("</body></html>", "<div class=\"copyright\">" + COPYRIGHT + "</div>");

			// The rewritten text overwrites the same file the browser saved.
			BufferedWriter bw = new BufferedWriter(new FileWriter(f, StandardCharsets.ISO_8859_1));
			bw.write(sbuffer);
			bw.close();

			File homeDir = EuWebServer.getInstance().getRootFolder();
			// Example: exporting to /tmp/notes.html copies css/_Main.css from the web server root
			// into /tmp/notes.html_files/; the path always ends in .html, so lastIndexOf('.')
			// strips exactly that suffix.
			FileUtils.copy(homeDir.getPath() + "/css/_Main.css", filePath.substring(0, filePath.lastIndexOf('.')) + ".html_files" + System.getProperty("file.separator") + "_Main.css");
		}

		catch (Exception e) {
			// Any failure while reading, rewriting or copying is shown to the user and logged
			// here.
			EuMessageDialog.showDialog(ApplicationFrame.getInstance(), EXPORT_DOCUMENT_TITLE, SAVE_ERROR);
			_LOG.error("Unable to save file", e);
		}
	}

	boolean flag = true;

	public boolean isStateChange() {
		return flag;
	}

	/**
	 * The style block hides .not-saved and .doc-note elements and shows links as plain black text
	 * with a default cursor and no underline or focus outline.
	 */
	private String getScript() {

		String script = "<style>.not-saved {display: none;}\n" + "a {text-decoration: none! important; color: black !important; cursor:default;}\na:hover {text-decoration: none !important}\n" + "a:focus {-moz-outline: none;}\n" + ".doc-note {display: none}\n</style>";
		return script;
	}

	/**
	 * Builds a script that, when run in a page, removes the href attribute from every a element.
	 */
	private String disableAnchor() {
		String arrayString = "<script type='text/javascript' language='javascript'>\n" + "var arr = new Array();\n" + "arr = document.getElementsByTagName('a');\n" + "for(var i=0; i < arr.length; i++)\n" + "{\n" + "arr.item(i).removeAttribute('href');\n" + "}\n" + "</script>";
		return arrayString;
	}

	/**
	 * Directories pass so the user can browse; files pass only with a lowercase .html ending.
	 */
	private static class HtmlFileFilter extends FileFilter {

		@Override
		public boolean accept(File file) {
			String filename = file.getName();
			return file.isDirectory() || filename.endsWith(".html");
		}

		@Override
		public String getDescription() {
			return "*.html";
		}
	}

	/**
	 * The filter holds no state, so one shared instance serves every chooser.
	 */
	private final static HtmlFileFilter FILE_FILTER = new HtmlFileFilter();

	@Override
	protected FileFilter getFileFilterForChooser() {
		return FILE_FILTER;
	}

	private final static Category _LOG = Category.getInstance(ExportDocumentFileChooser.class);
}
