package com.elmerel.zensanex.dvd.app3.ui.appcomponent.exportDocument;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFileChooser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuConfirmDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.webrenderer.IBrowserCanvas;
import com.webrenderer.dom.IElement;
import com.webrenderer.dom.IElementCollection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Category;

/**
 * This class is the file chooser for exporting a document. It manages the "save" option, which is saving
 * the web document. TODO : Externalise strings
 */
public class ExportDocumentFileChooser extends EuFileChooser {

	public ExportDocumentFileChooser(IBrowserCanvas browser) {
		super();
		setDialogTitle("Exporter le document"); //$NON-NLS-1$
		this._browser = browser;
	}

	@Override
	public void approveSelection() {
		String filename = getSelectedFile().getName();
		// Only the bare name of the selection is kept and rejoined to the current directory, so
		// any directory typed into the name field is dropped.
		String path = getCurrentDirectory().getAbsolutePath() + System.getProperty("file.separator") + filename;
		// The ".htm" check is case sensitive, so "doc.HTM" is saved as "doc.HTM.htm".
		if ( !path.endsWith(".htm") )
			path += ".htm";

		File file = new File(path);
		// The existence check runs on the path after ".htm" is added, so the prompt names the file
		// that will really be overwritten.
		if ( file.exists() ) {
			if ( !EuConfirmDialog.showDialog(GlobalResources.getApplicationFrame(), "Exporter le document", //$NON-NLS-1$
			        "Le fichier %s existe déjà. Voulez-vous l'écraser ?".replace("%s", filename), 0) ) {
				return;
			}

			// The old file is removed first because the wait loop in exportCanvas treats the
			// file's existence as the signal that saving has finished.
			file.delete();
		}

		// Export runs before super.approveSelection() so the dialog stays open until the file is
		// written; a failed export still closes it.
		exportCanvas(path);
		super.approveSelection();
	}

	/**
	 * Used to save the canvas file to 'filename'.
	 * 
	 * @param filename
	 */
	private void exportCanvas(String filename) {
		// Every link's onclick is swapped for "return false;" only while the page is saved, so the
		// exported copy has dead links and the live page gets its handlers back afterwards.
		IElementCollection aTags = _browser.getDocument().getLinks();
		HashMap<IElement, String> changedOnclick = new HashMap<IElement, String>();
		for ( int i = 0 ; i < aTags.length() ; i++ ) {

			IElement tag = aTags.item(i);
			String onclick = tag.getAttribute("onclick", 0L);
			// Keys are the element objects; if the collection ever returned two distinct objects
			// for one tag, the last put would win.
			changedOnclick.put(tag, onclick);
			tag.setAttribute("onclick", "return false;", 0L);
		}

		_browser.saveToFile(filename);
		// This loop waits up to ten seconds for the save to end: until the file exists and its
		// length stays the same over one pause. A file that never appears is reported as a save
		// error below.
		long length = -1;
		for ( int i = 0 ; i < 100 && (!new File(filename).exists() || new File(filename).length() != length) ; i++ ) {
			length = new File(filename).exists() ? new File(filename).length() : -1;
			try {
				Thread.sleep(100);
			} catch ( InterruptedException e ) {
				break;
			}
		}
		for ( IElement tag : changedOnclick.keySet() )
			tag.setAttribute("onclick", changedOnclick.get(tag), 0L);

		try {
			// post-process the saved html source: add styles, uncover the header, disable links, add the copyright
			File file = new File(filename);
			// Read and written back as ISO-8859-1, one char per byte, so the page's own encoding
			// passes through unchanged.
			BufferedReader br = new BufferedReader(new FileReader(file, StandardCharsets.ISO_8859_1));
			// The length is in bytes but the buffer holds chars; the extra 1024 chars leave
			// headroom, and only the chars read become part of the string.
			int size = (int) file.length();
			char[] buffer = new char[size + 1024];

			int total = 0;
			int n;
			while ( total < buffer.length && (n = br.read(buffer, total, buffer.length - total)) > 0 )
				total += n;
			br.close();
			String sbuffer = String.valueOf(buffer, 0, total);

			// Every "</head>" gets the style block, not just the first.
			sbuffer = sbuffer.replace("</head>", getScript() + "</head>"); //$NON-NLS-1$ //$NON-NLS-2$

			// The header is wrapped in a comment in the live page; removing both markers makes it
			// visible in the export.
			sbuffer = sbuffer.replace("<!--HEADER", "").replace("!HEADER-->", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			// Author links lose their class and so their styling, and become inert.
			sbuffer = sbuffer.replaceAll("class=\"lkAuthor\"", "onclick=\"return false;\"");
			sbuffer = sbuffer.replace("</body></html>", "<div class=\"copyright\">&copy; Sample Reference 2008, tous droits r&eacute;serv&eacute;s</div>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			BufferedWriter bw = new BufferedWriter(new FileWriter(file, StandardCharsets.ISO_8859_1));
			bw.write(sbuffer);
			bw.close();

		} catch ( Exception e ) {
			EuMessageDialog.showDialog(GlobalResources.getApplicationFrame(), "Exporter le document", "Une erreur est survenue durant la sauvegarde."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			_LOG.error("Unable to save file", e);
		}

	}

	/**
	 * Get the style sheet to add to the web page
	 * 
	 * @return
	 */
	private String getScript() {
		// Despite the name, this returns a CSS block: hidden print-only parts, inert-looking
		// links, and author links still underlined on hover.
		return "<style>" +
                        ".not-saved {display: none;}\n" +
                        "a {cursor:default;}\n" +
				        "a:hover {text-decoration: none !important}\n" +
				        "a:focus {-moz-outline: none;}\n" +
				        ".articleAuthors a:hover {text-decoration: underline !important}\n" +
				        ".doc-note {display: none}\n" +
				        "</style>";
	}

	@Override
	protected javax.swing.filechooser.FileFilter getFileFilterForChooser() {
		return FILE_FILTER;
	}

	private static final Category _LOG = Category.getInstance(ExportDocumentFileChooser.class);
	private IBrowserCanvas _browser;

	/**
	 * * Very basic file filter for HTML files. *
	 */
	private static class HtmlFileFilter extends FileFilter {

		@Override
		public boolean accept(File file) {
			final String filename = file.getName();
			// Directories are accepted so the user can still navigate; only lowercase ".htm" files
			// are listed.
			return (file.isDirectory() || filename.endsWith(".htm"));
		}

		@Override
		public String getDescription() {
			return "*.htm";
		}

	}

	private static final HtmlFileFilter FILE_FILTER = new HtmlFileFilter();
}
