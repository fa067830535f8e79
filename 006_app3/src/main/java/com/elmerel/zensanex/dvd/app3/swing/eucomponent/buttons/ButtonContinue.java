/*
 * Continue button whose icon path includes AppFrameManager.uhdExt() before the extension, so the
 * variant chosen there picks the image.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.swing.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuButton;

public class ButtonContinue extends EuButton {

    public ButtonContinue() {
        setIcons("splashscreen/continue-btn" + AppFrameManager.uhdExt() + ".png");
    }
}
