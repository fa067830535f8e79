/*
 * A single shared registry maps string keys to the application's shared objects: frame, browser
 * panels, toolbar, menus, wait cursor, web server, DAO map and control panel map. instance()
 * creates the one object lazily, and the constructor also stores itself in _me so the static
 * getters can reach the map. Objects are added one at a time with addResource, or a whole map is
 * installed with setObjectMap. Each static getter looks up its key and casts the result to the
 * expected type, so it throws NullPointerException if instance() has never run and
 * ClassCastException if the key holds another type.
 */
package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.UtilMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.help.HelpFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor.WaitCursor;
import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is a global resources class for the Zensanex application. Initialize the class using the setObjectMap
 * method.
 * 
 */
public class GlobalResources {
    /**
     * Keys under which shared objects are stored in the map; each typed static getter below reads
     * exactly one of them.
     */
    public static String APPLICATION_FRAME = "applicationFrame";

    public static String BROWSER_PANEL = "mainBrowserPanel";

    public static String BROWSER_ARTICLE_PANEL = "articleBrowserPanel";

    public static String BROWSER_THEMATIC_PANEL = "thematicBrowserPanel";
    
    public static String BROWSER_CHRONOLOGY_PANEL = "chronologyBrowserPanel";
    
    public static String HISTORY_MANAGER = "historyManager";
    public static String IMAGE_MAP = "imageMap";
    public static String DAO_MAP = "daoMap";
    public static String DICTIONARY_CONTROL_PANEL = "dictionaryControlPanel";
    public static String DOCUMENT_PANEL = "documentPanel";
    public static String TOOLBAR = "toolbarPanel";
    public static String TOOLBAR_SEARCHBOX = "toolbarSearchBox";
    public static String WAIT_CURSOR = "waitCursor";
    public static String UTIL_MENU = "utilmenu";
    public static String HELP_FRAME = "helpFrame";
    public static String WEB_SERVER = "webServer";
    
    /**
     * The control panel map must hold a HashMap of card names to control panels for
     * getControlPanel. The CURRENT keys hold the active card name, read through toString, and the
     * active browser panel.
     */
    public static String CONTROL_PANEL_MAP = "controlPanelMap";
    public static String CURRENT_CONTROL_PANEL_CARD = "currentControlPanelCard";
    public static String CURRENT_BROWSER_PANEL = "currentBrowserPanel";
    
    /**
     * Assigned inside the constructor, so the static getters see the map once instance() has been
     * called at least once.
     */
    private static GlobalResources _me = null;

    /**
     * Starts as an empty HashMap. After setObjectMap it is the caller's own map, so later
     * addResource calls write into that map.
     */
    private Map<String, Object> _objectMap = null;
    
    private GlobalResources() {
        _objectMap = new HashMap<String, Object>();
        _me = this;
    }

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static GlobalResources instance() {
        if (_me == null)
            _me = new GlobalResources();
        return _me;
    }

    /**
     * Replaces the map as a whole, so entries added earlier with addResource are no longer
     * reachable.
     */
    public void setObjectMap(Map<String, Object> objectMap) {
        _objectMap = objectMap;
    }

    public void addResource(String key, Object value) {
        _objectMap.put(key, value);
    }

    public Object getResource(String name) {
        return _objectMap.get(name);
    }

    public static ApplicationFrame getApplicationFrame() {
        return (ApplicationFrame) _me._objectMap.get(APPLICATION_FRAME);
    }

    public static ArticleBrowser getArticleBrowserPanel() {
        return (ArticleBrowser) _me._objectMap.get(BROWSER_ARTICLE_PANEL);
    }

    public static MainBrowser getMainBrowserPanel() {
        return (MainBrowser) _me._objectMap.get(BROWSER_PANEL);
    }
    
    public static ThematicBrowser getThematicBrowserPanel() {
        return (ThematicBrowser) _me._objectMap.get(BROWSER_THEMATIC_PANEL);
    }

    public static ChronologyBrowser getChronologyBrowserPanel() {
        return (ChronologyBrowser) _me._objectMap.get(BROWSER_CHRONOLOGY_PANEL);
    }

    public static Toolbar getToolbar() {
        return (Toolbar) _me._objectMap.get(TOOLBAR);
    }

    public static String getCurrentControlPanelCard() {
        // Throws NullPointerException when no current card is stored, because toString is called
        // on the lookup result.
        return _me._objectMap.get(CURRENT_CONTROL_PANEL_CARD).toString();
    }

    public static BrowserPanel getCurrentBrowserPanel() {
        return (BrowserPanel) _me._objectMap.get(CURRENT_BROWSER_PANEL);
    }

    public static ToolbarSearchBox getToolboxSearchBox() {
        return (ToolbarSearchBox) _me._objectMap.get(TOOLBAR_SEARCHBOX);
    }
    
    public static WaitCursor getWaitCursor() {
        return (WaitCursor) _me._objectMap.get(WAIT_CURSOR);
    }
    
    /**
     * Cast to HashMap, so a DAO map stored as any other Map implementation fails with
     * ClassCastException.
     */
    public static HashMap getDaoMap() {
        return (HashMap) _me._objectMap.get(DAO_MAP);
    }
    
    public static UtilMenu getUtilMenu() {
        return (UtilMenu) _me._objectMap.get(UTIL_MENU);
    }

    public static HelpFrame getHelpFrame() {
        return (HelpFrame) _me._objectMap.get(HELP_FRAME);
    }

    public static NanoHTTPD getWebServer() {
        return (NanoHTTPD) _me._objectMap.get(WEB_SERVER);
    }
    
    /**
     * @param controlPanelName card name of the control panel, e.g. AbstractControlPanel.CARD_ALMANAC
     * @return the registered control panel, or null if there is none
     */
    public static AbstractControlPanel getControlPanel(String controlPanelName) {
        // Throws NullPointerException when no control panel map has been registered, before the
        // card name is ever looked up.
        Object o = ((HashMap)_me._objectMap.get(CONTROL_PANEL_MAP)).get(controlPanelName);
        return (o == null) ? null : (AbstractControlPanel) o;
    }

    
    
}
