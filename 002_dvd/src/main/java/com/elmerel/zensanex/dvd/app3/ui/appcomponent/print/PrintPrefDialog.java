/*
 * Shows an undecorated print-options dialog that edits the settings held by a PrintDialog: two
 * checkbox flags (media and summary status) and one of three text sizes. The constructor reads the
 * current values from the PrintDialog to preset the controls. OK or Enter writes all three choices
 * back through updateSettings and hides the dialog. Cancel or Escape only hides it, so the
 * PrintDialog is left unchanged.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCheckBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuToggleButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class PrintPrefDialog extends EuDialog {
    
    /**
     * The constants' names are used as the toggle buttons' action commands, and initSettings turns
     * the selected command back into a constant with valueOf, so the two must stay in step.
     */
    public enum PRINT_TEXT_SIZE {
        SMALL, MEDIUM, LARGE
    }
    
    private PrintDialog printDialog;
    
    private EuCheckBox  withMedia;
    private EuCheckBox  withToc;
    /**
     * Allows at most one selected size button; initSettings reads its current selection.
     */
    private ButtonGroup bgs;
    
    public PrintPrefDialog( final PrintDialog pdialog) {
        super(ApplicationFrame.getInstance());
        this.printDialog = pdialog;
        this.setUndecorated(true);
        // An ARGB value of zero is fully transparent, so on the undecorated window only the
        // background image panel shows.
        setBackground(new Color(0, true));
        this.initGui();
    }
    
    private void initGui() {
        
        EuPanel container;
        
        container = new EuPanel(EuImage.getImage("printpreview/print-options-background.png"));
        
        // A single column 315 px wide and six rows; rows 1, 3 and 5 hold the controls, and rows 0,
        // 2 and 4 are gaps that line them up with the background image.
        container.setLayout(new TableLayout(new double[][] {
                { 315.0 },
                { 37.0, 23.0, 15.0, 31.0, 20.0, 27.0 } }));
        
        EuPanel mediaTocHolder = new EuPanel();
        mediaTocHolder.setLayout(new BoxLayout(mediaTocHolder, BoxLayout.X_AXIS));
        
        withMedia = new EuCheckBox("shared/checkbox.png");
        withMedia.setSelected(printDialog.isMediaStatus());
        withToc = new EuCheckBox("shared/checkbox.png");
        withToc.setSelected(printDialog.isSummaryStatus());
        // The struts place the first checkbox 11 px from the left and the second one 138 px after
        // it, to match the background artwork.
        mediaTocHolder.add(Box.createHorizontalStrut(11));
        mediaTocHolder.add(withMedia);
        mediaTocHolder.add(Box.createHorizontalStrut(138));
        mediaTocHolder.add(withToc);
        
        EuPanel charsizes = new EuPanel();
        charsizes.setLayout(new BoxLayout(charsizes, BoxLayout.X_AXIS));
        bgs = new ButtonGroup();
        EuToggleButton fontSize1 = new EuToggleButton("printpreview/fontsize-1.png",
                PRINT_TEXT_SIZE.SMALL.toString());
        EuToggleButton fontSize2 = new EuToggleButton("printpreview/fontsize-2.png",
                PRINT_TEXT_SIZE.MEDIUM.toString());
        EuToggleButton fontSize3 = new EuToggleButton("printpreview/fontsize-3.png",
                PRINT_TEXT_SIZE.LARGE.toString());
        bgs.add(fontSize1);
        bgs.add(fontSize2);
        bgs.add(fontSize3);
        
        charsizes.add(Box.createHorizontalStrut(138));
        charsizes.add(fontSize1);
        charsizes.add(fontSize2);
        charsizes.add(fontSize3);
        
        // Preselects the button for the PrintDialog's current size, so that the group has a
        // selection before initSettings reads it.
        switch (printDialog.getTextSize()) {
            case SMALL:
                bgs.setSelected(fontSize1.getModel(), true);
                break;
            case MEDIUM:
                bgs.setSelected(fontSize2.getModel(), true);
                break;
            case LARGE:
                bgs.setSelected(fontSize3.getModel(), true);
                break;
        }
        
        EuPanel btnPanel = new EuPanel();
        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
        EuButton btnOk = new EuButton("mydocuments/dialog-submit.png");
        // WHEN_IN_FOCUSED_WINDOW makes Enter work wherever focus is inside the dialog; the key and
        // a click both lead to applyPreferences.
        btnOk.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
        btnOk.getActionMap().put("enter", new AbstractAction() {
            public void actionPerformed( final ActionEvent e) {
                PrintPrefDialog.this.applyPreferences();
            }
        });
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed( final ActionEvent e) {
                PrintPrefDialog.this.applyPreferences();
            }
        });
        
        EuButton btnCancel = new EuButton("mydocuments/dialog-cancel.png");
        btnCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        btnCancel.getActionMap().put("cancel", new AbstractAction() {
            public void actionPerformed( final ActionEvent e) {
                PrintPrefDialog.this.cancelPreferences();
            }
        });
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed( final ActionEvent e) {
                PrintPrefDialog.this.cancelPreferences();
            }
        });
        
        btnPanel.add(Box.createHorizontalGlue());
        btnPanel.add(btnOk);
        btnPanel.add(btnCancel);
        btnPanel.add(Box.createHorizontalStrut(8));
        
        container.add(mediaTocHolder, new TableLayoutConstraints(0, 1));
        container.add(charsizes, new TableLayoutConstraints(0, 3));
        container.add(btnPanel, new TableLayoutConstraints(0, 5));
        
        // Closing only hides the dialog, so the same instance and its control state can be shown
        // again.
        this.setDefaultCloseOperation(EuDialog.HIDE_ON_CLOSE);
        this.setContentPane(container);
        // Sizes the window from the layout's fixed sizes, here 315 px wide and 153 px
        // (37+23+15+31+20+27) high.
        this.pack();
    }
    
    private void applyPreferences() {
        initSettings();
        this.setVisible(false);
    }
    
    /**
     * Nothing is written back and the controls are not reset, so any unapplied clicks are still
     * shown if the dialog is displayed again.
     */
    private void cancelPreferences() {
        this.setVisible(false);
    }
    
    /**
     * Besides enabling or disabling both checkboxes, this reloads their selection from the
     * PrintDialog, which discards any choices that were not applied.
     */
    private void setCheckBoxesEnabled( final boolean enabled) {
        withMedia.setEnabled(enabled);
        withToc.setEnabled(enabled);
        withMedia.setSelected(printDialog.isMediaStatus());
        withToc.setSelected(printDialog.isSummaryStatus());
    }
    
    /**
     * Expects the selected button's model to report the enum name as its action command; for
     * example, "LARGE" becomes PRINT_TEXT_SIZE.LARGE.
     */
    private void initSettings() {
        printDialog.updateSettings(withMedia.isSelected(), withToc.isSelected(),
                PRINT_TEXT_SIZE.valueOf(bgs.getSelection().getActionCommand()));
    }
    
}
