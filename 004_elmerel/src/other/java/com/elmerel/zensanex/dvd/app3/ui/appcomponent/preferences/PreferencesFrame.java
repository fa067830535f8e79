/*
 * Builds the preferences window: five radio buttons choose a text size, and two yes/no pairs
 * control opening the first document automatically and saving history on exit. The constructor
 * fills the buttons from the PreferencesConfigurator. OK copies the selections back to it and
 * calls save(), while Cancel only disposes the window. The last constructed frame is kept in a
 * static field so display() can reopen it. initValues runs only at construction, so a reopened
 * frame shows whatever selections its buttons last held.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class PreferencesFrame extends EuFrame {
	/**
	 * Set in the constructor; display() throws NullPointerException if called before any frame has
	 * been constructed.
	 */
	private static PreferencesFrame _this;
	private PreferencesConfigurator prefConf;

	/**
	 * Size of the background panel; the bordered inner panel is 30 px narrower and 65 px shorter,
	 * giving 495 x 135.
	 */
	private static final int WIDTH = 525;
	private static final int HEIGHT = 200;

	/**
	 * Listed smallest to largest; this order maps to the stored size indexes 0 to 4.
	 */
	private RbSize szSmaller;
	private RbSize szSmall;
	private RbSize szNormal;
	private RbSize szBig;
	private RbSize szBigger;

	private RbPref ldOk;
	private RbPref ldNo;
	private RbPref shOk;
	private RbPref shNo;

	public PreferencesFrame(PreferencesConfigurator prefConf) {
		super("Préférences");
		_this = this;
		this.prefConf = prefConf;
		initGUI();
		initValues();
	}

	public static void display() {
		_this.setVisible(true);
	}

	private void initGUI() {
		EuPanel container = new EuPanel(EuImage.getImage("preferences/PreferencesPopup.gif"));
		LayoutUtilities.setFixedSize(container, WIDTH, HEIGHT);
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

		JPanel innerContainer = new JPanel();
		innerContainer.setOpaque(false);
		innerContainer.setBorder(new EuBorder());
		// The single card, "oc", fills the panel, and the layout leaves an 8 px gap on every side.
		innerContainer.setLayout(new CardLayout(8, 8));
		LayoutUtilities.setFixedSize(innerContainer, WIDTH - 30, HEIGHT - 65);

		// Options content
		JPanel optionsContainer = new JPanel();
		optionsContainer.setOpaque(false);
		optionsContainer.setLayout(new BoxLayout(optionsContainer, BoxLayout.Y_AXIS));

		JPanel textSizeOptionsContainer = new JPanel();
		textSizeOptionsContainer.setOpaque(false);
		textSizeOptionsContainer.setAlignmentX(Component.LEFT_ALIGNMENT);
		textSizeOptionsContainer.setLayout(new BoxLayout(textSizeOptionsContainer, BoxLayout.X_AXIS));
		textSizeOptionsContainer.add(new TxtPref(StringConstants.DEFAULT_CHARACTER_SIZE + " :"));

		ButtonGroup bgSize = new ButtonGroup();
		// Each button shows the letter a in its own font size, so the choices of 9, 11, 12, 14 and
		// 16 pt preview themselves. The configurator stores the index, not the point size.
		szSmaller = new RbSize(9, bgSize);
		szSmall = new RbSize(11, bgSize);
		szNormal = new RbSize(12, bgSize);
		szBig = new RbSize(14, bgSize);
		szBigger = new RbSize(16, bgSize);
		textSizeOptionsContainer.add(szSmaller);
		textSizeOptionsContainer.add(szSmall);
		textSizeOptionsContainer.add(szNormal);
		textSizeOptionsContainer.add(szBig);
		textSizeOptionsContainer.add(szBigger);

		JPanel oOptions = new JPanel();
		oOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
		oOptions.setOpaque(false);
		// One flexible label column and two 50 px columns for oui and non, laid out in two 30 px
		// rows.
		oOptions.setLayout(new TableLayout(new double[][] { { TableLayout.FILL, 50, 50 }, { 30, 30 } }));
		oOptions.add(new TxtPref(StringConstants.OPEN_AUTOMATICALLY + " :"), new TableLayoutConstraints(0, 0));
		ldOk = new RbPref("oui");
		ldNo = new RbPref("non");
		ButtonGroup bgLoad = new ButtonGroup();
		bgLoad.add(ldOk);
		bgLoad.add(ldNo);
		oOptions.add(ldOk, new TableLayoutConstraints(1, 0));
		oOptions.add(ldNo, new TableLayoutConstraints(2, 0));

		oOptions.add(new TxtPref(StringConstants.SAVE_HISTORY + " :"), new TableLayoutConstraints(0, 1));
		shOk = new RbPref("oui");
		shNo = new RbPref("non");
		ButtonGroup bgSaveHistory = new ButtonGroup();
		bgSaveHistory.add(shOk);
		bgSaveHistory.add(shNo);
		oOptions.add(shOk, new TableLayoutConstraints(1, 1));
		oOptions.add(shNo, new TableLayoutConstraints(2, 1));

		JPanel pButtons = new JPanel();
		pButtons.setOpaque(false);
		pButtons.setAlignmentX(Component.LEFT_ALIGNMENT);
		pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
		EuButton okPref = new EuButton("dialog/bouton-valider.png");
		okPref.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Values reach the configurator only here; Cancel leaves it untouched.
				saveValues();
				dispose();
			}
		});
		EuButton cancelPref = new EuButton("dialog/bouton-annuler.png");
		cancelPref.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		pButtons.add(Box.createHorizontalGlue());
		pButtons.add(okPref);
		pButtons.add(Box.createHorizontalStrut(10));
		pButtons.add(cancelPref);

		optionsContainer.add(textSizeOptionsContainer);
		optionsContainer.add(oOptions);
		optionsContainer.add(Box.createVerticalStrut(10));
		optionsContainer.add(pButtons);
		innerContainer.add(optionsContainer, "oc");

		// Leaves 40 px of the background image visible above the bordered panel.
		container.add(Box.createVerticalStrut(40));
		container.add(innerContainer);

		setContentPane(container);
		pack();
	}

	class TxtPref extends JLabel {
		public TxtPref(String txt) {
			super(txt);
			setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
		}
	}

	class RbPref extends JRadioButton {
		public RbPref(String txt) {
			super(txt);
			setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
			setOpaque(false);
		}
	}

	class RbSize extends JRadioButton {
		public RbSize(int size, ButtonGroup bg) {
			super("a");
			setFont(EuFont.getFont("EU Normal", Font.PLAIN, size));
			setOpaque(false);
			bg.add(this);
		}
	}

	/**
	 * Selects the size button at the stored index; for example, 2 selects szNormal (12 pt). An
	 * index outside 0 to 4 leaves every size button unselected.
	 */
	private void initValues() {
		switch (prefConf.getTextSize()) {
			case 0:
				szSmaller.setSelected(true);
				break;
			case 1:
				szSmall.setSelected(true);
				break;
			case 2:
				szNormal.setSelected(true);
				break;
			case 3:
				szBig.setSelected(true);
				break;
			case 4:
				szBigger.setSelected(true);
				break;
		}

		// Exactly one button of each pair ends up selected, so saveValues needs to read only the
		// oui button.
		if (prefConf.getFirstDoc()) {
			ldOk.setSelected(true);
		} else {
			ldNo.setSelected(true);
		}

		if (prefConf.getSaveHistory()) {
			shOk.setSelected(true);
		} else {
			shNo.setSelected(true);
		}
	}

	/**
	 * Turns the selected size button back into its index. With no button selected, the final else
	 * yields 4, as happens after an out-of-range stored index.
	 */
	private void saveValues() {
		int size;

		if (szSmaller.isSelected()) {
			size = 0;
		} else if (szSmall.isSelected()) {
			size = 1;
		} else if (szNormal.isSelected()) {
			size = 2;
		} else if (szBig.isSelected()) {
			size = 3;
		} else
			size = 4;

		prefConf.setTextSize(size);
		prefConf.setFirstDoc(ldOk.isSelected());
		prefConf.setSaveHistory(shOk.isSelected());

		// save() writes the file and resizes the application text in the same call.
		prefConf.save();
	}
}
