/*
 * A preferences window that edits the three values held by PreferencesConfigurator through radio
 * buttons. The constructor builds the layout and then selects buttons to match the current values.
 * OK copies the selections back and saves them, while Cancel discards them; both then hide the
 * window. A static reference to the most recent instance lets display() show it without a
 * reference, so display() throws NullPointerException if no frame has been built yet.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class PreferencesFrame extends EuFrame {

	/**
	 * The last frame constructed; display and close act on this one, not on the frame whose button
	 * was pressed.
	 */
	private static PreferencesFrame _this;

	private PreferencesConfigurator prefConf;

	/**
	 * The five size buttons stand for the stored indices 0 to 4 in this order, not for their point
	 * sizes.
	 */
	private RbSize szSmall;
	private RbSize szNormal;
	private RbSize szBig;
	private RbSize szBigger;
	private RbSize szMuchBigger;

	private RbPref ldOk;
	private RbPref ldNo;

	private RbPref shOk;
	private RbPref shNo;

	// ----------------------------------------------------------------------//
	// Instance creation //
	// ----------------------------------------------------------------------//

	/**
	 * Creates new <code>PreferencesFrame</code> instance.
	 */
	public PreferencesFrame(PreferencesConfigurator prefConf) {
		super("Encyclopædia Zensanex");
		_this = this;
		this.prefConf = prefConf;

		// initValues selects buttons that initGUI creates, so the order of these two calls must
		// stay as it is.
		initGUI();
		initValues();
	}

	public static void display() {
		_this.setVisible(true);
	}

	// ----------------------------------------------------------------------//
	// Initialisations //
	// ----------------------------------------------------------------------//

	private void initGUI() {

		EuPanel container = new EuPanel();
		// A 20 px margin on the left and right, a 45 px top row and a 20 px bottom row; the
		// options go in cell (1,1), which takes the remaining space.
		container.setLayout(new TableLayout(new double[][] {
				{ 20, TableLayout.FILL, 20 },
				{ 45, TableLayout.FILL, 20 } }));

		EuPanel optionsContainer = new EuPanel();
		optionsContainer.setLayout(new BoxLayout(optionsContainer,
				BoxLayout.Y_AXIS));

		//
		// Text size options
		//

		EuPanel textSizeOptionsContainer = new EuPanel();
		// BoxLayout aligns children by alignmentX. Every row uses LEFT_ALIGNMENT so that the rows
		// line up flush left.
		textSizeOptionsContainer.setAlignmentX(Component.LEFT_ALIGNMENT);
		textSizeOptionsContainer.setLayout(new BoxLayout(
				textSizeOptionsContainer, BoxLayout.X_AXIS));

		textSizeOptionsContainer.add(new TxtPref(
				"Taille des caractères par défaut :"));

		ButtonGroup bgSize = new ButtonGroup();

		// Each button is labelled "a" in its own font size (11, 12, 14, 16 or 18 points), so the
		// label itself previews the size. RbSize adds itself to bgSize.
		szSmall = new RbSize(11, bgSize);
		szNormal = new RbSize(12, bgSize);
		szBig = new RbSize(14, bgSize);
		szBigger = new RbSize(16, bgSize);
		szMuchBigger = new RbSize(18, bgSize);

		textSizeOptionsContainer.add(szSmall);
		textSizeOptionsContainer.add(szNormal);
		textSizeOptionsContainer.add(szBig);
		textSizeOptionsContainer.add(szBigger);
		textSizeOptionsContainer.add(szMuchBigger);

		//
		// Open automatically options
		//

		EuPanel openAutomaticallyContainer = new EuPanel();
		openAutomaticallyContainer.setAlignmentX(Component.LEFT_ALIGNMENT);
		openAutomaticallyContainer.setLayout(new BoxLayout(
				openAutomaticallyContainer, BoxLayout.X_AXIS));
		openAutomaticallyContainer.add(new TxtPref(
				"Afficher automatiquement le premier document de la liste :"));

		ldOk = new RbPref("oui");
		ldNo = new RbPref("non");

		// The group makes "oui" and "non" exclusive; the selection is set later by initValues.
		ButtonGroup bgLoad = new ButtonGroup();

		bgLoad.add(ldOk);
		bgLoad.add(ldNo);

		openAutomaticallyContainer.add(ldOk);
		openAutomaticallyContainer.add(ldNo);

		//
		// Save history options
		//

		EuPanel saveHistoryContainer = new EuPanel();
		saveHistoryContainer.setAlignmentX(Component.LEFT_ALIGNMENT);
		saveHistoryContainer.setLayout(new BoxLayout(saveHistoryContainer,
				BoxLayout.X_AXIS));
		saveHistoryContainer
				.add(new TxtPref(
						"Sauvegarder automatiquement l'historique en quittant l'application :"));

		shOk = new RbPref("oui");
		shNo = new RbPref("non");

		ButtonGroup bgSaveHistory = new ButtonGroup();

		bgSaveHistory.add(shOk);
		bgSaveHistory.add(shNo);

		saveHistoryContainer.add(shOk);
		saveHistoryContainer.add(shNo);

		//
		// OK/Cancel buttons
		//

		EuPanel pButtons = new EuPanel();
		pButtons.setAlignmentX(Component.LEFT_ALIGNMENT);

		pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));

		EuButton okPref = new EuButton();
		// The values are saved before the window hides, so the file and the text size are updated
		// even while the window is closing.
		okPref.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				saveValues();
				close();
			}

		});

		EuButton cancelPref = new EuButton();
		cancelPref.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				close();
			}

		});

		// The glue takes up the free width and pushes both buttons to the right edge.
		pButtons.add(Box.createHorizontalGlue());
		pButtons.add(okPref);
		pButtons.add(Box.createHorizontalStrut(10));
		pButtons.add(cancelPref);

		//
		// General setup
		//

		optionsContainer.add(textSizeOptionsContainer);
		optionsContainer.add(openAutomaticallyContainer);
		optionsContainer.add(Box.createVerticalStrut(2));
		optionsContainer.add(saveHistoryContainer);
		optionsContainer.add(Box.createVerticalStrut(16));
		optionsContainer.add(pButtons);
		container.add(optionsContainer, new TableLayoutConstraints(1, 1));

		setContentPane(container);
		setResizable(true);
		pack();
	}

	private void close() {
		// Hiding is deferred until the current event has been handled. The frame is only hidden,
		// so display can show it again.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				_this.setVisible(false);
			}

		});
	}

	class TxtPref extends EuLabel {
		public TxtPref(String txt) {
			super(txt);
			setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 12));
		}
	}

	class RbPref extends JRadioButton {
		public RbPref(String txt) {
			super(txt);
			setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 12));
			setOpaque(false);
		}
	}

	class RbSize extends JRadioButton {
		public RbSize(int size, ButtonGroup bg) {
			super("a");
			setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, size));
			setOpaque(false);

			bg.add(this);
		}
	}

	private void initValues() {
		// A stored index outside 0 to 4 selects no size button. For example, with 7 stored,
		// pressing OK without choosing a size falls through to the last branch of saveValues and
		// saves 4.
		switch (PreferencesConfigurator.getTextSize()) {
		case 0:
			szSmall.setSelected(true);
			break;

		case 1:
			szNormal.setSelected(true);
			break;

		case 2:
			szBig.setSelected(true);
			break;

		case 3:
			szBigger.setSelected(true);
			break;

		case 4:
			szMuchBigger.setSelected(true);
			break;

		default:
			break;
		}

		if (prefConf.getFirstDoc())
			ldOk.setSelected(true);
		else
			ldNo.setSelected(true);

		if (prefConf.getSaveHistory())
			shOk.setSelected(true);
		else
			shNo.setSelected(true);
	}

	// ----------------------------------------------------------------------//
	// Callbacks //
	// ----------------------------------------------------------------------//
	private void saveValues() {

		int size;

		// The first selected button wins. The final branch covers the largest size and also the
		// case where nothing is selected.
		if (szSmall.isSelected()) {
			size = 0;
		} else if (szNormal.isSelected()) {
			size = 1;
		} else if (szBig.isSelected()) {
			size = 2;
		} else if (szBigger.isSelected()) {
			size = 3;
		} else {
			size = 4;
		}

		prefConf.setTextSize(size);
		prefConf.setFirstDoc(ldOk.isSelected());
		prefConf.setSaveHistory(shOk.isSelected());
		// save writes the file and also asks TextSizeManager to resize the text.
		prefConf.save();

	}

}
