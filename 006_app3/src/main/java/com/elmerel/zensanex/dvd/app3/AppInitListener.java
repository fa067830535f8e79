/*
 * Drives the desktop application's startup from two Spring events. When the embedded web server is
 * up, it records the server's port as a system property. When the context is ready, it builds the
 * Swing GUI: look and feel, splash progress, a hidden main frame, and optionally the beans that
 * generate JSON. It then registers a one-shot load listener on the embedded browser and loads the
 * home page. That first load hides the splash, shows the sized main frame and may open the initial
 * customization modal, so the listener must be registered before the load starts.
 */
package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.app3.chrome.ChromeBrowser;
import com.elmerel.zensanex.dvd.app3.config.StaticApplicationEnvironmentConfig;
import com.elmerel.zensanex.dvd.app3.config.StaticContextAccessor;
import com.elmerel.zensanex.dvd.app3.controllers.AlphaBean;
import com.elmerel.zensanex.dvd.app3.controllers.AuthorBrowseBean;
import com.elmerel.zensanex.dvd.app3.network.BrowserOnLoadListener;
import com.elmerel.zensanex.dvd.app3.service.UserCustomizationService;
import com.elmerel.zensanex.dvd.app3.ui.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.splashscreen.loading.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.splashscreen.loading.SplashScreen;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuParameters;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.boot.web.servlet.context.ServletWebServerInitializedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

@Service
public class AppInitListener {
	
	@Autowired 
	private ChromeBrowser chromeBrowser;
	
	@Autowired
	private UserCustomizationService userCustomizationService;
	
	/**
	 * Frame dans laquelle on aura le navigateur web
	 */
	@Autowired
	private ApplicationFrame applicationFrame;
	
	
	@EventListener
    public void onApplicationEvent(final ServletWebServerInitializedEvent event) {
        // The real port is only known once the server has started; for example, a configured port
        // of 0 yields a random one.
        System.setProperty("eu.application.port", String.valueOf(event.getWebServer().getPort()));
    }
	
	/**
	 * Runs after the context is fully ready, so the injected fields below are set; the GUI work
	 * happens on the event-publishing thread, not the AWT thread.
	 */
	@EventListener(ApplicationReadyEvent.class)
    public void init() {
		System.out.println("application is ready");		
		createAndShowGUI();
    }
	
	
	/** 
	 * Builds and display the main GUI
	 * 
	 * Cette methode n'est pas appelee dans le thread AWT
	 * createAndShowGUI doit etre une methode atomique (synchronized)
	 */
	private synchronized void createAndShowGUI() {
		// Any failure here is printed and swallowed, so startup continues and the browser page is
		// still loaded.
		try {
			EuParameters.setLookAndFeel();
			EuParameters.initInterface();
			
			ProgressBar.instance().incrementProgress("D\u00E9marrage de l'application...", 10);
			
			// Overwrites the injected field with the instance from getInstance(); initStart later
			// sizes and shows whichever object this field holds.
			applicationFrame = ApplicationFrame.getInstance();
			// Kept hidden until the home page has finished loading.
			applicationFrame.setVisible(false);
	
		} catch (Exception e) {
			System.out.println("E="+e.getLocalizedMessage());
			e.printStackTrace();
		}
	
		// getBean is called only to instantiate the bean; the returned object is discarded.
		if (StaticApplicationEnvironmentConfig.generateAlphamapJson()) {
			// Pour demarrer l'edition des alphamaps
			StaticContextAccessor.getBean(AlphaBean.class);
		}
	
		if (StaticApplicationEnvironmentConfig.generateAuthorsJson()) {
			StaticContextAccessor.getBean(AuthorBrowseBean.class);
		}
		
		chromeBrowser.addBrowserOnLoadListener(new BrowserOnLoadListener() {

			public void documentLoaded(String protocol, Map<String, String> parameters) {
				// Unregisters itself on the first call, so later document loads do not redo the
				// startup steps below.
				chromeBrowser.removeBrowserOnLoadListener(this);
				ProgressBar.instance().incrementProgress("D\u00E9marrage de l'application...", 20);
				initStart();
				
				// When the service reports zero non-default profiles, the page script opens the
				// initial customization modal.
				Integer count = userCustomizationService.getCountNotDefaultProfiles();
				if (count.equals(0)) {
					chromeBrowser.executeScriptWithReturn("showInitialCustomizationModal();");
				}
			}

			public String[] getProtocolsUsed() {
				return new String[] { "home.xhtml" };
			}

		});
		
		// Issued only after the listener above is registered, so this first load reaches it.
		chromeBrowser.loadURL("/home.xhtml");

		if (StaticApplicationEnvironmentConfig.enableDebugTool()) {
			launchDebugTool();
		}	
	}
	

