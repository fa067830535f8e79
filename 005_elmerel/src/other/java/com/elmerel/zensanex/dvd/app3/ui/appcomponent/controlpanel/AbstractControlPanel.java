package com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Une classe abstraite pour les ControlPanel.
 * 
 */
@SuppressWarnings("serial")
public abstract class AbstractControlPanel extends EuPanel {

    // UIDs des ControlPanels disponibles
    public static String CARD_NOCHANGE = "nochangeControlPanel";
    /**
     * Each CARD_ value is the key under which a panel is registered in ControlPanelContainer and
     * later shown with showCard, so a panel's key and the name passed to showCard must match
     * exactly.
     */
    public static String CARD_BLANK = "blankControlPanel";
    public static String CARD_ALPHA_BROWSE = "alphaBrowseControlPanel";
    public static String CARD_EXPERT_SEARCH = "expertSearchControlPanel";
    public static String CARD_AUTHOR_BROWSE = "authorBrowseControlPanel";
    public static String CARD_SEARCH_PANEL = "searchControlPanel";
    public static String CARD_DEFAULT_BROWSE = "defaultBrowseControlPanel";
    public static String CARD_TWENTYFIRST_CENTURY = "twentyFirstCenturyControlPanel";
    public static String CARD_DICTIONARY = "dictionaryControlPanel";
    public static String CARD_ALMANAC = "almanacControlPanel";
    public static String CARD_CHRONO = "chronologieControlPanel";
    public static String CARD_SALLES = "sallesControlPanel";
    public static String CARD_DOSSIERS = "dossiersControlPanel";
    public static String CARD_THUMBNAILS_LIST = "thumbnailsListControlPanel";
    public static String CARD_ATLAS = "atlasControlPanel";
    public static String CARD_HISTORY = "historyControlPanel";
    public static String CARD_WORLD_DATA = "worlddataControlPanel";
    public static String CARD_HERITAGE = "heritageControlPanel";
    public static String CARD_BIOGRAPHY = "biographyControlPanel";
    public static String CARD_MEDIA_BROWSE = "mediaBrowseControlPanel";
    public static String CARD_SALLE_BIBLIO = "biblioControlPanel";
    public static String CARD_DAY_IN_HISTORY = "dayInHistoryControlPanel";
    public static String CARD_HISTORY_CONT = "historyContControlPanel";
    public static String CARD_SALLE_ART = "artControlPanel";
    public static String CARD_SALLE_CINEMA = "cinemaControlPanel";
    public static String CARD_SALLE_SCIENCE = "scienceControlPanel";
    public static String CARD_SALLE_SCIENCE2 = "science2ControlPanel";
    public static String CARD_SALLE_CARTES = "cartesControlPanel";
    public static String CARD_SALLE_MUSIC = "musicControlPanel";
    public static String CARD_SALLE_SPORT = "sportControlPanel";
    private EuPanel titlePanel;

    /*
     * Le layout pour inserer le component dans le panneau inferieur.
     */
    protected TableLayout layout = new TableLayout(new double[][] { { TableLayout.FILL }, { 5, TableLayout.FILL } });

    /**
     * Construit un panneau.
     */
    public AbstractControlPanel() {
        // getTitlePanel is abstract and runs here, before any subclass constructor body, so an
        // override cannot rely on fields the subclass sets in its own constructor.
        setLayout(layout);
        titlePanel = getTitlePanel();
    }

    /**
     * Ajoute le composant au panneau et configure son aspect visuel.
     */
    @Override
    public Component add(Component c) {
        ((JComponent) c).setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        ((JComponent) c).setOpaque(false);
        // Every added component goes into the same cell below the 5-pixel top row, so adding a
        // second component overlaps the first. The cast above throws ClassCastException for any
        // component that is not a JComponent.
        super.add(c, new TableLayoutConstraints(0, 1));
        return c;
    }

    /**
     * Charge des données. Méthode nulle. Redéflinir si besoin d'un chargement
     * de données à l'affichage du contrôlpanel.
     */
    public void loadData() {

    }

    /**
     * Certains contrôlpanels peuvent avoir a charger des données de manière
     * différée car le chargement peut prendre du temps et/ou n'être utilisé que
     * dans certains cas. Redéfinir au besoin.
     */
    public void loadDataLater() {

    }

    /**
     * redéfinir au besoin, pour ajuster la taille des composants de chaque
     * ControlPanel.
     */
    public void resizeContent(ResizeButton.STATE state) {
        // panelWidths must hold a width for every state passed here, otherwise get returns null
        // and unboxing it throws NullPointerException. The same happens if getTitlePanel returned
        // null.
        titlePanel.setWidth(ControlPanelContainer.panelWidths.get(state));
    }

    /**
     * Initialise l'affichage du controlPanel.
     */
    public void reinitDisplay() {

    }

    /**
     * Called once from the constructor. Its result is kept and resized on every state change.
     */
    public abstract EuPanel getTitlePanel();

    /**
     * May return null, in which case the collapsed view shows only the icon.
     */
    public abstract EuButton getCollapsedTitleButton();

    public abstract ImageIcon getCollapsedIcon();

}
