/*
 * Validation button showing the splash-screen OK image, with AppFrameManager.uhdExt() choosing the
 * file variant.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.swing.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuButton;

public class ValidationButton extends EuButton {

    public ValidationButton() {
        setIcons("splashscreen/ok-btn" + AppFrameManager.uhdExt() + ".png");
    }
}
