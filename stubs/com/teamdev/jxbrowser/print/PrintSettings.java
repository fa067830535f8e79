// Stand-in for the JxBrowser 2.x PrintSettings.
package com.teamdev.jxbrowser.print;

public class PrintSettings
{
	private Headline header, footer;
	private PaperSize pageSize;
	private PageOrientation pageOrientation;
	private String printerName;

	public Headline getHeader()
	{
		return header;
	}

	public void setHeader(Headline header)
	{
		this.header = header;
	}

	public Headline getFooter()
	{
		return footer;
	}

	public void setFooter(Headline footer)
	{
		this.footer = footer;
	}

	public void setPageSize(PaperSize pageSize)
	{
		this.pageSize = pageSize;
	}

	public PageOrientation getPageOrientation()
	{
		return pageOrientation;
	}

	public void setPageOrientation(PageOrientation pageOrientation)
	{
		this.pageOrientation = pageOrientation;
	}

	public String getPrinterName()
	{
		return printerName;
	}
}
