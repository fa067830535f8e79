/*
 * Gives page JavaScript a bridge to the embedding browser; ChromeBrowser injects a new instance as
 * window.java after each page load. Most methods hand their work to the Swing event thread with
 * invokeLater, so the script call returns at once, before the work runs. getSelectedText,
 * setPrintMode and updateCurrentUrl run directly on the calling thread.
 */
package com.elmerel.zensanex.dvd.app3.chrome;

import com.elmerel.zensanex.dvd.app3.config.StaticApplicationSecurityConfig;
import com.elmerel.zensanex.dvd.app3.dto.PrintType;
import com.elmerel.zensanex.dvd.app3.ui.waitcursor.WaitCursor;
import com.teamdev.jxbrowser.js.JsAccessible;
import com.teamdev.jxbrowser.search.FindOptions;

import java.awt.EventQueue;

@JsAccessible
public class ChromeBrowserAPI {
    private ChromeBrowser chromeBrowser;
    public ChromeBrowserAPI(ChromeBrowser chromeBrowser) {
        this.chromeBrowser = chromeBrowser;
    }
    public void executeInsertCDRoutine() {
        EventQueue.invokeLater(StaticApplicationSecurityConfig::executeInsertCDRoutine);
    }

    /**
     * Searches without matching case, going backward when isForward is false. The find result is
     * ignored, so the page gets no match count.
     */
    public void findText(String searchTerm, boolean isForward) {
        EventQueue.invokeLater(() -> {
            FindOptions findOptions = FindOptions.newBuilder()
                    .matchCase(false)
                    .searchBackward(!isForward)
                    .build();

            chromeBrowser.getMainBrowser().textFinder().find(searchTerm, findOptions, findResult -> {
            });
        });
    }

    public void stopFindText() {
        EventQueue.invokeLater(() -> {
            chromeBrowser.getMainBrowser().textFinder().stopFindingAndClearSelection();
        });
    }

    /**
     * Runs synchronously because its result is returned to the page script. Like
     * ChromeBrowser.getSelectedText, it needs a main frame.
     */
    public String getSelectedText() {
        return chromeBrowser.getSelectedText();
    }

    /**
     * The selection is read on the event thread before it is written to the clipboard.
     */
    public void clipboardCopy() {
        EventQueue.invokeLater(()->{String selectedText = chromeBrowser.getSelectedText();
            chromeBrowser.setContentInClipboard(selectedText);
        });
    }

    public void browserGoForward() {
        EventQueue.invokeLater(()-> chromeBrowser.forward());
    }

    public void browserGoBack() {
        EventQueue.invokeLater(()-> chromeBrowser.back());
    }

    public void hideWaitMessage() {
        EventQueue.invokeLater(()->WaitCursor.getInstance().setVisible(false));
    }


    /**
     * The page's numeric id is mapped by PrintType.fromId and stored for later print handling.
     */
    public void setPrintMode(int mode) {
        chromeBrowser.setCurrentPrintType(PrintType.fromId(mode));
    }

    public void updateCurrentUrl(){ chromeBrowser.updateCurrentUrl(); }

}
