/*
 * Builds the content of the combo popup: a vertical box with a holder around an EuListPanel of
 * items on top and a skinned bottom strip below. Items are rendered with ComboRenderer and sized
 * through setFixedWidth. Each selection is passed back through the popup to the button, and then,
 * on a later event-queue turn, to the one registered action listener. setItems must come before
 * setFixedWidth, since the height is worked out from the current list length.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.newComponent;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ComboItemsPanel extends EuPanel {
    private static final ImageIcon BOTTOM_BG = EuImage.getImage("MenuBar/search-history-bg-last.png");
    private EuPanel contentHolder;
    private EuListPanel items;
    private BottomLabel bottomLabel = new BottomLabel();
    private EuPanel bottomLabelHolder = new EuPanel();
    private ActionListener comboListener;
    
    /**
     * Paints a 10-pixel bottom edge from three slices using its preferred width, which
     * setFixedWidth sets to the popup width.
     */
    private class BottomLabel extends JLabel {
        private static final int HEIGHT = 10;
        private static final int WIDTH_LEFT = 8;
        private static final int WIDTH_RIGHT = 8;

        private Image background;
        private Image left;
        private Image right;

        public BottomLabel() {
            background = EuImage.getImage("eucomponent/combobox-list-bottom.png").getImage();
            left = EuImage.getImage("eucomponent/combobox-list-bottom-left.png").getImage();
            right = EuImage.getImage("eucomponent/combobox-list-bottom-right.png").getImage();
        }

        @Override
        protected void paintComponent(Graphics g) {
            Dimension d = this.getPreferredSize();

            g.drawImage(left, 0, 0, WIDTH_LEFT, HEIGHT, null);
            for (int x = WIDTH_LEFT; x < d.width - WIDTH_RIGHT; x++) {
                g.drawImage(background, x, 0, 1, HEIGHT, null);
            }
            g.drawImage(right, d.width - WIDTH_RIGHT, 0, WIDTH_RIGHT, HEIGHT, null);
            super.paintComponent(g);
        }
    }

    /**
     * The list shows up to eight rows and uses one ComboRenderer tied to the popup for every cell.
     */
    public ComboItemsPanel(final ComboPopup comboPopupList, int width) {
        createPanel();
        items = new EuListPanel(false, false);
        items.setOpaque(false);
        items.setVisibleRowCount(8);
        items.setCellRenderer(new ComboRenderer(comboPopupList));
        
        items.setPadding(0, -4, 0, 0);
        items.setBorder(0, 0);

        items.addSelectionListener(new IEuListListener() {
            @Override
            public void onSelectionChanged(final Object selection) {
                // Null selections are ignored.
                if (selection == null) {
                    return;
                }
                // The button is updated right away. The external listener runs later through
                // invokeLater, with the selected object as the event source, so it sees the
                // updated button state.
                comboPopupList.setSelectedObject(selection);
                if (comboListener != null){
                	EventQueue.invokeLater(new Runnable() {
                		@Override
                		public void run() {
                			comboListener.actionPerformed(new ActionEvent(selection, 0, ""));
                		}
                	});
                }
            }
        });
        contentHolder.add(items);
    }

    private void createPanel() {
        // The items holder is added before the bottom strip so the strip sits under the list.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Add ContentHolder
        contentHolder = new EuPanel();
        contentHolder.setLayout(new BoxLayout(contentHolder, BoxLayout.Y_AXIS));
        add(contentHolder);

        // Add BottomLabel
        bottomLabelHolder = new EuPanel();
        bottomLabelHolder.setLayout(new BoxLayout(bottomLabelHolder, BoxLayout.X_AXIS));

        bottomLabel.setBorder(null);
        bottomLabelHolder.add(bottomLabel);
        add(bottomLabelHolder);
    }

    public void setItems(Vector<Object> itemsVector) {
        // The old selection is cleared before the new data arrives; the hand cursor is shown only
        // when there is at least one item.
        items.clearSelection();
        items.setListData(itemsVector);
        items.setCursor(Cursor.getPredefinedCursor(itemsVector.size() > 0  ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    public void setFixedWidth(int width){
        // Rows are 28 pixels. Up to eight items give count times 28 with no padding added, for
        // example 5 items give 140. Nine or more cap at 224 plus the list's top and bottom
        // padding.
        int height = items.getListLength() < 9 ? items.getListLength() * 28 : 8 * 28 + items.getBottomPadding() + items.getTopPadding();

        // The background image is looked up by width, for example width 327 loads
        // eucomponent/combo-bg327.png, and repeats vertically.
        contentHolder.setBackgroundImage(EuImage.getImage("eucomponent/combo-bg" + width + ".png"), BackgroundType.REPEAT_VERTICAL);
        items.setFixedSize(width, height);
        // The list gets 10 extra pixels and its holder 3, then the bottom strip and its holder
        // take the full width at the 10-pixel strip height.
        LayoutUtilities.setFixedSize(items, width, height + 10);
        LayoutUtilities.setFixedSize(contentHolder, width, height + 3);
        LayoutUtilities.setFixedSize(bottomLabel, width, BottomLabel.HEIGHT);
        LayoutUtilities.setFixedSize(bottomLabelHolder, width, BottomLabel.HEIGHT);
        bottomLabel.repaint();
        revalidate();
    }

	public void addActionSelectionListener(ActionListener comboListener) {
		// Only one listener is kept; a later call replaces the earlier one.
		this.comboListener = comboListener;
	}
}
