/*
 * Contract for room result content from a path, with breadcrumb text set separately.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

public interface SallesContentProvider {
	String getSalleResultContent(String path) throws Exception;

    void setBreadcrumbInformation(String breadcrumbInformation);
}
