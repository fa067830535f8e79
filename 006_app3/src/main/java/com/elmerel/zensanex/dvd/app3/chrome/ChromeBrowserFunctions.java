/*
 * Exposes browser and application actions to JavaScript running in the embedded JxBrowser page,
 * each method forwarding to the wrapped ChromeBrowser or to application singletons. Dialogs, text
 * finding, navigation, clipboard copying and wait-cursor changes are queued with
 * EventQueue.invokeLater, so they run later on the AWT event thread. getSelectedText, setPrintMode
 * and updateCurrentUrl instead run at once on the calling thread.
 */
package com.elmerel.zensanex.dvd.app3.chrome;

import com.elmerel.zensanex.dvd.app3.Application;
import com.elmerel.zensanex.dvd.app3.dto.PrintType;
import com.elmerel.zensanex.dvd.app3.swing.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.swing.print.ExportDocumentFileChooser;
import com.elmerel.zensanex.dvd.app3.swing.waitcursor.WaitCursor;
import com.teamdev.jxbrowser.js.JsAccessible;
import com.teamdev.jxbrowser.search.FindOptions;

import java.awt.EventQueue;

/**
 * JsAccessible lets page scripts call the public methods of an instance that has been handed to
 * the JavaScript side.
 */
@JsAccessible
public class ChromeBrowserFunctions {

    private ChromeBrowser chromeBrowser;

    public ChromeBrowserFunctions(ChromeBrowser chromeBrowser) {
        super();
        this.chromeBrowser = chromeBrowser;
    }

    public void exportArticleToPdf() {
        EventQueue.invokeLater(() -> {
            final ExportDocumentFileChooser fc = new ExportDocumentFileChooser();
            fc.showSaveDialog(ApplicationFrame.getInstance());
        });
    }

    /**
     * The search ignores case, and isForward false turns on searchBackward. The callback is empty,
     * so the caller gets no match count or position.
     */
    public void findText(String searchTerm, boolean isForward) {
        EventQueue.invokeLater(() -> {
            final FindOptions findOptions = FindOptions.newBuilder().matchCase(false).searchBackward(!isForward).build();
            // The find result is not used
            chromeBrowser.getMainBrowser().textFinder().find(searchTerm, findOptions, jsPromiseFindResult -> {
            });
        });
    }
    
    public void stopFindText() {
        EventQueue.invokeLater(() -> chromeBrowser.getMainBrowser().textFinder().stopFindingAndClearSelection());
    }
    
    /**
     * This runs on the caller's thread so the value can go straight back to the script, and
     * deferring it would leave nothing to return.
     */
    public String getSelectedText() {
        return chromeBrowser.getSelectedText();
    }
    
    public void clipboardCopy() {
        EventQueue.invokeLater(() -> {
            // The selection is read inside the queued task, so the copied text is whatever is
            // selected when the task runs, not when the script called.
            final String selectedText = chromeBrowser.getSelectedText();
            Application.getInstance().setContentInClipboard(selectedText);

        });
    }
    
    public void browserGoForward() {
        EventQueue.invokeLater(chromeBrowser::forward);
    }

    public void browserGoBack() {
        EventQueue.invokeLater(chromeBrowser::back);
    }

    public void hideWaitMessage() {
        EventQueue.invokeLater(() -> WaitCursor.getInstance().setVisible(false));
    }

    
    public void setPrintMode(int xxlMode) {
        // The integer id is converted through PrintType.fromId. What an unknown id produces is
        // decided by that method.
        chromeBrowser.setCurrentPrintType(PrintType.fromId(xxlMode));
    }
    
    public void updateCurrentUrl() {
        chromeBrowser.updateCurrentUrl();
    }
}
