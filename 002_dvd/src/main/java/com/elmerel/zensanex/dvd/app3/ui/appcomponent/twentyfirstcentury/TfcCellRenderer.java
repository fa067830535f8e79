package com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.TableHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class TfcCellRenderer extends EuPanel implements TableCellRenderer {
    private boolean controlHeight = true;
    protected EuEditorPane editorPane = new EuEditorPane();

    /**
     * Constructor.
     */
    public TfcCellRenderer() {

        /* Initialisation du composant. */
        editorPane.setOpaque(true);
        // Alpha 0 (hasAlpha=true with 0x000000) gives a fully transparent background even though
        // the pane is opaque.
        editorPane.setBackground(new Color(0x000000, true));
        editorPane.setEditable(false);
        editorPane.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_MEDIUM, 9));
        editorPane.setForeground(new Color(0x363C41));
        editorPane.setInsets(new Insets(3, 3, 3, 3)); // margin between editor and icon/text

        editorPane.setIconGap(0, -1); // gap between folder icon and text
        editorPane.setTextGap(0, 3, 0, 0); // left gap for folder text

        setLayout(new info.clearthought.layout.TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
        add(editorPane, new TableLayoutConstraints(0, 0));
    }

    //
    // méthodes publiques
    //
    // /////////////////
    /** Implémentation de la classe TableCellRenderer.
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent
     * (javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Clearing table opacity lets the transparent cell backgrounds show the component behind
        // the table.
        table.setOpaque(false);

        prepareRendered(table, value, isSelected, column, row);
        editorPane.setHTML(getCellText(value));
        editorPane.setIcon(getCellIcon(value));
        editorPane.setBorder(getExtraBorder(value));
        getRendered(table, row);
        return this;
    }

    private TfcListItem previousSelectedObject = null;

    //
    // methodes privées
    //
    // //////////////////
    /** Paramètre le rendu du composant. */
    protected void prepareRendered(JTable table, Object value, boolean isSelected, int column, int row) {
        TfcListItem item = (TfcListItem) value;
        // A selected folder is remembered so it keeps the darker color after the selection moves
        // to another row.
        if (isSelected && (item.isFolder)) {
            editorPane.setBackground(new Color(0x414A51));
            previousSelectedObject = item;
        } else if (isSelected) {
            editorPane.setBackground(new Color(0x5EACE0));
        } else if ((previousSelectedObject != null) && previousSelectedObject.equals(item)) {
            // Colours the editor pane with the same darker color as a selected folder.
            editorPane.setBackground(new Color(0x414A51));
        } else {
            editorPane.setBackground(new Color(0x000000, true));
        }
        int columnWidth = table.getColumnModel().getColumn(column).getWidth();
        Rectangle bounds = getBounds();
        // Width is forced to the column width before measuring so the preferred height reflects
        // wrapped text; the height of 20 is only a starting value.
        bounds.width = columnWidth;
        bounds.height = 20;
        editorPane.setBounds(bounds);
        // Resets the text so content from the previously rendered cell does not affect sizing.
        editorPane.setText("");
    }

    /** Adjusts the row height to the editor's preferred height. */
    // editor pane dimension has been set in the prepareRendered method and here we just check its preferred height
    private void getRendered(JTable table, int row) {
        // Row height is set to fit the content, e.g. a two-line entry grows its row beyond a
        // one-line folder row. Only changes when different, since setRowHeight triggers a relayout
        // and repaint.
        int requiredRowHeight = editorPane.getPreferredSize().height;
        int currentRowHeight = table.getRowHeight(row);
        if (controlHeight && (currentRowHeight != requiredRowHeight)) {
            table.setRowHeight(row, requiredRowHeight);
        }
    }

    private TableHoverMouseHandler handler;

    /**
     * Created lazily on first call; later calls return the same handler even when given a
     * different table.
     */
    public TableHoverMouseHandler getHandler(JTable table) {
        if (handler == null) {
            handler = new TableHoverMouseHandler(table);
        }
        return handler;
    }

    protected String getCellText(Object value) {

        String html;
        TfcListItem item = (TfcListItem) value;
        // item.text, subtitle and count are inserted without escaping, so markup characters in
        // them are rendered as HTML.
        if (item.isFolder) {
            //we display the text followed by the count
            html = "<span style=\"font-size:11px; color:#ffffff; font-family: Ubuntu; font-weight: 400\">" + item.text
                    + "</span> <span style=\"font-size:10px; color:#ffffff; font-family: Ubuntu; font-weight: normal; font-style:italic;\">(" + item.count + ")</span>";
        } else {
            html = "<div style=\"margin-left:15px;   border-bottom-width:1px;  border-bottom-style:solid; border-bottom-color:#acbbc4;\">";
            html += "<span style=\"font-size:11px; color:#ffffff; font-family: Ubuntu;  font-weight: 400\">" + item.subtitle + "</span><br>";
            html += "<span style=\"font-size:9px; color:#ffffff; font-family: Ubuntu; font-style:italic; font-weight: normal\">" + item.text + "</span>";
            html += "</div>";
        }
        return html;
    }

    /**
     * Returns the icon to display.
     * @param value
     * @return
     */
    protected ImageIcon getCellIcon(Object value) {

        ImageIcon icon = null;

        TfcListItem item = (TfcListItem) value;

        if (item.isFolder) {
            if (!item.isExpanded) {
                icon = EuImage.getImage("twentyfirstcentury/text-expand.png");
            } else {
                icon = EuImage.getImage("twentyfirstcentury/text-reduce.png");
            }

            // Insets and gaps set for folders stay on the shared editor pane; non-folder cells
            // keep these values since nothing resets them.
            editorPane.setInsets(new Insets(3, 4, 4, 4));
            editorPane.setIconGap(0, 3); // gap between folder icon and text
            editorPane.setTextGap(0, 5, 0, 0); // left gap for folder text
        }

        return icon;
    }

    /**
     * Add an empty border on the bottom of cells.
     * @param value
     * @return
     */
    protected Border getExtraBorder(Object value) {

        TfcListItem item = (TfcListItem) value;
        if (item.isFolder) {
            // Folders keep the pane's current border; entries get a 5 px bottom margin so their
            // underline stays visible.
            return editorPane.getBorder();
        } else {
            //bottom margin to display line
            return BorderFactory.createEmptyBorder(2, 4, 5, 5);
        }

    }
}
