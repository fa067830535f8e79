/*
 * Creates an OK button whose icon path is built from a fixed prefix, the suffix from
 * AppFrameManager.uhdExtV2() and ".png".
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.ui.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

public class OkButton extends EuButton {

  public OkButton() {
    this.setIcons( "splashscreen/ok-btn" + AppFrameManager.uhdExtV2( ) + ".png" );
  }
}
