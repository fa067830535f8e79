/*
 * Provides the common shell for small modal dialogs: an undecorated window of fixed scaled size,
 * centred on its parent, with a message area and a right-aligned row of buttons. Subclasses add
 * buttons through addButton. It gives each button its command and a listener that disposes the
 * dialog, so any such press closes the dialog and returns control to whoever opened it.
 */
package com.elmerel.zensanex.dvd.app3.ui.dialog;

import com.elmerel.zensanex.dvd.app3.ui.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.util.EuFont;
import com.elmerel.zensanex.dvd.app3.util.data.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;

@SuppressWarnings("serial")
public class EuDialogMain extends JDialog
{

    /**
     * Scaled through AppFrameManager so the dialog keeps its proportions at other display scales.
     * Used both for the preferred size and for centring.
     */
    protected static final int WIDTH = AppFrameManager.getScaledIntValue(275);
    protected static final int HEIGHT = AppFrameManager.getScaledIntValue(120);
    /**
     * Holds the most recently constructed dialog of any subclass; each constructor overwrites it.
     */
    protected static EuDialogMain _this;

    protected EuPanel _buttonsContainer;

    private ActionListener _buttonsActionListener;


    public EuDialogMain(Frame parent, String title, String msg)
    {
        super(parent, "mainDialog", true);
        _this = this;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        setUndecorated(true);

        // Centres on the parent using integer division: for a parent 1000 wide at x 100 and an
        // unscaled WIDTH of 275, x is 500 - 137 + 100 = 463. Without a parent, no location is set.
        if (parent != null) {
            int x = parent.getWidth() / 2 - WIDTH / 2 + parent.getX();
            int y = parent.getHeight() / 2 - HEIGHT / 2 + parent.getY();
            setLocation(x, y);
        }

        final EuPanel container = new EuPanel();
        // Rows from the top are a margin, a zero-height title row, the stretching message row, a
        // 24-unit button row and a bottom margin. Columns are a left margin, the content and a
        // right margin.
        container.setLayout(new TableLayout(new double[][] { { AppFrameManager.getScaledIntValue(15), TableLayout.FILL, AppFrameManager.getScaledIntValue(10) }, // Columns
                { AppFrameManager.getScaledIntValue(15), 0, TableLayout.FILL, AppFrameManager.getScaledIntValue(24), AppFrameManager.getScaledIntValue(10) } }));
        container.setOpaque(true);
        container.setBackground(new Color(0xEDE0D1));

        EuPanel contentPane = new EuPanel();
        contentPane.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, // Columns
                { TableLayout.FILL } }));
        contentPane.setBorder(BorderFactory.createMatteBorder(AppFrameManager.getScaledIntValue(3), AppFrameManager.getScaledIntValue(3), AppFrameManager.getScaledIntValue(3), AppFrameManager.getScaledIntValue(3), new Color(255, 255, 255, 75)));
        contentPane.add(container, new TableLayoutConstraints(0, 0));

        setContentPane(contentPane);

        // Both colours have zero alpha, so the undecorated window paints no background of its own
        // and only the panels show.
        if (Platform.isMacOS)
        {
            setBackground(new Color(0, true));
        } else
        {
            setBackground(new Color(1f, 1f, 1f, 0f));
        }

        if (title != null)
        {
            EuLabel titleArea = new EuLabel();
            titleArea.setForeground(new Color(0xFFFFFF));
            titleArea.setFont(EuFont.getFont(EuFont.Fira.FIRASANS_BOLD, AppFrameManager.getScaledIntValue(10)));
            container.add(titleArea, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.CENTER, TableLayoutConstraints.TOP));
        }

        EuEditorPane message = new EuEditorPane();
        message.setForeground(new Color(0x111111));
        // Font and colour must be set before setText, which copies them into the HTML span it
        // builds.
        message.setFont(EuFont.getFont(EuFont.Fira.FIRASANS_REGULAR, AppFrameManager.getScaledIntValue(10)));
        message.setText(msg, false);
        container.add(message, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.LEFT, TableLayoutConstraints.CENTER));
        message.setFocusable(false);
        
        _buttonsContainer = new EuPanel();
        _buttonsContainer.setLayout(new BoxLayout(_buttonsContainer, BoxLayout.X_AXIS));
        container.add(_buttonsContainer, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.RIGHT, TableLayoutConstraints.BOTTOM));

        _buttonsActionListener = e -> {
            EuDialogMain.this.dispose();
        };

        // pack once the pending layout work on the EDT has run
        EventQueue.invokeLater(() -> {
                pack();
        });
    }

    /**
     * The command set here is what EuConfirmDialog's listener compares against when the click
     * fires.
     */
    protected void addButton(JButton button, String command)
    {
        button.setActionCommand(command);
        button.addActionListener(_buttonsActionListener);

        _buttonsContainer.add(button);
    }

}
