/*
 * Builds a control panel that shows an instruction label above a search field tied to the
 * alphabetical list of the AlphaBrowserPanel singleton. That list is reached through getInstance
 * during construction and again on each reset or load. reinitDisplay clears the list selection,
 * empties the field and then resets the list position. Showing the panel or resizing its content
 * moves keyboard focus to the search field. The title panel, collapsed icon and collapsed title
 * button are all returned as null, so this panel supplies none of them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.alphabrowse;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.AlphaBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;

import javax.swing.ImageIcon;

import org.springframework.stereotype.Component;

@Component
public class AlphaBrowseControlPanel extends AbstractControlPanel {

    /**
     * Assigned in initComponents, which the constructor calls, so it is non-null for every later
     * method call.
     */
    private EuTextFieldSearch searchField;

    // ------------ METHODS -----------
    public AlphaBrowseControlPanel() {

        initComponents();
    }

    private void initComponents() {

        EuPanel container = new EuPanel();
        // Columns are an 11-pixel left margin and a preferred-width content column; rows are a
        // 20-pixel top gap, the label row, a 5-pixel gap and the field row, so cells (1,1) and
        // (1,3) place the label and the field in the content column.
        container.setLayout(new TableLayout(new double[][] { { 11.0, TableLayout.PREFERRED }, { 20, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, } }));
        // instruction
        EuLabel instructionLabel = new EuLabel();

        instructionLabel.setForeground(Constants.COLOR_CONTROL_PANEL_INSTRUCTIONS_FOREGROUND);
        instructionLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 14));
        instructionLabel.setText(AppConstants.getValue("alphaBrowseControlPanel.label.instruction"));
        container.add(instructionLabel, new TableLayoutConstraints(1, 1));

        // search field
        searchField = new EuTextFieldSearch(AlphaBrowserPanel.getInstance().getAlphaList());
        // Fixed at 316 by 32 pixels so the layout's preferred-size column cannot stretch or shrink
        // it.
        LayoutUtilities.setFixedSize(searchField, 316, 32);
        searchField.setOpaque(true);
        searchField.setBackground(new Color(15921906));
        searchField.setForeground(new Color(6120809));
        searchField.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 15));
        container.add(searchField, new TableLayoutConstraints(1, 3));

        add(container);
    }

    @Override
    public void reinitDisplay() {

        // Selection is cleared and the text emptied before reinitPosition, so the list is
        // repositioned only after both are reset.
        AlphaBrowserPanel.getInstance().getAlphaList().clearSelection();
        searchField.setText("");
        AlphaBrowserPanel.getInstance().getAlphaList().reinitPosition();
    }

    @Override
    public int topPadding() {
        return 0;
    }

    @Override
    public void setVisible(boolean b) {

        super.setVisible(b);
        if (b) {
            // Focus is requested only when showing, and only after super.setVisible has made the
            // panel visible, because Swing grants focus only to showing components.
            searchField.setFocus();
        }
    }

    @Override
    public void loadDataLater() {

        AlphaBrowserPanel.getInstance().loadDataLater();
    }

    @Override
    public void resizeContent(ResizeControl.STATE state) {

        // Focus is restored after the base class has resized the content.
        super.resizeContent(state);
        searchField.setFocus();
    }

    @Override
    public EuPanel getTitlePanel() {
        return null;
    }


    @Override
    public ImageIcon getCollapsedIcon() {
        return null;
    }

    @Override
    public EuButton getCollapsedTitleButton() {
        return null;
    }
}
