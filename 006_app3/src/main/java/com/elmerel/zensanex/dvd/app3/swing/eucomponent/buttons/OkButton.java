/*
 * OK button showing the yes image, with AppFrameManager.uhdExt() inserted before the extension to
 * choose the variant.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.swing.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuButton;

public class OkButton extends EuButton {

    public OkButton() {
        setIcons("shared/buttons/yes-btn" + AppFrameManager.uhdExt() + ".png");
    }
}
