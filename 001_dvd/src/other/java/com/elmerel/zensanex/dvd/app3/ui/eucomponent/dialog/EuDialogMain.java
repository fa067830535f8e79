/*
 * Builds the shared base of the message and confirm dialogs: an undecorated modal 275 by 120
 * window centred on its parent, with an optional bold title row, a message row that fills the
 * remaining height and a 28 pixel button row. Subclasses call the constructor, then addButton for
 * each button, and every added button disposes the dialog through one shared listener.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * this is the main dialog which the message and confirm dialogs inherit from
 */

public class EuDialogMain extends JDialog {
    
    protected static final int WIDTH = 275;
    protected static final int HEIGHT = 120;
    
    protected EuPanel _buttonsContainer;
    private ActionListener _buttonsActionListener;
    /**
     * Holds the most recently built dialog; the dispose listener closes the dialog that owns the
     * pressed button, not whichever dialog this points to.
     */
    protected static EuDialogMain _this;
    
    public EuDialogMain(Frame parent, String title, String msg) {
        // The title argument becomes only a label, and the window title is fixed. Because the
        // dialog is modal, setVisible blocks until it is disposed.
        super(parent, "mainDialog", true);
        _this = this;
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        // Must come before pack, which makes the window displayable and its decoration fixed.
        setUndecorated(true);
        if (parent != null) {
            // For a parent at x 100 with width 800, x is 400 - 137 + 100 = 363, since WIDTH / 2 is
            // 137 by integer division.
            int x = parent.getWidth() / 2 - WIDTH / 2 + parent.getX();
            int y = parent.getHeight() / 2 - HEIGHT / 2 + parent.getY();
            setLocation(x, y);
        }
        EuPanel container = new EuPanel(EuImage.getImage("dialog/background.png"));
        // One filling column; the rows take the preferred height for the title, the rest for the
        // message and 28 pixels for the buttons.
        container.setLayout(new TableLayout(new double[][] {{-1},{-2,-1,28}}));
        container.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        setContentPane(container);
        
        // The title label is added only when a title is given.
        if (title != null){
            EuLabel titleArea = new EuLabel();
            titleArea.setText(title);
            titleArea.setFont(EuFont.getFont("EU Normal", Font.BOLD, 13));
            container.add(titleArea, new TableLayoutConstraints(0,0,0,0, 1, 0));
        }
        
        EuEditorPane message = new EuEditorPane();
        message.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 10));
        message.setText(msg, true);
        container.add(message, new TableLayoutConstraints(0,1,0,1, 1, 1));
        message.setFocusable(false);
        
        _buttonsContainer = new EuPanel();
        container.add(_buttonsContainer, new TableLayoutConstraints(0,2,0,2, 1, 0));
        _buttonsActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                EuDialogMain.this.dispose();
            }
        };
        // The dialog size comes from the preferred size set above, so buttons added after pack
        // leave it unchanged.
        pack();
    }
    
    protected void addButton(JButton button, String command) {
        button.setActionCommand(command);
        button.addActionListener(_buttonsActionListener);
        _buttonsContainer.add(button);
    }
    
}
