package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * Describes one protocol: its name, icon, target browser and display flags; subclasses add title
 * and id lookups.
 */
public class ProtocolObject {

    public String name;
    public ImageIcon icon;
    public ContentPanel.BROWSER browser;
    public boolean displayContent;
    public boolean loadingWaitAnimation;
    public boolean printSupport;

    protected HashMap daoMap;

    /**
     * A null browser means the filter leaves the browser cards unchanged; a null iconName leaves
     * icon null.
     */
    public ProtocolObject(String name, String iconName, ContentPanel.BROWSER browser, boolean displayContent, boolean loadingAnimation, boolean printSupport) {
        this.name = name;
        this.icon = iconName == null ? null : EuImage.getSharedImage(iconName);
        this.browser = browser;
        this.displayContent = displayContent;
        this.loadingWaitAnimation = loadingAnimation;
        this.printSupport = printSupport;

        // The DAO map is fetched at construction, so global resources must be ready before any
        // protocol is created.
        daoMap = GlobalResources.getDaoMap();

    }

    /**
     *
     * @param id expects a string representing the id needed to fetch the title, this can either be an url or a true id.
     * @return the title, or null if none is available
     */

    public String getTitle(String id) {
        return null;
    }
    
    
    /**
     * @param uriHelper EuURL to extract information from
     * @return Id inside the URL - Usually a nref or id value 
     */
    public String getId(EuURL uriHelper) {
        return null;
    }
}
