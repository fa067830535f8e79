/*
 * Displays an exception's class, message, direct cause and stack trace in a scrolling text area.
 * Closing the window or pressing OK ends the whole application with exit status 1. The constructor
 * stores the exception before building the GUI because refreshTextAreaMessage reads it through
 * getStackTrace, and it fills the text only after pack().
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.error;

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

import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultHighlighter;

@SuppressWarnings("serial")
public class ErrorFrame extends EuFrame
{
	public ErrorFrame(Exception e)
	{
		// The title is built by string concatenation, so an exception with no message gives the
		// title "Error: null".
		super("Error: " + e.getLocalizedMessage());
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// This must be assigned before refreshTextAreaMessage, which the constructor calls last
		// and which reads the field through getStackTrace.
		_theException = e;
		createGUI();
		setSize(MAX_FRAME_WIDTH,MAX_FRAME_HEIGHT);
		this.setResizable(false);

		setLocation(300, 300);
		setListeners();
		pack();
		refreshTextAreaMessage();
	}
	
	public void refreshTextAreaMessage()
	{
		// Clearing the text first and then setting the full trace replaces any earlier content
		// when the method is called again.
		_messageTextArea.setText("") ;
		_messageTextArea.setText(getStackTrace()) ;
		// Resetting the caret to 0 makes the scroll pane show the start of the text, not the
		// position where the caret ended after setText.
		_messageTextArea.setCaretPosition(0) ;
	}
	
	private void createGUI() 
	{
		EuPanel container = new EuPanel();		
		container.setPreferredSize(new Dimension(700,600));
		
		_messageTextArea = new EuTextArea();
	    _messageTextArea.setRows(32);
	    _messageTextArea.setColumns(90);
	    _messageTextArea.setLineWrap(true);
	    _messageTextArea.setHighlighter(new DefaultHighlighter());
	    
	    final JPanel textAreaPanel	  = new JPanel();
	    textAreaPanel.setOpaque(false);
	    textAreaPanel.setBorder(new EuBorder());	
	    
	    EuScrollPane sp = new EuScrollPane(_messageTextArea);
	    textAreaPanel.add(sp,BorderLayout.PAGE_START);
		
		_closeBtn = new EuButton("shared/ok.png");
	
		final JPanel buttonPanel	  = new JPanel();
		buttonPanel.setOpaque(false);
		buttonPanel.setSize(500,50);
		
		final JPanel miniButtonPanel	  = new JPanel();
		miniButtonPanel.setOpaque(false);
		miniButtonPanel.setSize(100,0);
		miniButtonPanel.setLayout(new FlowLayout());
		miniButtonPanel.add(_closeBtn);		
		
		buttonPanel.add(miniButtonPanel,BorderLayout.CENTER);

		container.add(textAreaPanel, BorderLayout.CENTER) ;
		container.add(buttonPanel, BorderLayout.PAGE_END) ;

		this.setContentPane(container);
	}

	public String getStackTrace()
	{
		StringBuffer sb = new StringBuffer() ;
		StackTraceElement[] traceArray = _theException.getStackTrace() ;
		// Class.toString adds the word "class", so the header reads, for example, "class
		// java.io.IOException : disk full" followed by a blank line.
		sb.append( _theException.getClass().toString() + " : " + _theException.getLocalizedMessage() + "\n\n" ) ;
		
		Throwable cause = _theException.getCause();
		// Only the immediate cause's toString is added; the cause's own stack frames and any
		// deeper causes are not listed.
		if (cause != null)
		{
			sb.append( cause.toString() + "\n" ) ;
		}

		for ( int i = 0; i < traceArray.length; i++ )
		{
			sb.append( traceArray[i].toString() + "\n" ) ;
		}

		return sb.toString() ;
	}

	private void setListeners() 
	{
		// Closing the window through the title bar also terminates the JVM with status 1, not just
		// disposes the frame.
		this.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e)
			{
				System.exit(1);							
			}
		});
		
		_closeBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				dispose();		
				// After dispose the process exits with status 1, so nothing runs after an error
				// has been shown.
				System.exit(1);
			}
		});
	}

	@Override
	public void setVisible(boolean visible) 
	{
		super.setVisibleBasic(visible);
	}
	
	Exception      _theException = null ;
	EuTextArea     _messageTextArea;
	EuButton       _closeBtn;
	private static final int MAX_FRAME_WIDTH  = 600;
	private static final int MAX_FRAME_HEIGHT = 480;	
}
