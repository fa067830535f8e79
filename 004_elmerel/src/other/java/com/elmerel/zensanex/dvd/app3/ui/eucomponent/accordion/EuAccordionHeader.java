/*
 * Draws a small arrow and the header text into the inherited buffer, and paints a plus or minus
 * icon at the right end according to the selection flag. The last non-blank text is kept so that
 * setWidth and setTitle can draw it again after the buffer is rebuilt.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBlueHeader;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

public class EuAccordionHeader extends EuBlueHeader {

	private Image plusImage;
	private Image minusImage;
	private Image arrow;
	private boolean selected = false;
	private String text;

	public EuAccordionHeader(String title) {
		super(title);
		plusImage = EuImage.getImage("shared/minus-accordion-header.gif").getImage();
		minusImage = EuImage.getImage("shared/plus-accordion-header.gif").getImage();

		arrow = EuImage.getImage("shared/arrow-accordion-header.gif").getImage();
	}

	@Override
	public void setWidth(int width) {
		// The height is fixed at 25 px; within it, the text baseline is at y 17 and the arrow at y
		// 9.
		LayoutUtilities.setFixedSize(this, width, 25);

		createBackgroundBuffer();
		setText(text);
		repaint();
	}

	@Override
	public void setText(String txt) {
		// Null or blank text is ignored and the previous text is kept. While the text is still
		// null, setWidth and setTitle draw no text.
		if (txt == null || txt.trim().length() == 0) {
			return;
		}
		this.text = txt;
		createBackgroundBuffer();
		Graphics g = buffer.getGraphics();
		g.drawImage(arrow, 110, 9, null);
		g.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
		g.setColor(Color.white);
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.drawString(txt, 124, 17);
		g.dispose();
		repaint();
	}

	@Override
	public void setTitle(String title) {
		super.setTitle(title);
		setText(text);
	}

	public void setSelected(boolean b) {
		selected = b;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The icon's x is 18 px left of the preferred right edge; for example, a width of 300
		// gives x = 282.
		g.drawImage(selected ? plusImage : minusImage, getPreferredSize().width - 18, 7, null);
	}

}
