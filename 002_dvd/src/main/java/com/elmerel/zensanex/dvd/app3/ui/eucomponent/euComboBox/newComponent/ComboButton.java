/*
 * Implements a combo box as a toggle button that paints its own skinned face and opens a separate
 * ComboPopup dialog listing its items. Pressing the button fires its action listener. When the
 * button ends up selected, the current items are handed to the popup and it is shown; otherwise
 * the popup is hidden. Picking an entry calls back into setSelectedItem, whose setText hides the
 * popup and deselects the button, and losing focus does the same. The chosen index and item are
 * tracked here, apart from the toggle's own selected state.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.newComponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JToggleButton;

public class ComboButton extends JToggleButton {
	private final static int DEFAULT_SIZE = 327;
	private final static int WIDTH_LEFT = 8;
	private final static int WIDTH_RIGHT = 8;
	private final static int WIDTH_ARROW = 13;
	
	private Image background;
	private Image backgroundSelected;
	private Image left;
	private Image leftSelected;
	private Image right;
	private Image rightSelected;
	private Image arrow;
	private Image arrowOver;
	private Image arrowSelected;
	
	private BufferedImage buffer;
	private boolean mouseOver = false;
	
	/**
	 * Built during field initialization, before the constructor body loads the images or sets the
	 * font, with this passed in so the popup can call back on selection.
	 */
	private ComboPopup comboPopup = new ComboPopup(this);
	
	private Vector<Object> itemsVector = new Vector<Object>();
	private Object selectedItem;
	
	/**
	 * Copies the array elements into the internal vector after the no-argument constructor has set
	 * everything up.
	 */
	public ComboButton(Object[] objects) {
		this();
	    Collections.addAll(itemsVector, objects);
	}

	/**
	 * Keeps the caller's vector itself, so later changes to it show up the next time the popup
	 * opens.
	 */
	public ComboButton(Vector objects) {
	    this();
		itemsVector = objects;
	}
	
	public ComboButton() {
		left = EuImage.getImage("eucomponent/combobox-left.png").getImage();
		leftSelected = EuImage.getImage("eucomponent/combobox-left-selected.png").getImage();
		right = EuImage.getImage("eucomponent/combobox-right.png").getImage();
		rightSelected = EuImage.getImage("eucomponent/combobox-right-selected.png").getImage();
		arrow = EuImage.getImage("eucomponent/combobox-arrow.png").getImage();
		arrowOver = EuImage.getImage("eucomponent/combobox-arrow-over.png").getImage();
		arrowSelected = EuImage.getImage("eucomponent/combobox-arrow-selected.png").getImage();
		background = EuImage.getImage("eucomponent/combobox-body.png").getImage();
		backgroundSelected = EuImage.getImage("eucomponent/combobox-body-selected.png").getImage();
		
		setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));		
		setOpaque(true);
        setBackground(null);
        setBorder(null);
        setContentAreaFilled(false);
        
        // Hover state only changes which arrow image is drawn and which text color is used.
        addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				mouseOver = true;
				repaint();
			}

			public void mouseExited(MouseEvent e) {
				mouseOver = false;
				repaint();
			}
		});
        
        addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent focusEvent) {
				// Losing focus deselects the toggle and hides the popup, so the list closes when
				// focus moves elsewhere.
				setSelected(false);
				comboPopup.hidePopup();
			}
			
			@Override
			public void focusGained(FocusEvent focusEvent) {
			}
		});
        
        addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// isSelected already reflects the toggle flip from this click, so selected means
				// open; the items are pushed to the popup on every open.
				if (isSelected()){
					comboPopup.setItemsVector(itemsVector);
					comboPopup.showPopup();
				} else {
					comboPopup.hidePopup();
				}
			}
		});
	}
	
	public void addActionSelectionListener(ActionListener comboListener){
		comboPopup.addActionSelectionListener(comboListener);
	}
	
	boolean selected = false;
	private int selectedIndex;
	
	/**
	 * Fixes the size at width by 33, rebuilds the cached background, then relayouts and repaints.
	 */
	public void setWidth(int width) {
		LayoutUtilities.setFixedSize(this, width, HEIGHT);
		createBackgroundBuffer();
        revalidate();
        repaint();
    }

    public void createBackgroundBuffer() {
        Dimension d = this.getPreferredSize();
        buffer = new BufferedImage(d.width, d.height, BufferedImage.TYPE_4BYTE_ABGR);

        Graphics g = buffer.getGraphics();
        g.drawImage(left, 0, 0, WIDTH_LEFT, HEIGHT, null);
        for (int x = WIDTH_LEFT; x < d.width - WIDTH_RIGHT - WIDTH_ARROW; x++) {
            g.drawImage(background, x, 0, 1, HEIGHT, null);
        }
        g.drawImage(right, d.width - WIDTH_RIGHT, 0, WIDTH_RIGHT, HEIGHT, null);
        g.dispose();
    }

    private static final int HEIGHT = 33;
    
    @Override
    public void paint(Graphics g) {
    	// Draws from the current size: left cap 0 to 7, one-pixel body columns up to width minus
    	// 22, the 13-pixel arrow, then the right cap. For width 327 the body fills x 8 to 305, the
    	// arrow 306 to 318 and the cap 319 to 326. The selected face uses the selected slices;
    	// otherwise the arrow switches to its hover image while the mouse is over.
    	Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
    	Graphics2D g2d = (Graphics2D) g;
	    
		if (this.isSelected()){
    		g.drawImage(leftSelected, 0, 0, WIDTH_LEFT, HEIGHT, null);
            for (int x = WIDTH_LEFT; x < r.width - WIDTH_RIGHT - WIDTH_ARROW; x++) {
                g.drawImage(backgroundSelected, x, 0, 1, HEIGHT, null);
            }
            g.drawImage(arrowSelected, r.width - WIDTH_RIGHT - WIDTH_ARROW, 0, WIDTH_ARROW, HEIGHT, null);
            g.drawImage(rightSelected, r.width - WIDTH_RIGHT, 0, WIDTH_RIGHT, HEIGHT, null);
    	} else {
    		g.drawImage(left, 0, 0, WIDTH_LEFT, HEIGHT, null);
            for (int x = WIDTH_LEFT; x < r.width - WIDTH_RIGHT - WIDTH_ARROW; x++) {
                g.drawImage(background, x, 0, 1, HEIGHT, null);
            }
            if (mouseOver){
            	g.drawImage(arrowOver, r.width - WIDTH_RIGHT - WIDTH_ARROW, 0, WIDTH_ARROW, HEIGHT, null);
            } else {
            	g.drawImage(arrow, r.width - WIDTH_RIGHT - WIDTH_ARROW, 0, WIDTH_ARROW, HEIGHT, null);
            }
            g.drawImage(right, r.width - WIDTH_RIGHT, 0, WIDTH_RIGHT, HEIGHT, null);
    	}
		
		// The Graphics state is saved here and restored at the end so the hints, color and font
		// set for the text do not carry into later painting.
		RenderingHints oldHints = g2d.getRenderingHints();
		Color oldColor = g2d.getColor();
		Font oldFont = g2d.getFont();
		
		// One text color is used at rest and another while hovered or selected.
		if (!mouseOver && !this.isSelected()){
			g.setColor(new Color(0x3d455b));
		} else {
			g.setColor(new Color(0x3887ca));
		}
        g2d.setRenderingHint(
                RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 14));
        // Text starts 13 pixels in, with its baseline 5 below the vertical middle: y 21 for the
        // 33-pixel height.
        g2d.drawString(super.getText(), 13, this.getHeight()/2 + 5);
        
        g2d.setRenderingHints(oldHints);
	    g2d.setColor(oldColor);
	    g2d.setFont(oldFont);
    }
    
    @Override
	public void paintComponent(Graphics g) {
		// Routes Swing's component painting to the same custom drawing.
		paint(g);
	}
    
    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside the items;
     * setText then closes the popup and deselects the button.
     */
    public void setSelectedIndex(int i) {
    	selectedIndex = i;
    	selectedItem = itemsVector.elementAt(i); 
        this.setText(selectedItem.toString());
    }
    
    /**
     * Linear search using equals, where the first match wins. With no match the text is not
     * touched and the popup is not closed.
     */
    public void setSelectedItem(Object object) {
        for (int i = 0; i < itemsVector.size(); i++){
            if(itemsVector.get(i).equals(object)) {
                selectedIndex = i;
                selectedItem = itemsVector.get(i);
                this.setText(selectedItem.toString());
                return;
            }
        }
    }

    
    @Override
	public void setText(String text) {
    	super.setText(text);
    	comboPopup.hidePopup();
    	this.setSelected(false);
	}
    
    public int getSelectedIndex() {
    	return selectedIndex;
    }
    
    public Object getSelectedItem() {
    	return selectedItem;
    }

    /**
     * Replaces the items and selects index 0, so an empty vector throws from setSelectedIndex.
     */
    public void setItemsVector(Vector objects) {
        itemsVector = objects;
        setSelectedIndex(0);
    }
}
