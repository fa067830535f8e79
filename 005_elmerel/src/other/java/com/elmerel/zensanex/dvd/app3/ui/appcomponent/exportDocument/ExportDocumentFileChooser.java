package com.elmerel.zensanex.dvd.app3.ui.appcomponent.exportDocument;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuWebServer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCDDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFileChooser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.util.WebBrowser;
import com.elmerel.zensanex.exceptions.MediaNotFoundException;
import com.elmerel.zensanex.util.DatabaseResourceSelector;
import com.elmerel.zensanex.util.FileUtils;
import com.teamdev.jxbrowser1.event.RequestAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Category;
import org.w3c.dom.Element;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLDocument;

/**
 * Boite de dialogue pour exporter l'article au format PDF
 * 
 */

public class ExportDocumentFileChooser extends EuFileChooser {

	/**
	 * Navigateur web
	 */

	private EuBrowser _browser;

	/**
	 * Indicates that the export comes from the article popup
	 * 
	 */
	private boolean isArticlePopup = false;

	/**
	 * Log
	 */
	private final static Category _LOG = Category
			.getInstance(ExportDocumentFileChooser.class);

	/**
	 * Constructeur
	 * 
	 * @param browser
	 *            Navigateur web
	 */
	public ExportDocumentFileChooser(final EuBrowser browser) {
		this(browser, false);
	}

	/**
	 * Constructeur
	 * 
	 * @param browser
	 *            Navigateur web
	 */
	public ExportDocumentFileChooser(final EuBrowser browser,
			final boolean isArticlePopup) {
		super();
		setDialogTitle("Exporter le document");
		_browser = browser;
		this.isArticlePopup = isArticlePopup;
	}

	/**
	 * Exporte l'article dans le fichier choisi, en écrasant le fichier
	 * existant si l'utilisateur le confirme.
	 */
	@Override
	public void approveSelection() {

		// Only the bare name of the selected file is kept and is joined to the chooser's current
		// directory, so the target always sits in the folder the chooser is showing.
		String filename = getSelectedFile().getName();
		String path = getCurrentDirectory().getAbsolutePath()
				+ System.getProperty("file.separator") + filename;

		// The extension check is case-sensitive, so "a.PDF" becomes "a.PDF.pdf".
		if (!path.endsWith(".pdf")) {
			path = path + ".pdf";
		}

		// Vérifie si le nom de fichier est correct
		switch (FileUtils.isValid(path)) {
		case INVALID:
			EuMessageDialog
					.showDialog("Le chemin ou le nom de fichier est incorrect. Veuillez le modifier.");
			return;
		// An existing file is deleted only after the user confirms. Declining returns before
		// super.approveSelection(), so the chooser stays open for another name.
		case EXISTS:
			// Ecraser ?
			if (!EuConfirmDialog
					.showDialog(
							(isArticlePopup) ? (ArticlePopupDialog.getInstance())
									: (ApplicationFrame.getInstance()),
							"Exporter le document",
							"Le fichier %s existe déjà. Voulez-vous l'écraser ?"
									.replace("%s", filename),
							EuConfirmDialog.TYPE.YES_NO)) {
				return;
			}
			// There is no break after this case, but it is the last one, so control falls out of
			// the switch into the export.
			new File(path).delete();
		}

		// Export du document
		if (!exportPDF(
				path,
				"eu/"
						+ ((isArticlePopup) ? (ArticlePopupDialog.getInstance().currentArticleId)
								: (ArticleBrowser.getInstance().getNREF()))
						+ ".eu") && isVisible()) {
			// A declined disc request has already hidden the chooser: it closes as before.
			EuMessageDialog.showDialog(ApplicationFrame.getInstance(),
					"Exporter le document",
					"Une erreur est survenue durant la sauvegarde.");
			return;
		}
		// This is reached only when the file was written or the disc request was declined.
		super.approveSelection();
	}

