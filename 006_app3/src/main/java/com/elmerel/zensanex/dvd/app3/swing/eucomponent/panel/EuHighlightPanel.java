/*
 * A transparent wrapper panel that draws a PNG background chosen by focus state and forwards added
 * children to one inner EuPanel. The wrapper uses a CardLayout whose only card is that inner
 * panel, so the inner panel fills the area inside the empty border. add(Component) and
 * setPanelLayout act on the inner panel, not on the wrapper. paintComponent builds the image name
 * from the base name and the public isFocused flag, draws the image if one is found, and then lets
 * Swing paint the rest.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel;

import com.elmerel.zensanex.dvd.app3.swing.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.swing.utils.LayoutUtilities;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class EuHighlightPanel extends JPanel {

	private static final long serialVersionUID = -7477237286716939043L;

	public boolean isFocused = false;

	private String _backImage = "";

	private EuPanel container;

	public EuHighlightPanel(String backImage) {
		// The gap constructor builds the inner panel first, so the base image name is only set
		// after the layout exists.
		this(0, 0);

		_backImage = backImage;
	}

	public EuHighlightPanel(int hgap, int vgap) {
		setOpaque(false);
		super.setLayout(new CardLayout(hgap, vgap));

		container = new EuPanel();


		setBorder(BorderFactory.createEmptyBorder(4, 7, 2, 3));

		// super.add is used so that the inner panel goes onto this panel itself under the card
		// name "container", not through the forwarding add override.
		super.add(container, "container");

		setPanelLayout(new BorderLayout());
	}

	public void setPanelLayout(LayoutManager manager) {
		container.setLayout(manager);
	}

	@Override
	public Component add(Component comp) {
		return container.add(comp);
	}

	public EuPanel getContainer() {
		return container;
	}

	public void setWidth(int width) {
		LayoutUtilities.setFixedWidth(this, width);

		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {

		String backgroundImageName = "";
		// A name such as "tab" gives "tab-focus.png" when focused and "tab.png" otherwise. An
		// empty base name always takes the ".png" branch.
		if (isFocused && (_backImage.length() > 0)) {
			backgroundImageName = _backImage + "-focus.png";
		} else {
			backgroundImageName = _backImage + ".png";
		}

		ImageIcon backgroundImage = EuImage.getImage(backgroundImageName);
		// The image is drawn at 0,0 at its natural size, so it is not scaled to the panel.
		if (backgroundImage != null) {
			g.drawImage(backgroundImage.getImage(), 0, 0,
					backgroundImage.getImage().getWidth(null), backgroundImage
							.getImage().getHeight(null), null);

		}

		super.paintComponent(g);
	}
}
