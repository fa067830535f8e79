/*
 * Shows a browser page for one article reference in a window with a centered title above an
 * embedded browser. The constructor builds the whole interface once and leaves the window hidden.
 * Each call to showPopup then shows or raises that same window and loads a page built from the
 * reference passed in. Closing only hides the window, so later calls reuse the same frame and
 * browser.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.explorer;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.frame.EUBaseFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.springframework.stereotype.Component;

@Component
public class ExplorerPopup extends EUBaseFrame
{
	private static final int DEFAULT_WIDTH = 1080;
	private static final int DEFAULT_HEIGHT = 550;

	private EuBrowser browser = null;

	private ExplorerPopup()
	{
		initUI();
		setVisible(false);
	}

	private void initUI()
	{
		this.browser = new EuBrowser();

		this.browser.getComponent().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
			}
		});

		setBackground(new Color(0xffffff));

		final EuPanel container = new EuPanel();
		// One column that fills the width; a fixed 30-pixel title row on top, and the browser row
		// taking all remaining height.
		container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 30, TableLayout.FILL } }));
		container.setBackground(new Color(0xffffff));
		LayoutUtilities.setFixedSize(container, DEFAULT_WIDTH, DEFAULT_HEIGHT);
		setMinimumSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));

		final EuLabel titleLabel = new EuLabel();
		final EuPanel titleLabelHolder = new EuPanel();
		titleLabelHolder.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 30 } }));

		titleLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 21));
		titleLabel.setForeground(new Color(0x5d6569));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setText(AppConstants.getValue("explorerPopup.title"));

		titleLabelHolder.add(titleLabel, new TableLayoutConstraints(0, 0));

		container.add(titleLabel, new TableLayoutConstraints(0, 0));
		// The browser component goes in row 1, so it grows with the window while the title stays
		// 30 pixels high.
		container.add(this.browser.getComponent(), new TableLayoutConstraints(0, 1));

		setContentPane(container);
		// Hiding instead of disposing keeps the browser alive for the next showPopup call.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	}

	public void showPopup(String nref)
	{
		// The first call makes the window visible; later calls made while it is open only bring it
		// to the front.
		if (!isVisible())
		{
			setVisible(true);
		}
		else
		{
			toFront();
		}

		// The page is reloaded on every call, even when the window was already showing, so the
		// newest reference always replaces the old page.
		final String url = "/docroot/article/affinity-popup.html?nref=" + nref;
		this.browser.loadURL(url);
	}
}
