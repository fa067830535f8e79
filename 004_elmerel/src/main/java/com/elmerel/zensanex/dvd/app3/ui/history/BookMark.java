/*
 * Holds one history entry: a URL, a description and a control-panel card name, all mutable
 * strings. getBookMarkedUrl returns the URL with a bookmark=no flag added, which
 * HistoryManager.add recognises and skips, so replaying an entry does not record it again.
 */
package com.elmerel.zensanex.dvd.app3.ui.history;

public class BookMark {
    
    private String _url = "";
    private String _desc = "";	
    private String _controlPanel = "";	
    
    public BookMark (String url, String desc, String controlPanel) {
        _url = url;
        _desc = desc;
        _controlPanel = controlPanel;
    }
    
    public String getUrl () {
        return _url;
    }
    
    
    public String getBookMarkedUrl () {
        return appendBookMark(_url);
    }
    
    public void setUrl (String url) {
        _url = url;	
    }
    
    public String getDesc () {
        return _desc;
    }
    
    public void setDesc (String desc) {
        _desc = desc;
    }
    
    public String getControlPanel () {
        return _controlPanel;
    }
    
    public void setControlPanel (String controlPanel) {
        _controlPanel = controlPanel;
    }
    
    
    /**
     * Adds bookmark=no after the query, before any fragment, using "&" only when the URL already
     * holds an "=". For example, "page?x=1#top" becomes "page?x=1&bookmark=no#top", and "page"
     * becomes "page?bookmark=no".
     */
    protected static String appendBookMark (String url) {
        
        if (url.indexOf("?") >= 0)
        {
        	String s = "bookmark=no";
            if (url.indexOf("=") >= 0) s = "&" + s;
        	
            if (url.indexOf('#') >= 0) url = url.replace("#", s + "#");
        	else url = url + s;
        } else {
            url = url + "?bookmark=no";
        }
        return url;
    }
    
    /**
     * Gives "url | desc", the form shown when a list renders entries by toString.
     */
    public String toString () {
        return _url + " | " + _desc;
    }	
    
    
}
