/*
 * Exports the current article as a PDF chosen through a save dialog, and can also send an article
 * to the system browser for printing. approveSelection builds a path ending in ".pdf", checks it,
 * asks before overwriting, then calls exportPDF. exportPDF finds the data archive through the
 * DatabaseResourceSelector bean, asks for a disc until the archive is found or the user declines,
 * then copies one zip entry byte by byte into the target file. printOnMac uses the same export to
 * write a PDF and a small HTML page into a temporary directory, then opens that page. exportCanvas
 * saves the page shown in the browser as HTML and rewrites its markup.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.exportDocument;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCDDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFileChooser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.util.WebBrowser;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;
import com.elmerel.zensanex.exceptions.MediaNotFoundException;
import com.elmerel.zensanex.util.DatabaseResourceSelector;
import com.elmerel.zensanex.util.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLDocument;

/**
 * FileChooser for the viewer.
 */

public class ExportDocumentFileChooser extends EuFileChooser
{
	/**
	 * The browser whose loaded document exportCanvas reads and saves.
	 */
	private EuBrowser _browser;
	/**
	 * When true, the article id comes from ArticlePopupDialog, which also owns the overwrite
	 * prompt; otherwise the main article panel and application frame are used.
	 */
	private boolean isArticlePopup = false;
	
	public ExportDocumentFileChooser(EuBrowser browser)
	{
		this(browser, false);
	}
	
	public ExportDocumentFileChooser(EuBrowser browser, boolean isArticlePopup)
	{
		setDialogTitle("Exporter le document");
		this._browser = browser;
		this.isArticlePopup = isArticlePopup;
	}

	public void approveSelection()
	{
		final String filename = getSelectedFile().getName();
		// Only the chosen name is kept and rejoined with the current directory. The match is
		// case-sensitive, so "notes" becomes ".../notes.pdf" and "a.PDF" becomes ".../a.PDF.pdf".
		String path = getCurrentDirectory().getAbsolutePath() + System.getProperty("file.separator") + filename;
		if (!path.endsWith(".pdf"))
		{
			path += ".pdf";
		}

		// Any result other than INVALID or EXISTS goes straight on to the export.
		switch (FileUtils.isValid(path))
		{
			case INVALID:
				EuMessageDialog.showDialog("Le chemin ou le nom de fichier est incorrect. Veuillez le modifier.");
				return;
			case EXISTS:
				if (!EuConfirmDialog.showDialog((isArticlePopup ? ArticlePopupDialog.getInstance() : ApplicationFrame.getInstance()), "Exporter le document",
						"Le fichier %s existe déjà. Voulez-vous l'écraser ?".replace("%s", filename), EuConfirmDialog.TYPE.YES_NO))
				{
					return;
				}
				// After the user agrees, the old file is removed before the new one is written.
				new File(path).delete();
				break;
		}


		// The article id comes from the popup dialog or the main article panel depending on how
		// this chooser was built, and names the zip entry eu/<id>.eu.
		// A failed export keeps the chooser open; a declined disc request has already hidden it.
		if (!exportPDF(path, "eu/"+ (isArticlePopup ? ArticlePopupDialog.getInstance().getCurrentArticleId() : ArticleBrowserPanel.getInstance().getNREF()) +".eu") && isVisible())
		{
			EuMessageDialog.showDialog(ApplicationFrame.getInstance(), "Exporter le document", "Une erreur est survenue durant la sauvegarde.");
			return;
		}
		
		// The chooser closes normally only after a successful export.
		super.approveSelection();
	}

	/**
	 * 
	 * @param tempDirFilePath
	 * @param nref
	 * @throws Exception
	 */

