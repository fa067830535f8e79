/*
 * A padded, transparent panel that draws a named image at its top-left corner behind its children,
 * switching to a "-focus" variant while isFocused is set. Children added through add(Component) go
 * into an inner EuPanel, which is the only card of a CardLayout, so setPanelLayout decides how
 * they are arranged. The image name is rebuilt and looked up through EuImage on every paint.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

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
	/**
	 * Read only at paint time; assigning it does not schedule a repaint, so callers must trigger
	 * one to see the change.
	 */
	public boolean isFocused;
	private String _backImage;
	private EuPanel container;
	
	public EuHighlightPanel(String backImage){
		this(0, 0);
		_backImage = backImage;
	}
	
	/**
	 * The gaps go to the outer CardLayout; the inner container's layout is set separately through
	 * setPanelLayout.
	 */
	public EuHighlightPanel(int hGap, int vGap){
		isFocused = false;
		_backImage = "";
		setOpaque(false);
		super.setLayout(new CardLayout(hGap, vGap));
		container = new EuPanel();
		setBorder(BorderFactory.createEmptyBorder(4, 7, 2, 3));
		// Goes straight to JPanel, bypassing the forwarding add below, so the container becomes
		// the single card filling the area inside the border.
		super.add(container, "container");
		setPanelLayout(new BorderLayout());
	}
	
	public void setPanelLayout(LayoutManager layoutManager){
		container.setLayout(layoutManager);
	}
	
	public Component add(Component component){
		return container.add(component);
	}
	
	public EuPanel getContainer(){
		return container;
	}
	
	public void setWidth(int width){
		LayoutUtilities.setFixedWidth(this, width);
		repaint();
	}
	
	protected void paintComponent(Graphics graphics){
		String backgroundImageName = "";
		// For example, a name of "tab" gives "tab-focus.png" when focused and "tab.png" otherwise.
		if(isFocused && _backImage.length() > 0)
			backgroundImageName = _backImage + "-focus.png";
		else
			backgroundImageName = _backImage + ".png";
		ImageIcon backgroundImage = EuImage.getImage(backgroundImageName);
		if(backgroundImage != null)
			graphics.drawImage(backgroundImage.getImage(), 0, 0, backgroundImage.getImage().getWidth(null), backgroundImage.getImage().getHeight(null), null);
		super.paintComponent(graphics);
	}
}
