package com.elmerel.zensanex.dvd.app3.ui.appcomponent;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * All control panel's must be implemented as a subclass of this abstract class.
 * Exposes several extension points to support loading of data, resizing, etc.
 * 
 */
public abstract class AbstractControlPanel extends EuPanel
{

	public static String CARD_NOCHANGE = "nochangeControlPanel";

	public static String CARD_BLANK = "blankControlPanel";

	public static String CARD_ALPHA_BROWSE = "alphaBrowseControlPanel";

	public static String CARD_EXPERT_SEARCH = "expertSearchControlPanel";

	public static String CARD_AUTHOR_BROWSE = "authorBrowseControlPanel";

	public static String CARD_SEARCH_PANEL = "searchControlPanel";

	public static String CARD_DEFAULT_BROWSE = "defaultBrowseControlPanel";

	public static String CARD_TWENTYFIRST_CENTURY = "twentyFirstCenturyControlPanel";

	public static String CARD_DICTIONARY = "dictionaryControlPanel";

	public static String CARD_ALMANAC = "almanacControlPanel";
	
	public static  String CARD_CHRONO="chronologieControlPanel";

	public static String CARD_SALLES = "sallesControlPanel";

	public static String CARD_DOSSIERS = "dossiersControlPanel";

	public static String CARD_THUMBNAILS_LIST = "thumbnailsListControlPanel";

	public static String CARD_ATLAS = "atlasControlPanel";

	public static String CARD_HISTORY = "historyControlPanel";

	public static String CARD_WORLD_DATA = "worlddataControlPanel";

	private EuLabel title;

	/**
	 * Default constructor
	 */
	public AbstractControlPanel()
	{
		// Row 0 is a fixed 50-pixel title strip; row 1 takes the remaining height and holds the
		// single content component given to add(Component).
		this.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
				{ 50, TableLayout.FILL } }));
		setOpaque(false);

		title = new EuLabel();
		// getTitleImage() is abstract and runs here, before the subclass constructor body, so an
		// override must not depend on subclass fields being initialised.
		title.setIcon(getTitleImage());
		title.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 0));
		add(title, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.BOTTOM));
	}

	/**
	 * Every component added this way must be a JComponent, or the cast throws ClassCastException.
	 * All land in cell (0,1), so later additions share the cell with earlier ones.
	 */
	public Component add(Component c)
	{
		((JComponent) c).setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
		((JComponent) c).setOpaque(false);
		super.add(c, new TableLayoutConstraints(0, 1));
		return c;
	}

	public void setTitleImage(ImageIcon img)
	{
		title.setIcon(img);
	}

	/**
	 * Extension point for loading the panel's data. Does nothing by default.
	 */
	public void loadData()
	{
	};

	/**
	 * Extension point for deferred loading of the panel's data. Does nothing
	 * by default.
	 */
	public void loadDataLater()
	{
	};

	/**
	 * Called with ControlPanelContainer's size state: 0 collapsed, 1 normal, 2 extended. Does
	 * nothing by default.
	 */
	public void resizeContent(int size)
	{

	}
	/**
	 * Returns the Title icon for this container
	 */
	public abstract ImageIcon getTitleImage();

	/**
	 * Returns the image for the collapsed state.
	 */
	public abstract ImageIcon getCollapsedPanelContent();

	/**
	 * Extension point for resetting the display. Does nothing by default.
	 */
	public void reinitDisplay()
	{

	}
}
