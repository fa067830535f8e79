/*
 * Shows a print preview of an application document in an embedded Mozilla-based browser canvas,
 * with print, options and close buttons. openPrintDialog reuses one shared dialog, rewrites the
 * given URL into a print URL and loads it. When loading completes, the network listener applies
 * the text size, summary and media options, enters print preview and sizes the dialog, which also
 * makes it visible. The public status fields hold those options and are compared before and after
 * PrintPrefDialog.showDialog; any change reapplies them. Closing only hides the dialog and shrinks
 * the canvas, remembering its size for the next document.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuDialog;
import com.elmerel.zensanex.dvd.app3.util.Platform;
import com.elmerel.zensanex.dvd.app3.util.WebRendererFactory;
import com.webrenderer.IMozillaBrowserCanvas;
import com.webrenderer.dom.IDocument;
import com.webrenderer.dom.IElement;
import com.webrenderer.event.NetworkAdapter;
import com.webrenderer.event.NetworkEvent;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.log4j.Category;
import org.springframework.context.ApplicationContext;

public class PrintDialog extends EuDialog {
	public boolean _mediaStatus = true;
	public boolean _summaryStatus = true;
	/**
	 * In applySettings, S maps to textSize(10), L to textSize(16), and any other value to
	 * textSize(12).
	 */
	public String _textStatus = "M";

	private static PrintDialog _this;
	private IMozillaBrowserCanvas browser;
	private int curW;
	private int curH;
	/**
	 * True only for article URLs; only then does applySettings touch printTOC and call
	 * displayMedia.
	 */
	private boolean printArticle;

	private static final Category _LOG = Category.getInstance(PrintDialog.class);

	public static void openPrintDialog(String url) {
		if (_this == null)
			_this = new PrintDialog();
		_this.loadUrl(url);
		// On other platforms the dialog first appears from browserSize, once the document has
		// loaded.
		if (Platform.instance().isMacOS())
			_this.setVisible(true);
	}

	public PrintDialog() {
		super(GlobalResources.getApplicationFrame());
		setTitle("Impression");
		createGui();
	}

	private void loadUrl(String url) {
		String printUrl = createPrintUrl(url);
		// to be sure that print preview is not set to ON
		switchToPreviewMode(false);
		browser.loadURL(printUrl);
	}

	private void createGui() {
		// create the IMozillaBrowserCanvas control
		ApplicationContext context = (ApplicationContext) GlobalResources.instance().getResource("context");
		browser = ((WebRendererFactory) context.getBean("webRendererFactory")).createWebRenderer(null);

		browser.setPrefProperty("print.print_headerleft", "");
		browser.setPrefProperty("print.print_headercenter", "&P");
		browser.setPrefProperty("print.print_headerright", "");
		browser.setPrefProperty("print.print_footercenter", "(c) Editions Exemplum 2008, tous droits reserv\u00E9s");

		browser.enableDefaultContextMenu(false);

		browser.addNetworkListener(new NetworkAdapter() {
			public void onDocumentComplete(NetworkEvent event) {
				// Completion of the blank page is ignored, so settings and preview are applied
				// only to the real document.
				if (event.getURL().equals("about:blank")) {
					return;
				}
				applySettings();
				switchToPreviewMode(true);

				browserSize(curW, curH);
			}
		});

		// button bar at the top of the dialog
		btActionListener al = new btActionListener();

		EuButton btnPrint = new EuButton("printpreview/bouton-imprimer.png", "print", null, al);
		EuButton btnOptions = new EuButton("printpreview/bouton-print-options.png", "options", null, al);
		EuButton btnClose = new EuButton("shared/bouton-fermer.png", "close", null, al);

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(btnPrint);
		buttonPanel.add(btnOptions);
		buttonPanel.add(btnClose);
		buttonPanel.setOpaque(false);

		JPanel bp = new JPanel();
		bp.setBackground(new Color(4808323));
		// This 40 px bar height is why 40 is subtracted from the main content height for the
		// canvas.
		bp.setPreferredSize(new Dimension(0, 40));
		bp.setLayout(new CardLayout(0, 5));

		bp.add(buttonPanel, "bts");

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		// add the IMozillaBrowserCanvas java.awt.Component to the view
		panel.add(bp, "North");
		panel.add(browser.getCanvas(), "Center");

		// view the panel
		setContentPane(panel);
		// Window closing is routed to close(), which hides rather than disposes, so the shared
		// instance stays reusable.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		JFrame mf = GlobalResources.getApplicationFrame();
		pack();
		setSize(mf.getWidth(), mf.getHeight());

		// Calculate main window main size
		curW = mf.getContentPane().getWidth();
		// Initial canvas size; close() later replaces it with the canvas's actual size.
		curH = mf.getContentPane().getHeight() - 40;
	}

	class btActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String action = e.getActionCommand();

			if (action.equals("print")) {
				browser.print(1);

			} else if (action.equals("options")) {
				boolean oldMediaStatus = _mediaStatus;
				boolean oldSummaryStatus = _summaryStatus;
				String oldTextStatus = _textStatus;

				PrintPrefDialog.showDialog(_this, printArticle);

				if (_mediaStatus != oldMediaStatus || _summaryStatus != oldSummaryStatus || !_textStatus.equals(oldTextStatus)) {
					initSettings();
				}

			} else if (action.equals("close")) {
				close();
			}
		}
	}

	private void browserSize(final int w, final int h) {
		setVisible(false);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Both the renderer and its AWT canvas get the size, so pack() fits the dialog to
				// it plus the button bar.
				browser.setPreferredSize(w, h);
				browser.getCanvas().setPreferredSize(new Dimension(w, h));
				pack();

				setVisible(true);
			}
		});
	}

	private void close() {
		setVisible(false);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The size is recorded before shrinking to 10 x 10, so the next document opens at
				// the size the user left.
				curW = browser.getCanvas().getWidth();
				curH = browser.getCanvas().getHeight();
				browser.setPreferredSize(10, 10);
				browser.getCanvas().setPreferredSize(new Dimension(10, 10));
				pack();
			}
		});
	}

	/**
	 * Preview is left before the settings change and re-entered after. The queued tasks run in
	 * this order: the first browserSize queues a 10 x 10 resize, and then the runnable here is
	 * queued. The resize runs first, then this runnable hides the dialog and queues the full-size
	 * resize, which runs last.
	 */
	private void initSettings() {
		switchToPreviewMode(false);
		applySettings();
		switchToPreviewMode(true);

		browserSize(10, 10);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				browserSize(curW, curH);
			}
		});
	}

	private void applySettings() {
		int newTextSize = 12;
		if (_textStatus.equals("S")) {
			newTextSize = 10;
		} else if (_textStatus.equals("L")) {
			newTextSize = 16;
		}
		// textSize, displayMedia and the element printTOC must exist in the loaded print page.
		browser.executeScript("textSize(" + newTextSize + ")");
		if (printArticle) {
			IDocument d = browser.getDocument();
			IElement elt = d.getElementById("printTOC");
			elt.setAttribute("style", "display:" + (_summaryStatus ? "block" : "none"), 0L);
			browser.executeScript("displayMedia(" + (_mediaStatus ? "true" : "false") + ")");
		}
	}

	private boolean previewMode = false;

	// to manage the preview mode, we check if it is always the current mode or not
	// before setting anything
	private void switchToPreviewMode(boolean ok) {
		// printPreview() toggles the mode, so the flag tracks the current state and a repeated
		// request does nothing.
		if (previewMode == ok)
			return;
		browser.printPreview();
		previewMode = !previewMode;
	}

	private String createPrintUrl(String url) {
		printArticle = false;
		if (url == null) {
			return null;
		}
		// retrieve the protocol
		String protocol = url.substring(0, url.indexOf(":"));
		if (!(protocol.equals("article")) && !(protocol.equals("almanac")) && !(protocol.equals("tfcp"))) {
			_LOG.error("No print support for " + protocol);
			return null;
		}
		if (protocol.equals("article")) {
			int anchorPos = url.indexOf("#");
			if (anchorPos > -1)
				url = url.substring(0, anchorPos);
			url = url + "&print=ok";
			printArticle = true;
		} else {
			int index = url.indexOf('?');
			String paraString = index > -1 ? url.substring(index) : "";
			url = protocol + "://" + AbstractControlPanel.CARD_NOCHANGE + "/" + paraString;
		}
		return url;
	}
}
