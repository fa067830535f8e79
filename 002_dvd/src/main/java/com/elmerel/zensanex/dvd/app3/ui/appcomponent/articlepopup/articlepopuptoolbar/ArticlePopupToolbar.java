/*
 * Builds the bottom toolbar of the article popup: a fixed 40-pixel white strip with a grey top
 * border. It holds a FontSizeSwitcher on the left and a Dictionary button pushed to the right.
 * Buttons report their BUTTON name as the action command, and ArticleToolbarAction dispatches on
 * it. setDefaultToolbar enables the size controls only for the "article" and "complement"
 * protocols and seeds them from the main Toolbar's current size. The last constructed instance is
 * kept statically for getInstance.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptoolbar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

import org.apache.log4j.Logger;

public class ArticlePopupToolbar extends EuPanel
{

	/**
	 * Filled by createButton; the constructor creates only the DICTIONARY entry.
	 */
	private HashMap<BUTTON, EuButton>	 _buttons;

	public static enum BUTTON {
		DICTIONARY,
		CLOSE
	}

	public static final int HEIGHT = 40;

	/**
	 * Set by each constructor, so getInstance returns null before any toolbar is built and the
	 * newest one afterwards.
	 */
	private static ArticlePopupToolbar _me;

	private ArticleToolbarAction _action;

	private FontSizeSwitcher fontSizeSwitcher;

	private final static Logger	logger	= Logger.getLogger(ArticlePopupToolbar.class);

	public ArticlePopupToolbar(TextSizeManager sizeManager)
	{
		_me = this;
		setOpaque(true);
		setBackground(new Color(0xFFFFFF));
		setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0xACBBC4)));
		LayoutUtilities.setFixedHeight(this, HEIGHT);
		_buttons = new HashMap<BUTTON, EuButton>();
		// The action must exist before createButton, which hands it to the button, and the
		// switcher must exist before it is added below.
		_action = new ArticleToolbarAction();
		fontSizeSwitcher = new FontSizeSwitcher(sizeManager);
		createButton(BUTTON.DICTIONARY, "toolbar-dictionary.png", null);
		// The panel stacks vertically and holds a single horizontal row of controls.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		EuPanel toolBarControls = new EuPanel();
		toolBarControls.setLayout(new BoxLayout(toolBarControls, BoxLayout.X_AXIS));
		// 3-pixel left margin; the glue then takes the spare width, which pushes the dictionary
		// button to the right edge.
		toolBarControls.add(Box.createHorizontalStrut(3));
		toolBarControls.add(fontSizeSwitcher);
		toolBarControls.add(Box.createHorizontalGlue());
		toolBarControls.add(_buttons.get(BUTTON.DICTIONARY));
		add(toolBarControls);
		// Marks the size the manager holds now, which the switcher's constructor may just have
		// loaded from the saved preference.
		fontSizeSwitcher.setSelected(sizeManager.getCurrentSize(), true);
	}
	
	/**
	 * Every value passed must have a button in the map.
	 */
	public void enableButtons(BUTTON[] enums)
	{
		for (BUTTON b : enums)
			_buttons.get(b).setEnabled(true);
	}

	public void disableButtons(BUTTON[] enums)
	{
		for (BUTTON b : enums)
			_buttons.get(b).setEnabled(false);
	}
	
	public void disableResizeControl(){
		fontSizeSwitcher.disableControls();
	}
	
	/**
	 * The controls are disabled, and the main Toolbar's current size is marked.
	 */
	public void disableDefault(){
		fontSizeSwitcher.disableControls();
		fontSizeSwitcher.setSelected(Toolbar.getInstance().getCurrentSize(), true);
	}
	
	public void initTextSizeButtons(int currentSize){
		fontSizeSwitcher.enableControls();
		fontSizeSwitcher.setSelected(currentSize, true);
	}
	
	public void setDefaultToolbar(String protocol){
		// A null protocol is treated like any other protocol that is not an article.
		if(protocol!=null){
			if(protocol.equals("article") || protocol.equals("complement")){
				initTextSizeButtons(Toolbar.getInstance().getCurrentSize());
			} else {
				disableDefault();
			}
		} else {
			disableDefault();
		}
	}

	public void createButton(BUTTON button, String imageName, String toolTip)
	{
		_buttons.put(button, new EuButton("toolbar/" + imageName, button.toString(), toolTip, _action));
	}
	
	public void initResizePanel(int sizeIndex){
		// The index is turned into a constant name, so 2 selects A2; an index outside 0–4 makes
		// valueOf throw.
		fontSizeSwitcher.setSelected(FontSizeSwitcher.FontSizes.valueOf("A" + sizeIndex), true);
	}

	class ArticleToolbarAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			final String actionCmd = e.getActionCommand();
			BUTTON action = BUTTON.valueOf(actionCmd);
			switch (action)
			{
				case DICTIONARY:
					// The dictionary frame is fetched from the Spring application context on each
					// click.
					WebAppInitializer.applicationContext.getBean(DictionaryPopupFrame.class).display();
					break;
				case CLOSE:
					// CLOSE hides the popup dialog rather than disposing it.
					ArticlePopupDialog.getInstance().setVisible(false);
					break;

			}
		}
	}

	public static ArticlePopupToolbar getInstance()
	{
		return _me;
	}

}
