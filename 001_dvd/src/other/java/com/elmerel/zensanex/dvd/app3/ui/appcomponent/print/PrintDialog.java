/*
 * Shows a print preview of a page in an embedded browser and prints it. openPrintDialog builds one
 * shared dialog or gives it a fresh browser, turns the page address into a print address and loads
 * it with preview off. When the document completes, the listener applies text size, table of
 * contents and media settings through scripts and the DOM, then switches preview on with A4
 * portrait settings and resizes. The options button opens PrintPrefDialog; if any of the three
 * print fields changed, the browser is recreated and the page reloaded so the settings apply
 * afresh. Closing re-enables the print button on the toolbar named by the static popup flag.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptoolbar.ArticlePopupToolbar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.teamdev.jxbrowser.print.Headline;
import com.teamdev.jxbrowser.print.PageOrientation;
import com.teamdev.jxbrowser.print.PaperSize;
import com.teamdev.jxbrowser.print.PrintSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The alternative print dialog.
 * 
 */
public class PrintDialog extends EuDialog {
	/**
	 * These three fields are compared before and after the options dialog to decide whether to
	 * reload the page.
	 */
	public boolean			_mediaStatus		= true;		// Initially, always print images and tables
	public boolean			_summaryStatus		= true;		// Initially print with a table of
																// contents
	public PrintPrefDialog.PRINT_TEXT_SIZE	_textSize			= PrintPrefDialog.PRINT_TEXT_SIZE.MEDIUM;
	private static PrintDialog	_this;
	private EuBrowser		browser;
	private boolean			printArticle;
	private int				curW, curH;
	/**
	 * Set once from TextSizeManager when the class loads, then overwritten by every
	 * openPrintDialog call.
	 */
	private static boolean	isArticlePopup		= TextSizeManager.instance().isArticlepopup;
	private String			strPrintUrl;
	JPanel panel = new JPanel();
	private static final Category _LOG = Category.getInstance(PrintDialog.class);
	
	/**
	 * Open the print dialog box.
	 * 
	 * @param sectionFile
	 *            the url of the page to print.
	 */
	public static void openPrintDialog(String sectionFile) {
		openPrintDialog(sectionFile, false);
	}

	/**
	 * Open the print dialog box.
	 * 
	 * @param sectionFile
	 *            the url of the page to print.
	 * @param _isArticlePopup
	 *            whether the current view is the article popup.
	 */
	public static void openPrintDialog(String sectionFile, boolean _isArticlePopup) {
		isArticlePopup = _isArticlePopup;
		// Later calls swap in a new browser with its own load listener instead of reusing the old
		// one.
		if (_this == null) {
			_this = new PrintDialog();
		} else {
			_this.initBrowser();
		}
		// Kept so initSettings can reload the same page after the options change.
		_this.strPrintUrl = sectionFile;
		_this.loadUrl(sectionFile);
		_this.setVisible(true);
	}

	public PrintDialog() {
		super(ApplicationFrame.getInstance());
		this.setTitle("Encyclopædia Zensanex");
		browser = new EuBrowser();
		createGui();
	}
	
	private void loadUrl(String url) {
		String printUrl = createPrintUrl(url);
		// reset to normal mode
		switchToPreviewMode(false);
		browser.loadURL(printUrl);
	}
	/**
	 * Create dialog box.
	 */
	private void createGui() {
		browser.addNetworkListener(new PrintDocumentLoadedListener());
		
		EuButton _printBt, _optionBt, _closeBt;
		btActionListener al = new btActionListener();
		_printBt = new EuButton("printpreview/print-button.png", "print", null, al);
		_optionBt = new EuButton("printpreview/print-options-button.png", "options", null, al);
		_closeBt = new EuButton("printpreview/close-button.png", "close", null, al);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(Color.white);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		
		buttonPanel.add(new EuLabel(EuImage.getImage("printpreview/print-preview-header.png")));
		buttonPanel.add(Box.createHorizontalStrut(15));

		buttonPanel.add(_printBt);
		buttonPanel.add(Box.createHorizontalStrut(1));
		buttonPanel.add(_optionBt);
		buttonPanel.add(Box.createHorizontalStrut(1));
		buttonPanel.add(_closeBt);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(Box.createHorizontalStrut(10));

		panel.setLayout(new BorderLayout());

		panel.add(buttonPanel, BorderLayout.NORTH);
		panel.add(browser.getComponent(), BorderLayout.CENTER);
		setContentPane(panel);
		// The window's close button goes through close so the toolbar print button is re-enabled.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		JFrame mf = ApplicationFrame.getInstance();
		setSize(mf.getWidth(), mf.getHeight());
		curW = mf.getContentPane().getWidth();
		curH = mf.getContentPane().getHeight() - 40;
	}
	
	class btActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The commands "print", "options" and "close" are those given to the three EuButtons
			// in createGui.
			String action = e.getActionCommand();
			((EuButton) e.getSource()).repaint();

