/*
 * On its first showing only, the frame centres itself on a given parent component or, without one,
 * on the application frame. Later showings keep wherever the frame was left, and setVisibleBasic
 * shows or hides it with no positioning at all.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Component;

import javax.swing.JFrame;

public class EuFrame extends JFrame {
	
	private boolean firstDisplay;
	private Component parent;
	
	public EuFrame(Component parent, String title){
		super(title);
		this.parent = parent;
		setIconImage(EuImage.getImage("EU2013-16.png").getImage());
		firstDisplay = true;
	}
	
	public EuFrame(String title){
		this(null,title);
	}
	
	public EuFrame(){
		this("Encyclop\u00e6dia Zensanex");
	}
	
	public void setParent(Component parent){
		this.parent = parent;
	}
	
	@Override
    public void setVisible(boolean visible) {
        // Example: an 800x600 parent at (100, 50) and a 400x300 frame give x = 400 - 200 + 100 =
        // 300 and y = 300 - 150 + 50 = 200.
        if(visible && firstDisplay){
        	Component c = parent != null ? parent : ApplicationFrame.getInstance();
        	int x = c.getWidth() / 2 - getWidth() / 2 + c.getX();
			int y = c.getHeight() / 2 - getHeight() / 2 + c.getY();
			setLocation(x, y);
			firstDisplay = false;
        }
        super.setVisible(visible);
    }

	// shows or hides the frame without centering it
	public void setVisibleBasic(boolean visible) {
		super.setVisible(visible);
	}

}
