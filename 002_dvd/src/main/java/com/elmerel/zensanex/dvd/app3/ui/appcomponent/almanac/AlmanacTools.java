/*
 * Shows a small toolbar with a find button and a my-documents button at the line-end side of the
 * panel, both driven by a single ToolAction. Each button's action command is the name of its TOOLS
 * constant, which actionPerformed turns back into the enum. Find opens the toolbar search box, and
 * my-documents opens a popup for the document currently shown. The constructor stores the instance
 * in a static field that getInstance returns, so getInstance gives null until the container has
 * built this component.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.ArticleTools.TOOLS;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;

import org.springframework.stereotype.Component;

@Component
public class AlmanacTools extends EuPanel {

    /**
     * This key registers the shared action in the panel's ActionMap.
     */
    private static final String ACTION_KEY = "theAction";

    /**
     * Maps each tool to its button and is filled by createButton; looking up a tool that was never
     * created returns null.
     */
    private HashMap<TOOLS, EuButton> _buttons;

    private ToolAction _action;

    private ToolbarSearchBox _searchBox;

    private MyDocumentsPopupMenu _myDocumentsPopupMenu;

    private static AlmanacTools _me;

    EuPanel buttonPanel = new EuPanel();

    @Inject
    public AlmanacTools(final MyDocumentsDAO dao, final ToolbarSearchBox searchBox) {
        _me = this;
        _myDocumentsPopupMenu = new MyDocumentsPopupMenu(dao);
        _action = new ToolAction("action");

        ActionMap actionMap = getActionMap();
        actionMap.put(ACTION_KEY, _action);
        _searchBox = searchBox;

        _buttons = new HashMap<TOOLS, EuButton>();


        // Both buttons must be created here before they are fetched from the map below.
        createButton(TOOLS.MY_DOCUMENTS, "perso-icon.png", null);
        createButton(TOOLS.FIND, "find-icon.png", null);

        EuPanel container = new EuPanel();
        container.setLayout(new BorderLayout());

        // Because of this add order, find appears before my-documents whatever order the buttons
        // were created in.
        buttonPanel.add(_buttons.get(TOOLS.FIND));
        buttonPanel.add(_buttons.get(TOOLS.MY_DOCUMENTS));

        container.add(buttonPanel);

        add(container, BorderLayout.LINE_END);
    }

    public static AlmanacTools getInstance() {
        return _me;
    }

    public void setAlmanacTools(boolean show) {
        buttonPanel.repaint();
    }

    private void createButton(final TOOLS tool, final String imageName, final String toolTip) {
        // The image path becomes article/ plus imageName, and tool.toString() is the command
        // string that ToolAction maps back through valueOf.
        _buttons.put(tool, new EuButton("article/" + imageName, tool.toString(), "", _action));
    }

    public void goSearch() {
        _searchBox.setVisible(true, false);
    }

    class ToolAction extends AbstractAction {

        public ToolAction(final String s) {
            super(s);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            final String actionCmd = e.getActionCommand();
            // valueOf throws IllegalArgumentException for any command that is not a TOOLS name, so
            // this action should only be bound to buttons created by createButton.
            final TOOLS action = TOOLS.valueOf(actionCmd);


            switch (action) {
                case MY_DOCUMENTS: {
                    // The popup is placed 225 pixels left of the button's position and 5 pixels
                    // below it, so a button at (400, 3) opens the menu at (175, 8) relative to
                    // this panel.
                    int x = _buttons.get(TOOLS.MY_DOCUMENTS).getX() - 225;
                    int y = _buttons.get(TOOLS.MY_DOCUMENTS).getY() + 5;
                    String currentContentUrl = ContentPanel.getInstance().getCurrentBrowserPanel().getCurrentUrl();
                    // The server part is removed first, so the protocol and id are taken from the
                    // remaining path.
                    currentContentUrl = EuURL.removeServer(currentContentUrl);
                    String protocol = Protocols.getProtocol(currentContentUrl);
                    String assetId = Protocols.getIdFromUrl(currentContentUrl);
                    // Any fragment is dropped before the id is used, so 123#part2 becomes 123.
                    if (assetId.contains("#")) {
                        String[] parts = assetId.split("#");
                        if (parts != null) {
                            assetId = parts[0];
                        }
                    }
                    _myDocumentsPopupMenu.show(_me, x, y, assetId, protocol);
                    break;
                }
                case FIND: {
                    // This does the same as goSearch.
                    _searchBox.setVisible(true, false);
                    break;
                }
                // Any other TOOLS constant is ignored.
                default: {
                    break;
                }
            }
        }
    }
}
