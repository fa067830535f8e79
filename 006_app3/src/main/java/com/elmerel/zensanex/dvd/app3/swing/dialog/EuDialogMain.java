/*
 * Builds the undecorated, modal, translucent dialog shell that the confirm and message dialogs
 * extend. The constructor lays out a message pane and an empty button row inside a bordered panel,
 * centers the window on its parent and schedules pack. Subclass constructors then call addButton,
 * which wires each button to dispose the dialog. Because pack runs later on the event thread,
 * buttons added in a subclass constructor count toward the packed size.
 */
package com.elmerel.zensanex.dvd.app3.swing.dialog;

import com.elmerel.zensanex.dvd.app3.swing.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.swing.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.data.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;

public class EuDialogMain extends JDialog {

	/**
	 * Base size before scaling. It is also used to center the dialog on its parent.
	 */
	protected final static int WIDTH = AppFrameManager.getScaledIntValue(275);
	protected final static int HEIGHT = AppFrameManager.getScaledIntValue(120);

	/**
	 * Each constructor call overwrites this, so it refers to the most recently built dialog.
	 */
	protected static EuDialogMain _this;

	protected EuPanel _buttonsContainer;
	private final ActionListener _buttonsActionListener;


	/**
	 * Constructor.
	 */
	public EuDialogMain(final Frame parent, final String title, final String msg) {
		// The third argument makes the dialog modal, so setVisible(true) blocks the caller until
		// the dialog is disposed.
		super(parent, "mainDialog", true);

		_this = this;

		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		// This must come before the transparent background set below, because a non-opaque window
		// background is only allowed on an undecorated window.
		this.setUndecorated(true);

		if (parent != null) {
			// Centers the dialog on its parent. With an unscaled WIDTH of 275 and a parent 1000
			// wide at x=100, x = (500 - 137) + 100 = 463. Without a parent, the default location
			// is kept.
			final int x = ((parent.getWidth() / 2) - (WIDTH / 2)) + parent.getX();
			final int y = ((parent.getHeight() / 2) - (HEIGHT / 2)) + parent.getY();

			this.setLocation(x, y);
		}

		final EuPanel container = new EuPanel();
		// The columns are a left margin, the content and a right margin. The rows are a top
		// margin, the title row, the message, the 24-unit button row and a bottom margin.
		container.setLayout(new TableLayout(new double[][] {
				{ AppFrameManager.getScaledIntValue(15), TableLayout.FILL, AppFrameManager.getScaledIntValue(10) },
				{ AppFrameManager.getScaledIntValue(15), 0.0, TableLayout.FILL, AppFrameManager.getScaledIntValue(24),
						AppFrameManager.getScaledIntValue(10) } }));

		container.setOpaque(true);
		container.setBackground(new Color(15589585));

		final EuPanel contentPane = new EuPanel();
		contentPane.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		// Draws a translucent white frame around the whole content.
		contentPane.setBorder(BorderFactory.createMatteBorder(AppFrameManager.getScaledIntValue(3), AppFrameManager.getScaledIntValue(3), AppFrameManager.getScaledIntValue(3), AppFrameManager.getScaledIntValue(3), new Color(255, 255, 255, 75)));
		contentPane.add(container, new TableLayoutConstraints(0, 0));

		this.setContentPane(contentPane);

		// Both branches give a fully transparent window background, so only the panels show.
		if (Platform.isMacOS) {
			this.setBackground(new Color(0, true));
		} else {
			this.setBackground(new Color(0, 0, 0, 0));
		}

		if (title != null) {
			final EuLabel titleArea = new EuLabel();
			titleArea.setForeground(new Color(0xFFFFFF));
			titleArea.setFont(EuFont.getFont(EuFont.Roboto.ROBOTO_BOLD, AppFrameManager.getScaledIntValue(10)));
			container.add(titleArea, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.CENTER, TableLayoutConstraints.TOP));
		}

		final EuEditorPane message = new EuEditorPane();
		message.setForeground(new Color(0x111111));
		message.setFont(EuFont.getFont(EuFont.Roboto.ROBOTO_REGULAR, AppFrameManager.getScaledIntValue(10)));
		message.setText(msg, false);
		container.add(message, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.LEFT, TableLayoutConstraints.CENTER));
		message.setFocusable(false);

		this._buttonsContainer = new EuPanel();
		this._buttonsContainer.setLayout(new BoxLayout(this._buttonsContainer, BoxLayout.X_AXIS));

		container.add(this._buttonsContainer, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.RIGHT, TableLayoutConstraints.BOTTOM));

		// Shared by every button added through addButton, so any button press closes the dialog.
		this._buttonsActionListener = e -> EuDialogMain.this.dispose();

		// Deferred so that buttons added after this constructor returns are counted when the
		// dialog is sized.
		EventQueue.invokeLater(() -> EuDialogMain.this.pack());
	}


	/*******************/
	/*** Internal API ***/
	/*******************/

	protected void addButton(final JButton button, final String command) {
		// Sets the command that other listeners read to tell buttons apart, adds the shared
		// closing listener, and appends the button to the right-aligned row from left to right.
		button.setActionCommand(command);
		button.addActionListener(this._buttonsActionListener);

		this._buttonsContainer.add(button);
	}


}
