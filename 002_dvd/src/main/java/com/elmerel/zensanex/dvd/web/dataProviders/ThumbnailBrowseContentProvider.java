/*
 * Contract for rendering a thumbnail page from a URL, with a breadcrumb that can be set
 * separately.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

public interface ThumbnailBrowseContentProvider
{
    
    public String getContent(String url);
    
    public void setBreadcrumbInformation(String breadcrumb);
}
