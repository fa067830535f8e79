/*
 * Creates a cancel-style button whose icon path is built from a fixed prefix, the suffix from
 * AppFrameManager.uhdExtV2() and ".png".
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.ui.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

public class NoButton extends EuButton {

  public NoButton() {
    this.setIcons( "splashscreen/cancel-btn" + AppFrameManager.uhdExtV2( ) + ".png" );
  }
}
