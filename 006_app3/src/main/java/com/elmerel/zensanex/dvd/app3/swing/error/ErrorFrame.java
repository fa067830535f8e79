/*
 * Displays an exception's class, message, cause and stack frames in a scrollable text area, then
 * ends the process when the user is done. The constructor stores the exception, builds the
 * components, wires the listeners and finally fills the text area from getStackTrace. Closing the
 * window and pressing the button both call System.exit(1).
 */
package com.elmerel.zensanex.dvd.app3.swing.error;

import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.EuPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.text.DefaultHighlighter;

public class ErrorFrame extends EuFrame {

    private final static int MAX_FRAME_WIDTH = 600;
    private final static int MAX_FRAME_HEIGHT = 480;
    /**
     * Filled from the exception text. Line wrapping keeps long frames within the 90-column width.
     */
    EuTextArea _messageTextArea;

    EuButton _closeBtn;
    /**
     * Read by getStackTrace, so it must be set before refreshTextAreaMessage runs.
     */
    Exception _theException = null;

    /**
     * Constructor.
     */
    public ErrorFrame(final Exception e) {
        // With a null message, the title reads "Error: null".
        super("Error: " + e.getLocalizedMessage());
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        _theException = e;

        // This must run before setListeners, which attaches to the close button created here.
        createGUI();
        this.setSize(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT);
        this.setResizable(false);
        this.setLocation(300, 300);

        setListeners();
        pack();

        // Runs last so the text goes into the fully built area.
        refreshTextAreaMessage();
    }

    public void refreshTextAreaMessage() {
        _messageTextArea.setText("");
        _messageTextArea.setText(this.getStackTrace());
        // Puts the caret at the start so the view shows the first line rather than the end of the
        // trace.
        _messageTextArea.setCaretPosition(0);
    }

    /**
     * Creates the GUI components.
     */
    private void createGUI() {

        final EuPanel container = new EuPanel();

        // This preferred size is what pack uses to size the content.
        container.setPreferredSize(new Dimension(700, 600));

        _messageTextArea = new EuTextArea();
        _messageTextArea.setRows(32);
        _messageTextArea.setColumns(90);
        _messageTextArea.setLineWrap(true);
        _messageTextArea.setHighlighter(new DefaultHighlighter());

        final JPanel textAreaPanel = new JPanel();
        textAreaPanel.setOpaque(false);
        // The panel is transparent, so the rounded EuBorder fill shows behind the scroll pane.
        textAreaPanel.setBorder(new EuBorder());
        final EuScrollPane sp = new EuScrollPane(_messageTextArea);
        textAreaPanel.add(sp, BorderLayout.PAGE_START);

        // create the buttons panel
        _closeBtn = new EuButton("shared/buttons/yes-btn.png");

        final JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.setSize(500, 50);
        final JPanel miniButtonPanel = new JPanel();
        miniButtonPanel.setOpaque(false);
        miniButtonPanel.setSize(100, 0);
        miniButtonPanel.setLayout(new FlowLayout());

        miniButtonPanel.add(_closeBtn);
        buttonPanel.add(miniButtonPanel, BorderLayout.CENTER);

        container.add(textAreaPanel, BorderLayout.CENTER);
        container.add(buttonPanel, BorderLayout.PAGE_END);

        setContentPane(container);
    }

    /**
     * Builds a text description of the exception, its cause and its stack trace.
     */
    public String getStackTrace() {
        // Example: an IOException with message "x" and a cause yields "class java.io.IOException :
        // x", a blank line, the cause's toString, then one line per frame. Only this exception's
        // own frames are listed, not the cause's.
        final StringBuffer sb = new StringBuffer();

        final StackTraceElement[] traceArray = _theException.getStackTrace();

        sb.append(_theException.getClass().toString() + " : " + _theException.getLocalizedMessage() + "\n\n");
        final Throwable cause = _theException.getCause();
        if (cause != null) {
            sb.append(cause.toString() + "\n");
        }

        for (int i = 0; i < traceArray.length; i++) {
            sb.append(traceArray[i].toString() + "\n");
        }

        return sb.toString();
    }


    private void setListeners() {
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                // Closing this window terminates the whole JVM with status 1.
                System.exit(1);
            }
        });

        _closeBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Disposes the frame first, then exits with status 1.
                ErrorFrame.this.dispose();
                System.exit(1);
            }
        });
    }

    @Override
    public void setVisible(final boolean v) {
        this.setVisibleBasic(v);
    }
}
