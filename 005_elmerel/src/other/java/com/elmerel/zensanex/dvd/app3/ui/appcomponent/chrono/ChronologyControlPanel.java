/*
 * Builds a fixed-width control panel with an accordion that holds a theme browser and a keyword
 * browser, both fed by one ChronologyDAO. Selecting an event in either browser clears the other's
 * event selection, so only one event stays highlighted. The child panels call switchToChrono to
 * show the chrono content card. getTitlePanel must run before resizeContent or setTitleImage,
 * because both use the header that getTitlePanel creates.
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
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

/**
 * Panneau de controle pour la recherche chrono
 */
public class ChronologyControlPanel extends AbstractControlPanel {
  private EuAccordion results;
	private ChronologyDAO dao;
	private ChronologyKeywords chronoKeywords;
	private ChronologyThemes chronoThemes;
	/**
	 * Assigned only after initGUI, so getInstance returns null while this panel or its children
	 * are being built.
	 */
	private static ChronologyControlPanel _this;
  private String _imageName;
  private TitleHeader _titleHeader;
	
	
	public ChronologyControlPanel(ChronologyDAO dao) {
		// Must be set before initGUI, because both child panels query the DAO in their own
		// constructors to fill their first list.
		this.dao = dao;
		initGUI();
		_this = this;
	}

	
	public static ChronologyControlPanel getInstance() {
		return _this;
	}
	
	
	private void initGUI() {
		EuPanel container = new EuPanel();
		container.setLayout(new BorderLayout());

		results = new EuAccordion("chrono/by-topic", "chrono/by-keyword" );
		
		// Panel 1 : thèmes
		chronoThemes = new ChronologyThemes(this, dao);
		// Accordion panel1 holds the themes and panel2 holds the keywords.
		results.panel1.addContent(chronoThemes);

		// Panel 2 : mots-clés
		chronoKeywords = new ChronologyKeywords(this, dao);
		results.panel2.addContent(chronoKeywords);		
		
		// sélection d'un evt ou d'un thème => mise à blanc de l'autre widget
		chronoThemes.setSelectionListener(new IChronoSelectionListener() {
			public void itemSelected() {
				chronoKeywords.clearSelection();
			}
		});
		
		// sélection d'un evt ou d'un thème => mise à blanc de l'autre widget
		chronoKeywords.setSelectionListener(new IChronoSelectionListener() {
			public void itemSelected() {
				chronoThemes.clearSelection();
			}
		});
		
		container.add(results);

		// Pins this panel to 250 pixels wide.
		LayoutUtilities.setFixedWidth(this, 250);
		add(container);
	}
	
	
	@Override
	public void reinitDisplay() {
		// Resets the selections in both browsers and hides their lower lists.
		chronoThemes.reinitDisplay();
		chronoKeywords.reinitDisplay();
	}
	
	
	/**
	 * Passe sur le panneau central en mode chrono
	 */
	public void switchToChrono() {
    ContentPanel.getInstance().showCard(ContentPanel.BROWSER.CHRONO);
    Toolbar.getInstance().disableDefault();
	}
	
	
  @Override
  public void resizeContent(ResizeButton.STATE size) {
    // A closed panel returns early and keeps its current title and widths.
    if (size ==  ResizeButton.STATE.CLOSED) {
      return;
    }
    if (size ==  ResizeButton.STATE.SEXPANDED) {
      _imageName = "chrono/title.png";
    } else {
      _imageName = "chrono/title.png";
    }
    // Throws a NullPointerException if getTitlePanel has not yet created _titleHeader.
    setTitleImage(_imageName);
    int width = ControlPanelContainer.panelWidths.get(size);
    results.setWidth(size);
    // The keyword search field is kept 20 pixels narrower than the panel, so a panel width of 250
    // gives a field of 230.
    chronoKeywords.setWidth(width-20);
  }

  @Override
  public EuPanel getTitlePanel() {
    // Each call builds a new header and replaces _titleHeader, so later title changes reach only
    // the most recently returned header.
    _titleHeader = new TitleHeader("chrono/title.png");
    _titleHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 7, 0));
    
    return _titleHeader;
  }


  @Override
  public ImageIcon getCollapsedIcon() {
    return EuImage.getImage("chrono/reduced-title.png");
  }


  @Override
  public EuButton getCollapsedTitleButton() {
    // Returns null, so this panel supplies no button for its collapsed title.
    return null;
  }
  
  public void setTitleImage(String imageName) {
    _titleHeader.setTitleImage(imageName);
  }
}
