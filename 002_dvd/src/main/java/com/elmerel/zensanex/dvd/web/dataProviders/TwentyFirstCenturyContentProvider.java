package com.elmerel.zensanex.dvd.web.dataProviders;

/**
 * Gives the HTML for an event by its id.
 */
public interface TwentyFirstCenturyContentProvider
{

    public String getContent(String id);
    
    /**
     * This method is used to link notes to an event
     * @param id
     * @return
     */
    public String getContentWithNotes(String id);
}
