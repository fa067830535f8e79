/*
 * Builds one sidebar section: a header panel above a CardLayout content area and a bottom gap,
 * laid out as three TableLayout rows inside an inner container. The section reports its header
 * height and maximum height so that EuSidebar can size its row. setMaximumHeight changes the
 * content row here and revalidates, while EuSidebar only picks up the new value on its next
 * resizePanel call. Header text and background are changed through the header object.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;

public class EuSidebarPanel extends EuPanel {

    /**
     * Content row height in TableLayout units; EuSidebar also reads it to size this section's row.
     */
    private double _maximumHeight;
    private int headerHeight;
    private EuSidebarPanelHeader header;
    private EuPanel _content;
    EuPanel container = new EuPanel();
    private TableLayout containerLayout;

    public EuSidebarPanel(String title, int fontSize, int headerHeight, double maximumHeight, int bottomPadding) {
        this.headerHeight = headerHeight;
        _maximumHeight = maximumHeight;

        header = new EuSidebarPanelHeader(title, fontSize);
        // The header is fixed at 345 px wide and headerHeight high, matching the first layout row.
        LayoutUtilities.setFixedSize(header, 345, headerHeight);

        _content = new EuPanel();

        _content.setLayout(new CardLayout());
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // rows: header, content, bottom padding
        containerLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {headerHeight, _maximumHeight, bottomPadding}});
        container.setLayout(containerLayout);
        container.add(header, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.TOP));
        container.add(_content, new TableLayoutConstraints(0, 1));

        add(container, "c");
    }

    /**
     * Section whose header is an image, as high as that image. The expand, collapse and collapsed
     * icon images belong to the older collapsible header; this header does not collapse, so they
     * are not shown.
     */
    public EuSidebarPanel(String expandButtonImageName, String collapseButtonImageName, String collapsedIconName,
            String backgroundHeaderImageName, double maximumHeight, int bottomPadding) {
        this("", 12, EuImage.getImage(backgroundHeaderImageName).getIconHeight(), maximumHeight, bottomPadding);
        header.setBackgroundImage(EuImage.getImage(backgroundHeaderImageName));
    }

    /**
     * Same as the six-argument constructor, with a border drawn from the given corner and side
     * images.
     */
    public EuSidebarPanel(String expandButtonImageName, String collapseButtonImageName, String collapsedIconName,
            String backgroundHeaderImageName, double maximumHeight, int bottomPadding, String borderCornerImage,
            String borderSideImage) {
        this(expandButtonImageName, collapseButtonImageName, collapsedIconName, backgroundHeaderImageName,
                maximumHeight, bottomPadding);
        container.setBorder(new EuGraphicBorder(borderCornerImage, borderSideImage));
    }

    /**
     * Every component is added under the same card name; CardLayout shows one child at a time,
     * starting with the first added.
     */
    public void addContent(Component component) {
        _content.add(component, "component");
    }

    /**
     * Returns a new empty icon on each call; CollapsedPanel builds this section's label from it.
     */
    public ImageIcon getIcon() {
        return new ImageIcon();
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public double getMaximumHeight() {
        return _maximumHeight;
    }

    public void setMaximumHeight(double _maximumHeight) {
        this._maximumHeight = _maximumHeight;
        containerLayout.setRow(1, _maximumHeight);
        container.revalidate();
    }

    /**
     * Called by EuSidebar.initPanel; it undoes the setVisible(false) done by hidePanel.
     */
    public void init() {
        setVisible(true);
    }

    public EuSidebarPanelHeader getHeader() {
        return header;
    }

    public void setInfo(String txt) {
        header.setInfo(txt);
    }

    public void showBackground(boolean showBackground){
    
        // True gives the header a fixed shadowed fill colour; false makes it transparent.
        if(showBackground)
            header.setBackgroundColor(new Color(4278865), BackgroundType.FILL_SHADOW);
        else
            header.setBackgroundColor(Constants.COLOR_TRANSPARENT, BackgroundType.FILL);
    }
    
    /**
     * Uses the preferred size computed by the layouts of this panel and its container.
     */
    public int getPanelHeight(){
        return this.getPreferredSize().height;
    }

}
