package com.elmerel.zensanex.dvd.app3.controller.mediapopup;

/**
 * Target of a hotspot: a media id when isMedia is true, else an article reference.
 */
public class HotspotLink {
    public String id;
    public boolean isMedia;

    public HotspotLink(String id, boolean isMedia) {
        this.id = id;
        this.isMedia = isMedia;
    }
}
