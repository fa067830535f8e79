/*
 * Displays an exception's class, message, cause and stack trace in a scrolling text area with a
 * single OK button. Closing the window or pressing the button ends the program with exit status 1.
 * The constructor builds the widgets before wiring listeners and filling the text, because both
 * later steps read fields that createGUI sets.
 */
package com.elmerel.zensanex.dvd.app3.ui.error;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Report le message d'erreur en provenance d'un thread et propose un bouton OK
 * pour fermer.
 *
 */
@SuppressWarnings("serial")
public class ErrorFrame extends EuFrame
{
    private static final int MAX_FRAME_WIDTH = 600;
    private static final int MAX_FRAME_HEIGHT = 480;

    EuTextArea _messageTextArea;  
    EuButton _closeBtn;
    
    /**
     * Must be non-null: the title, getStackTrace and the text area all read the exception.
     */
    Exception _theException=null;

    /**
     * Constructeur du frame
     */
    public ErrorFrame( Exception e ) {

        // With a null localized message the title reads "Error: null".
        super("Error: " + e.getLocalizedMessage());
                
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        _theException = e;


        createGUI();

        setSize(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT);
        setResizable(false);
        setLocation(300, 300);

        setListeners();

        // Sizes the frame to its content's preferred size, and the container panel asks for 700 by
        // 600.
        pack();

        refreshTextAreaMessage();

    }

    /*
     * Utilitaire pour afficher le message dans _messageTextArea Utiliser la
     * fonction directement si les mises à jour se font sur le thread principal
     * de l'application.
     */
    public void refreshTextAreaMessage()
    {
        _messageTextArea.setText("");
        _messageTextArea.setText(getStackTrace());
        // Puts the caret at the start so the scroll pane shows the top of the trace.
        _messageTextArea.setCaretPosition(0);
    }

    /*
     * Création de l'interface graphique
     */
    private void createGUI()
    {

        final EuPanel container = new EuPanel();
        container.setPreferredSize(new Dimension(700,600));  

        _messageTextArea = new EuTextArea();
        // 32 rows by 90 columns set the text area's preferred size; with line wrap on, long frames
        // wrap instead of scrolling sideways.
        _messageTextArea.setRows(32);
        _messageTextArea.setColumns(90);
        _messageTextArea.setLineWrap(true);
        _messageTextArea.setHighlighter(new javax.swing.text.DefaultHighlighter());

        JPanel textAreaPanel = new JPanel();
        textAreaPanel.setOpaque(false);
        textAreaPanel.setBorder(new EuBorder());

        EuScrollPane sp = new EuScrollPane(_messageTextArea);

        textAreaPanel.add(sp, BorderLayout.PAGE_START);

        // ajout du bouton fermer
        _closeBtn = new EuButton("splashscreen/ok-btn.png");

        // layout
        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.setSize(500, 50);

        JPanel miniButtonPanel = new JPanel();
        miniButtonPanel.setOpaque(false);
        miniButtonPanel.setSize(100, 0);
        miniButtonPanel.setLayout(new FlowLayout());
        // EuButton derives the state images from the base name given above, for example
        // splashscreen/ok-btn-over.png for rollover.
        miniButtonPanel.add(_closeBtn);

        buttonPanel.add(miniButtonPanel, BorderLayout.CENTER);

        // ajout au content pane
        container.add(textAreaPanel, BorderLayout.CENTER);
        container.add(buttonPanel, BorderLayout.PAGE_END);

        setContentPane(container);
    }

    /*
     * Transforme la stack d'une execption en string
     */
    public String getStackTrace()
    {
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] traceArray =  _theException.getStackTrace();
     
        // Class.toString adds a "class " prefix, so an IOException with message "disk full" gives
        // "class java.io.IOException : disk full" followed by a blank line.
        sb.append(_theException.getClass().toString() + " : " + _theException.getLocalizedMessage() + "\n\n");
            
        Throwable cause = _theException.getCause();
        // Only the cause's one-line toString is added; its own frames are not listed.
        if(cause != null) {
            sb.append(cause.toString() + "\n");
        }
        // Lists the outer exception's frames one per line, starting with the most recent call.
        for(int i=0;i<traceArray.length;i++)
        {
            sb.append(traceArray[i].toString() + "\n");
        }
        return sb.toString();
    }

    /*
     * Ajout des listeners sur les boutons
     */
    private void setListeners()
    {

        // en cas de fermeture normale ou en cliquant sur le bouton fermer
        // termine l'execution
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e)
            {
                // Closing the window ends the whole program, not just this frame.
                System.exit(1);
            }
        });

        _closeBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // System.exit follows, so the program ends with status 1 after the frame is
                // disposed.
                ErrorFrame.this.dispose();
                System.exit(1);
            }
        });
    }

    @Override
    public void setVisible(boolean visible)
    {
        setVisibleBasic(visible);
    }

}
