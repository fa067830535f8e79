/*
 * Provides a single help window, created on the first loadHelp call and reused afterwards. It
 * holds an embedded browser and becomes visible only after the requested document finishes
 * loading. Closing the window hides it instead of disposing it, so the static instance stays
 * usable.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.help;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;

import java.awt.CardLayout;

import javax.swing.WindowConstants;

import org.springframework.context.ApplicationContext;

public class HelpFrame extends EuFrame {
	
	private static final int DEFAULT_WIDTH = 890;
	private static final int DEFAULT_HEIGHT = 600;
	
	private EuBrowser _browser = null;
	private static HelpFrame _this = null;
	
	public HelpFrame() {
		_this = this; 
		initGui();
	}
	
	public static void loadHelp(){
		loadHelp("/docroot/help/help.html");
	}
	
	public static void loadHelp(String url){
		if(_this == null){
			_this = new HelpFrame();
		}
		_this.loadContent(url);
	}
	
	public void loadContent(String url) {
		
		_browser.loadURL(url);
	
		// The frame is shown from the document-complete callback, so it appears only once the page
		// has loaded.
		_browser.addNetworkListener(new IEuNetworkListener() {
			public void onDocumentComplete(EuNetworkEvent event) {
				HelpFrame.this.setVisible(true);
			}
		});
	}
	
	private void initGui() {
		setLayout(new CardLayout());
				
		ApplicationContext context = (ApplicationContext)GlobalResources.instance().getResource("context");
					
		_browser = new EuBrowser();
		
		// "container" is the card name for the browser component in the CardLayout.
		getContentPane().add(_browser.getComponent(), "container");
		
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	}
}
