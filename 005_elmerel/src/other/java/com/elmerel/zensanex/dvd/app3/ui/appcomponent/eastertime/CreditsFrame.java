/*
 * Shows a credits window: a fixed-size frame with a wrapped, scrolling text area above a single
 * close button. The constructor builds the components, attaches the close listener and packs the
 * frame, and the text area starts empty. startAnimation fills it on a separate thread from the
 * static list of credit lines, and startMusic plays a sound file, so callers decide separately
 * when the text and the sound begin. Closing through the window control or the button disposes the
 * frame.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.eastertime;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.Sound;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class CreditsFrame extends EuFrame
{
	private static final int MAX_FRAME_WIDTH = 400;
    private static final int MAX_FRAME_HEIGHT = 500;
    EuTextArea _messageTextArea;
    EuButton _closeBtn;

    /**
     * Credit lines in display order, shared by every instance. Entries holding a single space
     * become blank lines that separate the groups once each entry gets its newline.
     */
    static final List<String> _teamList = new ArrayList<String>()
    {{          	  
    	 add (" ");
		  
		 add("Conception : Alain Martin, Bernard Dupont, Claire Moreau, Denis Lefort, Etienne Roux, Fanny Girard.");
		 add("Direction \u00e9ditoriale : Claire Moreau.");
		 add("Indexation et classification : Gilles Blanc, Henri Faure.");
		 add("Correction : Isabelle Mercier, Jacques Bonnet, Karine Lambert, sous la direction de Denis Lefort.");
		 add("Interface utilisateur : Bernard Dupont, Etienne Roux, Fanny Girard.");
		 add("Animations : Etienne Roux.");
		 add("Cartes et dessins : Laure Fontaine.");
		 add("Moteur de recherche : Marc Chevalier.");
		 add("Traitement des donn\u00e9es : Nathalie Perrin.");
		 add(" ");
		 add("R\u00e9alisation informatique : Studio Exemple. www.studio-exemple.example");
		 add(" "); 
		 add("Directeur technique : Olivier Brun.");
		 add("Chef de projet : Paul Marchand.");
		
    }};

    public CreditsFrame()
    {
        super("Cr\u00e9dits");
        setDefaultCloseOperation(EuFrame.DISPOSE_ON_CLOSE);
        // createGUI must run before setListeners, because the close button the listener attaches
        // to is only created there.
        createGUI();
        setSize(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT);
        setResizable(false);
        // Places the frame's top-left corner at x 400, y 300, reusing the width constant as the x
        // offset.
        setLocation(MAX_FRAME_WIDTH, 300);
        setListeners();
        // pack sizes the frame from its components' preferred sizes, such as the 400 by 400
        // content panel, and replaces the size set above.
        pack();
    }

    private void createGUI()
    {
    	
        EuPanel container = new EuPanel();
        container.setLayout(new BorderLayout());
        container.setPreferredSize(new Dimension(400, 400));

        _messageTextArea = new EuTextArea();
        _messageTextArea.setRows(25);
        _messageTextArea.setColumns(30);
        // Wrapping keeps long credit lines, several of which run past the 30 columns, inside the
        // visible width.
        _messageTextArea.setLineWrap(true);

        Highlighter h = new DefaultHighlighter();
        _messageTextArea.setHighlighter(h);
        _messageTextArea.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
        
        JPanel textAreaPanel = new JPanel( );
        
        textAreaPanel.setOpaque(false);
        textAreaPanel.setBorder(new EuBorder());
        EuScrollPane sp = new EuScrollPane(_messageTextArea);
        textAreaPanel.add(sp, BorderLayout.PAGE_START);

        _closeBtn = new EuButton("shared/ok.png");

        JPanel buttonPanel = new JPanel();
	    buttonPanel.setOpaque (false);
	    buttonPanel.setSize (500, 10);
    	
    	JPanel miniButtonPanel = new JPanel();
	    miniButtonPanel.setOpaque (false);
	    miniButtonPanel.setSize (100, 10);
    	
	    miniButtonPanel.setLayout (new FlowLayout() );
        miniButtonPanel.add(_closeBtn);
        buttonPanel.add (miniButtonPanel,BorderLayout.CENTER);



        // Rigid areas leave a 15 pixel gap above the text and on each side; the button panel takes
        // the bottom edge.
        container.add(Box.createRigidArea(new Dimension(15, 15)), BorderLayout.BEFORE_FIRST_LINE);
        container.add(textAreaPanel, BorderLayout.CENTER);
        container.add(Box.createRigidArea(new Dimension( 15, 0)), BorderLayout.LINE_START);
        container.add(Box.createRigidArea(new Dimension( 15, 0)), BorderLayout.LINE_END);

        container.add(buttonPanel, BorderLayout.AFTER_LAST_LINE);

        setContentPane(container);
    }

    private void setListeners()
    {
        // The button disposes the frame, the same result as closing it under DISPOSE_ON_CLOSE.
        _closeBtn.addActionListener( new ActionListener(){
            public void actionPerformed( ActionEvent e )
            {
                dispose();
            }
        });
    }

    /**
     * Shows or hides through setVisibleBasic instead of the inherited setVisible.
     */
    @Override
    public void setVisible( boolean v )
    {
        setVisibleBasic(v);
    }

    /**
     * Each call starts a new thread. The area is never cleared, so a second call appends the whole
     * list again below the first.
     */
    public void startAnimation()
    {
        new Thread( new Animation() ).start();
    }

    public class Animation
        implements Runnable
    {
        /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        public void run()
        {
            String content = "";
            
            // Each entry is appended with a newline, so the 15 entries give 15 lines, three of
            // them blank.
            for(String name: _teamList)
            {
                _messageTextArea.append( name + "\n" );
            }
        }
    }

    /**
     * The path is relative, so java.io.File resolves it against the process's working directory.
     */
    public void startMusic()
    {
        // lance la musique
        Sound.play(new File( "resource/files/easter/secret.mp3" ) );
    }


}
