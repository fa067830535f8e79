package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

/**
 * The <code>FilterPanel</code> is a graphic component used to manage filtered
 * and sorted search.
 */
public class FilterPanel extends EuPanel
{

  /**
   * panel for the filter buttons
   */
  EuPanel buttonsContainer;

  /**
   * When true, only the sort row is built; the filter buttons stay null, so the filter methods
   * must not be called on such a panel.
   */
  boolean sortOnly = false;

  /**
   * When true, shows the media Icon button on the filter panel.
   */
  boolean mediaIcon = true;

  /**
   * button to sort search results alphabetically
   */
  public EuOptionButton sortAZ;
  /**
   * button to sort search results by relevance
   */
  public EuOptionButton sortPertinence;
  /**
   * button to disable filter and show all search results sorting
   */
  public EuOptionButton filterAll;
  /**
   * button to filter search results by media
   */
  public EuOptionButton filterMedia;
  /**
   * button to filter search results by map
   */
  public EuOptionButton filterMap;
  /**
   * button to filter search results by music
   */
  public EuOptionButton filterMusic;
  /**
   * button to filter search results by text
   */
  public EuOptionButton filterText;
  /**
   * button to filter search results by table
   */
  public EuOptionButton filterTable;
  /**
   * button to filter search results by video
   */
  public EuOptionButton filterVideo;

  //--------------------------------------------------------------------------------
  //   C O N S T R U C T O R
  //--------------------------------------------------------------------------------
  FilterPanel(boolean onlySort, boolean showMediaIcon) {
    super();
    sortOnly = onlySort;
    mediaIcon = showMediaIcon;
    // initComponents must run before initButtons, because the buttons are added to
    // buttonsContainer, which initComponents creates.
    initComponents();
    initButtons();

    setBorder(new EuGraphicBorder("simplesearch/options-corner", Color.white, Constants.COLOR_EU_FILTER_PANEL_BORDER, 2));

    setLayout(new FlowLayout(FlowLayout.LEFT));

    }
  //--------------------------------------------------------------------------------
  //   S E T   M E T H O D S
  //--------------------------------------------------------------------------------
  @Override
  public void setWidth(int w)
  {
    Rectangle r = getBounds();
    r.width = w ;
    setBounds(r);
  }

  /**
   * Initializes Filter Panel components
   */
  private void initComponents()
  {
    // Container Panel
    buttonsContainer = new EuPanel();
    buttonsContainer.setBorder(null);
    if (sortOnly)
    {
      buttonsContainer.setLayout(new TableLayout(new double[][]{{50, 12, 22, 22}, {20}}));
    }
    else
    {
      // Nine columns: label, arrow, then seven 22-pixel button cells; with the media button hidden
      // the last cell stays empty.
      buttonsContainer.setLayout(new TableLayout(new double[][]{{50, 12, 22, 22, 22, 22, 22, 22, 22}, {20, 20}}));
    }
    ((TableLayout) buttonsContainer.getLayout()).setHGap(0);
    ((TableLayout) buttonsContainer.getLayout()).setVGap(0);

    // Sort label and arrow
    JLabel label = new JLabel(EuImage.getImage("simplesearch/options-sort-text.png"));
    buttonsContainer.add(label, new TableLayoutConstraints(0, 0));
    JLabel icon = new JLabel(EuImage.getImage("simplesearch/options-right-arrow.png"));
    buttonsContainer.add(icon, new TableLayoutConstraints(1, 0));


    if (!sortOnly)
    {
      label = new JLabel(EuImage.getImage("simplesearch/options-filter-text.png"));
      buttonsContainer.add(label, new TableLayoutConstraints(0, 1));
      icon = new JLabel(EuImage.getImage("simplesearch/options-right-arrow.png"));
      buttonsContainer.add(icon, new TableLayoutConstraints(1, 1));

    }

    add(buttonsContainer);

    // Resize Filter Panel
    Rectangle r = getBounds();
    // Height matches the row count: 33 for the single sort row, 60 for the sort and filter rows.
    r.height = sortOnly ? 33 : 60;
    setBounds(r);
  }

