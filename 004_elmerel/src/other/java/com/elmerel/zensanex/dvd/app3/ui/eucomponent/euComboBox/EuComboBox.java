/*
 * Swing combo box restyled with a skinned background, an image arrow button and a heavyweight
 * popup with a custom scrollbar. Every constructor runs init, which installs the UI delegate
 * before sizing, because setWidth asks that delegate to rebuild its background buffer. The
 * delegate pre-renders a three-slice background into an off-screen image sized to the combo's
 * preferred size. On paint it copies only the clipped part of that image before the standard
 * painting. The popup resizes its scroller each time it is shown and copies the combo's selection
 * into its list.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollbarUI;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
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
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class EuComboBox extends JComboBox {
	/**
	 * Default width in pixels; the height is fixed at 26 to match the background image.
	 */
	private static final int DEFAULT_SIZE = 230;

	/**
	 * Kept as the concrete type so setWidth can call createBackgroundBuffer; it is null until init
	 * runs.
	 */
	private EuComboBoxUI ui;

	public EuComboBox() {
		setModel(new DefaultComboBoxModel());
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

	/**
	 * Fixes the component to the given width and a height of 26, then rebuilds the background
	 * buffer so it matches the new size.
	 */
	public void setWidth(int width) {
		LayoutUtilities.setFixedSize(this, width, 26);
		ui.createBackgroundBuffer();
	}

	/**
	 * True makes the combo editable as usual; false leaves the combo-level flag untouched and
	 * instead makes the editor's text field read-only and drops its highlighter, so text shows but
	 * cannot be typed or highlighted.
	 */
	public void setEditable(boolean editable) {
		if (editable)
			super.setEditable(editable);
		else {
			JTextField tf = (JTextField) getEditor().getEditorComponent();
			tf.setEditable(editable);
			tf.setHighlighter(null);
		}
	}

	private void init() {
		// The UI must exist before setWidth runs, because setWidth calls
		// ui.createBackgroundBuffer.
		ui = new EuComboBoxUI(this);
		setUI(ui);
		setWidth(DEFAULT_SIZE);
		// Turned on so the editor component is the text field that the next lines and
		// setEditable(false) cast to JTextField.
		setEditable(true);
		JTextField tf = (JTextField) getEditor().getEditorComponent();
		// Transparent so the pre-rendered background buffer shows through behind the text.
		tf.setOpaque(false);
		tf.setFont(EuFont.getFont("ARIAL", Font.PLAIN, 12));
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		// Requests a heavyweight popup; MyComboPopup.setVisible copies this flag onto the popup
		// each time it is shown.
		setLightWeightPopupEnabled(false);
		setOpaque(false);
		setBackground(Color.white);
		setRenderer(new EuComboBoxRenderer());
		getEditor().getEditorComponent().setBackground(Color.white);
	}

	/**
	 * Delegate that draws the skinned background; buffer is built by createBackgroundBuffer and
	 * must exist before the first paint.
	 */
	class EuComboBoxUI extends BasicComboBoxUI {
		private Image background = null;
		private BufferedImage buffer = null;
		private JComboBox combo = null;
		private BasicComboPopup popup = null;
		private EuButton button = null;

		public EuComboBoxUI(JComboBox combo) {
			background = EuImage.getImage("eucomponent/combobox-background.png")
					.getImage();
			this.combo = combo;
		}

		/**
		 * Slices the first 12 columns of the source image three ways: columns 0-3 become the left
		 * cap, column 4 is repeated once for every pixel from x=4 to width-8, and columns 5-11
		 * become the 7-pixel right cap at width-7. For the default width 230 the middle spans
		 * x=4..222 and the right cap x=223..229; only the top 26 rows are drawn, whatever the
		 * height.
		 */
		public void createBackgroundBuffer() {
			Dimension d = combo.getPreferredSize();
			// ABGR keeps transparency in any area the slices do not cover.
			buffer = new BufferedImage(d.width, d.height,
					BufferedImage.TYPE_4BYTE_ABGR);
			Graphics g = buffer.getGraphics();
			g.drawImage(background, 0, 0, 4, 26, 0, 0, 4, 26, null);
			for (int i = 4; i < d.width - 7; i++)
				g.drawImage(background, i, 0, i + 1, 26, 4, 0, 5, 26, null);
			g.drawImage(background, d.width - 7, 0, d.width, 26, 5, 0, 12, 26,
					null);
			g.dispose();
		}

		/**
		 * Copies only the clip rectangle from the buffer to the same coordinates, then lets the
		 * basic UI draw the current value and arrow on top.
		 */
		public void paint(Graphics g, JComponent c) {
			Rectangle r = g.getClipBounds();
			g.drawImage(buffer, r.x, r.y, r.x + r.width, r.y + r.height, r.x,
					r.y, r.x + r.width, r.y + r.height, null);
			super.paint(g, c);
		}

		/**
		 * The arrow button is fixed to its icon's width and height, so its layout size follows the
		 * image.
		 */
		protected JButton createArrowButton() {
			button = new EuButton("eucomponent/combobox-arrow.gif");
			LayoutUtilities.setFixedSize(button, button.getIcon()
					.getIconWidth(), button.getIcon().getIconHeight());
			return button;
		}

		/**
		 * The popup is also stored so getPopup can return it later.
		 */
		protected ComboPopup createPopup() {
			popup = new MyComboPopup(combo);
			popup.getAccessibleContext().setAccessibleParent(combo);
			popup
					.setBorder(BorderFactory.createLineBorder(
							Constants.COLOR_BLUE, 1));
			popup.setBackground(Color.white);
			popup.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			return popup;
		}

		public BasicComboPopup getPopup() {
			return popup;
		}
	}

	/**
	 * Popup that replaces the standard scroller and resizes it each time it is shown.
	 */
	class MyComboPopup extends BasicComboPopup {
		/**
		 * Assigned in createScroller, which the base constructor invokes, so it is set before
		 * setVisible can run.
		 */
		JScrollPane scroller;

		public MyComboPopup(JComboBox comboBox) {
			super(comboBox);
		}

		protected JScrollPane createScroller() {
			scroller = new JScrollPane(list);
			scroller.setOpaque(false);
			scroller.getViewport().setOpaque(true);
			scroller.getViewport().setBackground(Color.white);
			scroller.setBorder(null);
			// Vertical bar always shown with a 4-pixel gap on its left; the horizontal bar is
			// never shown, so long items are cut at the popup width.
			scroller.getVerticalScrollBar().setUI(new EuScrollbarUI());
			scroller.getVerticalScrollBar().setBorder(
					BorderFactory.createEmptyBorder(0, 4, 0, 0));
			scroller
					.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			scroller
					.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			return scroller;
		}

		/**
		 * Returns a fresh Dimension holding the base preferred size, which setVisible then changes
		 * in place.
		 */
		public Dimension getPreferredSize() {
			Dimension d = new Dimension();
			d.setSize(super.getPreferredSize().getWidth(), super
					.getPreferredSize().getHeight());
			return d;
		}

		/**
		 * Resizing happens only when showing; hiding returns right after the base call.
		 */
		public void setVisible(boolean visible) {
			super.setVisible(visible);
			if (!visible)
				return;

			// Width comes from the base preferred size; height fits the combo's maximum row count,
			// e.g. a limit of 8 gives the height of 8 rows.
			Dimension popupSize = getPreferredSize();
			popupSize
					.setSize(
							popupSize.width,
							getPopupHeightForRowCount(comboBox
									.getMaximumRowCount()));

			// Bounds start at the combo's bottom edge, so the popup opens below it; the scroller
			// is pinned to exactly that size through its minimum, preferred and maximum sizes.
			Rectangle popupBounds = computePopupBounds(0, comboBox.getBounds().height,
					popupSize.width, popupSize.height);
			scroller.setMaximumSize(popupBounds.getSize());
			scroller.setPreferredSize(popupBounds.getSize());
			scroller.setMinimumSize(popupBounds.getSize());
			list.invalidate();
			// Copies the combo's selection into the list, clearing it when the combo has none,
			// then scrolls the selected row into view.
			int selectedIndex = comboBox.getSelectedIndex();
			if (selectedIndex == -1) {
				list.clearSelection();
			} else {
				list.setSelectedIndex(selectedIndex);
			}
			list.ensureIndexIsVisible(list.getSelectedIndex());
			setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
		}
	}
}
