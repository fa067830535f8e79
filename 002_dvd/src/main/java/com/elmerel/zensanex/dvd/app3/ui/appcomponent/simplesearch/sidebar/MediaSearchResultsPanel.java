/*
 * Shows media search results in a fixed 346 by 194 embedded browser. initContent builds an XML
 * string of media entries and loads a local page; when loading completes, the listener passes that
 * string to the page's setData script function.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.sidebar;

import com.elmerel.zensanex.dvd.app3.Application;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resultsnippet.ExResultSnippetListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.util.Vector;

import javax.swing.BoxLayout;

public class MediaSearchResultsPanel extends EuPanel {

    private EuBrowser browser = null;

    public MediaSearchResultsPanel() {
        browser = new EuBrowser();
        setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
        LayoutUtilities.setFixedSize(this, 346, 194);       
        browser.addNetworkListener(new IEuNetworkListener() {
            public void onDocumentComplete(EuNetworkEvent event) {
                // Reads mediaData when the page finishes loading, not when the listener is
                // registered, so the quoted string from the latest initContent call becomes the
                // script argument.
                browser.executeScript("setData(" + mediaData + ")");
            }
        });
        add(browser.getComponent());
    }

    private String mediaData="";
    public void initContent(Vector<ExResultSnippetListEntity> medias) {
        StringBuffer url = new StringBuffer("/docroot/search/visio.html");
        StringBuffer data = new StringBuffer();
        data.append("\"xml=<data>");
        for(ExResultSnippetListEntity mediaItem : medias) {
            data.append("<media id='"+mediaItem.getId()+"' url='http://localhost:"+Application.getServerPort()+"/minithumb/nochangeControlPanel?media_id="+mediaItem.getId()+"'/>");
        }
        data.append("</data>\"");
        // Must be stored before loadUrl so the completion callback sees this batch; an empty
        // vector still yields an empty data element.
        mediaData = data.toString();
        BrowserUtil.loadUrl(browser, url.toString());
    }
}