  /**
   * Initializes search buttons for sorting and filtering
   */
  private void initButtons()
  {
    // ###### Sort Buttons ######
    ButtonGroup sortGroup = new ButtonGroup();
    // Filter buttons get a group separate from the sort buttons, so one sort choice and one filter
    // choice stay selected at the same time.
    ButtonGroup filterGroup = new ButtonGroup();

    // AZ
    buttonsContainer.add(sortAZ = new EuOptionButton("AZ", "Trier par ordre alphabétique", sortGroup),
                         new TableLayoutConstraints(3, 0));

    // Pertinence
    buttonsContainer.add(sortPertinence = new EuOptionButton("Pertinence", "Trier par pertinence", sortGroup),
                         new TableLayoutConstraints(2, 0));
    // Relevance is the default sort.
    sortPertinence.setSelected(true);

    // Filter buttons fill the row from column 2 in order; column++ skips nothing, so with
    // mediaIcon false the map button shifts left into column 3.
    int column = 2;
    if (!sortOnly)
    {
      // ###### Filter Buttons ######
      // TOUT
      buttonsContainer.add(filterAll = new EuOptionButton("all", "Afficher tout", filterGroup),
                           new TableLayoutConstraints(column++, 1));
      // Media
      if (mediaIcon)
      {
        buttonsContainer.add(filterMedia = new EuOptionButton("photo", "Afficher les médias", filterGroup),
                             new TableLayoutConstraints(column++, 1));
      }
      // Maps
      buttonsContainer.add(filterMap = new EuOptionButton("maps", "Afficher les cartes", filterGroup),
                           new TableLayoutConstraints(column++, 1));
      // Sound
      buttonsContainer.add(filterMusic = new EuOptionButton("sound", "Afficher les extraits musicaux", filterGroup),
                           new TableLayoutConstraints(column++, 1));
      // Text
      buttonsContainer.add(filterText = new EuOptionButton("text", "Afficher les documents texte", filterGroup),
                           new TableLayoutConstraints(column++, 1));
      // Table
      buttonsContainer.add(filterTable = new EuOptionButton("charts", "Afficher les figures et tableaux", filterGroup),
                           new TableLayoutConstraints(column++, 1));
      // Video
      buttonsContainer.add(filterVideo = new EuOptionButton("video", "Afficher les vidéos", filterGroup),
                           new TableLayoutConstraints(column, 1));
      // Set default filtered data type
      filterAll.setSelected(true);
    }
  }

  /**
   * Disables filters
   */
  public void disableFilters()
  {
    // Enable/disable filter buttons
    if (mediaIcon)
    {
      // filterMedia is only created when mediaIcon is true, so it is guarded here; the other
      // filter buttons exist whenever sortOnly is false.
      filterMedia.setEnabled(false);
    }
    filterMap.setEnabled(false);
    filterMusic.setEnabled(false);
    filterText.setEnabled(false);
    filterTable.setEnabled(false);
    filterVideo.setEnabled(false);

    filterAll.setEnabled(false);
  }

  /**
   * Sets the "All" button as enabled or disabled
   *
   * @param b if true, enables the button
   */
  public void setFilterAll(boolean b)
  {
    // Enabling also selects "All", which resets any earlier filter choice; disabling leaves the
    // selection as it was.
    filterAll.setEnabled(b);
    if (b)
    {
      filterAll.setSelected(true);
    }
  }

  /**
   * Enables the filters matching the given type
   *
   * @param type the type to filter
   *
   * @return true if at least one filter was enabled
   */
  public boolean enableFilter(String type)
  {
    boolean oneFilter = false;
    // A null or blank type is treated as "ARTICLE".
    if (type == null || type.trim().length() == 0)
    {
      type = "ARTICLE";
    }
    // The media button is enabled only if it was created, even when the type matches.
    if (FiltersTypes.getFilterType(FiltersTypes.FILTER.MEDIA, type) && mediaIcon)
    {
      filterMedia.setEnabled(true);
      oneFilter = true;
    }
    if (FiltersTypes.getFilterType(FiltersTypes.FILTER.MAP, type))
    {
      filterMap.setEnabled(true);
      oneFilter = true;
    }
    if (FiltersTypes.getFilterType(FiltersTypes.FILTER.MUSIC, type))
    {
      filterMusic.setEnabled(true);
      oneFilter = true;
    }
    if (FiltersTypes.getFilterType(FiltersTypes.FILTER.TABLE, type))
    {
      filterTable.setEnabled(true);
      oneFilter = true;
    }
    if (FiltersTypes.getFilterType(FiltersTypes.FILTER.TEXT, type))
    {
      filterText.setEnabled(true);
      oneFilter = true;
    }
    if (FiltersTypes.getFilterType(FiltersTypes.FILTER.VIDEO, type))
    {
      filterVideo.setEnabled(true);
      oneFilter = true;
    }
    // Buttons are only ever enabled here, never disabled, so calls add to each other; call
    // disableFilters first to start over.
    return oneFilter;
  }

}
