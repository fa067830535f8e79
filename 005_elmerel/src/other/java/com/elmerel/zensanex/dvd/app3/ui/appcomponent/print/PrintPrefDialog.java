/*
 * Lets the user choose print options: whether to include media, whether to include the table of
 * contents, and one of three text sizes. Initial values are read from the owning PrintDialog when
 * the dialog is built. OK, or Enter anywhere in the window, sends the current choices back through
 * PrintDialog.updateSettings and hides the dialog; Cancel, or Escape, only hides it. Closing the
 * window hides the dialog rather than disposing of it, so the same instance and its widgets can be
 * shown again.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCheckBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class PrintPrefDialog extends EuDialog {

	/**
	 * The constant names double as radio-button action commands, so renaming one changes what
	 * initSettings parses.
	 */
	public enum PRINT_TEXT_SIZE { SMALL, MEDIUM, LARGE };

	private PrintPrefCheckBox withMedia;
	private PrintPrefCheckBox withToc;

	private PrintDialog printDialog;

	private ButtonGroup bgs;

	//==============================
	// constructor
	//==============================

	public PrintPrefDialog(PrintDialog pdialog) {
		super (ApplicationFrame.getInstance());

		printDialog = pdialog;
		setTitle("Encyclopædia Zensanex");
		initGui();
	}

	private void initGui() {
		EuPanel container = new EuPanel(EuImage.getImage("printpreview/print-options-background.png"));
		// The columns are a 20-pixel margin followed by two 150-pixel cells. The rows are a
		// 50-pixel top band, then the check boxes, the text size and the buttons. Column 0 and row
		// 0 hold nothing.
		container.setLayout(new TableLayout(
				new double[][] {
						{ 20, 150, 150 },
						{ 50.0, 30.0, 28, 40 }
				}
				));

		withMedia = new PrintPrefCheckBox("Avec les médias", printDialog.isMediaStatus());
		withToc = new PrintPrefCheckBox("Avec le sommaire", printDialog.isSummaryStatus());

		JLabel lcharSize = new JLabel("Taille des caractères :");
		// Font style 0 is Font.PLAIN.
		lcharSize.setFont(EuFont.getFont("EU Normal", 0, 13));

		EuPanel charsizes = new EuPanel();
		charsizes.setLayout(new BoxLayout(charsizes, BoxLayout.X_AXIS));
		bgs = new ButtonGroup();
		// Each size option is drawn as the letter "a" at its own point size (10, 13 or 16) as a
		// preview, and the group keeps only one selected.
		charsizes.add(new PrintPrefRadioButton(10, bgs, PRINT_TEXT_SIZE.SMALL));
		charsizes.add(new PrintPrefRadioButton(13, bgs, PRINT_TEXT_SIZE.MEDIUM));
		charsizes.add(new PrintPrefRadioButton(16, bgs, PRINT_TEXT_SIZE.LARGE));

		EuPanel btnPanel = new EuPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));

		EuButton btnOk = new EuButton("shared/ok.png");
		// WHEN_IN_FOCUSED_WINDOW makes Enter trigger OK even when another control in the dialog
		// has focus; the action listener below handles mouse clicks.
		btnOk.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
		btnOk.getActionMap().put("enter", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				applyPreferences();
			}
		} );
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				applyPreferences();
			}
		});

		EuButton btnCancel = new EuButton("shared/cancel.png");
		// Escape is bound the same way, so it cancels from anywhere in the focused dialog.
		btnCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		btnCancel.getActionMap().put("cancel", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cancelPreferences();
			}
		} );
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelPreferences();
			}
		});

		btnPanel.add(btnOk);
		btnPanel.add(Box.createHorizontalStrut(15));
		btnPanel.add(btnCancel);

		container.add(withMedia, new TableLayoutConstraints(1,1));
		container.add(withToc, new TableLayoutConstraints(2,1));
		container.add(lcharSize, new TableLayoutConstraints(1,2));
		container.add(charsizes, new TableLayoutConstraints(2,2));
		container.add(btnPanel, new TableLayoutConstraints(2,3));

		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setContentPane(container);
		pack();

	}


	private void applyPreferences() {
		initSettings();
		setVisible(false);
	}

	private void cancelPreferences() {
		// Leaves printDialog unchanged.
		setVisible(false);
	}



	//==============================
	// methods
	//==============================

	private void setCheckBoxesEnabled(boolean e) {
		withMedia.setEnabled(e);
		withToc.setEnabled(e);

		withMedia.setSelected(printDialog.isMediaStatus());
		withToc.setSelected(printDialog.isSummaryStatus());
	}

	private void initSettings() {
		// The chosen size is read from the group's selected model through its action command.
		// ButtonGroup.getSelection returns null when no button is selected, so one radio button
		// must be selected here. That holds when printDialog.getTextSize() matched one of the
		// three sizes at build time, or once the user has picked one.
		printDialog.updateSettings(withMedia.isSelected(), withToc.isSelected(), PRINT_TEXT_SIZE.valueOf(bgs.getSelection().getActionCommand()));
	}



	//==============================
	// inner classes
	//==============================

	class PrintPrefCheckBox extends EuCheckBox {

		public PrintPrefCheckBox(String text, boolean checked) {
			super();
			setText(text);
			setSelected(checked);
			setFont(EuFont.getFont("EU Normal", 0, 13));
		}
	}

	class PrintPrefRadioButton extends JRadioButton {

		public PrintPrefRadioButton(int size, ButtonGroup bg, PRINT_TEXT_SIZE tSize) {
			// The button starts selected only when the dialog's current size is this option; enum
			// constants are singletons, so the == comparison is enough.
			super("a", printDialog.getTextSize() == tSize);
			this.setActionCommand(tSize.toString());
			this.setFont(EuFont.getFont("EU Normal", Font.BOLD, size));
			// Not opaque, so the container's background image shows through.
			this.setOpaque(false);
			bg.add(this);
		}

	}

}
