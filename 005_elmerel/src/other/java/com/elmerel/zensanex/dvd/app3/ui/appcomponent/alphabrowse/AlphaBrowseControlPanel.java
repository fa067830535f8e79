/*
 * Builds the control column for alphabetical browsing: a header image above a search field and an
 * arrow label inside a bordered panel. The field is built on the shared list owned by
 * AlphaBrowser, so typing and resetting act on that list. The AbstractControlPanel hooks clear the
 * field and list, focus the field when shown, swap the title image and field width on resize, and
 * pass data loading on to AlphaBrowser. getTitlePanel must run before any resize, because it
 * creates the title header that setResizedTitleImage writes to.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.alphabrowse;

import com.elmerel.zensanex.dao.AlphaBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.AlphaBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton.STATE;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;

import org.apache.log4j.Category;

public class AlphaBrowseControlPanel extends AbstractControlPanel
{
	//Log
	private static Category			_LOG = Category.getInstance(AlphaBrowseControlPanel.class);

	private EuTextFieldSearch 	_textField;
	private EuLabel				_arrowLabel;
	private TitleHeader 		_titleHeader;	
	private String				_imageName;
	
	public AlphaBrowseControlPanel(AlphaBrowseDAO alphaDAO)
	{
		initComponents();
	}
	
	/** Initialize all the GUI elements */
	private void initComponents()
	{
		EuPanel container = new EuPanel();
		// One column fills the width. The rows are 0, 75 and 9 px high, and the search panel sits
		// in the 75 px row.
		container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 0, 75, 9 } }));
    	    	
    	EuPanel AlphaSearchPanel = new EuPanel();
    	// The first row is exactly as tall as the header image it holds, the middle row takes the
    	// remaining height, and 5 px are left below.
    	AlphaSearchPanel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { EuImage.getImage("alphasearch/alphabrowse-text-1.png").getImage().getHeight(null), TableLayout.FILL, 5 } }));
    	AlphaSearchPanel.add(new EuLabel(EuImage.getImage("alphasearch/alphabrowse-text-1.png")), new TableLayoutConstraints(0,0));
    
    	EuPanel AlphaSearchMainPanel = new EuPanel();
    	
    	AlphaSearchMainPanel.setLayout(new BoxLayout(AlphaSearchMainPanel,BoxLayout.X_AXIS));
    	
    	_arrowLabel = new EuLabel(EuImage.getImage("alphasearch/right-arrow.png"));
    	// AlphaBrowser's instance and list must already exist when this panel is built.
    	_textField = new EuTextFieldSearch(AlphaBrowser.getInstance().getAlphaList());
    	
    	// Space
	    AlphaSearchMainPanel.add(Box.createHorizontalStrut(10));
    	// Laid out left to right as a 10 px gap, the field, a 2 px gap, then the arrow.
    	AlphaSearchMainPanel.add(_textField);
    	AlphaSearchMainPanel.add(Box.createHorizontalStrut(2));
    	AlphaSearchMainPanel.add(_arrowLabel);
    	
    	
	    AlphaSearchPanel.add(AlphaSearchMainPanel, new TableLayoutConstraints(0,1));
	    AlphaSearchPanel.setBorder(new EuGraphicBorder("eucomponent/rc-gray", "eucomponent/list"));
    	
	    container.add(AlphaSearchPanel, new TableLayoutConstraints(0,1));		
				
	    add(container);
	}
	
	/**
	 * reinitDisplay
	 * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel#reinitDisplay()
	 */
	public void reinitDisplay()
	{
		// Clears the selection, empties the search text and moves the shared list back to its
		// start position.
		AlphaBrowser.getInstance().getAlphaList().clearSelection();
		_textField.setText("");
		AlphaBrowser.getInstance().getAlphaList().reinitPosition();
	}
	
	/**
	 * setVisible
	 * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel#setVisible(boolean)
	 */
	public void setVisible(boolean visible) 
	{
		// Focus is requested only after the panel has been made visible.
		super.setVisible(visible);
		if( visible ) 
		{
			_textField.setFocus();
		}
	}
	
	/**
	 * loadDataLater
	 * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel#loadDataLater()
	 */
	public void loadDataLater()
	{
		AlphaBrowser.getInstance().loadDataLater();
	}
	
	/**
	 * resizeContent
	 * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel#resizeContent(STATE)
	 */
	public void resizeContent(STATE size)
	{
		// A closed column keeps its current title and field width unchanged.
		if( size == STATE.CLOSED )
		{
			return;
		}
		
		// Only EXPANDED uses the expanded title. NORMAL and any other non-closed state use the
		// plain title.
		if( size == STATE.EXPANDED ) 
		{
			_imageName = "alphasearch/expanded-title.png";
		}
		else
		{
			_imageName = "alphasearch/title.png";
		}
	
		setResizedTitleImage(_imageName);
		// NORMAL gets 326 px; every other non-closed state gets 366 px, which is 40 px wider.
		_textField.setWidth(size == STATE.NORMAL ? 326 : 366);
		_textField.setFocus();
    }
	
	
	@Override
	public EuPanel getTitlePanel() 
	{
		// Each call replaces the stored header, so later title changes reach only the most
		// recently returned one.
		_titleHeader = new TitleHeader("alphasearch/title.png");
		return _titleHeader;
	}
	
	/**
	 * @param imageName
	 */
	public void setResizedTitleImage(String imageName)
	{
		_titleHeader.setTitleImage(imageName);
	}

	@Override
	public ImageIcon getCollapsedIcon() 
	{
		return EuImage.getImage("alphasearch/folded-column.png");
	}

	@Override
	public EuButton getCollapsedTitleButton() 
	{
		// Returns null, so this panel supplies no button for its collapsed title.
		return null;
	}

}
