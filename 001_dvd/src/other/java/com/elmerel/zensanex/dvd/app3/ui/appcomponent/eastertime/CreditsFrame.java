/*
 * Shows a small, fixed-size credits window with a text area and an OK button that disposes it. The
 * constructor must build the components before attaching the listener, because the listener is
 * bound to the button that createGUI creates. Once the frame is built, startAnimation fills the
 * text area on a separate thread by appending one list entry per second. startMusic plays a sound
 * file independently of the animation.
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

/**
 * A small frame that shows the team credits.
 * <p>
 * To display the names one by one, call startAnimation.
 *
 */
public class CreditsFrame extends EuFrame {

	/**
	 * Besides setSize, these set the content panel's preferred size, which the final pack() uses
	 * to decide the frame's real size.
	 */
	private static final int MAX_FRAME_WIDTH = 400;
	private static final int MAX_FRAME_HEIGHT = 230;

	EuTextArea _messageTextArea;
	EuButton _closeBtn;

	/**
	 * Entries are appended in list order by Animation; the empty string produces a blank line
	 * between the two groups.
	 */
	static final List<String> _teamList = new ArrayList<String>() {
		{
			add("Chicago Team");
			add("Jordan Hale - Technical Lead");
			add("Casey Varn - UI Lead");
			add("Robin Tate - Data");
			add("");
			add("Paris Team");
			add("Morgan Lisle - Director");
			add("Dana Fell - Project Manager");
			add("Sam Ortega - Data");
			add("Lee Brandt - Search");
			add("Kim Osler - Flash Movies");
		}
	};

	public CreditsFrame() {
		super("Team Credits");
		this.setDefaultCloseOperation(EuFrame.DISPOSE_ON_CLOSE);
		createGUI();
		setSize(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT);
		setResizable(false);
		// Puts the frame's top-left corner at x 400, reusing the width constant, and at y 300.
		setLocation(
				new Integer(MAX_FRAME_WIDTH),
				new Integer(300));
		setListeners();
		// Runs after setSize, so the frame ends up sized from the content panel's preferred size
		// plus decorations, not from the setSize call.
		pack();
	}

	private void createGUI() {
		EuPanel container = new EuPanel();
		container.setLayout(new BorderLayout());
		container.setPreferredSize(new Dimension(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT));

		_messageTextArea = new EuTextArea();
		_messageTextArea.setRows(15);
		_messageTextArea.setColumns(30);		
		_messageTextArea.setLineWrap(true);
		_messageTextArea.setHighlighter(new DefaultHighlighter());
		_messageTextArea.setFont(EuFont.getFont("EU Normal", Font.BOLD, 12));

		JPanel textAreaPanel = new JPanel();
		textAreaPanel.setOpaque(false);
		textAreaPanel.setBorder(new EuBorder());
		EuScrollPane sp = new EuScrollPane(_messageTextArea);
		textAreaPanel.add(sp, BorderLayout.PAGE_START);

		// Button OK
		_closeBtn = new EuButton("shared/ok.png");
		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);
		buttonPanel.setSize(500, 10);
		
		JPanel miniButtonPanel = new JPanel();
		miniButtonPanel.setOpaque(false);
		miniButtonPanel.setSize(100, 10);
		miniButtonPanel.setLayout(new FlowLayout());
		miniButtonPanel.add(_closeBtn);
		
		buttonPanel.add(miniButtonPanel, BorderLayout.CENTER);

		// Add components
		container.add(Box.createRigidArea(new Dimension(15, 15)),
				BorderLayout.PAGE_START);
		container.add(textAreaPanel, BorderLayout.CENTER);
		container.add(Box.createRigidArea(new Dimension(15, 0)),
				BorderLayout.LINE_START);
		container.add(Box.createRigidArea(new Dimension(15, 0)),
				BorderLayout.LINE_END);
		container.add(buttonPanel, BorderLayout.PAGE_END);

		setContentPane(container);
	}

	private void setListeners() {
		_closeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CreditsFrame.this.dispose();
			}
		});
	}

	/**
	 * Goes straight to setVisibleBasic instead of the inherited setVisible behaviour.
	 */
	public void setVisible(boolean v) {
		setVisibleBasic(v);
	}

	/**
	 * Every call starts a new thread, so two calls append the list twice with the entries
	 * interleaved.
	 */
	public void startAnimation() {
		new Thread(new Animation()).start();
	}

	public class Animation implements Runnable {
	
		@Override
		public void run() {
			String content = "";
			for (String name : _teamList) {
				CreditsFrame.this._messageTextArea.append(name + "\n");
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
	
		}
	}

	/**
	 * The relative path is resolved against the process working directory, as java.io.File does.
	 */
	public void startMusic() {
		// Play Music
		Sound.play(new File("resource/files/easter/secret.mp3"));
	}
}