	/**
	 * impression pdf sur MAC : on crée un fichier pdf (dans tempDirFilePath)
	 * puis un fichier html, et on ouvre le fichier html dans le navigateur par
	 * défaut
	 * 
	 * @param tempDirFilePath
	 *            temporary folder
	 * @param nref
	 *            article nref
	 * 
	 * @throws Exception
	 */
	public void printOnMac(final String tempDirFilePath, final String nref)
			throws Exception {

		// All errors are logged and swallowed, so callers never see the declared exception from
		// this block.
		try {
			// export de l'article dans le fichier pdf
			File pdfFile = new File(tempDirFilePath, "article.pdf");
			// The PDF must be named "article.pdf" because the HTML below loads it through the
			// relative src "./article.pdf" from the same folder.
			boolean exportComplete = exportPDF(pdfFile.getAbsolutePath(), "eu/"
					+ nref + ".eu");
			// création du fichier html
			String htmlData = "";
			htmlData += "<html><head>";
			htmlData += "<title>impression</title>";
			htmlData += "</head>";
			// On load, the page focuses the iframe and opens the print dialog for the embedded
			// PDF.
			htmlData += "<body onload=\"document.getElementById('PDFtoPrint').focus(); document.getElementById('PDFtoPrint').contentWindow.print();\">";
			htmlData += "<iframe src=\"./article.pdf\" id=\"PDFtoPrint\" width=\"100%\" height=\"100%\" ></iframe>";
			htmlData += "</body></html>";
			File htmlFile = new File(tempDirFilePath, "article.html");
			// Any earlier page is removed so a stale file from a previous print is not reopened.
			if (htmlFile.exists())
				htmlFile.delete();
			// écriture du fichier html
			BufferedWriter bw = new BufferedWriter(new FileWriter(htmlFile));
			bw.write(htmlData);
			while (!htmlFile.exists())
				;
			bw.close();
			// ouverture du fichier html
			if (exportComplete) {
				// The browser is opened on the Swing event thread.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						WebBrowser.openURL("file:///"
								+ htmlFile.getAbsolutePath());
					}
				});
			} else {
				JOptionPane.showMessageDialog(null,
						"Could not export the requested file.");
			}
		} catch (Exception e) {
			_LOG.error("Could not export the requested file: ", e);
		}
	}

	/**
	 * Extrait l'article de l'archive des médias et l'enregistre en pdf
	 * 
	 * @param pdfExportPath
	 *            Chemin du fichier pdf
	 * @param file
	 *            Entrée de l'article dans l'archive
	 * @return true si l'export a réussi
	 */

	private boolean exportPDF(String pdfExportPath, String file) {
		File inputFile;
		// This loop repeats until the media data path resolves. Each MediaNotFoundException asks
		// the user for the missing disc. Cancelling hides the chooser and returns false.
		while (true) {
			try {
				String datapath = ArticleBrowser.getInstance()
						.getDatabaseResourceSelector().getDataPath("MEDIA6_DATA");
				// The JDBC prefix is stripped so that only the folder holding MEDIA6_DATA.dat
				// remains.
				datapath = datapath.replaceAll("jdbc:axiondb:media6db:", "");
				inputFile = new File(datapath, "MEDIA6_DATA.dat");
				break;
			} catch (MediaNotFoundException mnfe) {
				String missingVolume;
				// Volume ids beginning with "DISQUE" in any case lose their first six characters
				// before display. For example, "Disque2" is shown as "2".
				if (mnfe.getVolumeId().trim().toUpperCase()
						.startsWith("DISQUE")) {
					missingVolume = mnfe.getVolumeId().trim()
							.substring(6);
				} else {
					missingVolume = mnfe.getVolumeId().trim();
				}
				if (_LOG.isInfoEnabled()) {
					_LOG.info("Missing volume: " + missingVolume);
				}
				final boolean diskInserted = EuCDDialog.showDialog(
						"\n\n    Veuillez ins\u00e9rer le disque ", "\n\n"
								+ missingVolume);

				if (!diskInserted) {
					setVisible(false);
					return false;
				}
			}
		}
		try {
			// The media data file is read as a zip archive. The article is the entry named by the
			// file parameter.
			ZipFile zf = new ZipFile(inputFile);
			ZipEntry ze = zf.getEntry(file);

			// Get the input stream for the entry
			InputStream in = zf.getInputStream(ze);

			// Get an output stream to write the decoded file
			FileOutputStream fout = new FileOutputStream(pdfExportPath);
			// Each byte read from the entry is XORed with 0x41 before it is written, so the output
			// is not a raw copy of the entry.
			int c;
			c = in.read();
			while (c != -1) {
				c = c ^ 0x41;
				fout.write(c);
				c = in.read();

			}

			// Read in the remaining bytes
			while ((c = in.read()) != -1) {
				;
			}
			// Close the streams
			in.close();
			fout.close();
			zf.close();
			// True is returned only when every byte has been copied and the streams are closed.
			// Any exception is logged at error level and gives false.
			return true;
		} catch (Exception e) {
			_LOG.error("Unable to save file: ", e);
		}
		return false;
	}

	private void exportCanvas(String filePath) {
		File f = new File(filePath);
		HTMLDocument _doc = (HTMLDocument) _browser.getDocument();
		HTMLCollection aTags = _doc.getLinks();
		HashMap<Element, String> changedOnclick = new HashMap<Element, String>();

		// Each link's original onclick is stored before it is replaced, so it can be restored
		// after the save. A link with no onclick is restored as an empty attribute.
		for (int i = 0; i < aTags.getLength(); i++) {
			Element tag = (Element) aTags.item(i);
			String onclick = tag.getAttribute("onclick");
			changedOnclick.put(tag, onclick);
			tag.setAttribute("onclick", "return false;");
		}
		_browser.getBrowser().saveCurrentDocument(new File(filePath),
				new RequestAdapter() {
				});
		for (Element tag : changedOnclick.keySet()) {
			_LOG.debug("reactivating the link");
			tag.setAttribute("onclick", changedOnclick.get(tag));
		}
		// This waits until the save has created the file, because the rewrite below reads it.
		while (!new File(filePath).exists())
			;
		try {
			BufferedReader br = new BufferedReader(new FileReader(f));
			int size = (int) f.length();
			// The buffer is sized from the file length in bytes plus 1024 spare chars. Only the
			// chars read are kept in the string written back.
			char[] buffer = new char[size + 1024];
			int read = br.read(buffer, 0, size);
			br.close();
			String sbuffer = String.valueOf(buffer, 0, Math.max(read, 0));
			// The style block goes just before </head>, which hides ".not-saved" and ".doc-note"
			// and flattens link styling in the saved copy.
			sbuffer = sbuffer.replace("</head>", getScript() + "</head>");
			// Removing these markers turns the commented-out header block into visible markup.
			sbuffer = sbuffer.replace("<!--HEADER", "").replace("!HEADER-->",
					"");
			sbuffer = sbuffer.replaceAll("class=\"lkAuthor\"",
					"onclick=\"return false;\"");
			sbuffer = sbuffer
					.replace(
							"</body></html>",
							"<div class=\"copyright\">&copy; Encyclop&aelig;dia Zensanex 2010, tous droits r&eacute;serv&eacute;s</div>");
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			bw.write(sbuffer);
			bw.close();
			File homeDir = EuWebServer.getInstance().getRootFolder();
			// The stylesheet goes into "<name>.pdf_files" beside the saved file. For example,
			// "/x/a.htm" gives "/x/a.pdf_files/_Main.css".
			FileUtils.copy(homeDir.getPath() + "/css/_Main.css", filePath
					.substring(0, filePath.lastIndexOf('.'))
					+ ".pdf_files"
					+ System.getProperty("file.separator") + "_Main.css");
		} catch (Exception e) {
			EuMessageDialog.showDialog(ApplicationFrame.getInstance(),
					"Exporter le document",
					"Une erreur est survenue durant la sauvegarde.");
			_LOG.error("Unable to save file", e);
		}

	}

	boolean flag = true;

	public boolean isStateChange() {
		return flag;
	}

	private String getScript() {
		return "<style>.not-saved {display: none;}\n"
				+ "a {text-decoration: none! important; color: black !important; cursor:default;}\n"
				+ "a:hover {text-decoration: none !important}\n"
				+ "a:focus {-moz-outline: none;}\n"
				+ ".doc-note {display: none}\n"
				+ "</style>";
	}

	private String disableAnchor() {
		return "<script type='text/javascript' language='javascript'>\n"
				+ "var arr = new Array();\n"
				+ "arr = document.getElementsByTagName('a');\n"
				+ "for(var i=0; i < arr.length; i++)\n"
				+ "{\n"
				+ "arr.item(i).removeAttribute('href');\n"
				+ "}\n" + "</script>";
	}

	/**
	 * Filtre de fichiers HTML
	 */

	private static class HtmlFileFilter extends FileFilter {

		/**
		 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
		 */
		@Override
		public boolean accept(final File file) {
			String filename = file.getName();
			return file.isDirectory() || filename.endsWith(".html");
		}

		/**
		 * @see javax.swing.filechooser.FileFilter#getDescription()
		 */
		@Override
		public String getDescription() {
			return "*.pdf";
		}
	}

	/**
	 * @see com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFileChooser#getFileFilterForChooser()
	 */
	@Override
	protected FileFilter getFileFilterForChooser() {
		return FILE_FILTER;
	}

	private final static HtmlFileFilter FILE_FILTER = new HtmlFileFilter();

	private DatabaseResourceSelector _databaseResourceSelector;

	public void setDatabaseResourceSelector(
			DatabaseResourceSelector _databaseResourceSelector) {
		this._databaseResourceSelector = _databaseResourceSelector;
	}
}
