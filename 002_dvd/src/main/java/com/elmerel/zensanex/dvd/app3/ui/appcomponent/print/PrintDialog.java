/*
 * A print preview window for one document, shown inside an embedded browser with print, options
 * and close buttons. openPrintDialog builds a new dialog, records the URL and loads a print form
 * of it made by createPrintUrl. updateSettings stores the media, summary and text size choices and
 * reloads the page only when one of them changed. applySettings turns those choices into page
 * scripts and a table of contents style, then switches the browser to an A4 portrait print
 * preview. A static reference to the last created dialog is shared by the static accessors and by
 * the inner handlers.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.frame.EUBaseFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.teamdev.jxbrowser.print.Headline;
import com.teamdev.jxbrowser.print.PageOrientation;
import com.teamdev.jxbrowser.print.PaperSize;
import com.teamdev.jxbrowser.print.PrintSettings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PrintDialog extends EUBaseFrame {
	private boolean mediaStatus = true;
	private boolean summaryStatus = true;
	private PrintPrefDialog.PRINT_TEXT_SIZE textSize = PrintPrefDialog.PRINT_TEXT_SIZE.MEDIUM;

	private static PrintDialog _this;

	private EuBrowser browser;
	private boolean printArticle;
	private int curW;
	private int curH;
	/**
	 * Read from TextSizeManager when the class loads, then overwritten by each call to
	 * openPrintDialog.
	 */
	private static boolean isArticlePopup=TextSizeManager.instance()
			.isArticlepopup;
	private String strPrintUrl;

	JPanel panel = new JPanel();
	private EuPanel imageView = new EuPanel();

	private static final Logger logger = Logger.getLogger(PrintDialog.class);

	public static void openPrintDialog(String url) {

		openPrintDialog(url, false);
	}

	public static void openPrintDialog(String url, boolean _isArticlePopup) {

		isArticlePopup = _isArticlePopup;

		// The constructor already assigns _this and shows the window; the URL is loaded
		// afterwards, and setVisible is called again.
		_this = new PrintDialog();
		_this.strPrintUrl = url;
		_this.loadUrl(url);
		_this.setVisible(true);
	}

	public PrintDialog() {
		_this = this;
		setTitle("Encyclopædia Zensanex");

		createGui();
		setVisible(true);
	}

	private void loadUrl(String url) {
		String printUrl = createPrintUrl(url);
		// The browser leaves preview mode before the new print page starts to load.
		browser.stopPreviewMode();
		browser.loadURL(printUrl);
	}

	private void createGui() {
		browser = new EuBrowser();
		// When a document finishes loading, the window is resized to match the main application
		// frame.
		browser.addNetworkListener(new PrintDocumentLoadedListener());

		EuPanel header = new EuPanel();
		LayoutUtilities.setFixedHeight(header, 40);
		header.setLayout(new BoxLayout(header, BoxLayout.Y_AXIS));

		EuLabel title = new EuLabel();
		title.setAlignmentX(.5f);

		btActionListener al = new btActionListener();

		EuPanel buttonPanel = new EuPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

		buttonPanel.add(Box.createHorizontalGlue());
		// These action commands are the strings that btActionListener compares against.
		buttonPanel.add(new EuButton("printpreview/print-button.png", "print", null, al));
		buttonPanel.add(new EuButton("printpreview/print-options-button.png", "options", null, al));
		buttonPanel.add(new EuButton("printpreview/close-button.png", "close", null, al));
		buttonPanel.add(Box.createHorizontalGlue());

		header.add(Box.createVerticalStrut(15));
		header.add(title);
		header.add(Box.createVerticalStrut(10));
		header.add(buttonPanel);

		EuScrollPane euScrollPane = new EuScrollPane(imageView);
		panel.setLayout(new BorderLayout());

		panel.add(header, BorderLayout.NORTH);
		panel.add(euScrollPane, BorderLayout.CENTER);
		  browser.getComponent().addMouseListener(new MouseAdapter(){

	            @Override
	            public void mouseClicked(final MouseEvent e) {
	              
	            }
	            
	        });
		setContentPane(panel);

		// With the default close turned off, the window's close box runs close() below, which only
		// hides the dialog, as the close button does.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}

		});

		JFrame mf = ApplicationFrame.getInstance();
		setSize(mf.getWidth(), mf.getHeight());

		curW = mf.getContentPane().getWidth();
		// The 40 px subtracted matches the fixed height of the header.
		curH = mf.getContentPane().getHeight() - 40;

	}

	public boolean isMediaStatus() {
		return mediaStatus;
	}

	public boolean isSummaryStatus() {
		return summaryStatus;
	}

	public PrintPrefDialog.PRINT_TEXT_SIZE getTextSize() {
		return textSize;
	}

	public static EuBrowser getBrowser() {
		return _this.browser;
	}

	public EuPanel getImageView() {
		return this.imageView;
	}

	class btActionListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			String action = e.getActionCommand();
			((EuButton) e.getSource()).repaint();

			if (action.equals("print")) {
				browser.print();

			} else if (action.equals("options")) {
				// The options dialog is created later on the event thread and is given the static
				// _this, which is the most recently created dialog.
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {

						new PrintPrefDialog(_this).setVisible(true);

					}

				});

			} else if (action.equals("close")) {
				close();
			}
		}

	}

	class PrintDocumentLoadedListener implements IEuNetworkListener {
		public void onDocumentComplete(EuNetworkEvent event) {

			JFrame mf = ApplicationFrame.getInstance();
			setSize(mf.getWidth(), mf.getHeight());

			curW = mf.getContentPane().getWidth();
			curH = mf.getContentPane().getHeight() - 40;
		}
	};

	private void browserSize(int w, int h) {
		// Sets the browser's preferred size, then packs the window around it.
		browser.getComponent().setPreferredSize(new Dimension(w, h));
		pack();
	}

	private void close() {

		setVisible(false);
	}

	public void updateSettings(boolean newMediaStatus, boolean newSummaryStatus, PrintPrefDialog.PRINT_TEXT_SIZE newTextSize) {
		// Compared before the fields are overwritten: changing only MEDIUM to SMALL triggers a
		// reload, while passing the same three values does nothing.
		final boolean needUpdate = mediaStatus != newMediaStatus || summaryStatus != newSummaryStatus
				|| textSize != newTextSize;

		mediaStatus = newMediaStatus;
		summaryStatus = newSummaryStatus;
		textSize = newTextSize;

		if (needUpdate) {
			loadUrl(_this.strPrintUrl);
		}
	}

	private void applySettings() {
		Document doc = browser.getPrintDocument();

		// MEDIUM, and any size other than SMALL or LARGE, gives 12 and 2; SMALL gives 10 and 1;
		// LARGE gives 16 and 4.
		int newTextSize = 12;
		int formulaSize = 2;
		if (textSize == PrintPrefDialog.PRINT_TEXT_SIZE.SMALL) {
			newTextSize = 10;
			formulaSize = 1;

		} else if (textSize == PrintPrefDialog.PRINT_TEXT_SIZE.LARGE) {
			newTextSize = 16;
			newTextSize = 16;
			formulaSize = 4;
		}
		// These call script functions that the loaded print page must define.
		browser.executeScriptWithReturn("textSize(" + newTextSize + ")");
		browser.executeScriptWithReturn("EuToolbar.resizeFormulas(" + formulaSize + ")");

		Element elt = doc.getElementById("printTOC");
		if (elt != null) {
			// This replaces the whole inline style of the element; if the page has no printTOC
			// element, this step is skipped.
			elt.setAttribute("style", "display:" + (summaryStatus ? "block" : "none"));
		}

		browser.executeScriptWithReturn("displayMedia(" + (mediaStatus ? "true" : "false") + ")");
		switchToPreviewMode(true);
	}

	private void switchToPreviewMode(boolean ok) {
		browser.setPrintPreview(ok, getPrintPreviewSetting(), browser.getBrowser());
	}

	private PrintSettings getPrintPreviewSetting() {

		PrintSettings _settings = new PrintSettings();
		Headline _header = new Headline("", "", "");
		Headline _footer = new Headline("", "© Encyclopædia Zensanex 2012, tous droits reservés", "");
		_settings.setHeader(_header);
		_settings.setFooter(_footer);
		_settings.setPageSize(PaperSize.A4);
		_settings.setPageOrientation(PageOrientation.PORTRAIT);
		return _settings;

	}

	private String createPrintUrl(String url) {
		// Reset on every call, so it reflects only the latest URL; a null URL returns null with
		// the flag false.
		printArticle = false;
		if (url == null) {
			return null;
		}
		EuURL eurl = new EuURL(EuURL.removeServer(url));
		String protocol = eurl.getProtocolName();
		if (protocol.equals("article")) {
			// On veut toujours imprimer la page entiere de
			// l'article
			int anchorPos = url.indexOf("#");
			// An article is always printed whole: a URL ending in "#sec2" loses that fragment and
			// then gains "&print=ok".
			if (anchorPos > -1) {
				url = url.substring(0, anchorPos);
			}
			url += "&print=ok";
			printArticle = true;
		} else if (protocol.equals("articlepopup")) {
			url = url.trim();
			url += "&print=ok";
			printArticle = true;
		} else {
			int index = url.indexOf('?');
			// The query string keeps its leading '?', or is empty; the page path is rebuilt as
			// "/protocol/CARD_NOCHANGE/" followed by that query.
			final String queryString = index > -1 ? url.substring(index) : "";
			url = "/" + protocol + "/" + AbstractControlPanel.CARD_NOCHANGE + "/" + queryString;
		}
		// Strip the server part from the url
		url = EuURL.removeServer(url);
		return url;
	}
}
