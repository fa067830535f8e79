/*
 * Shows an exception's description, direct cause and stack frames in a scrollable text area. The
 * only ways out are the OK button or closing the window, and both end the whole process with
 * status 1. The constructor stores the exception, builds the components and attaches the
 * listeners. It calls refreshTextAreaMessage last, which writes the text produced by
 * getStackTrace.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.error;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.text.DefaultHighlighter;

/**
 * A simple dialog frame to give a button and clean exit to the app when an
 * unrecoverable error happens.
 * 
 */
public class ErrorFrame extends EuFrame {

	private static final int MAX_FRAME_WIDTH = 600;
	private static final int MAX_FRAME_HEIGHT = 480;

	EuTextArea _messageTextArea;
	EuButton _closeBtn;
	/**
	 * Read by getStackTrace; set once in the constructor.
	 */
	Exception _theException = null;

	public ErrorFrame(Exception e) {
		// A null localized message becomes the literal text "Error: null" through string
		// concatenation.
		super("Error: " + e.getLocalizedMessage());
		this.setDefaultCloseOperation(EuFrame.DISPOSE_ON_CLOSE);
		_theException = e;
		createGUI();
		setSize(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT);
		setResizable(false);
		setLocation(
				new Integer(MAX_FRAME_WIDTH / 2),
				new Integer(300));
		setListeners();
		pack();
		// Must come after createGUI, which creates the text area this method writes to.
		refreshTextAreaMessage();
	}

	/**
	 * Replaces the whole text with a freshly built trace and moves the caret to 0, so the scroll
	 * pane starts at the top rather than the end.
	 */
	public void refreshTextAreaMessage() {
		_messageTextArea.setText("");

		_messageTextArea.setText(getStackTrace());
		_messageTextArea.setCaretPosition(0);
	}

	private void createGUI() {
		EuPanel container = new EuPanel();
		// pack() in the constructor sizes the frame from this, 700 by 600, rather than from the
		// earlier 600 by 480 setSize.
		container.setPreferredSize(new Dimension(MAX_FRAME_WIDTH + 100, MAX_FRAME_HEIGHT + 120));

		_messageTextArea = new EuTextArea();
		_messageTextArea.setRows(32);
		_messageTextArea.setColumns(90);		
		_messageTextArea.setLineWrap(true);
		_messageTextArea.setHighlighter(new DefaultHighlighter());

		JPanel textAreaPanel = new JPanel();
		textAreaPanel.setOpaque(false);
		textAreaPanel.setBorder(new EuBorder());
		EuScrollPane sp = new EuScrollPane(_messageTextArea);
		textAreaPanel.add(sp, BorderLayout.PAGE_START);

		// Button OK
		_closeBtn = new EuButton("shared/ok.png");
		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);
		buttonPanel.setSize(500, 50);
		
		JPanel miniButtonPanel = new JPanel();
		miniButtonPanel.setOpaque(false);
		miniButtonPanel.setSize(100, 0);
		miniButtonPanel.setLayout(new FlowLayout());
		miniButtonPanel.add(_closeBtn);
		
		buttonPanel.add(miniButtonPanel, BorderLayout.CENTER);

		// Add components
		container.add(textAreaPanel, BorderLayout.CENTER);
		container.add(buttonPanel, BorderLayout.PAGE_END);

		setContentPane(container);
	}

	/**
	 * Recreate the stack trace in one string.
	 * 
	 * @return the error string to display in the JTextArea
	 */
	public String getStackTrace() {
		StringBuffer sb = new StringBuffer();
		StackTraceElement[] traceArray = _theException.getStackTrace();

		// Get the first info about exception object
		sb.append(_theException.getClass().toString()
				+ " : " + _theException.getLocalizedMessage() + "\n\n");
		// Try to get the enclosed exception if any.
		Throwable cause = _theException.getCause();
		// Only the direct cause's toString line is shown; its own frames and deeper causes are
		// not.
		if (cause != null) {
			sb.append(cause.toString() + "\n");
		}

		// Get the stack trace
		for (int i = 0; i < traceArray.length; i++) {
			sb.append(traceArray[i].toString() + "\n");
		}
		return sb.toString();
	}

	/**
	 * Closing from the title bar exits inside windowClosing, and the button disposes the frame
	 * first; either way the exit status is 1.
	 */
	private void setListeners() {
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(1);
			}
		});
		_closeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ErrorFrame.this.dispose();
				System.exit(1);
			}
		});
	}

	/**
	 * Goes straight to setVisibleBasic instead of the inherited setVisible behaviour.
	 */
	public void setVisible(boolean v) {
		setVisibleBasic(v);
	}
}
