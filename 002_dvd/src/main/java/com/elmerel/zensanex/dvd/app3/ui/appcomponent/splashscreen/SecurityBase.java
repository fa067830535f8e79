/*
 * Provides the shared modal, undecorated 590×190 dialog for disc identification prompts, laying an
 * HTML message and up to two caller-supplied buttons over a background image. The instance listens
 * to those buttons; a click records whether the yes button was the source and disposes the dialog.
 * Because the dialog is modal, a caller's setVisible(true) returns only after that, and
 * getPerformedAction then reports the choice. Subclasses supply buttons and text and wrap this
 * sequence in a static showDialog.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPackedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public abstract class SecurityBase extends JDialog implements ActionListener {
    /**
     * Shared owner frame for every dialog of this hierarchy, kept hidden; it lets each dialog be
     * created modal.
     */
    protected static JFrame DUMMY_PARENT = new JFrame();
    protected boolean _value = false;//false = NO (Default)

    protected JButton _btnYes = null;
    protected JButton _btnNo = null;
    protected EuEditorPane _messageArea = null;

    public SecurityBase(JButton yesButton, JButton noButton, String message) {
        super(DUMMY_PARENT, true);

        DUMMY_PARENT.setVisible(false);

        getContentPane().setBackground(Color.white);
        setBounds(0, 0, 590, 190);
        setAlwaysOnTop(true);
        setUndecorated(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // reconfigure the background of the Dialog
        final EuPanel euPanel = new EuPanel(EuImage.getImage("splashscreen/popup-inserer-DVD.png"));
        euPanel.setOpaque(false);
        // Grid of 220, fill and 8 pixel columns by 8, fill, 32 and 8 pixel rows; only the middle
        // column gets components, with the message in the fill row and the buttons in the 32-pixel
        // row, matching the 32-pixel button heights the subclasses set.
        euPanel.setLayout(new TableLayout(new double[][] { { 220d, TableLayout.FILL, 8 }, { 8d, TableLayout.FILL, 32, 8 } }));

        final JPanel messagePanel = new JPanel();
        messagePanel.setOpaque(false);
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));

        _messageArea = new EuEditorPane();
        _messageArea.setCssFile("/files/HTMLEditorKit.css");
        _messageArea.setOpaque(false);
        _messageArea.setBorder(BorderFactory.createEmptyBorder());
        _messageArea.setEditable(false);
        _messageArea.setHTML(message);
        messagePanel.add(_messageArea);

        final EuPackedPanel btnPanel = new EuPackedPanel();
        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
        btnPanel.setOpaque(false);
        // Leading glue pushes the buttons to the right edge of their cell.
        btnPanel.add(Box.createHorizontalGlue());

        if (yesButton != null) {
            _btnYes = yesButton;
            _btnYes.addActionListener(this);
            btnPanel.add(_btnYes);
        }

        if (noButton != null) {
            // The 1-pixel strut is added only when a no button exists, separating it from the yes
            // button.
            btnPanel.add(Box.createHorizontalStrut(1));
            _btnNo = noButton;
            _btnNo.addActionListener(this);
            btnPanel.add(_btnNo);
        }

        euPanel.add(messagePanel, new TableLayoutConstraints(1, 1));
        euPanel.add(btnPanel, new TableLayoutConstraints(1, 2));

        getContentPane().add(euPanel);
    }

    public void setText(String text) {
        _messageArea.setHTML(text);
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        // Any source other than the yes button, including the no button, counts as a refusal;
        // closing the dialog without a click leaves the default.
        _value = (source == _btnYes) ? true : false;

        dispose();
    }

    public boolean getPerformedAction() {
        return _value;
    }

    @Override
    public void setVisible(boolean v) {
        // centerer par rapport à l'ecran
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres using the dialog's current size, set to 590×190 in the constructor; for example
        // on a 1920×1080 screen the top-left corner lands at (665, 445).
        Dimension frameSize = getSize();
        setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

        super.setVisible(v);
        update(getGraphics());
    }

}
