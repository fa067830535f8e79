/*
 * Keeps a single help window hosting an EuBrowser and loads help pages into it. loadHelp queues
 * work on the event dispatch thread, creates the frame on first use and reuses it afterwards. The
 * frame becomes visible only when the browser reports that a document has finished loading.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.help;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;

import java.awt.CardLayout;
import java.awt.EventQueue;

import javax.swing.JFrame;

public class HelpFrame extends EuFrame {

	private static final int DEFAULT_WIDTH = 890;
	private static final int DEFAULT_HEIGHT = 600;

	private EuBrowser _browser = null;
	private static HelpFrame _this;

	public HelpFrame() {
	
		_this = this;
		initGui();
	}

	/**
	 * Loads the same default help page that the menu's HELP action requests.
	 */
	public static void loadHelp() {
		loadHelp("/docroot/help/help.html");
	}

	public static void loadHelp(final String url) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Runs on the event dispatch thread, so queued loadHelp calls run one after
				// another and only the first one builds the frame.
				if (_this == null)
					_this = new HelpFrame();
				_this.loadContent(url);
			}
		});
	}

	public void loadContent(String url) {
		// _browser is set by initGui during construction, so it is non-null on any constructed
		// frame.
		_browser.loadURL(url);
	}

	private void initGui() {
		this.setLayout(new CardLayout());

		_browser = new EuBrowser();
		// the frame is shown once the document has loaded
		_browser.addNetworkListener(new IEuNetworkListener() {
			@Override
			public void onDocumentComplete(EuNetworkEvent event) {
				HelpFrame.this.setVisible(true);
			}
		});
		getContentPane().add(_browser.getComponent(), "container");// card layout needs a name to show the component
		this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

		// Hiding keeps the instance, so the next loadHelp reuses it and the frame reappears when
		// that page completes.
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}

}
