/*
 * Lets the user choose print options (include media, include the table of contents, one of three
 * text sizes) and writes them into fields of a PrintDialog. showDialog builds one shared dialog on
 * its first call and reuses it afterwards, so later calls keep editing the PrintDialog passed the
 * first time. Each showing reloads the check boxes from that PrintDialog and enables or disables
 * them as requested. OK or Enter copies the choices into the PrintDialog and hides the dialog.
 * Cancel, Escape and closing the window hide it without writing anything.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class PrintPrefDialog extends EuDialog {

    // Single shared instance, created on first call to showDialog
    private static PrintPrefDialog _this;

    /**
     * Source of the initial control values and target of the values written on OK.
     */
    private PrintDialog pdialog;
    private PrintPrefCheckBox withMedia;
    private PrintPrefCheckBox withToc;
    private ButtonGroup bgs;

    /**
     * The constant names are also the radio buttons' action commands, which initSettings parses
     * back with valueOf.
     */
    public enum PRINT_TEXT_SIZE {

        SMALL, MEDIUM, LARGE
    };

    public static void showDialog(PrintDialog pdialog, boolean showCheckBox) {
        if (_this == null) {
            _this = new PrintPrefDialog(pdialog);
        }
        // Called before setVisible so the boxes show the PrintDialog's current flags, not those
        // left from an earlier showing.
        _this.setCheckBoxesEnabled(showCheckBox);
        _this.setVisible(true);
    }

    public PrintPrefDialog(PrintDialog pdialog) {
        super(ApplicationFrame.getInstance());
        this.pdialog = pdialog;
        setTitle("Encyclopædia Zensanex");
        initGui();
    }

    private void initGui() {

        EuPanel container = new EuPanel(EuImage.getImage("printpreview/print-options-background.png"));
        // Columns are 20, 150 and 150 pixels wide and rows are 50, 30, 28 and 40 high; column 0
        // and row 0 are empty margins, so controls sit in columns 1–2, rows 1–3.
        container.setLayout(new TableLayout(new double[][]{{20, 150, 150}, {50, 30, 28, 40}}));

        withMedia = new PrintPrefCheckBox("Avec les médias", pdialog._mediaStatus);
        withToc = new PrintPrefCheckBox("Avec le sommaire", pdialog._summaryStatus);
        JLabel lcharSize = new JLabel("Taille des caractères :");
        lcharSize.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
        EuPanel charsizes = new EuPanel();
        charsizes.setLayout(new BoxLayout(charsizes, BoxLayout.X_AXIS));
        bgs = new ButtonGroup();
        // Each button shows a sample letter at 10, 13 or 16 points and starts selected only if its
        // size matches the PrintDialog's current size.
        charsizes.add(new PrintPrefRadioButton(10, bgs, PRINT_TEXT_SIZE.SMALL));
        charsizes.add(new PrintPrefRadioButton(13, bgs, PRINT_TEXT_SIZE.MEDIUM));
        charsizes.add(new PrintPrefRadioButton(16, bgs, PRINT_TEXT_SIZE.LARGE));
        EuPanel btnPanel = new EuPanel();
        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
        EuButton btnOk = new EuButton("shared/ok.png");
        // The window-level input map lets Enter trigger OK wherever focus is inside the dialog;
        // the listener below handles clicks.
        btnOk.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
        btnOk.getActionMap().put("enter", new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                applyPreferences();
            }
        });
        btnOk.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                applyPreferences();
            }
        });
        EuButton btnCancel = new EuButton("shared/cancel.png");
        // Escape is bound the same way, so it cancels from anywhere in the dialog.
        btnCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        btnCancel.getActionMap().put("cancel", new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                cancelPreferences();
            }
        });
        btnCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancelPreferences();
            }
        });

        btnPanel.add(btnOk);
        btnPanel.add(Box.createHorizontalStrut(15));
        btnPanel.add(btnCancel);

        container.add(withMedia, new TableLayoutConstraints(1, 1));
        container.add(withToc, new TableLayoutConstraints(2, 1));

        container.add(lcharSize, new TableLayoutConstraints(1, 2));
        container.add(charsizes, new TableLayoutConstraints(2, 2));

        container.add(btnPanel, new TableLayoutConstraints(2, 3));

        // Hiding rather than disposing keeps the shared instance usable for later showDialog
        // calls.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        setContentPane(container);
        pack();
    }

    private void applyPreferences() {
        initSettings();
        setVisible(false);
    }

    /**
     * Nothing is written back; the check boxes are reloaded from the PrintDialog on the next
     * showing.
     */
    private void cancelPreferences() {
        setVisible(false);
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
        // The selected button's action command is a constant name, for example "LARGE" for the 16
        // point button, so valueOf maps it back to the enum.
        pdialog._textSize = PRINT_TEXT_SIZE.valueOf(bgs.getSelection().getActionCommand());
    }

    class PrintPrefCheckBox extends EuCheckBox {

        public PrintPrefCheckBox(String text, boolean checked) {
            setText(text);
            setSelected(checked);
            setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
        }
    }

    /**
     * Inner class so its constructor can read pdialog for the initial selection.
     */
    class PrintPrefRadioButton extends JRadioButton {

        public PrintPrefRadioButton(int size, ButtonGroup bg, PRINT_TEXT_SIZE tSize) {
            super("a", pdialog._textSize == tSize);
            setActionCommand(tSize.toString());
            setFont(EuFont.getFont("EU Normal", Font.BOLD, size));
            setOpaque(false);
            // The group keeps at most one size selected at a time and supplies the selection that
            // initSettings reads.
            bg.add(this);
        }
    }
}
