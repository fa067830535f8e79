package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.teamdev.jxbrowser.gecko15.WebBrowser;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import org.apache.log4j.Logger;

/**
 * Print dialog of a browser page: shows the printer dialog and, once the user accepts it, prints
 * the page of the browser scaled to the width of the paper, over as many sheets as it needs.
 */
public class PrintCustomDialog implements Printable {

	private static final Logger logger = Logger.getLogger(PrintCustomDialog.class);

	private final Component page;

	public PrintCustomDialog(WebBrowser webBrowser, EuBrowser browser) {
		page = browser.getComponent();
		// The dialog and the whole print run block inside this constructor. Print errors are
		// logged, not thrown.
		PrinterJob job = PrinterJob.getPrinterJob();
		if (webBrowser.getLocationURL() != null) {
			job.setJobName(webBrowser.getLocationURL());
		}
		job.setPrintable(this);
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Dividing by a zero width gives infinity, not an exception, so the check below still
		// runs. With width 800 and imageable 400 by 600, scale is 0.5 and each sheet covers 1200
		// pixels, so a 3000-pixel page prints as sheets 0 to 2.
		double scale = pf.getImageableWidth() / page.getWidth();
		double pageHeight = pf.getImageableHeight() / scale;
		if (page.getWidth() == 0 || pageIndex * pageHeight >= page.getHeight()) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.scale(scale, scale);
		// Applied after scaling, so the shift is in page pixels and moves this sheet's slice to
		// the top.
		g2.translate(0, -pageIndex * pageHeight);
		page.printAll(g2);
		return PAGE_EXISTS;
	}
}
