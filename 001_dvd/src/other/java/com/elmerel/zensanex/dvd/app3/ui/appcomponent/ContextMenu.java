/*
 * Right-click popup for the embedded browsers, offering a definition lookup, a search in the page,
 * a search in the encyclopedia and a copy. showContextMenu records the source browser, its
 * selected text and whether it is an article popup, then shows the menu. Every item sends its
 * ACTION name as the action command to one shared listener. The listener turns it back into an
 * ACTION with valueOf and sends the saved text to the dictionary popup, the toolbar or menu search
 * box, or the clipboard.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.IEuBrowserContextMenuListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.MenuSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ContextMenu extends EuPopupMenu implements IEuBrowserContextMenuListener {
    private EuBrowser _browser;
    private String _selectedText;
    /**
     * Kept after the menu hides, so the listener still knows which search mode and which copy
     * source to use.
     */
    private boolean _isArticlePopup;

    private enum ACTION {
        DEFINITION, SEARCH_IN_TEXT, SEARCH_IN_ENCYCLOPEDIA, COPY
    }

    public ContextMenu() {
        super(210, 86);
        ContextMenuAction actionListener = new ContextMenuAction();
        // Item order here is the menu order; only the last item passes false for drawBorder.
        add(new ContextMenuItem(StringConstants.DEFINITION, ACTION.DEFINITION, true, actionListener));
        add(new ContextMenuItem(StringConstants.SEARCH_IN_TEXT, ACTION.SEARCH_IN_TEXT, true, actionListener));
        add(new ContextMenuItem(StringConstants.SEARCH_IN_ENCYCLOPEDIA, ACTION.SEARCH_IN_ENCYCLOPEDIA, true,
                actionListener));
        add(new ContextMenuItem(StringConstants.COPY, ACTION.COPY, false, actionListener));
    }

    public void showContextMenu(EuBrowser browser, Point position) {
        // This two-argument form always resets the flag, so an article-popup setting left by a
        // previous call cannot carry over.
        _isArticlePopup = false;
        _browser = browser;
        _selectedText = _browser.getSelectedText();
        show(_browser.getComponent(), position.x, position.y);
    }

    public void showContextMenu(EuBrowser browser, Point position, boolean isArticlePopup) {
        _isArticlePopup = isArticlePopup;
        _browser = browser;
        _selectedText = _browser.getSelectedText();
        show(_browser.getComponent(), position.x, position.y);
    }

    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        // Only the browser reference is dropped on hide; the selected text stays available to the
        // listener.
        if (!b)
            _browser = null;
    }

    class ContextMenuItem extends EuMenuItem {
        public ContextMenuItem(String txt, ACTION action, boolean drawBorder, ContextMenuAction actionListener) {
            super(txt, drawBorder);
            setActionCommand(action.toString());
            addActionListener(actionListener);
        }
    }

    class ContextMenuAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            String actionCmd = e.getActionCommand();
            // valueOf reverses the command set from action.toString(), so renaming a constant
            // stays consistent between items and listener.
            ACTION action = ACTION.valueOf(actionCmd);
            switch (action) {
            case DEFINITION:
                DictionaryPopupFrame.display(_selectedText);
                break;
            case SEARCH_IN_TEXT:
                ToolbarSearchBox.getInstance().setSearch(_selectedText, _isArticlePopup);
                break;
            case SEARCH_IN_ENCYCLOPEDIA:
                MenuSearchBox.setSearchTerm(_selectedText);
                ApplicationFrame.getInstance().toFront();
                break;
            case COPY:
                // Copy finds the browser again rather than using _browser, which is null once the
                // menu has been hidden: it takes the article popup dialog's browser or the one in
                // the current content card.
                if (ContextMenu.this._isArticlePopup)
                    _browser = ArticlePopupDialog.getBrowser();
                else
                    _browser =
                            ContentPanel.getInstance().getCurrentBrowserPanel().getEuBrowser();
                _browser.clipboardCopy();
                break;
            }
        }
    }
}
