/*
 * A fixed-size credits window that shows a list of team lines in a scrolling text area, with an OK
 * button that closes it. The constructor builds the content, sizes the frame (14 pixels smaller
 * each way on macOS), wires the button and then packs. The text area starts empty. The lines
 * appear only after startAnimation, which appends every entry of _teamList from a new thread, so
 * callers show the frame and then start the animation.
 */
package com.elmerel.zensanex.dvd.app3.swing;

import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons.OkButton;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.frame.EUBaseFrame;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.swing.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.data.Platform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.text.DefaultHighlighter;

public class CreditsFrame extends EUBaseFrame {
	
	/**
	 * Entries are appended in this order, one per line. The single-space entries produce blank
	 * lines that separate the contributor group from the two management lines. Double-brace
	 * initialisation makes this an anonymous ArrayList subclass filled once when the class loads.
	 */
	static final List<String> _teamList = new ArrayList<String>(){{
		add(" ");
		add("Conception : Paul Martin, Claire Lefort.");
		add("Interface utilisateur : Claire Lefort.");
		add("Direction éditoriale : Sophie Garnier.");
		add("Indexation et classification : Marc Vidal, Anne Fabre.");
		add("Correction : Julie Moreau");
		add("Moteur de recherche : Luc Bernard.");
		add("Traitement des données : Luc Bernard.");
		add("Players médias et atlas : Hugo Perrin.");
		add("Contrôle qualité : Lucie Roux, Sophie Garnier, Claire Lefort.");
		add("Réalisation informatique : Alex Durand");			
		add(" ");
		add("Directeur technique : Paul Martin.");
		add("Chef de projet : Claire Lefort.");
	}};
   
   
   
    /**
     * Frame size passed to setSize. On macOS each side loses 14 pixels, giving 386 by 586.
     */
    private static final int MAX_FRAME_WIDTH = 400;
    private static final int MAX_FRAME_HEIGHT = 600;

    
    /**
     * Holds no text until Animation.run appends the team lines.
     */
    EuTextArea _messageTextArea;
    OkButton _closeBtn;
    
    public CreditsFrame()  {        
        super();
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // createGUI must run before setListeners because it creates _closeBtn; reversing them
        // would make setListeners dereference a null button.
        createGUI();
        if (Platform.isMacOS) {
        	setSize(MAX_FRAME_WIDTH - 14, MAX_FRAME_HEIGHT - 14);
        } else {
        	setSize(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT);
        }
        this.setResizable(false);
        this.setLocation(400, 300);
        setListeners();
        // pack runs last, so Swing recomputes the window size from the content's preferred size
        // (the container asks for 400 by 400) instead of keeping the setSize values.
        this.pack();

    }

    /**
     * Create contents.
     */
    private void createGUI() {
    	// Border-layout container: 15-pixel rigid areas on the top, left and right act as margins,
    	// the text sits in the centre and the button row at the bottom.
    	EuPanel container = new EuPanel();
		container.setLayout(new BorderLayout());
    	container.setPreferredSize(new Dimension(Math.max(400, 400), Math.max(400, 400)));    	
    	container.setBackgroundColor(Color.WHITE, BackgroundType.FILL);    	
    	_messageTextArea = new EuTextArea();
    	
		// 25 rows by 30 columns set the text area's preferred size in lines and characters. Line
		// wrapping breaks long entries instead of widening the area.
		_messageTextArea.setRows(25);
		_messageTextArea.setColumns(30);
		_messageTextArea.setLineWrap(true);
		_messageTextArea.setHighlighter(new DefaultHighlighter());
	       
		_messageTextArea.setFont(EuFont.getFont(EuFont.Roboto.ROBOTO_LIGHT, 11));
		JPanel textAreaPanel = new JPanel();
    	textAreaPanel.setOpaque(false);
		textAreaPanel.setBorder(new EuBorder());	
		EuScrollPane sp = new EuScrollPane(_messageTextArea);		
		textAreaPanel.add(sp, BorderLayout.PAGE_START);
		_closeBtn = new OkButton();

		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);
		buttonPanel.setSize(Math.max(500, 500), Math.max(10, 10));
		
		JPanel miniButtonPanel = new JPanel();
		miniButtonPanel.setOpaque(false);
		miniButtonPanel.setSize(Math.max(100, 100), Math.max(10, 10));
		miniButtonPanel.setLayout(new FlowLayout());		
		miniButtonPanel.add(_closeBtn);
		buttonPanel.add(miniButtonPanel, BorderLayout.CENTER);
		container.add(Box.createRigidArea(new Dimension(15, 15)), BorderLayout.PAGE_START);
		container.add(textAreaPanel, BorderLayout.CENTER);
		container.add(Box.createRigidArea(new Dimension(15, 0)), BorderLayout.LINE_START);
		container.add(Box.createRigidArea(new Dimension(15, 0)), BorderLayout.LINE_END);
		container.add(buttonPanel, BorderLayout.PAGE_END);
		
    	this.setContentPane(container);
    }

    /**
     * The button disposes the frame, the same effect as the window's close box under
     * DISPOSE_ON_CLOSE.
     */
    private void setListeners() {
		_closeBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}			
		});
	}
    
    /**
     * Delegates to setVisibleBasic from EUBaseFrame instead of the inherited setVisible.
     */
    public void setVisible(boolean visible) {
       this.setVisibleBasic(visible);
    }
    
    
    /**
     * Each call starts a fresh thread that appends the whole list again, so calling it twice shows
     * every line twice.
     */
    public void startAnimation() {
    	new Thread(new Animation()) .start();
    }
    
    public class Animation implements Runnable {

		@Override
		public void run() {			
			for (String name : _teamList)  {
				_messageTextArea.append(name+"\n");							
			}
		}
    }
    
}
