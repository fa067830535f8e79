/*
 * Embeds one Chromium browser in the Swing UI and routes its traffic: pages on localhost stay in
 * the view, while external http(s) links and popups go to the system browser. The constructor
 * builds the engine and registers every callback. When the main frame finishes loading,
 * handleNavigationFinishedEvent runs on the event thread. It exposes a ChromeBrowserAPI to page
 * scripts as window.java, updates the back/forward stacks, notifies network listeners and records
 * the URL in HistoryManager. back and forward clear saveHistory so that the next finished load is
 * not pushed again. The class also listens for clipboard changes and rewrites text content as a
 * plain-string selection.
 */
package com.elmerel.zensanex.dvd.app3.chrome;

import com.elmerel.zensanex.dvd.app3.config.StaticApplicationEnvironmentConfig;
import com.elmerel.zensanex.dvd.app3.dao.ArticleDao;
import com.elmerel.zensanex.dvd.app3.dto.PrintType;
import com.elmerel.zensanex.dvd.app3.dto.ToastMessageType;
import com.elmerel.zensanex.dvd.app3.exceptions.URIException;
import com.elmerel.zensanex.dvd.app3.network.BrowserOnLoadListener;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.ui.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.HistoryManager;
import com.elmerel.zensanex.dvd.app3.ui.print.ExportDocumentFileChooser;
import com.elmerel.zensanex.dvd.app3.ui.utils.Lib;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.app3.util.WebBrowser;
import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;
import com.elmerel.zensanex.dvd.app3.util.data.Platform;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.CreatePopupCallback;
import com.teamdev.jxbrowser.browser.callback.PrintCallback;
import com.teamdev.jxbrowser.browser.callback.SaveAsPdfCallback;
import com.teamdev.jxbrowser.browser.callback.StartDownloadCallback;
import com.teamdev.jxbrowser.browser.callback.input.EnterMouseCallback;
import com.teamdev.jxbrowser.browser.callback.input.ExitMouseCallback;
import com.teamdev.jxbrowser.browser.event.ConsoleMessageReceived;
import com.teamdev.jxbrowser.dom.Document;
import com.teamdev.jxbrowser.download.Download;
import com.teamdev.jxbrowser.download.DownloadTarget;
import com.teamdev.jxbrowser.download.event.DownloadFinished;
import com.teamdev.jxbrowser.download.event.DownloadInterruptReason;
import com.teamdev.jxbrowser.download.event.DownloadInterrupted;
import com.teamdev.jxbrowser.download.event.DownloadUpdated;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.Language;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.js.JsObject;
import com.teamdev.jxbrowser.logging.Level;
import com.teamdev.jxbrowser.navigation.NavigationEntry;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;
import com.teamdev.jxbrowser.navigation.event.NavigationStarted;
import com.teamdev.jxbrowser.view.swing.BrowserView;
import com.teamdev.jxbrowser.view.swing.internal.FileDialogFactory;

import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Spring creates this as a single bean, so one engine and one browser serve the whole application.
 */
@Component
public class ChromeBrowser implements FlavorListener, ClipboardOwner {
    private static Logger logger = LoggerFactory.getLogger(ChromeBrowser.class);

    private Browser browser;
    private Engine engine;
    /**
     * LinkedHashSet keeps listeners in the order they were registered and ignores duplicate
     * registrations; the constructor always adds a DocumentCompletedListener.
     */
    private Set<IEuNetworkListener> networkListeners = new LinkedHashSet<>();
    private BrowserView browserComponent;
    /**
     * Holds app-relative URLs (server part removed by EuURL) of pages before currentPage. It is
     * kept separate from Chromium's own history, which getNavigationHistory reads.
     */
    private Stack<String> navigationBackStack = new Stack<>();
    private Stack<String> navigationForwardStack = new Stack<>();
    private PrintType currentPrintType;
    private String currentPage = null;
    /**
     * Cleared by back and forward so that the load they start does not push currentPage;
     * handleNavigationFinishedEvent sets it back to true after that one load.
     */
    private boolean saveHistory = true;
    private String browserName = "mainBrowser";
    private ArticleDao articleDao;
    private HistoryManager historyManager;
    private final Environment environment;
    private Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();

    private Set<BrowserOnLoadListener> listeners = new LinkedHashSet<>();


