/*
 * Rounded panel showing an EuEditorPane inside an EuScrollPane, placed in the centre of the inner
 * BorderLayout container of EuRoundedPanel. setContent replaces the text, then returns both the
 * scroll position and the caret to the start.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

/**
 * EuScrollableEditorPane :
 * Application's Editor Pane in a Panel
 *
 */
public class EuScrollableEditorPane extends EuRoundedPanel {
	
	private EuEditorPane editorPane;
	private EuScrollPane scrollPane;
	
	public EuScrollableEditorPane() {
		super();
		editorPane = new EuEditorPane();
		scrollPane = new EuScrollPane(editorPane);
		add(scrollPane);
	}
	
	public EuEditorPane getEditorPane() {
		return editorPane;
	}
	
	public void setContent(String content) {
		editorPane.setText(content);
		reinitPosition();
	}
	
	public void reinitPosition() {
		scrollPane.scrollToTop();
		editorPane.setCaretPosition(0);
	}
	
}
