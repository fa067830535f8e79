/*
 * Builds a skinned Swing combo box. An inner BasicComboBoxUI paints a three-slice background (left
 * cap, a one-pixel body column repeated across, right cap) from an off-screen buffer. It uses an
 * EuButton as the arrow and an EuComboPopup as the list. Every constructor ends in init, which
 * installs the UI, fixes the size at 327 by 33 and builds the buffer through setWidth. Init then
 * makes the combo editable with a transparent, styled text field. The buffer follows the preferred
 * size in effect when it is built, so width changes should go through setWidth to rebuild it.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class EuComboBox extends JComboBox {
    private static final int DEFAULT_SIZE = 327;
    private static final int WIDTH_LEFT = 8;
    private static final int WIDTH_RIGHT = 8;

    /**
     * Holds the skin images and the pre-rendered background; HEIGHT used here is the outer class
     * constant, 33.
     */
    class EuComboBoxUI extends BasicComboBoxUI  {
        private Image background;
        private Image right;
        private Image left;
        private int backgroundWidth;
        private BufferedImage buffer;
        private JComboBox combo;
        private BasicComboPopup popup;

        private EuButton button;

        /**
         * Loads the three slices once per UI instance and keeps the combo so later buffer builds
         * can read its size; the empty border adds 5 pixels on each side.
         */
        public EuComboBoxUI(JComboBox combo) {
            left = EuImage.getImage("eucomponent/combobox-left.png").getImage();
            right = EuImage.getImage("eucomponent/combobox-right.png").getImage();
            background = EuImage.getImage("eucomponent/combobox-body.png").getImage();
            backgroundWidth = background.getWidth(null);
            this.combo = combo;
            
			// Padding to left and right
            combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        }

        /**
         * Renders the background at the combo's current preferred size, replacing the buffer on
         * each call. The left cap goes at x 0 to 7, the body image is squeezed to one pixel and
         * drawn at each x from 8 up to width minus 9, and the right cap fills the last 8 pixels.
         * For width 327 that is 311 body columns (8 to 318) and the cap at 319 to 326.
         */
        public void createBackgroundBuffer() {
            Dimension d = combo.getPreferredSize();
            buffer = new BufferedImage(d.width, d.height, BufferedImage.TYPE_4BYTE_ABGR);

            Graphics g = buffer.getGraphics();
            g.drawImage(left, 0, 0, WIDTH_LEFT, HEIGHT, null);
            for (int x = WIDTH_LEFT; x < d.width - WIDTH_RIGHT; x++) {
                g.drawImage(background, x, 0, 1, HEIGHT, null);
            }
            g.drawImage(right, d.width - WIDTH_RIGHT, 0, WIDTH_RIGHT, HEIGHT, null);
            g.dispose();
        }

        @Override
        public void paint(Graphics g, JComponent c) {
            // Paint background
            Rectangle r = g.getClipBounds();
            // Copies only the clip rectangle from the buffer to the same coordinates; the buffer
            // must already exist, which init ensures through setWidth before the combo is shown.
            g.drawImage(buffer, r.x, r.y, r.x + r.width, r.y + r.height,
                    r.x, r.y, r.x + r.width, r.y + r.height, null);
            super.paint(g, c);
        }

        @Override
        protected JButton createArrowButton() {
            button = new EuButton("eucomponent/combobox-arrow.png");
            return button;
        }

        @Override
        protected ComboPopup createPopup() {
        	// The popup is kept in a field, made non-opaque and given a hand cursor; its
        	// accessible parent is set to the combo so accessibility tools see it under the combo.
        	popup = new EuComboPopup(combo);
            popup.getAccessibleContext().setAccessibleParent(combo);
            popup.setOpaque(false);
            popup.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            return popup;
         }
        
    }

    public EuComboBox() {
        super();
        setModel(new DefaultComboBoxModel<>());
        init();
    }

    public EuComboBox(Object[] objects) {
        super(objects);
        init();
    }

    public EuComboBox(Vector vector) {
        super(vector);
        init();
    }

    private static final int HEIGHT = 33;

    /**
     * Order matters: the size is fixed first so createBackgroundBuffer reads the new preferred
     * size, then layout and paint pick up the new buffer. The ui field must already be set, which
     * is why init assigns it before calling this.
     */
    public void setWidth(int width) {
        LayoutUtilities.setFixedSize(this, width, HEIGHT);
        ui.createBackgroundBuffer();
        revalidate();
        repaint();
    }

    private EuComboBoxUI ui;

    @Override
    public void setEditable(boolean editable) {
        // Only true reaches Swing; false leaves the combo editable at the Swing level but makes
        // the editor field read-only and removes its highlighter so its text shows no selection.
        if (editable) {
            super.setEditable(editable);
        } else {
            final JTextField tf = ((JTextField) getEditor().getEditorComponent());
            tf.setEditable(editable);
            tf.setHighlighter(null);
        }
    }

    /**
     * setEditable(true) runs before the editor component is fetched and styled. Its background is
     * a fully transparent color, so the skinned buffer shows behind the text. The popup is made
     * heavyweight rather than lightweight.
     */
    private void init() {
        ui = new EuComboBoxUI(this);
        setUI(ui);
        setWidth(DEFAULT_SIZE);
        setEditable(true);

        JTextField tf = ((JTextField) getEditor().getEditorComponent());
        tf.setOpaque(false);
        tf.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));

        setLightWeightPopupEnabled(false);
        setOpaque(false);
        setRenderer(new EuComboBoxRenderer());

        getEditor().getEditorComponent().setBackground(new Color(0, true));
    }
}
