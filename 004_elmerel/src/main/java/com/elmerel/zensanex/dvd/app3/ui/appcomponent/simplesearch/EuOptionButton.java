/*
 * Image button that acts as one exclusive option within a Swing ButtonGroup. A click runs
 * setSelected, which walks the group, clears every selected member through doSelection(false),
 * then marks this button selected. Selection is held in its own _selected flag and shown by
 * switching between the normal and pressed icons and between the hand and default cursors.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.Icon;

public class EuOptionButton extends EuButton {

  /********************************************************************************************************
  *
  * PROPRIETES
  *
  *********************************************************************************************************/

  /**
   * Icon shown when the button is not selected.
   */
  private Icon _normalIcon = getIcon();

  /**
   * <code>ButtonGroup</code>.
   */  
  private ButtonGroup _group;

  /**
   * <code>boolean</code>.
   */  
  private boolean _selected;

  /********************************************************************************************************
  *
  * CONSTRUCTEURS
  *
  *********************************************************************************************************/

  EuOptionButton(String imageName, String toolTip, ButtonGroup group) {
    // The image is looked up under simplesearch/filters/, so an imageName of x loads
    // simplesearch/filters/x.png.
    super("simplesearch/filters/" + imageName + ".png");

    setToolTipText(toolTip);
    _selected = false;
    _group = group;
    // Joining the group lets setSelected find the other options; setSelected casts each member, so
    // the group must contain only EuOptionButton instances.
    _group.add(this);
    this.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
	          setSelected(true);
        	}
    });
  }
  
  /**
   * Deselects the other buttons of the group and selects this one, whatever the argument.
   */
  @Override
  public void setSelected(boolean v) {
	  Enumeration e = _group.getElements();
	  while(e.hasMoreElements()) {
		  EuOptionButton b = (EuOptionButton)e.nextElement();
		  if (b.isSelected()) {
			  b.doSelection(false);
		  }
	  }
	  // Runs after the loop, so a button that was already selected is cleared and then selected
	  // again, and always ends selected.
	  doSelection(true);	  
  }
  
  private void doSelection(boolean v) {
	  // Selected shows the pressed icon and the default cursor; unselected restores the icon
	  // captured at construction and the hand cursor.
	  setCursor(Cursor.getPredefinedCursor(v ? Cursor.DEFAULT_CURSOR : Cursor.HAND_CURSOR));
	  setIcon(v ? getPressedIcon() : _normalIcon);
	  _selected = v;
  }
  
  /**
   * Method is Selected
   * @return <code>boolean</code>
   */
  @Override
  public boolean isSelected() {
	  return _selected;
  }
}
