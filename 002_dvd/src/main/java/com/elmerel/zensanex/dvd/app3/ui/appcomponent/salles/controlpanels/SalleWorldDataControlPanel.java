/*
 * Places a single WorldDataInnerPanel, built from the injected WorldDataDao and
 * PreferencesConfigurator, directly inside an AbstractControlPanel rather than an accordion. Both
 * the constructor and reinitDisplay leave the inner panel on the "WORLDDATA-PAYS" content key;
 * reinitDisplay first calls reInit on it. The title panel, collapsed icon and collapsed title
 * button all return null.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels;

import com.elmerel.zensanex.dao.WorldDataDao;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.worlddata.WorldDataInnerPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import javax.swing.ImageIcon;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Panel de la salle WorldData
 * 
 */
@Component
public class SalleWorldDataControlPanel extends AbstractControlPanel
{
	private WorldDataInnerPanel worldDataInnerPanel;

	/**
	 * Constructeur
	 * 
	 * @param worldDataDao
	 * @param prefConf
	 */
	@Autowired
	public SalleWorldDataControlPanel(final WorldDataDao worldDataDao, final PreferencesConfigurator prefConf)
	{
		worldDataInnerPanel = new WorldDataInnerPanel(worldDataDao, prefConf);
		worldDataInnerPanel.setContent("WORLDDATA-PAYS");
		// Adds the inner panel as a child component of this control panel.
		this.add(worldDataInnerPanel);
	}

	/**
	 * Réinitialise le panel et revient à la liste des pays
	 */
	@Override
	public void reinitDisplay()
	{
		// reInit runs before the content key is applied, so the panel ends on the same key the
		// constructor chose.
		worldDataInnerPanel.reInit();
		worldDataInnerPanel.setContent("WORLDDATA-PAYS");
	}

	/**
	 * Pas d'icône collapsed
	 */
	@Override
	public ImageIcon getCollapsedIcon()
	{
		return null;
	}

	/**
	 * Pas de titre
	 */
	@Override
	public EuPanel getTitlePanel()
	{
		return null;
	}

	@Override
	public EuButton getCollapsedTitleButton()
	{
		return null;
	}

	@Override
	public int topPadding()
	{
		// Top padding of 22, the same value the accordion panels in this package use.
		return 22;
	}
}
