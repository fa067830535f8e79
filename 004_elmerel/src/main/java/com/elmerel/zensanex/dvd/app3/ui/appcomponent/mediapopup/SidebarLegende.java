/*
 * Shows a media item's caption as read-only HTML in a scrollable sidebar section, styled by
 * title.css. init refuses text that is null or has no content once tags are removed and returns
 * false, so the caller knows nothing was shown. Otherwise it sets the text and scrolls back to the
 * top.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.util.Utils;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.app3.util.ResourceLoader;

import info.clearthought.layout.TableLayout;
import java.awt.Color;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLEditorKit;

class SidebarLegende extends EuSidebarPanel {

    private JTextPane legende = new JTextPane();
    private EuScrollPane sp;

    public SidebarLegende() {
        // The section title is read from the "mediaPopup.title.caption" key.
        super(AppConstants.getValue("mediaPopup.title.caption"), 25, 33, TableLayout.FILL, 0);
        legende.setEditable(false);
        legende.setContentType("text/html");
        legende.setBackground(Color.white);
        HTMLEditorKit kit = new HTMLEditorKit();
        legende.setEditorKit(kit);

        URL css = ResourceLoader.getResourceURL("/files/title.css");
        // The style sheet is added to the kit installed on the pane, so its rules apply to the
        // HTML set later through init.
        kit.getStyleSheet().importStyleSheet(css);


        legende.setBorder(BorderFactory.createEmptyBorder(5, 5, 7, 5));
        sp = new EuScrollPane(legende);
        addContent(sp);
    }

    public boolean init(String txt) {
        // Text that is blank once Utils.removeTags has run and the result is trimmed counts as no
        // caption.
        if (txt == null || Utils.removeTags(txt).trim().length() == 0) {
            return false;
        }
        legende.setText(txt);
        // Scrolls back to the top, because the pane is reused and may still be scrolled from an
        // earlier caption.
        sp.getVerticalScrollBar().setValue(0);
        return true;
    }
}
