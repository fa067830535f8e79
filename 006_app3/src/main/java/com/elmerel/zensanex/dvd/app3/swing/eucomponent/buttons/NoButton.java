/*
 * No button that loads the same cancel image as CancelButton, with AppFrameManager.uhdExt()
 * choosing the variant.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.swing.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuButton;

public class NoButton extends EuButton {

    public NoButton() {
        setIcons("shared/buttons/cancel-btn" + AppFrameManager.uhdExt() + ".png");
    }
}
