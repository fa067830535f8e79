/*
 * Control panel for the chronology section: an accordion whose first panel lists themes and whose
 * second lists keywords. Each list's selection listener clears the other list, so at most one
 * selection shows at a time. The title header and its graphical-view button are built in
 * getTitlePanel, not in the constructor. reinitDisplay, setGraphicalViewButtonVisible,
 * resizeContent and setTitleImage all use them, so getTitlePanel must run before any of these. The
 * button and keyword event picks both call switchToChrono, which brings the chronology browser
 * card to the front.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

import com.elmerel.zensanex.dao.ChronologyDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion.EuAccordion;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class ChronologyControlPanel extends AbstractControlPanel
{
    //-------------------------------------------------------------------------------
    // Variables membres
    //-------------------------------------------------------------------------------
	private EuAccordion results;
    private ChronologyDAO dao;
    private ChronologyKeywords chronoKeywords;
    private ChronologyThemes chronoThemes;
    private EuButton graphicalView;
    
    /**
     * Set after initGUI completes, so getInstance returns null while the child panels are being
     * built.
     */
    private static ChronologyControlPanel _this;
    
    private String _imageName;
    private TitleHeader _titleHeader;
    
    public ChronologyControlPanel(ChronologyDAO dao) {
        this.dao = dao;
        initGUI();
        _this = this;
    }
    
    public static ChronologyControlPanel getInstance()
    {
    	return _this;
    }
    
    private void initGUI() {
        EuPanel container = new EuPanel();
        container.setLayout(new BorderLayout());

        results = new EuAccordion("chrono/by-topic", "chrono/by-keyword");

        chronoThemes = new ChronologyThemes(this, dao);
        results.panel1.addContent(chronoThemes);
        
        chronoKeywords = new ChronologyKeywords(this, dao);
        results.panel2.addContent(chronoKeywords);

        // Cross-wiring: picking a theme clears the keyword events list, and picking a keyword
        // event clears the theme selection.
        chronoThemes.setSelectionListener(new IChronoSelectionListener() {
            public void itemSelected() {
                chronoKeywords.clearSelection();
            }
        });
        chronoKeywords.setSelectionListener(new IChronoSelectionListener() {
            public void itemSelected() {
                chronoThemes.clearSelection();
            }
        });
        
        container.add(results);
        add(container);
    }
    
    /**
     * 
     * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel#reinitDisplay()
     */
    public void reinitDisplay() {
        chronoThemes.reinitDisplay();
        chronoKeywords.reinitDisplay();
        // Hides the graphical-view button, so it stays hidden after a reset until something shows
        // it again.
        this.setGraphicalViewButtonVisible(false);
    }

    public void switchToChrono() {
    	setGraphicalViewButtonVisible(false);
        ContentPanel.getInstance().showCard(ContentPanel.BROWSER.CHRONO);
        // The button is hidden because this call already shows the graphical chronology it leads
        // back to.
        Toolbar.getInstance().disableDefault();
    }
    
    public void resizeContent(ResizeButton.STATE size) {
		// A closed panel keeps its current title and widths.
		if (size == ResizeButton.STATE.CLOSED)
			return;
		
		// Only EXPANDED uses the expanded title image; every other non-closed state uses the
		// normal one.
		if(size == ResizeButton.STATE.EXPANDED) {
			_imageName = "chrono/expanded-title.png";
		} else {
			_imageName = "chrono/title.png";
		}
		
		setTitleImage(_imageName);
		int width = ControlPanelContainer.panelWidths.get(size);
		results.setWidth(size);
		// The keyword search field gets the panel width minus 20; a 300-pixel panel gives a
		// 280-pixel field.
		chronoKeywords.setWidth(width-20);
    }
    
    public void setGraphicalViewButtonVisible(boolean v) {
    	graphicalView.setVisible(v);
    }

	/**
	 * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel#getTitlePanel()
	 */
	public EuPanel getTitlePanel()
	{
		// A new header and button are created on every call, replacing the references the other
		// methods use.
		_titleHeader = new TitleHeader("chrono/title.png");
		_titleHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 7, 0));
		graphicalView = new EuButton("chrono/go-back-gview.png");
		graphicalView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				switchToChrono();
			}
		});

		_titleHeader.setHomeButton(graphicalView);
		
		return _titleHeader;
	}
	
	public ImageIcon getCollapsedIcon() {
		return EuImage.getImage("chrono/reduced-title.png");
	}

	/**
	 * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel#getCollapsedTitleButton()
	 */
	public EuButton getCollapsedTitleButton()
	{
		// No collapsed title button is supplied for this panel.
		return null;
	}
	
	public void setTitleImage(String imageName) {
		_titleHeader.setTitleImage(imageName);
	}
}
