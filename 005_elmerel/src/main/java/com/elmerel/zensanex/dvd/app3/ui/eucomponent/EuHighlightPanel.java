/*
 * A transparent panel that shows one inner EuPanel through a CardLayout and paints a named
 * background image behind it. Children added through add go into that inner panel, whose layout
 * starts as BorderLayout. The public isFocused flag is set by EuTextArea's focus listener. On each
 * repaint it chooses between the plain image and its "-active" variant.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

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
	private EuPanel container;
	private String _backImage="";
	public EuHighlightPanel(String imageName){
		this(4, 4);
		_backImage=imageName;
	}
	public EuHighlightPanel(int gapW, int gapH) {
		super();
		this.setOpaque(false);
		super.setLayout(new CardLayout(gapW, gapH));
		this.container = new EuPanel();
		
		setBorder(BorderFactory.createEmptyBorder(4, 7, 2, 3));
		
		super.add(container, "container");
		this.setPanelLayout(new BorderLayout());
	}
	
	public void setPanelLayout(LayoutManager layoutManager) {
		this.container.setLayout(layoutManager);
	}
	
	public Component add(Component c){
		return this.container.add(c);
	}
	
	public void add(Component c, Object constraints){
		this.container.add(c, constraints);
	}
	
	public EuPanel getContainer() {
		return container;
	}
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	protected void paintComponent(Graphics g) {
		String backgroundImageName="";
		// For the name "box", the file looked up is "box-active.png" when isFocused is true, and
		// "box.png" otherwise.
		if (isFocused && _backImage.length()>0)
			backgroundImageName=_backImage+"-active.png";
		else
			backgroundImageName=_backImage+".png";
		ImageIcon backgroundImage = EuImage.getImage(backgroundImageName);
		if (backgroundImage != null) {
			// The image is drawn at offset (3, 4) at its own size, before the normal component
			// painting.
			g.drawImage(backgroundImage.getImage(), 3, 4, backgroundImage.getImage().getWidth(null), backgroundImage.getImage().getHeight(null), null);
		}
		
		super.paintComponent(g);
	}
	
}
