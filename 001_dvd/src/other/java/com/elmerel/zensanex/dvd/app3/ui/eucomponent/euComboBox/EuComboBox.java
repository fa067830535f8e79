/*
 * Provides an editable combo box drawn over a stretched background image instead of the
 * look-and-feel border. Construction installs the custom UI first, because setWidth fixes the box
 * at the given width and 20 pixels high and then asks that UI to rebuild its background buffer.
 * The UI's paint copies the clipped region of that buffer before the standard painting. The arrow
 * button and the popup come from the factory methods the UI overrides.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.Platform;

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
    
    private static final int DEFAULT_SIZE = 230;
    
    private static final int HEIGHT = 20;
    private static final int WIDTH_LEFT = 6, WIDTH_RIGHT = 6; 
    
    /**
     * Kept so that setWidth can rebuild the background after a resize.
     */
    private EuComboBoxUI ui;
    
    public EuComboBox() {
        setModel(new DefaultComboBoxModel<String>());
        init();
    }
    
    public EuComboBox(Object[] items) {
        super(items);
        init();
    }
    
    public EuComboBox(Vector items) {
        super(items);
        init();
    }

    public void setWidth(int width) {
        LayoutUtilities.setFixedSize(this, width, HEIGHT);
        ui.createBackgroundBuffer();
    }
    
    @Override
    public void setEditable(boolean editable) {
        // Turning editing off never calls super, so the combo stays editable and keeps its editor
        // field; only the field becomes read-only and loses its selection highlighter.
        if (editable)
            super.setEditable(editable);
        else {
            JTextField tf = (JTextField)getEditor().getEditorComponent();
            tf.setEditable(editable);
            tf.setHighlighter(null);
        }
    }
    
    private void init() {

        ui = new EuComboBoxUI(this);
        setUI(ui);
        // Needs ui to exist already, since setWidth calls createBackgroundBuffer.
        setWidth(DEFAULT_SIZE);
        setEditable(true);
        JTextField tf = (JTextField)getEditor().getEditorComponent();
        tf.setOpaque(false);
        tf.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
        // Asks for a heavyweight popup window for the list.
        setLightWeightPopupEnabled(false);
        setOpaque(false);
        setBackground(Color.white);
        setRenderer(new EuComboBoxRenderer());
        getEditor().getEditorComponent().setBackground(Color.white);

    }

    /**
     * An inner class so it can set the enclosing combo's border; background and backgroundWidth
     * load once per UI instance.
     */
    class EuComboBoxUI extends BasicComboBoxUI {
        
        private Image background = EuImage.getImage("eucomponent/combobox-background.png").getImage();
        private int backgroundWidth = background.getWidth(null);
        private BufferedImage buffer;
        private JComboBox combo;
        
        private BasicComboPopup popup;
        private EuButton button;
        public EuComboBoxUI(JComboBox combo) {
            this.combo = combo;
            if(Platform.isMacOS)
            	EuComboBox.this.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
            else
            	EuComboBox.this.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
          }

        /**
         * Stretches the image horizontally in three slices. For width 230, columns 0 to 5 copy the
         * image's left 6 columns, columns 6 to 223 each repeat image column 6, and columns 224 to
         * 229 copy the image's last 6 columns. Only the top 20 rows are drawn, whatever the
         * preferred height.
         */
        public void createBackgroundBuffer() {
            Dimension size = combo.getPreferredSize();
            buffer = new BufferedImage(size.width, size.height, BufferedImage.TYPE_4BYTE_ABGR); 
            Graphics g = buffer.getGraphics();
            // left part
            g.drawImage(background,0,0,WIDTH_LEFT,HEIGHT,0,0,WIDTH_LEFT,HEIGHT,null);
            // center part
            for (int x = WIDTH_LEFT; x < size.width - WIDTH_RIGHT; x++) {
                g.drawImage(background,x,0,x+1,HEIGHT,WIDTH_LEFT,0,WIDTH_LEFT+1,HEIGHT,null);
            }
            // right part
            g.drawImage(background,size.width - WIDTH_RIGHT,0,size.width,HEIGHT,backgroundWidth - WIDTH_RIGHT,0,backgroundWidth,HEIGHT,null);
            g.dispose();
        }
        
        @Override
        public void paint(Graphics g, JComponent c) {
            // paint the background
            Rectangle clip = g.getClipBounds();
            // Source and destination rectangles are the same, so the buffer is copied one to one
            // within the clip.
            g.drawImage(buffer,clip.x,clip.y,clip.x + clip.width,clip.y + clip.height,
                    clip.x,clip.y,clip.x + clip.width,clip.y + clip.height,null);
            super.paint(g, c);
        }

        @Override
        protected JButton createArrowButton() {
            button = new EuButton("eucomponent/combobox-arrow.gif");
            return button;
        }
        
        @Override
        protected ComboPopup createPopup() {
            popup = new EuComboPopup(combo);
            popup.getAccessibleContext().setAccessibleParent(combo);
            popup.setBorder(BorderFactory.createLineBorder(Constants.COLOR_EU_PANEL_BORDER, 1));
            popup.setBackground(Color.white);
            popup.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            return popup;
        }
    }
    
}
