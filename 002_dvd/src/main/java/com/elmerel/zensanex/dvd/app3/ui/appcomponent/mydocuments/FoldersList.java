/*
 * Shows folder titles in a fixed-width list with hover and selection highlighting. The constructor
 * creates one FolderListCellRenderer, attaches the renderer's ListHoverMouseHandler to the list's
 * click and motion events, and installs the renderer. While painting, the renderer asks that same
 * handler for the hovered row. Every cell reuses one renderer component, and its colours are reset
 * on each call.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.ListHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JList;

public class FoldersList extends EuListPanel {

    public FoldersList() {
        super(false, false);
        setPadding(0, 0, 0, 0);
        FolderListCellRenderer folderListCellRenderer = new FolderListCellRenderer();
        // The first getHandler call creates the handler bound to this list. The second call
        // returns that same instance, so both listeners and the hover check share one hover index.
        getList().addMouseListener(folderListCellRenderer.getHandler(getList()));
        getList().addMouseMotionListener(folderListCellRenderer.getHandler(getList()));
        setCellRenderer(folderListCellRenderer);


    }

    class FolderListCellRenderer extends ResultListTextCellRenderer {

        /**
         * Each cell is laid out as a single 312 px by 22 px table cell holding the label.
         */
        public static final int MAX_WIDTH = 312;
        public static final int ITEM_HEIGHT = 22;
        private EuLabel label;
        private ListHoverMouseHandler handler;

        public FolderListCellRenderer() {
            super();
            label = new EuLabel();
            setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            setOpaque(false);
            setLayout(new TableLayout(new double[][]{{MAX_WIDTH}, {ITEM_HEIGHT}}));
            label.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
            label.setForeground(Color.WHITE);
            label.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
            add(label, new TableLayoutConstraints(0, 0));
            LayoutUtilities.setFixedWidth(this, MAX_WIDTH);
        }

        /**
         * Selection takes precedence over hover: a selected row under the pointer still gets the
         * selection colours. In the plain branch only opacity is reset, so any background left
         * from an earlier cell is not painted.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            label.setText(getCellText(value));
            if (isSelected) {
                setOpaque(true);
                setBackground(new Color(6204640));
                label.setForeground(new Color(16777215));
            } else if (index == getHandler(list).getHoverIndex()) {
                setOpaque(true);
                label.setForeground(new Color(16777215));
                setBackground(new Color(4278865));
            } else {
                label.setForeground(Color.WHITE);
                setOpaque(false);
            }
            return this;

        }

        /**
         * Cells must hold EuListEntity values; the title has its tags removed before display.
         */
        public String getCellText(Object o) {
            EuListEntity t = (EuListEntity) o;

            return Utils.removeTags(t.getTitle());
        }

        public ListHoverMouseHandler getHandler(JList list) {
            // Created lazily and bound to the list from the first call; later calls return that
            // handler even if given another list.
            if (handler == null) {
                handler = new ListHoverMouseHandler(list);
            }
            return handler;
        }
    }
}
