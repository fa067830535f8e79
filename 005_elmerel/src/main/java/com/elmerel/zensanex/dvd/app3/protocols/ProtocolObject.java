package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * Display settings for one protocol. The filter reads browser, tabSupport, toolbarRequired and
 * titlePanelRequired to set up the UI for each url. Subclasses supply getTitle and getId.
 */
public class ProtocolObject
{

    public String name;
    public ImageIcon icon;
    public ContentPanel.BROWSER browser;
    public boolean displayContent;
    public boolean loadingWaitAnimation;
    public boolean printSupport;
    public boolean tabSupport;
    public boolean toolbarRequired;
    public boolean titlePanelRequired;

    /**
     * No tab support, no toolbar, no title panel
     * @param name
     * @param iconName
     * @param browser
     * @param displayContent
     * @param loadingAnimation
     * @param printSupport
     */
    public ProtocolObject(String name, String iconName, ContentPanel.BROWSER browser, boolean displayContent, boolean loadingAnimation, boolean printSupport)
    {
        // The shorter constructors chain down, each filling the flags it omits with false.
        this(name, iconName, browser, displayContent, loadingAnimation, printSupport, false);
    }

    /**
     * No toolbar, no title panel
     * @param name
     * @param iconName
     * @param browser
     * @param displayContent
     * @param loadingAnimation
     * @param printSupport
     * @param tabSupport
     */
    public ProtocolObject(String name, String iconName, ContentPanel.BROWSER browser, boolean displayContent, boolean loadingAnimation, boolean printSupport, boolean tabSupport)
    {
        this(name, iconName, browser, displayContent, loadingAnimation, printSupport, tabSupport, false);
    }

    /**
     * No title panel
     * @param name
     * @param iconName
     * @param browser
     * @param displayContent
     * @param loadingAnimation
     * @param printSupport
     * @param tabSupport
     * @param toolbarRequired
     */
    public ProtocolObject(String name, String iconName, ContentPanel.BROWSER browser, boolean displayContent, boolean loadingAnimation, boolean printSupport, boolean tabSupport, boolean toolbarRequired)
    {
        this(name, iconName, browser, displayContent, loadingAnimation, printSupport, tabSupport, toolbarRequired, false);
    }

    /**
     * @param name
     * @param iconName
     * @param browser
     * @param displayContent
     * @param loadingAnimation
     * @param printSupport
     * @param tabSupport
     * @param toolbarRequired
     * @param titlePanelRequired
     */
    public ProtocolObject(String name, String iconName, ContentPanel.BROWSER browser, boolean displayContent, boolean loadingAnimation, boolean printSupport, boolean tabSupport, boolean toolbarRequired, boolean titlePanelRequired)
    {
        this.name = name;
        // A null icon name leaves the icon null with no image lookup.
        this.icon = iconName == null ? null : EuImage.getSharedImage(iconName);
        this.browser = browser;
        this.displayContent = displayContent;
        this.loadingWaitAnimation = loadingAnimation;
        this.printSupport = printSupport;
        this.tabSupport = tabSupport;
        this.toolbarRequired = toolbarRequired;
        this.titlePanelRequired = titlePanelRequired;
        // Shared DAO map, fetched when the protocol is built, so GlobalResources must be ready
        // before any protocol is created.
        this.daoMap    = GlobalResources.getDaoMap();
    }

    /**
     * Keyed by DAO name, e.g. "articleDAO"; values must be cast to the DAO type.
     */
    protected HashMap daoMap;

    /**
     * Override in sub classes
     *
     * @param id  : specific id for this protocol
     * @return the title for this id
     */

    public String getTitle(String id)
    {
        // The default has no title, and subclasses may return null too.
        return null;
    }


    /**
     * Override in sub classes
     *
     * @param uriHelper the helper
     * @return the id from current url
     */
    public String getId(EuURL uriHelper)
    {
        // The default has no id, so getTitle receives null for protocols that do not override
        // this.
        return null;
    }

}
