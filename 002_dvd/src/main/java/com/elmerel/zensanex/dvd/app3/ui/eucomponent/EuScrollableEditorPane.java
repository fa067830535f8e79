/*
 * Panel that wraps an EuEditorPane in an EuScrollPane; setContent replaces the text and then
 * returns both the scroll position and the caret to the start.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

public class EuScrollableEditorPane extends EuPanel {

    private EuEditorPane editorPane;

    private EuScrollPane scrollPane;

    public EuScrollableEditorPane() {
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
        // Putting the caret at 0 keeps it in line with the view that was just scrolled to the top.
        editorPane.setCaretPosition(0);
    }

}
