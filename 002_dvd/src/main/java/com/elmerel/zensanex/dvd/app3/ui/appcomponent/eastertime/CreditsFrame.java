/*
 * Shows a fixed, non-resizable credits window whose text area is filled from a static list of
 * contributor lines. The constructor builds the layout, wires the OK button to dispose the frame,
 * and packs it. Callers then call startAnimation to append the list on a new thread and startMusic
 * to play an audio file. The text area stays empty until startAnimation runs, and each further
 * call appends the whole list again.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.eastertime;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.Sound;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultHighlighter;

public class CreditsFrame extends EuFrame
{
	public CreditsFrame()
	{
		super("Crédits");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		createGUI();
		setSize(MAX_FRAME_WIDTH,MAX_FRAME_HEIGHT);
		this.setResizable(false);

		setLocation(400, 300);
		setListeners();
		// pack() runs after setSize, so the final size comes from the content's preferred size
		// (the 400x400 container plus frame decorations), not from MAX_FRAME_WIDTH and
		// MAX_FRAME_HEIGHT.
		pack();
	}
	
	private void createGUI() 
	{    
		EuPanel container = new EuPanel();		
		container.setLayout(new BorderLayout());
		// This preferred size is what pack() uses to size the whole frame.
		container.setPreferredSize(new Dimension(400,400));
				
		// The 25 rows by 30 columns, with line wrap on, set the text area's preferred size inside
		// the scroll pane, so long credit lines wrap instead of scrolling sideways.
		_messageTextArea = new EuTextArea();
	    _messageTextArea.setRows(25);
	    _messageTextArea.setColumns(30);
	    _messageTextArea.setLineWrap(true);
	    _messageTextArea.setHighlighter(new DefaultHighlighter());
	    _messageTextArea.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 12));
	    
	    final JPanel textAreaPanel	  = new JPanel();
		textAreaPanel.setOpaque(false);
	    textAreaPanel.setBorder(new EuBorder());	
	    
	    EuScrollPane sp = new EuScrollPane(_messageTextArea);
	    textAreaPanel.add(sp,BorderLayout.PAGE_START);
		
		_closeBtn = new EuButton("shared/ok.png");
	
		final JPanel buttonPanel	  = new JPanel();
		buttonPanel.setOpaque(false);
		buttonPanel.setSize(500,10);
		
		final JPanel miniButtonPanel	  = new JPanel();
		miniButtonPanel.setOpaque(false);
		miniButtonPanel.setSize(100,10);
		miniButtonPanel.setLayout(new FlowLayout());
		miniButtonPanel.add(_closeBtn);		
		
		buttonPanel.add(miniButtonPanel,BorderLayout.CENTER);

		// The rigid areas leave 15-pixel margins above the text panel and on both sides of it; the
		// button panel takes the bottom edge.
		container.add(Box.createRigidArea(new Dimension(15,15)),BorderLayout.PAGE_START);
		container.add(textAreaPanel, BorderLayout.CENTER) ;
		container.add(Box.createRigidArea(new Dimension(15,0)),BorderLayout.LINE_START);
		container.add(Box.createRigidArea(new Dimension(15,0)),BorderLayout.LINE_END);
		container.add(buttonPanel, BorderLayout.PAGE_END) ;

		this.setContentPane(container);
	}

	private void setListeners() 
	{
		_closeBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Pressing OK releases the frame the same way as the window close box does under
				// DISPOSE_ON_CLOSE.
				dispose();		
			}
		});
	}

	@Override
	public void setVisible(boolean visible) 
	{
		// Visibility changes go to the inherited setVisibleBasic rather than calling
		// super.setVisible.
		super.setVisibleBasic(visible);
	}
	
	public void startAnimation()
	{
		// Each call starts a fresh thread running a new Animation, so the caller returns at once
		// while the lines are appended.
		Animation animation = new Animation();				
		new Thread(animation).start();
	}
	
	public void startMusic()
	{
		// A relative path resolves against the process working directory, so the file is found
		// only when the application starts from the matching folder.
		String filename = "resource/files/easter/secret.mp3";
		Sound.play(new File(filename));
	}
	
	public  class Animation implements Runnable  
	{	
		public void run()
		{
			String content = "";
			for (String name: _teamList)
			{
				// Each entry gets a trailing newline, so the " " entries in the list appear as
				// blank separator lines between groups of credits.
				_messageTextArea.append(name + "\n");
			}					
		}
	}
	
	/**
	 * Double-brace initialization builds an anonymous ArrayList subclass that is filled once, when
	 * the class loads, and every CreditsFrame shares it.
	 */
	final static List<String> _teamList = new ArrayList<String>(){{
		add(" ");
		add("Conception : Alain Dubreuil, Bernard Fontanel, Claude Marchetti, Denis Vauclair, Gilles Rochefort, Sophie Castagne.");
		add("Direction éditoriale : Claude Marchetti.");
		add("Indexation et classification : Marc Delorme, Julien Tessier.");
		add("Correction : Nadine Fournel, Paolo Brunetti, Lucie Garnier, sous la direction de Denis Vauclair.");
		add("Interface utilisateur : Bernard Fontanel, Gilles Rochefort, Sophie Castagne.");
		add("Animations : Gilles Rochefort.");
		add("Cartes et dessins : Odile Merlin.");
		add("Moteur de recherche : Yves Kermarec.");
		add("Traitement des données : Hugo Lambert.");
		add(" ");
		add("Réalisation informatique : Taras Kovalenko, Tom Brenner, Oleg Sorokin");
		add(" ");
		add("Directeur technique : Kevin Lam.");
		add("Chef de projet : Neil Hastings.");
		

	}};
	
	EuTextArea     _messageTextArea;
	EuButton       _closeBtn;
	private static final int MAX_FRAME_WIDTH  = 400;
	private static final int MAX_FRAME_HEIGHT = 500;	
}