    @Autowired
    public ChromeBrowser(ArticleDao articleDao, HistoryManager historyManager, Environment environment) {
        this.articleDao = articleDao;
        this.historyManager = historyManager;
        this.environment = environment;
        // Logs the platform environment before the engine starts.
        com.teamdev.jxbrowser.os.Environment.traceEnvironment();


        // Chromium binaries and the user profile go under the user path; the profile folder name
        // includes browserName, which is still at its initial value at this point.
        EngineOptions.Builder engineOptionsBuilder = EngineOptions.newBuilder(getRenderingMode())
                .disableSandbox().disableChromiumTraffic()
                .language(Language.FRENCH)
                .chromiumDir(Paths.get(FileUtils.getUserPath() + File.separator + "chrome_v7302" + File.separator + "chromium"))
                .userDataDir(Paths.get(FileUtils.getUserPath() + File.separator + "chrome_v7302" + File.separator + "instance_" + browserName));

        // When the debug tool is enabled, remote debugging listens on port 9222, and that
        // localhost origin is allowed to connect.
        if (StaticApplicationEnvironmentConfig.enableDebugTool()) {
            engineOptionsBuilder.addSwitch("--remote-allow-origins=http://localhost:9222")
                    .remoteDebuggingPort(9222);
        }

        engine = Engine.newInstance(
                engineOptionsBuilder.build()
        );


        // Only one browser is created from the engine; every callback below is bound to it.
        browser = getEngine().newBrowser();

        browser.on(
                ConsoleMessageReceived.class, event -> {
                    String message = event.consoleMessage().message();
                    System.out.println(message);
                });

        com.teamdev.jxbrowser.logging.Logger.level(Level.ERROR);

        browser.set(EnterMouseCallback.class,
                params -> EnterMouseCallback.Response.proceed());
        browser.set(ExitMouseCallback.class,
                params -> ExitMouseCallback.Response.proceed());

        // Any http(s) URL whose host is not localhost is handed to the system browser and its
        // in-app navigation is stopped.
        browser.navigation().on(NavigationStarted.class, event -> {
            if ((event.url().startsWith("http") && !isLocalHost(event.url()))){
                WebBrowser.openURL(event.url());
                browser.navigation().stop();
            }

            // The check below also runs for URLs that were handed to the system browser above.
            // removeServer strips the host, so only the path and query are compared.
            EuURL eurl = new EuURL(EuURL.removeServer(event.url()));
            if (eurl.getUrl().startsWith("/article")){
                try {
                    String nref = new UriHelper(eurl.getUrl()).getParam("nref");
                    // The redirect happens only when nref is given and no article exists for it.
                    // For example, nref=123 with chrono countries [FR, BE] loads
                    // /events/events.xhtml?targetCountry=FR. Navigation is stopped even when no
                    // country is found.
                    if (nref != null && !articleDao.articleExist(nref)) {
                        List<String> countries = articleDao.articleChronoCountries(nref);
                        if (countries != null && !countries.isEmpty()) {
                            loadURL("/events/events.xhtml?targetCountry=" + countries.get(0));
                        }
                        browser.navigation().stop();
                    }
                } catch (URIException e) {
                    e.printStackTrace();
                }
            }
        });


        // JxBrowser can fire this event off the Swing event thread, so the work is moved onto it;
        // this keeps history updates and listener calls on one thread.
        browser.navigation().on(FrameLoadFinished.class, event -> {
                if (EventQueue.isDispatchThread()) {
                    processFinishLoading(event);
                } else {
                    EventQueue.invokeLater(() -> processFinishLoading(event));
                }
            }
        );


        // The file chooser is a Swing dialog, so it must run on the event thread; tell stays
        // pending until save or cancel is called.
        browser.set(SaveAsPdfCallback.class, (params, tell) -> {
            if (EventQueue.isDispatchThread()) {
                processPdfCallback(params, tell);
            }else{
                EventQueue.invokeLater(() -> processPdfCallback(params, tell));
            }
        });

        // Any print request from the page opens Chromium's print preview instead of printing
        // directly.
        browser.set(PrintCallback.class, (params, tell) -> {
            tell.showPrintPreview();
        });

        // Every popup is suppressed; when it has a target URL, that URL is opened in the system
        // browser.
        browser.set(CreatePopupCallback.class, (CreatePopupCallback.Params params) -> {
            if(params.targetUrl() != null){
                WebBrowser.openURL(params.targetUrl());
            }
            return CreatePopupCallback.Response.suppress();
        });

        browser.set(StartDownloadCallback.class, (params, tell) -> {
            Download download = params.download();
            DownloadTarget downloadTarget = download.target();
            // Downloads ending in .mp3 skip the dialog and are saved under the app's download
            // folder. Their finish, interruption (with its reason number) and progress are
            // reported to page functions, which must exist in the main frame.
            if (downloadTarget.suggestedFileName().endsWith(".mp3")) {
                download.on(DownloadFinished.class, event -> {
                    browser.mainFrame().get().executeJavaScript("downloadFinishedCB();");
                });
                download.on(DownloadInterrupted.class, event->{
                    DownloadInterruptReason reason = event.reason();
                    System.out.println(reason.toString());
                    browser.mainFrame().get().executeJavaScript(
                            String.format("showArticleAudioDownloadError(%d);", reason.getNumber()));
                });
                download.on(DownloadUpdated.class,event -> {
                    event.progress().ifPresent(progress -> {
                        browser.mainFrame().get().executeJavaScript(String.format("updateArticleAudioDownloadProgress(%d);", ((int) progress.value())));
                    });
                });
                browser.mainFrame().get().executeJavaScript("showArticleAudioDownloadProgress();");
                tell.download(Paths.get(FileUtils.getEUDownloads() + FileUtils.PATH_SEPARATOR + downloadTarget.suggestedFileName()));
            } else {
                    // Other downloads ask for a location in a modal save dialog. Closing the
                    // dialog leaves the file or directory null, and the download is then
                    // cancelled.
                    SwingUtilities.invokeLater(()->{
                            FileDialog dialog = FileDialogFactory.newFileDialog(browserComponent);
                            dialog.setMode(FileDialog.SAVE);
                            dialog.setFile(params.download().target().suggestedFileName());
                            dialog.setMultipleMode(false);
                            dialog.setModal(true);
                            dialog.setVisible(true);
                            if(dialog.getFile() != null && dialog.getDirectory() != null) {
                            tell.download(Paths.get(dialog.getDirectory(), dialog.getFile()));
                            } else {
                                tell.cancel();
                            }
                            }
                    );

            }} );
        // The view is created after all callbacks are set, and drag and drop into it is turned
        // off.
        browserComponent = BrowserView.newInstance(browser);
        browserComponent.dragAndDrop().disable();

        addNetworkListener(new DocumentCompletedListener());

    }