	/**
	 * Active la fenêtre de l'application
	 */
	public void initStart() {
		// The splash is hidden and then disposed, which releases its native window resources.
		SplashScreen.getInstance().setVisible(false);
		SplashScreen.getInstance().dispose();

		// The -1 sizes mean the saved width and height are used, and false centres the window on
		// the display.
		resizeWindowApp(applicationFrame, -1, -1, false);
		applicationFrame.setVisible(true);

	}

	/**
	 * Redimentionne la fenêtre de l'application si width et/ou height =-1
	 * alors on prendra, à la place les dernières valeurs sauvegardées.
	 */
	private void resizeWindowApp(ApplicationFrame appFrame, int w, int h, boolean offscreen) {
		AppFrameManager appFrameManager = AppFrameManager.getInstance();
		Rectangle windowGeometry = appFrameManager.getWindowGeometry();
		// A value of -1 is the sentinel for the saved geometry.
		if (w == -1) w = windowGeometry.width;
		if (h == -1) h = windowGeometry.height;
		appFrame.setSize(new Dimension(w, h));
		if (offscreen) {
			// Integer.MAX_VALUE coordinates place the window far outside any display.
			appFrame.setLocation(Integer.MAX_VALUE, Integer.MAX_VALUE);			
		}
		else {
			int posX = 0;
			int posY = 0;
			// The window is centred. For example, on a 1920x1080 display a 1280x720 window gets
			// (1920-1280)/2 = 320 and (1080-720)/2 = 180; a window larger than the display gets
			// negative coordinates.
			posX = ((int)AppFrameManager.getDisplayBounds().getWidth() - w) / 2;
			posY = ((int)AppFrameManager.getDisplayBounds().getHeight() - h) / 2;
			appFrame.setLocation(posX, posY);			
		}
		// Only a saved fully-maximized state is restored; any other saved state gives NORMAL, so
		// the window never starts iconified.
		if (appFrameManager.getExtendedState() == JFrame.MAXIMIZED_BOTH) {
			appFrame.setExtendedState(appFrameManager.getExtendedState());
		}
		else {
			appFrame.setExtendedState(JFrame.NORMAL);
		}
	}

	
	/**
	 * Shows the main browser's remote debugging URL in a separate off-screen-rendered JxBrowser
	 * engine and window; nothing happens when no debugging URL is present.
	 */
	private void launchDebugTool() {
		chromeBrowser.getMainBrowser().devTools().remoteDebuggingUrl()
				.ifPresent(url -> {
					// Run a JxBrowser instance and use it to inspect the
					// application.
					Engine engine = Engine.newInstance(EngineOptions
							.newBuilder(RenderingMode.OFF_SCREEN).build());
					final Browser browser = engine.newBrowser();
					// The view and frame are built on the event dispatch thread, while the URL
					// load below runs at once on the current thread.
					SwingUtilities.invokeLater(() -> {
						BrowserView view = BrowserView.newInstance(browser);
						JFrame frame = new JFrame("Debug tool");
						frame.addWindowListener(new WindowAdapter() {
							public void windowClosing(WindowEvent e) {
								if(EventQueue.isDispatchThread()) {
									// The isClosed check keeps a repeated close from closing the
									// engine twice.
									if(!engine.isClosed()) engine.close();
								} else {
									EventQueue.invokeLater(() -> {
										if(!engine.isClosed()) engine.close();
									});
								}
							}
						});
						// DISPOSE_ON_CLOSE disposes only this frame and leaves the application
						// running.
						frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
						frame.add(view, BorderLayout.CENTER);
						frame.setSize(700, 500);
						frame.setLocationRelativeTo(null);
						frame.setVisible(true);
					});
					browser.navigation().loadUrl(url);
					});
	}
}
