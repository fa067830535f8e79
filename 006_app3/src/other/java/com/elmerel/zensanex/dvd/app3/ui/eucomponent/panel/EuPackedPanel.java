/*
 * A transparent panel that, on every paint, sums its children's current widths or heights and
 * makes that total its preferred size along the packed axis, keeping the existing preferred size
 * on the other axis. It then revalidates itself and an optional scroll pane and reports the size
 * to a listener, so the surrounding layout follows the content. PACK_NONE turns this off, and
 * vertical packing is the default.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.IPackedPanelListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EuPackedPanel extends JPanel {

	public static final int PACK_NONE = 0;
	public static final int PACK_VERTICAL = 1;
	public static final int PACK_HORIZONTAL = 2;
	private JScrollPane scrollpane;
	private int packType;
	private IPackedPanelListener listener;
	private int contentHeight;
	private int contentWidth;
	
	public EuPackedPanel(){
		packType = PACK_VERTICAL;
		scrollpane = null;
		setOpaque(false);
	}
	
	public EuPackedPanel(JScrollPane scrollPane){
		this();
		scrollpane = scrollPane;
	}
	
	public void setPackType(int type){
		packType = type;
	}
	
	public void setListener(IPackedPanelListener listener){
		this.listener = listener;
	}
	
	protected void paintComponent(Graphics graphics){
		int height;
		int width;
		super.paintComponent(graphics);
		if(packType == PACK_NONE)
			return;
		width = 0;
		height = 0;
		switch(packType){
		case PACK_HORIZONTAL: 
			height = getPreferredSize().height;
			for(Component componentElement : getComponents())
				width += componentElement.getWidth();
			break;
		case PACK_VERTICAL:
			width = getPreferredSize().width;
			// For example, children 30, 40 and 50 pixels high give a preferred height of 120.
			for(Component componentElement : getComponents())
			height += componentElement.getHeight();
			break;
		default:
			break;
		}
		contentWidth = width;
		contentHeight = height;
		setPreferredSize(new Dimension(width, height));
		revalidate();
		if(scrollpane != null)
			scrollpane.revalidate();
		if(listener != null)
			listener.doPack(new Dimension(contentWidth, contentHeight));
	}
}