	public void printOnMac(String tempDirFilePath, String nref) throws Exception
	{
		try
		{
			// The PDF and HTML names are fixed, and the page points to "./article.pdf", so both
			// files must sit in the same directory.
			File pdfFile = new File(tempDirFilePath, "article.pdf");

			final boolean exportComplete = exportPDF(pdfFile.getAbsolutePath(), "eu/"+ nref +".eu");

			String htmlData = "";
			htmlData = htmlData + "<html><head>";
			htmlData = htmlData + "<title>impression</title>";
			htmlData = htmlData + "</head>";
			// On load, the page focuses the embedded PDF frame and opens its print dialog.
			htmlData = htmlData + "<body onload=\"document.getElementById('PDFtoPrint').focus(); document.getElementById('PDFtoPrint').contentWindow.print();\">";
			htmlData = htmlData + "<iframe src=\"./article.pdf\" id=\"PDFtoPrint\" width=\"100%\" height=\"100%\" ></iframe>";
			htmlData = htmlData + "</body></html>";

			final File htmlFile = new File(tempDirFilePath, "article.html");
			if (htmlFile.exists())
				htmlFile.delete();
			BufferedWriter bw = new BufferedWriter(new FileWriter(htmlFile));
			bw.write(htmlData);

			// Busy-waits until the file exists before the writer is closed.
			while (!htmlFile.exists())
			{

			}
			bw.close();

			// The HTML page is written even when the export fails, but the browser is opened only
			// on success.
			if (exportComplete)
			{
				// Opening the browser is queued on the Swing event thread.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						WebBrowser.openURL("file:///" + htmlFile.getAbsolutePath());
					}
				});
			}
			else
			{
				JOptionPane.showMessageDialog(null, "Could not export the requested file.");
			}
		}
		catch (Exception e)
		{
			logger.error("Could not export the requested file: ", e);
		}

	}

	private boolean exportPDF(String pdfExportPath, String file)
	{			
		// Retries the archive lookup after each inserted disc; the loop only ends through a
		// return.
		while (true)
		{
			File inputFile;
			
			try
			{
				// Strips the JDBC URL prefix from the data path to get the directory that holds
				// MEDIA6_DATA.dat.
				final String datapath = WebAppInitializer.applicationContext.getBean(DatabaseResourceSelector.class).getDataPath("MEDIA6_DATA").replaceAll("jdbc:axiondb:media6db:", "");
				inputFile = new File(datapath, "MEDIA6_DATA.dat");
			}
			catch (final MediaNotFoundException mnfe)
			{
				String missingVolume;
				// A volume id starting with "DISQUE" (checked after trimming, ignoring case) loses
				// its first six characters, so "Disque2" is shown as "2".
				if (mnfe.getVolumeId().trim().toUpperCase().startsWith("DISQUE"))
				{
					missingVolume = mnfe.getVolumeId().trim().substring(6);
				}
				else
				{
					missingVolume = mnfe.getVolumeId().trim();
				}
				if (logger.isInfoEnabled())
				{
					logger.info("Missing volume: " + missingVolume);
				}

				final boolean diskInserted = EuCDDialog.showDialog("\n\n    Veuillez insérer le disque ", "\n\n" + missingVolume);
				// If the user declines, the chooser is hidden and the export fails;
				// approveSelection then shows no error, because it checks isVisible.
				if (diskInserted == false)
				{
					setVisible(false);
					return false;
				}
				continue;
			}
			
			try
			{
				ZipFile zf = new ZipFile(inputFile);
				// A missing entry makes getInputStream throw, and the catch below turns that into
				// false.
				ZipEntry ze = zf.getEntry(file);
				InputStream in = zf.getInputStream(ze);

				FileOutputStream fout = new FileOutputStream(pdfExportPath);

				// Entries are stored XOR-ed with 0x41
				int c = in.read();
				while (c != -1)
				{
					c = c ^ 0x41;
					fout.write(c);
					c = in.read();
				}
				while (in.read() != -1)
				{
					;
				}
				in.close();
				fout.close();

				zf.close();

				return true;
			}
			catch(Exception e)
			{
				// Any read or write failure ends the export with false after logging.
				logger.error("Unable to save file: ", e);
				return false;
			}
		}
		
	}

	private void exportCanvas(String filePath)
	{
		final File file = new File(filePath);
		final HTMLDocument _doc = (HTMLDocument) this._browser.getDocument();
		// Collects the document's links so their click handlers can be turned off while the page
		// is saved.
		final HTMLCollection aTags = _doc.getLinks();

		final Map<Element, String> changedOnclick = new HashMap<Element, String>();

		for (int i = 0; i < aTags.getLength(); ++i)
		{
			final Element tag = (Element) aTags.item(i);

			final String onclick = tag.getAttribute("onclick");

			// Keeps each original onclick value so it can be put back after the save.
			changedOnclick.put(tag, onclick);

			tag.setAttribute("onclick", "return false;");
		}

		this._browser.getBrowser().saveWebPage(new File(filePath), "");

		// Restoring the original onclick handlers
		for (Element tag : changedOnclick.keySet())
		{
			logger.debug("reactivating the link");
			tag.setAttribute("onclick", changedOnclick.get(tag));
		}

		// Wait for the file to be saved
		while (!(new File(filePath).exists()))
		{

		}

		try
		{
			File f = new File(filePath);
			BufferedReader br = new BufferedReader(new FileReader(f));
			// The buffer is 1024 chars larger than the file, but at most the file's length is
			// read; Math.max guards against read returning -1 on an empty file.
			int size = (int) f.length();

			char[] buffer = new char[size + 1024];

			int r = br.read(buffer, 0, size);
			br.close();

			String sbuffer = String.valueOf(buffer, 0, Math.max(r, 0));

			// Puts the style block just before the closing head tag, and uncovers the
			// commented-out header.
			sbuffer = sbuffer.replace("</head>", getScript() + "</head>");
			sbuffer = sbuffer.replace("<!--HEADER", "").replace("!HEADER-->", "");

			sbuffer = sbuffer.replaceAll("class=\"lkAuthor\"", "onclick=\"return false;\"");

			sbuffer = sbuffer.replace("</body></html>",
					"<div class=\"copyright\">&copy; Encyclop&aelig;dia Zensanex 2010, tous droits r&eacute;serv&eacute;s</div>");

			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			bw.write(sbuffer);
			bw.close();

		}
		catch (Exception e)
		{
			EuMessageDialog.showDialog(ApplicationFrame.getInstance(), "Exporter le document", "Une erreur est survenue durant la sauvegarde.");
			logger.error("Unable to save file", e);
		}
	}

	/**
	 * isStateChange returns this field, and nothing in this class sets it to anything but true.
	 */
	boolean flag = true;

	public boolean isStateChange()
	{
		return flag;
	}

	/**
	 * Style block that hides .not-saved and .doc-note elements and shows links as plain black
	 * text.
	 */
	private String getScript()
	{
		return "<style>.not-saved {display: none;}\n"
				+ "a {text-decoration: none! important; color: black !important; cursor:default;}\n"
				+ "a:hover {text-decoration: none !important}\n" + "a:focus {-moz-outline: none;}\n" + ".doc-note {display: none}\n" + "</style>";
	}

	/**
	 * Script that removes the href from every anchor once it runs in the page.
	 */
	private String disableAnchor()
	{
		return "<script type='text/javascript' language='javascript'>\n" + "var arr = new Array();\n"
				+ "arr = document.getElementsByTagName('a');\n" + "for(var i=0; i < arr.length; i++)\n" + "{\n"
				+ "arr.item(i).removeAttribute('href');\n" + "}\n" + "</script>";
	}

	private static final Logger logger = Logger.getLogger(ExportDocumentFileChooser.class);

	/**
	 * Accepts directories and names ending in ".html"; getFileFilterForChooser hands the single
	 * shared instance to the chooser.
	 */
	static private class HtmlFileFilter extends FileFilter
	{
		@Override
		public boolean accept(File file)
		{
			final String filename = file.getName();
			return (file.isDirectory() || filename.endsWith(".html"));
		}

		@Override
		public String getDescription()
		{
			return "*.pdf";
		}
	}

	private static final HtmlFileFilter FILE_FILTER = new HtmlFileFilter();

	@Override
	protected FileFilter getFileFilterForChooser()
	{
		return FILE_FILTER;
	}

	private DatabaseResourceSelector _databaseResourceSelector;

	public void setDatabaseResourceSelector(DatabaseResourceSelector databaseResourceSelector)
	{
		_databaseResourceSelector = databaseResourceSelector;
	}

}
