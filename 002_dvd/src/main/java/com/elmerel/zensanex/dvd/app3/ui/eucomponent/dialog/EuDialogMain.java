/*
 * Shows a modal, undecorated message box sized 275x150 over a background image, centred over its
 * parent frame when one is given. The constructor stacks an optional bold title, the message text
 * and an empty button row in a one-column table. Subclasses put buttons in that row with
 * addButton, and every button added this way shares one listener that disposes the dialog. Sizing
 * is done by a deferred pack so that buttons added after this constructor returns are counted.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;

public class EuDialogMain extends JDialog
{

    /**
     * Fixed width, used for the preferred size and for centring over the parent.
     */
    protected static final int WIDTH = 275;
    protected static final int HEIGHT = 150;
    protected com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel _buttonsContainer;
    
    /**
     * One listener instance is shared by every button passed to addButton.
     */
    private ActionListener _buttonsActionListener;
    
    /**
     * This static field holds the most recently constructed dialog. The button listener
     * disposes the dialog that owns the pressed button, not whichever dialog this points to.
     */
    protected static EuDialogMain _this;

    public EuDialogMain(Frame parent, String title, String msg)
    {
        // The title passed to super is a fixed string, which an undecorated window never shows;
        // the caller's title is drawn as a label instead. The dialog is modal, so setVisible(true)
        // blocks the caller until it is disposed.
        super(parent, "mainDialog", true);
        _this = this;
        
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        setUndecorated(true);


        // center the dialog over its parent
        if(parent != null)
        {
          // Worked example: a parent 800 wide at x 100 gives 400 - 137 + 100 = 363, with integer
          // division turning 275/2 into 137. The vertical position works the same way, with
          // HEIGHT/2 = 75.
          int x = parent.getWidth() / 2 - WIDTH / 2 + parent.getX();
          int y = parent.getHeight() / 2 - HEIGHT / 2 + parent.getY(); 
          setLocation(x, y);
        }

        com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel container = new com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel(com.elmerel.zensanex.dvd.app3.ui.utils.EuImage.getImage("dialog/background.png"));
        // Rows are preferred height for the title, all remaining space for the message, and a
        // fixed 48 pixels for the buttons.
        container.setLayout(new TableLayout(new double[][]{{TableLayout.FILL, }, {TableLayout.PREFERRED, TableLayout.FILL, 48}}));
        container.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        setContentPane(container);

        // With a null title, row 0 stays empty and its preferred height collapses, leaving more
        // room for the message.
        if(title != null)
        {
            EuLabel titleArea = new com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel();
            titleArea.setFont(com.elmerel.zensanex.dvd.app3.ui.utils.EuFont.getFont("EU Normal", Font.BOLD, 13));
            titleArea.setText(title);

            container.add(titleArea, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.CENTER, TableLayoutConstraints.TOP));
        }

        EuEditorPane message = new com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane();
        message.setFont(com.elmerel.zensanex.dvd.app3.ui.utils.EuFont.getFont("EU Normal", Font.PLAIN, 10));
        message.setText(msg, true);
        container.add(message, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
        message.setFocusable(false);

        _buttonsContainer = new com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel();
        container.add(_buttonsContainer, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.CENTER, TableLayoutConstraints.TOP));

        _buttonsActionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Disposes the dialog that owns the pressed button, whatever its action command.
                EuDialogMain.this.dispose();
            }
        };

        // pack is queued on the event queue instead of called here, so buttons that a subclass
        // adds after super() returns can be in place when the window is sized.
        EventQueue.invokeLater(new Runnable()
          {
              public void run()
              {
                  pack();
              }
          });
    }

    protected void addButton(JButton button, String command)
    {
        // The command is stored on the button for other listeners to read; the shared listener
        // does not look at it.
        button.setActionCommand(command);
        button.addActionListener(_buttonsActionListener);
        _buttonsContainer.add(button);
    }
    
}
