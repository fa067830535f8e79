package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

import com.elmerel.zensanex.dao.ChronologieDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion.EuAccordion;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panneau de recherche de la chronologie
 */
public class ChronologyControlPanel extends AbstractControlPanel {

	private EuAccordion results;
	private ChronologieDAO dao;
	private ChronologyKeywords chronoKeywords;
	private ChronologyThemes chronoThemes;

	/**
	 * Initialise les données et l'interface
	 * 
	 * @param dao
	 *            données techniques d'accès à la base
	 */
	public ChronologyControlPanel(ChronologieDAO dao) {
		this.dao = dao;
		initGUI();
	}

	/**
	 * Initialise l'interface et les sous-panneaux
	 */
	private void initGUI() {
		// panneau principal
		JPanel container = new JPanel();
		container.setOpaque(false);
		// One full-width column; a 20px row for the button, then the accordion takes the remaining
		// height.
		container.setLayout(new TableLayout(new double[][] { { -1 }, { 20, -1 } }));

		// bouton de ré-affichage de la vue graphique
		EuButton graphicalView = new EuButton("shared/bouton-afficher-vue-graphique.png");
		graphicalView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				switchToChrono();
			}
		});

		// accordéon de résultats
		results = new EuAccordion(StringConstants.ACCORDION_TITLE_THEMATIC, StringConstants.ACCORDION_TITLE_KEYWORDS);

		// panneau de résultats thématiques
		chronoThemes = new ChronologyThemes(dao);
		results.panel1.addContent(chronoThemes);

		// panneau de résultats par mot-clé
		chronoKeywords = new ChronologyKeywords(dao);
		results.panel2.addContent(chronoKeywords);

		// liaisons entre les panneaux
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

		// assemblage des composants dans le panneau principal
		container.add(graphicalView, new TableLayoutConstraints(0, 0, 0, 0, 3, 1));
		container.add(results, new TableLayoutConstraints(0, 1));
		// The panel holds a single child, the assembled container.
		add(container);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel#reinitDisplay()
	 */
	@Override
	public void reinitDisplay() {
		// Both tabs are reset, whichever one is open.
		chronoThemes.reinitDisplay();
		chronoKeywords.reinitDisplay();
	}

	/**
	 * Bascule dans la vue graphique
	 */
	public static void switchToChrono() {
		// The card name must match the one under which the graphical view is registered in
		// ContentPanel.
		ContentPanel.instance().showCard("chronologyBrowser");
		// désactive la barre d'outils
		GlobalResources.getToolbar().disableDefault();
	}

	/**
	 * Redimensionnement du contenu. Extended : 380px, sinon 230px
	 */
	@Override
	public void resizeContent(int size) {
		// Any size other than SIZE_EXTENDED, including unknown values, gives the narrow 230px
		// layout.
		int width = (size == ControlPanelContainer.SIZE_EXTENDED) ? 380 : 230;
		// ajustement de la taille des sous-panneaux
		results.setWidth(width);
		// The accordion and both sub-panels get the same width so their contents line up.
		chronoKeywords.setWidth(width);
		chronoThemes.setWidth(width);
	}

	/**
	 * Image du titre du panneau
	 */
	@Override
	public ImageIcon getTitleImage() {
		return EuImage.getImage("chrono/TITLE-chrono.png");
	}

	/**
	 * Image de collapse du panneau
	 */
	@Override
	public ImageIcon getCollapsedPanelContent() {
		return EuImage.getImage("chrono/TITLE-Chronologie-small.png");
	}

}
