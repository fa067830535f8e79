/*
 * Swing window for editing the preferences held by a PreferencesConfigurator. The constructor
 * builds the layout, then copies the current values into radio buttons. Apply writes the selected
 * buttons back through the configurator's setters and calls save; Cancel only hides the window.
 * Each new frame stores itself in a static field used by display and close, so display works only
 * once a frame has been built and always targets the latest one.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class PreferencesFrame extends EuFrame {

    /**
     * Most recently constructed frame, used by the static display and by close.
     */
    private static PreferencesFrame _this;
    private PreferencesConfigurator prefConf;
    private RbSize szSmall, szNormal, szBig, szBigger, szMuchBigger;
    private RbPref ldOk, ldNo, shOk, shNo;

    public PreferencesFrame(PreferencesConfigurator prefConf){
	super("Encyclopædia Zensanex");
	PreferencesFrame._this = this;
	this.prefConf = prefConf;

	initGUI();
	initValues();
    }

    public static void display(){
	_this.setVisible(true);
    }

    private void initGUI(){
	EuPanel container = new EuPanel(EuImage.getImage("preferences/preferences-background.png"));
	// TableLayout sizes: columns 20 px, fill, 20 px; rows 45 px, fill, 20 px; the options sit in
	// the centre cell (1,1).
	container.setLayout(new  TableLayout(new double[][]{{20,-1,20},
		{45,-1,20}}));

	// elements container
	EuPanel optionsContainer = new EuPanel();
	optionsContainer.setLayout(new BoxLayout(optionsContainer, BoxLayout.Y_AXIS));

	// text size
	EuPanel textSizeOptionsContainer = new EuPanel();
	textSizeOptionsContainer.setAlignmentX(Component.LEFT_ALIGNMENT);
	textSizeOptionsContainer.setLayout(new BoxLayout(textSizeOptionsContainer, BoxLayout.X_AXIS));
	textSizeOptionsContainer.add(new TxtPref(StringConstants.DEFAULT_CHARACTER_SIZE+" :"));
	ButtonGroup bgSize = new ButtonGroup();
	// The button order maps to stored indices: 11 pt is 0, 12 is 1, 14 is 2, 16 is 3, 18 is 4;
	// initValues and saveValues both rely on this order.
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

	// open the first document in the list
	EuPanel openAutomaticallyContainer = new EuPanel();
	openAutomaticallyContainer.setAlignmentX(Component.LEFT_ALIGNMENT);
	openAutomaticallyContainer.setLayout(new BoxLayout(openAutomaticallyContainer, BoxLayout.X_AXIS));
	openAutomaticallyContainer.add(new TxtPref(StringConstants.OPEN_AUTOMATICALLY+" :"));
	ldOk = new RbPref("oui");
	ldNo = new RbPref("non");
	ButtonGroup bgLoad = new ButtonGroup();
	bgLoad.add(ldOk);
	bgLoad.add(ldNo);
	openAutomaticallyContainer.add(ldOk);
	openAutomaticallyContainer.add(ldNo);

	// save history automatically when leaving
	EuPanel saveHistoryContainer = new EuPanel();
	saveHistoryContainer.setAlignmentX(Component.LEFT_ALIGNMENT);
	saveHistoryContainer.setLayout(new BoxLayout(saveHistoryContainer, BoxLayout.X_AXIS));
	saveHistoryContainer.add(new TxtPref(StringConstants.SAVE_HISTORY+" :"));
	shOk = new RbPref("oui");
	shNo = new RbPref("non");
	ButtonGroup bgSaveHistory = new ButtonGroup();
	bgSaveHistory.add(shOk);
	bgSaveHistory.add(shNo);
	saveHistoryContainer.add(shOk);
	saveHistoryContainer.add(shNo);

	// buttons
	EuPanel pButtons = new EuPanel();
	pButtons.setAlignmentX(Component.LEFT_ALIGNMENT);
	pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
	// Apply saves before hiding, so the file and text size update even though the frame closes
	// right after.
	EuButton okPref = new EuButton("shared/apply.png");
	okPref.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		saveValues();
		close();
	    }
	});
	EuButton cancelPref = new EuButton("shared/cancel.png");
	cancelPref.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		close();
	    }
	});
	pButtons.add(Box.createHorizontalGlue());
	pButtons.add(okPref);
	pButtons.add(Box.createHorizontalStrut(10));
	pButtons.add(cancelPref);

	optionsContainer.add(textSizeOptionsContainer);
	optionsContainer.add(openAutomaticallyContainer);
	optionsContainer.add(Box.createVerticalStrut(2));
	optionsContainer.add(saveHistoryContainer);
	optionsContainer.add(Box.createVerticalStrut(16));
	optionsContainer.add(pButtons);

	container.add(optionsContainer, new TableLayoutConstraints(1,1));
	setContentPane(container);
	setResizable(false);
	pack();
    }

    private void close(){
	// The hide is queued on the event thread rather than done at once.
	SwingUtilities.invokeLater(new Runnable(){
	    public void run(){
		PreferencesFrame._this.setVisible(false);
	    }
	});
    }

    class TxtPref extends EuLabel {
	public TxtPref(String txt){
	    super(txt);
	    setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
	}
    }

    class RbPref extends JRadioButton {
	public RbPref(String txt){
	    super(txt);
	    setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
	    this.setOpaque(false);
	}
    }

    class RbSize extends JRadioButton {
	public RbSize(int size, ButtonGroup bg){
	    // The label "a" is drawn in the size it stands for, so each button previews its text size.
	    super("a");
	    setFont(EuFont.getFont("EU Normal", Font.PLAIN, size));
	    this.setOpaque(false);
	    bg.add(this);
	}
    }

    private void initValues(){
	// text size
	switch(PreferencesConfigurator.getTextSize()){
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
	}

	// open first document
	if(prefConf.getFirstDoc()) ldOk.setSelected(true);
	else ldNo.setSelected(true);

	// save history
	if(prefConf.getSaveHistory()) shOk.setSelected(true);
	else shNo.setSelected(true);
    }

    private void saveValues(){
	// text size
	int size;
	// When no size button is selected the chain ends in the else branch and stores 4.
	if(szSmall.isSelected()) {size = 0;}
	else if(szNormal.isSelected()) {size = 1;}
	else if(szBig.isSelected()) {size = 2;}
	else if(szBigger.isSelected()) {size = 3;}
	else {size = 4;}
	this.prefConf.setTextSize(size);

	// open first document
	this.prefConf.setFirstDoc(ldOk.isSelected());

	// save history
	this.prefConf.setSaveHistory(shOk.isSelected());

	// save writes the file and resizes the browser text through the configurator's text size
	// manager.
	this.prefConf.save();	

    }
}
