/*
 * Shows an HTML caption in a sidebar panel whose scroll area height depends on how tall the
 * caption renders and on whether the related-documents panel also takes space. The constructor
 * puts a read-only HTML text pane inside a scroll pane. init(String, ...) stores the text,
 * measures it with getContentHeight, fixes the scroll pane to the chosen height and queues a
 * scroll back to the top. init() and revalidate also reset the scroll position to the top.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;

import java.awt.EventQueue;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JTextPane;

class SidebarLegend extends EuSidebarPanel {

    private JTextPane legende = new JTextPane();

    private EuScrollPane sp;

    private String currentText;

    private SidebarRelatedDocs sidebarRelatedDocs;

    public SidebarLegend() {
        super(AppConstants.getValue("mediaPopup.title.caption"), 25, 33, TableLayout.PREFERRED, 0);

        legende.setContentType("text/html");
        legende.setOpaque(false);
        legende.setEditable(false);
        legende.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 14));

        sp = new EuScrollPane(legende);
        sp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 0, 2), getBorder()));

        addContent(sp);

    }

    public boolean init(String txt, SidebarRelatedDocs sidebarRelatedDocs, boolean displayRelatedDocs, int sidebarHeight) {

        currentText = txt;
        this.sidebarRelatedDocs = sidebarRelatedDocs;
        // The measured HTML height gets a 15 px margin so the last line is not clipped against the
        // scroll pane edge.
        int contentHeight = getContentHeight(txt) + 15;

        // Height available to the caption: the sidebar height, minus 199 px kept for the
        // related-documents panel when it is shown, minus 33. Example: sidebarHeight 600 with
        // related docs gives 368; a 200 px caption keeps 200, a 500 px caption is capped at 368.
        // Without related docs the caption always fills 567.
        int panelHeight = sidebarHeight - (displayRelatedDocs ? 199 : 0) - 33;

        if (contentHeight >= panelHeight && displayRelatedDocs) {
            contentHeight = panelHeight;
        } else if (!displayRelatedDocs) {
            contentHeight = panelHeight;
        }

        legende.setText(txt);

        LayoutUtilities.setFixedHeight(sp, contentHeight);

        revalidate();

        // Queued on the event thread so the scroll happens after the revalidate above has laid out
        // the new text; scrolling at once could act on the old layout.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                sp.scrollToTop();
            }
        });

        return true;
    }

    public int getContentHeight(String content) {
        JEditorPane dummyEditorPane = new JEditorPane();
        dummyEditorPane.setContentType("text/html");
        dummyEditorPane.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 14));
        // Uses the visible pane's current width so the hidden pane wraps lines the same way, and a
        // very large height so the preferred height reports the full wrapped text.
        dummyEditorPane.setSize(legende.getWidth(), 32767);
        dummyEditorPane.setText(content);

        return (int) dummyEditorPane.getPreferredSize().getHeight();
    }

    @Override
    public void init() {
        setVisible(true);
        sp.scrollToTop();
    }

    @Override
    public void revalidate() {
        super.revalidate();

        // sp is still null while the superclass constructor runs, so a revalidate call made from
        // there must skip the scroll.
        if (sp != null) {
            sp.scrollToTop();
        }
    }

}
