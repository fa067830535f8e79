/*
 * A print options dialog that edits the status fields of a PrintDialog: two checkboxes for media
 * and table of contents, and three radio buttons for character size. showDialog keeps one static
 * instance and reuses it, syncing the checkboxes from the PrintDialog each time before showing. OK
 * or Enter copies the checkbox states and the chosen size code back into the PrintDialog and hides
 * the dialog. Cancel or Escape only hides it. The radio buttons take their initial selection from
 * the PrintDialog once, when the instance is built.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCheckBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EUDialogBackground;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

/**
 * Print preferences dialog (character size, etc)
 * 
 * Survive accross dialogs creation, launched with showDialog
 * 
 */
public class PrintPrefDialog extends EuDialog {

	private static int WIDTH = 320;

	private static int HEIGHT = 110;

	/**
	 * Size codes used as radio button action commands and stored in the PrintDialog's _textStatus.
	 */
	public static final String TEXT_SMALL = "S";

	public static final String TEXT_MEDIUM = "M";

	public static final String TEXT_LARGE = "L";

	/**
	 * Single instance shared by every showDialog call; once created, later pdialog arguments are
	 * not used.
	 */
	private static PrintPrefDialog _this;

	private PrintDialog pdialog;

	private PrintPrefCheckBox withMedia;

	private PrintPrefCheckBox withToc;

	private ButtonGroup bgs;

	/**
	 * show the only persistant instance
	 * @param pdialog
	 * @param showCheckBox
	 */
	public static void showDialog(PrintDialog pdialog, boolean showCheckBox) {
		if (_this == null)
			_this = new PrintPrefDialog(pdialog);
		// The checkbox states are reset from the PrintDialog on each showing, so checkbox changes
		// left by a cancelled showing do not carry over.
		_this.setCheckBoxesEnabled(showCheckBox);
		_this.setVisible(true);
	}

	public PrintPrefDialog(PrintDialog pdialog) {
		super(GlobalResources.getApplicationFrame());
		// Must be assigned before initGui, which reads the PrintDialog's status fields for the
		// initial checkbox and radio states.
		this.pdialog = pdialog;
		setTitle(StringConstants.PREFERENCES_TITLE);
		initGui();
	}

	private void initGui() {

		EUDialogBackground container = new EUDialogBackground();
		// Columns are a 10 px margin, two 150 px cells and a 15 px margin. Rows are 0, 30 and 30,
		// then 40 for the buttons and 30 more.
		container.setLayout(new TableLayout(new double[][] {
				{ 10, 150, 150, 15 },
				{ 0, 30, 30, 40, 30 } }));

		// checkboxes
		withMedia = new PrintPrefCheckBox(StringConstants.PREFERENCES_WITH_MEDIAS, pdialog._mediaStatus);
		withToc = new PrintPrefCheckBox(StringConstants.PREFERENCES_WITH_TOC, pdialog._summaryStatus);
		// character size
		JLabel lcharSize = new JLabel(StringConstants.PREFERENCES_CHARACTER_SIZE);
		lcharSize.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
		lcharSize.setForeground(Color.white);

		JPanel charsizes = new JPanel();
		charsizes.setOpaque(false);
		charsizes.setLayout(new BoxLayout(charsizes, BoxLayout.X_AXIS));

		bgs = new ButtonGroup();

		// Each button shows the letter "a" in its own point size (9, 12 and 15), so the choice
		// previews the print size.
		final PrintPrefRadioButton smallSize = new PrintPrefRadioButton(9, bgs, TEXT_SMALL);
		final PrintPrefRadioButton mediumSize = new PrintPrefRadioButton(12, bgs, TEXT_MEDIUM);
		final PrintPrefRadioButton largeSize = new PrintPrefRadioButton(15, bgs, TEXT_LARGE);

		charsizes.add(smallSize);
		charsizes.add(mediumSize);
		charsizes.add(largeSize);

		// buttons
		JPanel btnPanel = new JPanel();
		btnPanel.setOpaque(false);
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
		
		EuButton btnOk = new EuButton("dialog/bouton-valider.png");
		// WHEN_IN_FOCUSED_WINDOW makes Enter act anywhere in the dialog, with the same effect as
		// clicking OK.
		btnOk.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
		 btnOk.getActionMap().put("enter", new AbstractAction()
		 {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				initSettings();
				setVisible(false);
			}
		 });
		
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				initSettings();
				setVisible(false);
			}
		});
		
		EuButton btnCancel = new EuButton("dialog/bouton-annuler.png");
		// Escape is bound the same way, hiding the dialog without saving.
		btnCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		 btnCancel.getActionMap().put("cancel", new AbstractAction()
		 {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		 });
		
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});

		btnPanel.add(btnOk);
		btnPanel.add(Box.createHorizontalStrut(25));
		btnPanel.add(btnCancel);

		container.add(withMedia, new TableLayoutConstraints(1, 1));
		container.add(withToc, new TableLayoutConstraints(2, 1));
		container.add(lcharSize, new TableLayoutConstraints(1, 2));
		container.add(charsizes, new TableLayoutConstraints(2, 2));
		container.add(btnPanel, new TableLayoutConstraints(2, 3));

		// Fixed at 320 by 110 so pack() keeps this size.
		LayoutUtilities.setFixedSize(container, WIDTH, HEIGHT);
		// Closing only hides the window, which keeps the shared instance usable for the next
		// showDialog.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setContentPane(container);
		pack();
	}

	private void setCheckBoxesEnabled(boolean enabled) {
		withMedia.setEnabled(enabled);
		withToc.setEnabled(enabled);
		withMedia.setSelected(pdialog._mediaStatus);
		withToc.setSelected(pdialog._summaryStatus);
	}

	private void initSettings() {
		pdialog._mediaStatus = withMedia.isSelected();
		pdialog._summaryStatus = withToc.isSelected();
		// Saves the selected button's action command, one of S, M or L.
		pdialog._textStatus = bgs.getSelection().getActionCommand();
	}

	class PrintPrefCheckBox extends EuCheckBox {
		public PrintPrefCheckBox(String text, boolean checked) {
			super();
			setText(text);
			setSelected(checked);
			setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
			setForeground(Color.white);
		}
	}

	class PrintPrefRadioButton extends JRadioButton {
		public PrintPrefRadioButton(int size, ButtonGroup bg, String tSize) {
			// Selected at creation when the PrintDialog's current size code equals this button's
			// code.
			super("a", pdialog._textStatus.equals(tSize));
			setActionCommand(tSize);
			setFont(EuFont.getFont("EU Normal", Font.BOLD, size));
			setForeground(Color.black);
			setOpaque(false);
			bg.add(this);
		}
	}
}
