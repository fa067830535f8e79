package com.elmerel.zensanex.dvd.app3.controller.mediapopup;

/**
 * Passed to each new MediaPopupDialog to supply media titles and captions.
 */
public interface MediaPopupContentProvider {
    public String getTitle(String mediaCategory, String mediaId);

    public String getCaption(Object id, Object lang);
}
