/*
 * Shows a borderless, always-on-top window with a fixed "verification in progress" message over
 * the protection background image. showDialog builds and shows a new window and stores it in the
 * static field me. myDispose closes whichever window that field holds, so showDialog must run
 * first. Unlike a modal dialog, showing this window does not block the caller.
 */
package com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.ui.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPackedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JWindow;

/*
 * Fenetre d'attente affichee pendant la verification en cours
 */
public class SecurityCheckInProgress extends JWindow {

	protected static SecurityCheckInProgress me = null;


	protected EuEditorPane _messageArea = null;

	public SecurityCheckInProgress() {

        String message = "<br><div id=\"toptext\">Vérification en cours.<br/>Veuillez patienter.</div>";

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = getSize();
        // getSize is still zero before setBounds, so this puts the top-left corner at the screen
        // centre; setVisible later recentres the window using the real 560 by 190 size.
        setBounds((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2,560, 190);
		setAlwaysOnTop(true);

		EuPanel euPanel = new EuPanel(EuImage.getImage("splashscreen/background-protect"+ AppFrameManager.uhdExtV2() +".png"));
		euPanel.setOpaque(false);
		// The columns are a scaled 180-pixel left margin, a filling column and a 15-pixel right
		// margin. The rows are 15, fill, 31 and 10, and the message goes in the middle cell (1,
		// 1).
		euPanel.setLayout(new TableLayout(new double[][]
                                                                      { { AppFrameManager.getScaledIntValue(180),TableLayoutConstraints.FILL,AppFrameManager.getScaledIntValue(15) },
		{ AppFrameManager.getScaledIntValue(15), TableLayoutConstraints.FILL, AppFrameManager.getScaledIntValue(31), AppFrameManager.getScaledIntValue(10) } }));

		// panel pour le message (texte) du Security
		JPanel messagePanel = new JPanel();
		messagePanel.setOpaque(false);

		// design en box layout (d'abords un panel pour la "box" puis le texte
		// (EuEditotPane))
		messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));

		_messageArea = new EuEditorPane();
		_messageArea.setCssFile("/resource/files/HTMLEditorKit"+ AppFrameManager.uhdExtV2() +".css");
		_messageArea.setOpaque(false);
		_messageArea.setBorder(BorderFactory.createEmptyBorder());
		_messageArea.setEditable(false);
		_messageArea.setHTML(message);
		messagePanel.add(_messageArea);

		// Panel des bouttons boxlayout
		EuPackedPanel btnPanel = new EuPackedPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
		btnPanel.setOpaque(false);

		btnPanel.add(Box.createHorizontalGlue());


		euPanel.add(messagePanel, new TableLayoutConstraints(1, 1));

		getContentPane().add(euPanel);
	}

	public static void showDialog() {
		me = new SecurityCheckInProgress();
		me.setVisible(true);
	}

	/**
	 * Needs a prior showDialog call, since me starts as null. Only the window from the latest
	 * showDialog is disposed.
	 */
	public static void myDispose(){
		me.dispose();
	}
	/**
	 * Permet d'afficher le dialog au centre de l'écran
	 *
	 * @param v : True pour l'affichage du dialog
	 */
	public void setVisible(boolean v) {
		// Recentres on every call, hiding included, using the size set by setBounds.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		super.setVisible(v);
	}



}
