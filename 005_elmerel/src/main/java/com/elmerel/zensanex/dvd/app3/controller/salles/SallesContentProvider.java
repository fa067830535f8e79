/*
 * Supplies result-list HTML for a URL and accepts breadcrumb text.
 */
package com.elmerel.zensanex.dvd.app3.controller.salles;

public interface SallesContentProvider {

	public String getSalleResultContent(String url) throws Exception;

	public void setBreadcrumbInformation(String info);

}
