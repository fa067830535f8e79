/*
 * Button that shows the insert-disk splash image. The suffix from AppFrameManager.uhdExt() is
 * inserted before .png to pick the image variant.
 */
package com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.swing.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuButton;

@SuppressWarnings("serial")
public class InsertDiskButton extends EuButton  {

    public InsertDiskButton() {
        setIcons("splashscreen/insert-disk-btn"+AppFrameManager.uhdExt()+".png");
    }
}