			if (action.equals("print")) {
				// do actual printing
				browser.print();
				
			} else if (action.equals("options")) {
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						// The old values are captured just before showDialog, so only changes made
						// before it returns trigger a reload.
						boolean oldMediaStatus = _mediaStatus;
						boolean oldSummaryStatus = _summaryStatus;
						PrintPrefDialog.PRINT_TEXT_SIZE oldTextSize = _textSize;
						PrintPrefDialog.showDialog(_this, printArticle);
						// apply change to current page
						if (_mediaStatus != oldMediaStatus || _summaryStatus != oldSummaryStatus || _textSize != oldTextSize) {
							initSettings();
						}
						
					}
				});
			} else if (action.equals("close")) {
				
				close();
			}
		}
	}
	
	/**
	 * The document loaded listener.
	 */
	class PrintDocumentLoadedListener implements IEuNetworkListener {
		public void onDocumentComplete(EuNetworkEvent event) {
			Slow.doSomethingSlow(new ISlow() {
				public void doSomethingSlow() {
					// Settings are applied to the loaded document before preview mode is switched
					// on.
					applySettings();
					browser.getComponent().setSize(10, 10);
					// this makes the print preview show
					switchToPreviewMode(true);
					JFrame mf = ApplicationFrame.getInstance();
					setSize(mf.getWidth(), mf.getHeight());
					curW = mf.getContentPane().getWidth();
					curH = mf.getContentPane().getHeight() - 40;
					// Width is the main frame's content width and height 40 px less than its
					// content height.
					browserSize(curW, curH);
				}
			});
		}

	}
	
	/**
	 * Set the size of the jxBrowser.
	 * 
	 * @param w
	 *            the desired width.
	 * @param h
	 *            the desired height.
	 */
	private void browserSize(final int w, final int h) {
		// hide the dialog while the browser is resized, then show it again
		setVisible(false);
		
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				// This runs later on the event queue, after setVisible(true) below has already
				// run, so the dialog shows before it is repacked to the new browser size.
				browser.getComponent().setPreferredSize(new Dimension(w, h));
				pack();
			}
		});
		
		setVisible(true);
	}
	private void close() {
		if (isArticlePopup) {
			// The popup toolbar and the main toolbar each have their own print button; the flag
			// set by openPrintDialog picks which one.
			ArticlePopupToolbar.getInstance().enableButton(ArticlePopupToolbar.BUTTON.PRINT);
		} else {
			Toolbar.getInstance().enableButton(Toolbar.BUTTON.PRINT);
		}
		setVisible(false);
	}

	private void initBrowser(){
		browser = new EuBrowser();
		browser.addNetworkListener(new PrintDocumentLoadedListener());
		// Index 1 is the browser component because the button panel was added first at index 0;
		// this removal depends on that order.
		panel.remove(1);
		panel.add(browser.getComponent(), BorderLayout.CENTER);
		setContentPane(panel);
	}
	
	private void initSettings(){
		_this.initBrowser();
		// The reload fires the load listener again, which reapplies the changed settings to the
		// new document.
		loadUrl(_this.strPrintUrl);
	}
	private void applySettings() {
		Document doc = browser.getPrintDocument();
		// Medium defaults are text 12 and formula size 2; SMALL gives 10 and 1, LARGE gives 16 and
		// 4.
		int newTextSize = 12, formulaSize = 2;
		if (_textSize == PrintPrefDialog.PRINT_TEXT_SIZE.SMALL) {
			// small text
			newTextSize = 10;
			formulaSize = 1;
		} else if (_textSize == PrintPrefDialog.PRINT_TEXT_SIZE.LARGE) {
			// large text
			newTextSize = 16;
			formulaSize = 4;
		}
		browser.executeScript("textSize(" + newTextSize + ")");
		browser.executeScript("EuToolbar.resizeFormulas("+ formulaSize + ")");
		if (printArticle) {
			// Only article pages get the table-of-contents toggle and media script; other pages
			// get just the text and formula sizes.
			Element elt = doc.getElementById("printTOC");
			if (elt != null) {
				elt.setAttribute("style", "display:"
						+ (_summaryStatus ? "block" : "none"));
			}
			browser.executeScript("displayMedia("
					+ (_mediaStatus ? "true" : "false") + ")");
		}
	}

	private void switchToPreviewMode(boolean ok) {
		browser.setPrintPreview(ok, getPrintPreviewSetting());
	}

	private PrintSettings getPrintPreviewSetting() {
		PrintSettings _settings = new PrintSettings();
		Headline _header = new Headline("", "", "");
		Headline _footer = new Headline("",
				"© Encyclopædia Zensanex 2011, tous droits reserv\u00E9s", "");
		_settings.setHeader(_header);
		_settings.setFooter(_footer);
		_settings.setPageSize(PaperSize.A4);
		_settings.setPageOrientation(PageOrientation.PORTRAIT);
		return _settings;
	}

	/**
	 * Construct the print url for an article.
	 * 
	 * @param url
	 *            the current url.
	 * @return the modified url, with the server part removed, or null if the
	 *         url cannot be printed.
	 */
	private String createPrintUrl(String url) {
		// Reset first so a null, unsupported or non-article address never keeps the flag from an
		// earlier page.
		printArticle = false;
		if (url == null) {
			return null;
		}
		EuURL eurl = new EuURL(EuURL.removeServer(url));
		String protocol = eurl.getProtocolName();
		if (!Protocols.get(protocol).printSupport) {
			_LOG.error("No print support for " + protocol);
			return null;
		} else if (protocol.equals("article")) {
			// Any anchor is dropped before the flag is appended, e.g. "x?a=1#s" becomes
			// "x?a=1&print=ok".
			int index = url.indexOf("#");
			if (index > -1) {
				url = url.substring(0, index);
			}
			url = url + "&print=ok";
			printArticle = true;
		} else if (protocol.equals("articlepopup")) {
			url = url.trim();
			url = url + "&print=ok";
			printArticle = true;
		} else {
			
			int index = url.indexOf('?');
			String paraString = index > -1 ? url.substring(index) : ""; 
			// Only the query, '?' included, is kept; with no '?' the result ends in a bare "/".
			url = "/" + protocol + "/" + AbstractControlPanel.CARD_NOCHANGE + "/"+ paraString ;// /internal/nochange/?parametres
		}
		//remove serveur name
		url = EuURL.removeServer(url);
		return url;
	}
}
