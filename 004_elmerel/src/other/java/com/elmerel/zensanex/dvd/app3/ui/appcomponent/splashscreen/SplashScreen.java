/*
 * A borderless, always-on-top 600x225 window that shows a splash image with the shared progress
 * bar laid over its lower part. The constructor registers the window with the ProgressBar
 * singleton and restyles that singleton's bar. setVisible centres the window on the screen before
 * showing it, then paints it at once.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicProgressBarUI;

import org.apache.log4j.Category;

public class SplashScreen extends JWindow
{
    // logger
    private static Category _LOG = Category.getInstance(SplashScreen.class);
    protected JProgressBar _progressBar = null;

	/**
	 * Text colour of the progress string, used over both the filled and the unfilled part of the
	 * bar.
	 */
	protected static String HEX_FONT_COLOR = "#ff9933";
	
    public SplashScreen()
    {
        super();
        int width = 600;
        int height = 225;
        this.setBounds(0, 0, width, height);
        this.setAlwaysOnTop(true);

        // Internal content
        EuPanel mainContent = new EuPanel(EuImage.getImage("splashscreen/splash.jpg"));
        mainContent.setLayout(new BoxLayout(mainContent, BoxLayout.Y_AXIS));

        // Progress bar
        ProgressBar.instance().setSplash(this);
        // The bar belongs to the ProgressBar singleton, so the styling below changes the shared
        // instance that calls such as incrementProgress advance.
        _progressBar = ProgressBar.instance().getProgressBar();
        _progressBar.setBackground(Color.white);
        _progressBar.setForeground(Color.black);
        _progressBar.setBorder(new LineBorder(Color.white, 1, false));

        _progressBar.setFont(EuFont.getFont("ARIAL", Font.PLAIN, 13));

        _progressBar.setOpaque(true);

		// Both overrides return the same colour, so the progress string does not change colour as
		// the fill passes under it.
		BasicProgressBarUI ui = new BasicProgressBarUI() {
			protected Color getSelectionBackground() {
				return Color.decode(HEX_FONT_COLOR);
			}

			protected Color getSelectionForeground() {
				return Color.decode(HEX_FONT_COLOR);
			}
		};

		_progressBar.setUI(ui);	

        // A 155-pixel spacer pushes the bar into the lower 70 pixels of the 225-high window, and
        // the 50-pixel struts on each side inset it horizontally.
        mainContent.add(Box.createRigidArea(new Dimension(0, 155)));
        JPanel progressPanel = new JPanel();
        progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.X_AXIS));
        progressPanel.setOpaque(false);

        progressPanel.add(Box.createRigidArea(new Dimension(50, 0)));
        progressPanel.add(_progressBar);
        progressPanel.add(Box.createRigidArea(new Dimension(50, 0)));
        mainContent.add(progressPanel);

        //add to content pane
        this.getContentPane().add(mainContent, BorderLayout.CENTER);
    }

    /**
     *@param  b  boolean true, show splash else hide
     */
    public void setVisible(boolean b)
    {
		
		if (b)
        {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = this.getSize();
            // On a 1920x1080 screen the 600x225 window is placed at (660, 427), with integer
            // division dropping the half pixel.
            this.setLocation((screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);
        }
        super.setVisible(b);
		// update is called on the window's current Graphics after showing, so it draws immediately
		// instead of waiting for a queued repaint.
		if (b) updateGraphics();
    }

	public void updateGraphics()
	{
		this.update(getGraphics());
	}

}
