/*
 * Builds an OK-image button, optionally wired at creation time to an action command and a
 * listener.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.ui.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.ActionListener;

public class ValidationButton extends EuButton{

  public ValidationButton() {
    this.setIcons( "splashscreen/ok-btn" + AppFrameManager.uhdExtV2( ) + ".png" );
    
  }

  public ValidationButton(String actionCommand, ActionListener al) {
    // Chaining to the no-argument constructor sets the icons before the command and the listener
    // are attached.
    this();
    setActionCommand( actionCommand );
    addActionListener( al );
  }

}
