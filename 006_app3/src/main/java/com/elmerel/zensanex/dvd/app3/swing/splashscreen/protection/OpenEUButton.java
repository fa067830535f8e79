/*
 * Button that shows the open-eu splash image. AppFrameManager.uhdExt() is inserted before .png to
 * pick the image variant.
 */
package com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.swing.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuButton;

@SuppressWarnings("serial")
public class OpenEUButton extends EuButton  {

    public OpenEUButton() {
        setIcons("splashscreen/open-eu-btn"+AppFrameManager.uhdExt()+".png");
    }
}
