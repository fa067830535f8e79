/*
 * Stacks several sidebar panels in one TableLayout column and lets only one be open at a time.
 * init maps each panel to its row index, wires a resize listener that calls resizePanel, and
 * collapses every panel to its header height. resizePanel collapses the panel that was last
 * touched, if it is a different one, before sizing the requested panel. init must run before
 * resizePanel or reinitPanels, because the layout, map and array are only created there.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.HashMap;

import javax.swing.ImageIcon;

public abstract class EuAccordionSidebar extends AbstractControlPanel
{
    private static final long serialVersionUID = -877937443828890711L;

    /**
     * The panel that was most recently resized; after init or reinitPanels it is the last panel in
     * the array.
     */
    private EuAccordionSidebarPanel _lastVisible;
    /**
     * Maps each panel to its row. If the same panel appears twice, the later index wins.
     */
    private HashMap<EuAccordionSidebarPanel, Integer> _panels;
    private TableLayout _layout;
    private EuAccordionSidebarPanel[] _sidebarPanels = null;

    public void init(EuAccordionSidebarPanel[] sidebarPanels)
    {
        _sidebarPanels = sidebarPanels;

        int totalAccordionComponent = sidebarPanels.length;

        EuPanel container;

        container = new EuPanel();

        _panels = new HashMap<EuAccordionSidebarPanel, Integer>();

        for(int i = 0; i < sidebarPanels.length; i++)
        {
            _panels.put(sidebarPanels[i], i);
        }

        // Rows start at each panel's maximum height, but the loop below collapses each one right
        // after adding it.
        double[] heights;
        heights = new double[totalAccordionComponent];

        for(int i = 0; i < totalAccordionComponent; i++)
        {
            heights[i] = sidebarPanels[i].getMaximumHeight();
        }

        _layout = new TableLayout(new double[][] {
            { TableLayout.FILL },
            heights
        });
        container.setLayout(_layout);

        for(int i = 0; i < totalAccordionComponent; i++)
        {
            container.add(sidebarPanels[i], new TableLayoutConstraints(0, i));
            sidebarPanels[i].setResizeListener(new IEuAccordionSidebarPanelResizedListener()
            {
                @Override
                public void resized(EuAccordionSidebarPanel source, boolean collapsed)
                {
                    resizePanel(source, collapsed);
                }
            });

            resizePanel(sidebarPanels[i], true);
        }

        add(container);
    }

    public void resizePanel(EuAccordionSidebarPanel panel, boolean collapsed)
    {
        // Opening a panel first collapses the previous one and sets its row to header height plus
        // one. For example, with a 20-pixel header that row becomes 21.
        if (_lastVisible != null && _lastVisible != panel)
        {
            _lastVisible.collapsePanel();

            _layout.setRow(_panels.get(_lastVisible), _lastVisible.getHeaderHeight() + 1);
        }

        // A collapsed panel keeps its header plus one pixel; an expanded one gets its maximum
        // height.
        _layout.setRow(_panels.get(panel), collapsed? panel.getHeaderHeight() + 1 : panel.getMaximumHeight());

        _lastVisible = panel;
    }

    /**
     * Collapses every panel in array order, and each call also collapses the one before it.
     */
    public void reinitPanels()
    {
        for(EuAccordionSidebarPanel sidebarPanel: _sidebarPanels)
        {
            resizePanel(sidebarPanel, true);
        }
    }

    @Override
    public abstract ImageIcon getCollapsedIcon();

    @Override
    public abstract EuPanel getTitlePanel();

    @Override
    public EuButton getCollapsedTitleButton()
    {
        return null;
    }
}
