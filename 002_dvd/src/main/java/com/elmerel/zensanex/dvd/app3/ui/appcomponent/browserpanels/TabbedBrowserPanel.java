/*
 * A Spring-managed Swing panel that lays out the browser area. It places a card-switched tab area
 * (all content cards, article, complement) over a content area. In the all-content card, a left
 * column holds the resize control and the control panels, and the right side holds the tab bar, a
 * card-switched holder of registered browser panels and the toolbar. Parts are shown or hidden
 * mostly by setting table rows and columns to zero or back to a size, not by removing components.
 * Most state changes are queued on the Swing event thread. The constructor publishes a static
 * instance that the static loadArticle methods and clearDisplay rely on.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.widgets.ShowTabPanelHandler;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.widgets.TabControlsPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.ControlPanelsContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.EventQueue;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("tabbedBrowserPanel")
public class TabbedBrowserPanel extends BrowserPanel {

    private static final Logger logger = Logger.getLogger(TabbedBrowserPanel.class);
    /**
     * Left padding of browsersHolder while a registered control panel is shown; blank and
     * fullscreen modes set it back to zero.
     */
    private static final int CONTENT_LEFT_MARGIN = 42;
    public static final int CONTENT_RIGHT_MARGIN = 0;
    /**
     * Set to the most recently constructed instance; stays null until the constructor has run.
     */
    private static TabbedBrowserPanel tabbedBrowserPanelInstance;
    private ResultBrowserPanel resultBrowserPanel;
    private ArticleBrowserPanel articleBrowserPanel;
    private ComplementBrowserPanel complementBrowserPanel;
    /**
     * Keyed by BROWSER constant and filled by registerBrowsers, so lookups made before that call
     * return null.
     */
    private HashMap<ContentPanel.BROWSER, BrowserPanel> browserPanelsMap = new HashMap<>();
    private ControlPanelsContainer controlPanelContainer = new ControlPanelsContainer();

    private CardLayout browsersHolderLayout;
    private CardLayout tabsPanelLayout;
    private TableLayout tabbedBrowserLayout;
    private TableLayout allContentBrowserPanelLayout;
    private EuPanel allContentBrowserPanel;
    private EuPanel tabsPanel;
    private EuPanel resizePanel;
    private TabControlsPanel tabControlsPanel;
	private EuPanel _contentPanel;
	private EuPanel browsersHolder;
    /**
     * Text of the last constant passed to showCard; it stays empty until the first showCard task
     * runs.
     */
    private String currentCard = "";
	/**
	 * Null until the first showControlPanel task runs; showTabPanel checks for null before
	 * comparing it.
	 */
	private String currentControlPanel;
    private Toolbar _toolbar;
    private TableLayout _pageLayout;
    private TableLayout controlPanelLayout;
    /**
     * While true, updateResizePanel leaves all widths alone; hideResizePanel sets it and
     * setResizeButton clears it.
     */
    private boolean disableResizePanel = false;

    @Autowired
    public TabbedBrowserPanel(@Qualifier("tabbedBrowser") EuBrowser tabbedBrowser, Toolbar toolbar, ResultBrowserPanel resultBrowserPanel, ArticleBrowserPanel articleBrowserPanel, ComplementBrowserPanel complementBrowserPanel) {
        super(tabbedBrowser);

        tabbedBrowserPanelInstance = this;
        this.resultBrowserPanel = resultBrowserPanel;
        this.articleBrowserPanel = articleBrowserPanel;
        this.complementBrowserPanel = complementBrowserPanel;
        _toolbar = toolbar;

        setOpaque(false);


        // el panel principal que va por encima de la barra que cambia las tabs
        tabsPanelLayout = new CardLayout();
        tabsPanel = new EuPanel(tabsPanelLayout);


        // es el mainBrowser, es decir, tab principal que contiene: resultado, menu, capitulos y medias
        browsersHolder = new EuPanel();
        // saca el borde por completo
        browsersHolder.setBorder(new EmptyBorder(0, 0, 0, 0));

        browsersHolderLayout = new CardLayout();
        browsersHolder.setLayout(browsersHolderLayout);


        /*  NAVEGADOR PRINCIPAL QUE CONTIENE LA BARRA DE CAMBIO DE TABs ARRIBA ({resultado][capitulo][media])
         *  Y ADEMAS UN PIE CON LA BARRA DE HERAMIENTAS
         */
        this._contentPanel = new EuPanel();

        // Columns are a thin spacer and the content; rows are the tab bar (starting collapsed),
        // the browsers holder and a 40 px toolbar row. showTabControls, showToolbar and
        // showControlPanel later resize these.
        this._pageLayout = new TableLayout(new double[][]{{1.0, TableLayout.FILL},
            {0.0, TableLayout.FILL, 40.0D}
        });
        this._contentPanel.setLayout(_pageLayout);
        this._contentPanel.setBackground(Constants.COLOR_BROWSER_CONTENT_BG);
        this._contentPanel.setOpaque(true);


        // 1. Cambia los tabls (Resultado, Capitulos y Media [Videos, fotos])
        tabControlsPanel = new TabControlsPanel(new ShowTabPanelHandler() {
            public void showTabPanel(String tabName) {
                TabbedBrowserPanel.this.showTabPanel(tabName);
                TabbedBrowserPanel.this.revalidate();
            }
        });

        // Everything sits in column 1, so collapsing the spacer column 0 in fullscreen does not
        // move these components between cells.
        _contentPanel.add(tabControlsPanel, new TableLayoutConstraints(1, 0));
        // 2. El panel del "brwoseView" control que muestra los chromatic panel, resultado, etc (<div id='browserPanel'>)
        _contentPanel.add(browsersHolder, new TableLayoutConstraints(1, 1));
        _contentPanel.add(this._toolbar, new TableLayoutConstraints(1, 2));
        // (/FIN de 1.)

        // 2. A la izquierda tiene un boton que sirve para redimensionar los paneles chromatic
        this.resizePanel = new EuPanel(new BorderLayout());


        // NUEVO layout que junta el splitter de redimension con el browserContent
        this.allContentBrowserPanelLayout = new TableLayout(new double[][]{{TableLayout.PREFERRED, TableLayout.FILL},
            {TableLayout.FILL}
        });
        // Column 0 takes its preferred width from the control column, and showControlPanel and
        // updateResizePanel later pin it to 0, 24 or 345 pixels; column 1 fills the remaining
        // space.
        this.allContentBrowserPanel = new EuPanel(allContentBrowserPanelLayout);

        // One column with the resize panel in row 0 (height switched between 0 and 50 by
        // showTitlePanel) and the control panels container filling row 1.
        this.controlPanelLayout = new TableLayout(new double[][]{{TableLayout.PREFERRED},
            {TableLayout.PREFERRED, TableLayout.FILL}
        });

        EuPanel wrapperControlPanelContainer = new EuPanel(controlPanelLayout);
        wrapperControlPanelContainer.add(resizePanel, new TableLayoutConstraints(0, 0));
        wrapperControlPanelContainer.add(controlPanelContainer, new TableLayoutConstraints(0, 1));

        // agregamos el contentPanel y los controlpanels
        allContentBrowserPanel.add(wrapperControlPanelContainer, new TableLayoutConstraints(0, 0));
        allContentBrowserPanel.add(_contentPanel, new TableLayoutConstraints(1, 0));

        // One cell that fills the panel and holds only tabsPanel.
        tabbedBrowserLayout = new TableLayout(new double[][]{{TableLayout.FILL},
            {TableLayout.FILL}
        });
        this.setLayout(tabbedBrowserLayout);

        // agregamos el panel que cambia las tabs (resultado, media, capitulo) y el barra
        this.add(tabsPanel, new TableLayoutConstraints(0, 0));



        // LE SETEAMOS ALGUNAS PREFERENCIAS POR DEFECTO
        tabControlsPanel.setSelectedButtonsState(false, false, false);

        // Card names are the String.valueOf text of the enum constants, the same text that
        // showTabPanel and showCard pass to CardLayout.show.
        tabsPanel.add(this.allContentBrowserPanel, String.valueOf(ContentPanel.BROWSER.ALL_CONTENT_CARDS));
        tabsPanel.add(this.articleBrowserPanel, String.valueOf(ContentPanel.BROWSER.ARTICLE));


        tabsPanel.add(this.complementBrowserPanel, String.valueOf(ContentPanel.BROWSER.COMPLEMENT));

        showTabPanel(String.valueOf(ContentPanel.BROWSER.RESULTANT));
    }

    // Agrega el botón que redimensiona el panel de control
    public void setResizeButton(final ResizeControl resizeControl) {

		// Runs on the event thread. It re-enables resizing, puts the given control in the resize
		// panel and applies the control's current state; that state is applied in a second queued
		// task, after this one finishes.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				ControlPanelsContainer.getInstance().getCurrentControlPanel();
				disableResizePanel = false;
				resizePanel.removeAll();
				resizePanel.add(resizeControl);
				updateResizePanel(resizeControl.getState());
				resizePanel.repaint();
				revalidate();
			}
		});
    }

    /**
     * Collapses the resize panel so it does not affect the actual size of the control panel.
     */
    public void hideResizePanel() {
		// The flag is set in the same task that empties the panel, so any updateResizePanel task
		// that runs after it leaves the widths unchanged.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				disableResizePanel = true;
				resizePanel.removeAll();
				revalidate();
			}
		});
    }

    /**
     * Reads showControlPanel when the task runs, not when it is queued. It acts only after a
     * registered control panel has been shown and while resizing is not disabled.
     */
    public void updateResizePanel(ResizeControl.STATE state) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {

				if (showControlPanel) {
					switch (state) {
					case CLOSED:
						if (!disableResizePanel) {
							// The resize panel keeps a fixed 345 px width in every state. Only the
							// wrapper column changes, for example CLOSED narrows column 0 to 24 px
							// and NORMAL widens it back to 345 px.
							LayoutUtilities.setFixedWidth(resizePanel, 345);

							resizePanel.revalidate();
							allContentBrowserPanelLayout.setColumn(0, 24);
						}
						break;
					case NORMAL:
					case EXPANDED:
					case SNORMAL:
					case SEXPANDED:
						if (!disableResizePanel) {
							LayoutUtilities.setFixedWidth(resizePanel, 345);
							resizePanel.revalidate();
							allContentBrowserPanelLayout.setColumn(0, 345);
						}
						break;
					default:
						break;
					}
				}
			}
		});

    }

    /**
     * Muestra u oculta el toolbar completo.
     *
     * @param visible
     */
    public void showToolbar(boolean visible) {

        if (visible) {
            // Row 2 is the toolbar row. The revalidate below makes TableLayout apply the new row
            // height.
            _pageLayout.setRow(2, 40.0);
        } else {
            _pageLayout.setRow(2, 0.0);
        }
        this.revalidate();
    }

    // LOS CONTROLES DE TABS (RESULTADO, CAPITULO Y MEDIA)
    public void showTabControls(boolean visible) {
        // Hides the tab bar component and also collapses its row, so no 50 px gap is left behind.
        tabControlsPanel.setVisible(visible);

        if (visible) {
            this._pageLayout.setRow(0, 50.0);
        } else {
            this._pageLayout.setRow(0, 0.0);
        }
    }

    // La fila superior del panel de control, donde va el panel de redimension
    public void showTitlePanel(boolean visible) {

        if (!visible) {
            // Row 0 of the control column holds the resize panel, so a height of 0 hides it
            // without removing it.
            controlPanelLayout.setRow(0, 0.0);
        } else {
            controlPanelLayout.setRow(0, 50.0);
        }
    }

    public static TabbedBrowserPanel getInstance() {
        // Returns null if no instance has been constructed yet.
        return tabbedBrowserPanelInstance;
    }

    /**
     * Registers the panels with the container and records their names. Those names decide whether
     * showControlPanel treats a card as known; duplicate keys collapse into one name.
     */
    public void addControlPanels(Map<String, AbstractControlPanel> controlPanels) throws Exception {

        if (controlPanelContainer == null) {
            throw new Exception("ControlPanelsContainer is null");
        }

        // registra los panels en el controlPanelsContainer
        controlPanelContainer.registerControlPanels(controlPanels);

        for (String key : controlPanels.keySet()) {
            _controlPanelNames.add(key);
        }
    }
    // asigna todos los nombres de controlPanels registrados
    private Set<String> _controlPanelNames = new HashSet<String>();
    // los ya cargados
    private Set<String> _alreadyLoadedSet = new HashSet<String>();
    /**
     * True only after a registered control panel is shown and false again after blank or
     * fullscreen; updateResizePanel checks it.
     */
    private boolean showControlPanel = false;

    public void showControlPanel(final String cardName) {

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// There are three cases. Blank, or "fullscreen" matched without regard to case,
				// collapses the control column and the spacer. An unregistered name, including
				// CARD_NOCHANGE, only records the name and leaves the layout as it is. A
				// registered name restores the layout and shows that card.
				if (cardName.equals(AbstractControlPanel.CARD_BLANK) || cardName.equalsIgnoreCase("fullscreen")) {
					// Solo el Contenedor ... No el Panel de Botones [fullscreen]
					showControlPanel = false;
					browsersHolder.setBorder(new EmptyBorder(0, 0, 0, 0));
					allContentBrowserPanelLayout.setColumn(0, 0);
					controlPanelLayout.setColumn(0, 0);

					currentControlPanel = cardName;

					// muestra el contenido como fullscreen
					_pageLayout.setColumn(0, 0.0);

					if (cardName.equals(AbstractControlPanel.CARD_BLANK)) {
						// Blank and fullscreen both hide the control column; they differ only in
						// the flag passed to the frame's top border update.
						ApplicationFrame.getInstance().updateTopContainerBorder(true);
					} else {
						ApplicationFrame.getInstance().updateTopContainerBorder(false);
					}
				} else {
					if (!_controlPanelNames.contains(cardName)) {
						if (cardName.equals(AbstractControlPanel.CARD_NOCHANGE)) {
							currentControlPanel = AbstractControlPanel.CARD_NOCHANGE;
						} else {

						logger.debug("Unrecognized card name: " + cardName + ", skipping card swap");
						currentControlPanel = cardName;
						}
					} else {
						ApplicationFrame.getInstance().updateTopContainerBorder(false);

						browsersHolder.setBorder(new EmptyBorder(0, CONTENT_LEFT_MARGIN, 0, CONTENT_RIGHT_MARGIN));

						_pageLayout.setColumn(0, 1.0);
						showControlPanel = true;

						if (!_alreadyLoadedSet.contains(cardName)) {

							final Map<String, AbstractControlPanel> controlPanelMap = controlPanelContainer.getControlPanels();
							// The nested invokeLater runs the data load after the layout changes
							// made in this task.
							EventQueue.invokeLater(new Runnable() {
								public void run() {
									AbstractControlPanel controlPanel = controlPanelMap.get(cardName);
									controlPanel.loadDataLater();
								}
							});

							// The name is recorded before the queued load runs, so repeated calls
							// in the meantime do not queue a second load.
							_alreadyLoadedSet.add(cardName);
						}
						allContentBrowserPanelLayout.setColumn(0, TableLayout.PREFERRED);
						controlPanelLayout.setColumn(0, TableLayout.PREFERRED);

						controlPanelContainer.showCard(cardName);
						controlPanelContainer.setVisible(true);
						currentControlPanel = cardName;

						// aseguramos que este open
						controlPanelContainer.setPanelSize(ResizeControl.STATE.NORMAL);
					}
				}
			}
		});
    }

    public String getCurrentControlPanelCard() {
        // Because showControlPanel is asynchronous, a read made right after calling it can still
        // return the previous card.
        return currentControlPanel;
    }

    public EuPanel getBrowserPane() {
        return this.browsersHolder;
    }

    public void clearDisplay() {
        // Blanks this panel's own browser through the static instance, then each of the three
        // sub-panels.
        tabbedBrowserPanelInstance.loadExternalUrl("about:blank");
        resultBrowserPanel.loadExternalUrl("about:blank");
        complementBrowserPanel.loadExternalUrl("about:blank");
        articleBrowserPanel.loadExternalUrl("about:blank");
    }

    public void showTabPanel(String tabName) {
        // 1. Cambia las tabs  (Resultado, Capitulo, Media)
        tabsPanelLayout.show(tabsPanel, tabName);

        // Switching back to all content cards while in fullscreen refreshes the thematic tabs.
        // This requires that registerBrowsers mapped THEMATIC to a ThematicBrowserPanel.
        if (tabName.equalsIgnoreCase(ContentPanel.BROWSER.ALL_CONTENT_CARDS.toString())) {
            if (currentControlPanel!=null &&currentControlPanel.equalsIgnoreCase("fullscreen")) {
                ThematicBrowserPanel thematicBrowserPanel = (ThematicBrowserPanel) browserPanelsMap.get(ContentPanel.BROWSER.THEMATIC);
                thematicBrowserPanel.updateTabs();
            }
        }

        // Uses the container's static instance rather than the controlPanelContainer field.
        ControlPanelsContainer.getInstance().updateResizeButton();
    }

    public static void loadArticle(String id) {
        loadArticle(id, null, null);
    }

    // tipoDoc: tipo de documento, decide si se abre como media
    public static void loadArticle(String id, String tipoDoc) {
        loadArticle(id, tipoDoc, null);
    }

    public static void loadArticle(String id, String tipoDoc, String urlSuffix) {

        // si NO es media pues cargamos el articulo en el panel <div id='articlePanel'> sino como popup
        if (!DocTypes.isMedia(tipoDoc)) {
            // Example: with id "42" and urlSuffix null, this gives "/article/" + CARD_NOCHANGE +
            // "/?nref=42" followed by the random part. urlSuffix is appended as given.
            String url = "/article/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + id + (urlSuffix != null ? urlSuffix : "");
            url += BrowserUtil.getRandomUrlPart();

            ArticleBrowserPanel.getInstance().loadUrl(url);
        } else {
            // The media path uses neither urlSuffix nor the random URL part. For example, id "7"
            // gives "/showmediapopup/" + CARD_NOCHANGE + "/?mediaId=7".
            String url = "/showmediapopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?mediaId=" + id;
            tabbedBrowserPanelInstance.loadUrl(url);
        }
    }

    public String getNREF() {
        return ArticleBrowserPanel.getInstance().getNREF();
    }

    public void registerBrowsers(Map<String, BrowserPanel> cmap) {
        // Keys are matched without regard to case. Complement, tab and article are left out of
        // browsersHolder because they are top-level tabs, not cards in the holder.
        for (String key : cmap.keySet()) {
            BrowserPanel browserPanel = cmap.get(key);
            // el panel del complementario lo trabajamos por separado asi tenga un browser diferente
            // el complementario asi como TAB son como un panel cualquiera mas no es un panel compuesto de 2 sub paneles
            if (!key.equalsIgnoreCase(ContentPanel.BROWSER.COMPLEMENT.toString())
                    && !key.equalsIgnoreCase(ContentPanel.BROWSER.TAB.toString())
                    && !key.equalsIgnoreCase(ContentPanel.BROWSER.ARTICLE.toString())) {
                // showCard later shows this card by browser.toString(), and CardLayout matches
                // names exactly, so the key must equal that text.
                this.browsersHolder.add(browserPanel, key);
                browserPanelsMap.put(ContentPanel.BROWSER.getByValue(key), browserPanel);
            }
        }
        
        // Article and complement always map to the injected panels, even when the given map has no
        // entry for them. TAB gets no entry here, so getBrowserPanel(TAB) returns null unless it
        // is added elsewhere.
        browserPanelsMap.put(ContentPanel.BROWSER.ARTICLE, this.articleBrowserPanel);
        browserPanelsMap.put(ContentPanel.BROWSER.COMPLEMENT, this.complementBrowserPanel);

        for (ContentPanel.BROWSER key : browserPanelsMap.keySet()) {
            logger.debug("Registered Browser: " + key);
        }

    }

    public BrowserPanel getBrowserPanel(ContentPanel.BROWSER browser) {

        return browserPanelsMap.get(browser);
    }

    public void showCard(final ContentPanel.BROWSER browser) {

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// TAB, COMPLEMENT and ARTICLE are top-level tabs. Every other browser first brings
				// up the all-content tab, then its card in the holder. For example,
				// showCard(RESULTANT) shows ALL_CONTENT_CARDS and then the holder card named
				// RESULTANT.
				if (browser == ContentPanel.BROWSER.TAB || browser == ContentPanel.BROWSER.COMPLEMENT || browser == ContentPanel.BROWSER.ARTICLE) {
					showTabPanel(browser.toString());
				} else {
					showTabPanel(String.valueOf(ContentPanel.BROWSER.ALL_CONTENT_CARDS));
					browsersHolderLayout.show(browsersHolder, browser.toString());
				}

				// Recorded even for the top-level tabs, so getCurrentCard reflects whichever was
				// requested last.
				currentCard = browser.toString();
			}
		});
    }

    public EuPanel showResizePanel() {
        // Returns the resize panel and does not change its visibility.
        return this.resizePanel;
    }

    public BrowserPanel getCurrentBrowserPanel() {

        // A current card of ALL_CONTENT_CARDS is reported as the RESULTANT browser; any other card
        // is looked up by its text.
        return String.valueOf(ContentPanel.BROWSER.ALL_CONTENT_CARDS).equals(currentCard) ? browserPanelsMap.get(ContentPanel.BROWSER.RESULTANT)
                : browserPanelsMap.get(ContentPanel.BROWSER.getByValue(currentCard));
    }

    public ContentPanel.BROWSER getCurrentCard() {

        return String.valueOf(ContentPanel.BROWSER.ALL_CONTENT_CARDS).equals(currentCard) ? ContentPanel.BROWSER.RESULTANT
                : ContentPanel.BROWSER.getByValue(currentCard);
    }

    public void loadControlPanelData() {
        // Loads every registered panel on the caller's thread. It does not touch the
        // already-loaded set, so the first showControlPanel for each card still queues
        // loadDataLater.
        Map<String, AbstractControlPanel> controlPanelMap = controlPanelContainer.getControlPanels();

        for (String key : controlPanelMap.keySet()) {

            AbstractControlPanel controlPanel = controlPanelMap.get(key);

            controlPanel.loadData();
        }
    }

    public void initTabsState() {
        tabControlsPanel.initTabsState();
    }

    public void synchronizeTabs(boolean resultState, boolean articleState, boolean complementState) {
        // Passes the three tab states unchanged to the tab bar, in result, article, complement
        // order.
        tabControlsPanel.synchronizeTabs(resultState, articleState, complementState);
    }

    public void setVisibleFontResizePanel(boolean value) {
        // Delegates font resize visibility to the injected toolbar.
        _toolbar.setVisibleFontResizePanel(value);
    }

    public TabControlsPanel getTabControlsPanel() {
        return tabControlsPanel;
    }
}
