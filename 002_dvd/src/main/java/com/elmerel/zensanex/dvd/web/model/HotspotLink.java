package com.elmerel.zensanex.dvd.web.model;

public class HotspotLink {

    public String id;
    /**
     * When isMedia is true, id names a media item; otherwise it is an href target.
     */
    public boolean isMedia; //false means href link, true means media

    public HotspotLink(String id, boolean isMedia) {
        this.id = id;
        this.isMedia = isMedia;
    }

}
