/*
 * Modal dialog that centres itself the first time it is shown, over its parent frame or, if the
 * parent is null, over the application frame from GlobalResources. Later shows keep whatever
 * position it then has.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.GlobalResources;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class EuDialog extends JDialog {
	
	private boolean firstDisplay;

	private JFrame parent;

	
	public EuDialog(JFrame parent) {
		super(parent);
		this.parent = parent;
		firstDisplay = true;
		setModal(true);
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible && firstDisplay) {
			
			Component c = (parent != null) ? parent : GlobalResources.getApplicationFrame();
			
			int x = c.getWidth()/2 - EuDialog.this.getWidth()/2 + c.getX();
			int y = c.getHeight()/2 - EuDialog.this.getHeight()/2 + c.getY();
			EuDialog.this.setLocation(x, y);
			firstDisplay = false;
		}
		super.setVisible(visible);
	}
}