    private static void stopBrowser(Browser browser) {
        browser.navigation().stop();
        browser.close();
    }

    private static boolean isLocalHost(String url) {
        try {
            return "localhost".equalsIgnoreCase(new URL(url).getHost());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Runs on the event thread. Approving saves the PDF to the chosen path; any other result
     * cancels, so the pending request is always answered.
     */
    private void processPdfCallback(SaveAsPdfCallback.Params params, SaveAsPdfCallback.Action action) {
        String suggestedFileName = params.suggestedFileName();
        ExportDocumentFileChooser fc = new ExportDocumentFileChooser(suggestedFileName);
        if (fc.showSaveDialog(ApplicationFrame.getInstance()) == ExportDocumentFileChooser.
                APPROVE_OPTION) {
            action.save(Paths.get(fc.getSelectedFile().getPath()));
        } else {
            action.cancel();
        }
    }


    /**
     * A configured value must match a RenderingMode constant name exactly, such as "OFF_SCREEN";
     * otherwise valueOf throws IllegalArgumentException.
     */
    private RenderingMode getRenderingMode() {
        if (StaticApplicationEnvironmentConfig.renderingMode() != null) {
            return RenderingMode.valueOf(StaticApplicationEnvironmentConfig.renderingMode());
        }

        // Default rendering mode depends on the operating system.
        if (Platform.isWindows7()) {
            return RenderingMode.OFF_SCREEN;
        }
        return RenderingMode.HARDWARE_ACCELERATED;
    }

    /**
     * Closes the engine, and with it the browser, on the event thread; the isClosed check makes
     * repeated calls harmless.
     */
    public void dispose() {
        if (EventQueue.isDispatchThread()) {
            if (!engine.isClosed()) {
                engine.close();
            }
        } else {
            EventQueue.invokeLater(() -> {
                if (!engine.isClosed()) {
                    engine.close();
                }
            });
        }
    }


    public BrowserView getComponent() {
        return browserComponent;
    }


    /**
     * Loads the URL as given, with no localhost prefix. A non-localhost http(s) URL is still sent
     * to the system browser by the NavigationStarted handler.
     */
    public void loadExternalUrl(String url) {
        browser.navigation().loadUrl(url);
    }

    public void loadURL(String url) {
        if(!url.startsWith("/"))
            url ="/"+url;
        String navigateUrl = "http://localhost:" + environment.getProperty("eu.application.port") + url;
        logger.info("[EuBROWSER] Navigate to: " + navigateUrl);


        // Any load in progress is stopped until the browser reports idle, and only then is the new
        // URL loaded, so a late finish event from the old page is not mixed into history.
        if (EventQueue.isDispatchThread()) {
            while (browser.navigation().isLoading()) {
                browser.navigation().stop();
            }
            browser.navigation().loadUrl(navigateUrl);
        } else {
            EventQueue.invokeLater(() -> {
                while (browser.navigation().isLoading()) {
                    browser.navigation().stop();
                }
                browser.navigation().loadUrl(navigateUrl);
            });
        }
    }


    public String getURL() {
        return browser.url();
    }



    /**
     * The string form of messageType is run as JavaScript in the main frame; if there is no main
     * frame, nothing happens.
     */
    public void showWarning(final ToastMessageType messageType) {
        if (EventQueue.isDispatchThread()){
            if (browser.mainFrame().isPresent()){
                browser.mainFrame().get().executeJavaScript(messageType.toString());
            }
        }else{
            EventQueue.invokeLater(() -> {
                if (browser.mainFrame().isPresent()){
                    browser.mainFrame().get().executeJavaScript(messageType.toString());
                }
            });
        }
    }

    /**
     * The script must evaluate to a JS object or null. Other result types fail the cast, and null
     * is returned when there is no main frame.
     */
    public JsObject executeScriptWithReturn(String function) {
        if (browser.mainFrame().isPresent()) {
            return (JsObject) browser.mainFrame().get().executeJavaScript(function);
        }
        return null;
    }

    public void addNetworkListener(IEuNetworkListener networkListener) {
        this.networkListeners.add(networkListener);
    }

    public void forceAuthentication() {
    }


    /**
     * Requires a main frame; Optional.get throws NoSuchElementException otherwise.
     */
    public String getHtml() {
        return browser.mainFrame().get().html();
    }

    private void processFinishLoading(FrameLoadFinished finishLoadingEvent) {
        if (finishLoadingEvent.frame().isMain()) {
            logger.info("Navigating finished: " + finishLoadingEvent.url());
            EuURL eurl = new EuURL(EuURL.removeServer(finishLoadingEvent.url()));
            handleNavigationFinishedEvent(eurl);
        }
    }

    /**
     * The API object is set again after every load because each new page gets a fresh window. With
     * saveHistory true, the previous page is pushed: with currentPage=/a and a load of /b, the
     * back stack gains /a and currentPage becomes /b.
     */
    private synchronized void handleNavigationFinishedEvent(EuURL eurl) {
        logger.info("handleNavigationFinishedEvent: " + eurl);

        browser.mainFrame().ifPresent(value -> {
            JsObject jsObject = (JsObject) value.executeJavaScript("window");
            if (jsObject != null) {
                jsObject.putProperty("java", new ChromeBrowserAPI(this));
            }
        });
        if (saveHistory) {
            if (currentPage==null){
                currentPage = eurl.getUrl();
            }else{
                navigationBackStack.push(currentPage);
                currentPage = eurl.getUrl();
            }
        }else{
            saveHistory = true;
        }
        currentPage = eurl.getUrl();


        // A new event is built for each listener, so no listener sees changes another made to its
        // event.
        for (IEuNetworkListener listener : networkListeners) {
            EuNetworkEvent event = new EuNetworkEvent(EuNetworkEvent.EVENT_TYPE.DOCUMENT_COMPLETED, eurl.toString(), eurl.getParameters());
            listener.onDocumentComplete(event);
        }

        historyManager.add(eurl.toString());
    }

    /**
     * Like getHtml, this requires a main frame to be present.
     */
    public String getSelectedText() {
        return browser.mainFrame().get().selectionAsText();
    }

    public Browser getMainBrowser() {
        return browser;
    }

    public Document getDocument() {
        if (browser.mainFrame().isPresent()) {
            if (browser.mainFrame().get().document().isPresent()) {
                return browser.mainFrame().get().document().get();
            }
        }
        return null;
    }

    public PrintType getCurrentPrintType() {
        return currentPrintType;
    }

    public void setCurrentPrintType(PrintType currentPrintType) {
        this.currentPrintType = currentPrintType;
    }

    /**
     * Replaces the top of the back stack with the browser's current path. The back stack must not
     * be empty, because Stack.pop throws EmptyStackException.
     */
    public void updateCurrentUrl() {
        currentPage = new EuURL(EuURL.removeServer(browser.url())).getUrl();
        navigationBackStack.pop();
        navigationBackStack.push(currentPage);
    }

    /**
     * Pushes currentPage back before loading. For example, with back [/a], forward [/c] and
     * current /b, the result is back [/a, /b], and /c becomes current once its load finishes.
     */
    public void forward() {
        if(!navigationForwardStack.empty()){
            navigationBackStack.push(currentPage);
            saveHistory = false;
            loadURL(navigationForwardStack.pop());
        }
    }

    /**
     * Mirrors forward: with back [/a] and current /b, /b is pushed onto forward and /a is loaded
     * without being pushed again.
     */
    public void back() {
        if(!navigationBackStack.empty()){
            navigationForwardStack.push(currentPage);
            saveHistory = false;
            loadURL(navigationBackStack.pop());
        }
    }

    /**
     * Returns page titles, not URLs, from Chromium's own history, in order from oldest (index 0)
     * onward.
     */
    public List<String> getNavigationHistory() {
        List<String> navigationHistory = new ArrayList<>();
        int entryCount = browser.navigation().entryCount();
        for (int i = 0; i < entryCount; i++) {
            NavigationEntry navigationEntry = browser.navigation().entryAtIndex(i);
            navigationHistory.add(navigationEntry.title());
        }
        return navigationHistory;
    }

    public Engine getEngine() {
        return engine;
    }

    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
        System.out.println("ownership losted");
        if(clip.getFlavorListeners().length > 0 ) {
            clip.removeFlavorListener(this);
        }
        clip.addFlavorListener(this);
    }
    /**
     * The listener is removed while setting the contents so this change does not trigger
     * flavorsChanged. It is added back afterwards.
     */
    public void setContentInClipboard(String content) {
        if(clip.getFlavorListeners().length > 0 ) {
            clip.removeFlavorListener(this);
        }
        clip.setContents(new StringSelection(content), null);
        clip.addFlavorListener(this);
    }

    @Override
    public void flavorsChanged(FlavorEvent e) {
        if(clip.getFlavorListeners().length > 0) {
            clip.removeFlavorListener(this);
        }
        Transferable trans = clip.getContents(this);
        try {
            String content = (String) trans.getTransferData(DataFlavor.stringFlavor);
            clip.setContents(new StringSelection(content), null);
        } catch (UnsupportedFlavorException | IOException e1) {
            e1.printStackTrace();
        }
        clip.addFlavorListener(this);
    }

    public void removeBrowserOnLoadListener(BrowserOnLoadListener listener) {
        this.listeners.remove(listener);
    }

    public void addBrowserOnLoadListener(BrowserOnLoadListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Forwards each completed document to the BrowserOnLoadListeners. A listener with no protocol
     * list receives every event; otherwise it is called once for each entry in its list that
     * matches the event's protocol.
     */
    class DocumentCompletedListener implements IEuNetworkListener{
        @Override
        public synchronized void onDocumentComplete(EuNetworkEvent event) {
            String currentProtocol = event.getProtocol();
            // An event with no protocol reaches no load listener and does not bring the view to
            // the front.
            if (currentProtocol==null){
                return;
            }
            HashMap<String, String> parameters = event.getParameters();

            for(BrowserOnLoadListener listener: listeners){
                String[] protocols = listener.getProtocolsUsed();
                if (protocols==null){
                    listener.documentLoaded(currentProtocol, parameters);
                } else {
                    for (String protocol : listener.getProtocolsUsed()) {
                        if (protocol.equals(currentProtocol)) {
                            listener.documentLoaded(protocol, parameters);
                        }
                    }
                }
            }

            if (currentProtocol.equals("article")) {
            }

            // After the listeners are notified, the browser view is brought to the front.
            Lib.bringToFront(getComponent());
        }
    }

}
