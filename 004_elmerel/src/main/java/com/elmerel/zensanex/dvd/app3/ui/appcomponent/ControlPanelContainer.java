/*
 * Hosts the application's control panels as cards in an inner card-layout panel and lets the user
 * step the container's fixed width through three states: collapsed, normal and extended.
 * registerControlPanels adds each panel under its key, and showCard later switches to a card by
 * that key, first leaving the collapsed state and then recording the card name in GlobalResources.
 * The collapse and expand buttons move the size one step at a time through changePanelSize, and
 * setPanelSize applies the width, swaps the content for the current panel's collapsed image when
 * collapsed, and passes the new size to every registered panel. Collapsing reads the panel last
 * shown by showCard, so a card should be shown before the collapse button is used.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Category;

/**
 * ControlPanel system
 * 
 */
public class ControlPanelContainer extends EuPanel
{

	private static final Category _LOG = Category
			.getInstance(ControlPanelContainer.class);

	/**
	 * Keys here are also the card names in _contentPanel, so showCard and the collapsed image both
	 * depend on the name being a registered key.
	 */
	private Map<String, AbstractControlPanel> _panelCards;

	private JPanel _contentPanel;

	private CardLayout _cardLayout;

	private JLabel _collapsedContent;

	private AbstractControlPanel _currentPanel;

	private TableLayout _tableLayout;

	/**
	 * Widths in pixels, indexed by the SIZE_ constants, so size can be used directly as the index.
	 */
	private int[] sizes;

	public static int SIZE_COLLAPSED = 0;

	public static int SIZE_NORMAL = 1;

	public static int SIZE_EXTENDED = 2;

	/**
	 * Current state, kept between SIZE_COLLAPSED (0) and SIZE_EXTENDED (2) by the button guards.
	 */
	private int size;

	private EuButton btnCollapse;
	private EuButton btnExpand;
	private JLabel btnTitle;

	public ControlPanelContainer()
	{
		init();
	}

	public void init()
	{
		_panelCards = new HashMap<String, AbstractControlPanel>();
		// Starting in the normal state gives an initial fixed width of 245 pixels.
		size = SIZE_NORMAL;
		
		// panel widths for each size state
		sizes = new int[3];
		sizes[SIZE_COLLAPSED] = 100;
		sizes[SIZE_NORMAL] = 245;
		sizes[SIZE_EXTENDED] = 395;

		setLayout(new CardLayout());
		setBackground(Color.pink);

		LayoutUtilities.setFixedWidth(this, sizes[size]);

		EuPanel innerPanel = new EuPanel();
		innerPanel.setBackgroundImage(EuImage
				.getImage("MainApp/background-title.gif"));
		// Rows: 15 pixels for the resize buttons, a preferred-height row for the collapsed image,
		// and the remaining height for the panel cards.
		_tableLayout = new TableLayout(new double[][] { { TableLayout.FILL },
				{ 15, TableLayout.PREFERRED, TableLayout.FILL } });
		innerPanel.setLayout(_tableLayout);
		
		_contentPanel = new JPanel();
		_contentPanel.setOpaque(false);
		_cardLayout = new CardLayout();
		_contentPanel.setLayout(_cardLayout);

		_collapsedContent = new JLabel();
		_collapsedContent.setBorder(BorderFactory.createEmptyBorder(15, 5, 0, 0));
		_collapsedContent.setVisible(false);
		
		innerPanel.add(createResizePanel(),
				new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.RIGHT, TableLayoutConstraints.TOP));
		innerPanel.add(_collapsedContent, new TableLayoutConstraints(0, 1));
		innerPanel.add(_contentPanel, new TableLayoutConstraints(0, 2));

		add(innerPanel, "ct");
	}

	public void registerControlPanels(Map<String, AbstractControlPanel> cmap)
	{
		for (String key : cmap.keySet())
		{
			// Each registered panel advances the splash-screen progress by 2.
			ProgressBar.instance().incrementProgress(
					"Creation du panneau de controle : " + key, 2);
			_panelCards.put(key, cmap.get(key));
			_contentPanel.add(cmap.get(key), key);
			_LOG.debug("Registered ControlPanel: " + key);
		}
	}

	public Map<String, AbstractControlPanel> getControlPanels()
	{
		return _panelCards;
	}

	public void showCard(String name)
	{
		// Showing a card while collapsed first returns to normal width, so the chosen panel is
		// actually visible.
		if(size==SIZE_COLLAPSED)
		{
			size=SIZE_NORMAL;
			setPanelSize();
		}
		_cardLayout.show(_contentPanel, name);
		// An unregistered name leaves _currentPanel null while CardLayout keeps the previous card
		// on screen.
		_currentPanel = _panelCards.get(name);
		GlobalResources.instance().addResource(
				GlobalResources.CURRENT_CONTROL_PANEL_CARD, name);
	}

	public synchronized void dispose()
	{

		this.removeAll();
	}

	/**
	 * Return our trusty cardLayout in case someone else want to trim our
	 * content.
	 * 
	 * @return cardLayout
	 */
	public CardLayout getCardLayout()
	{
		return _cardLayout;
	}

	private JPanel createResizePanel()
	{
		JPanel expandPanel = new JPanel();
		expandPanel.setOpaque(false);
		btnCollapse=new EuButton("shared/left.png");
		btnCollapse.setToolTipText(StringConstants.COLLAPSE_LEFT_PANEL_TOOLTIP);
		btnCollapse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Guard keeps size from going below 0; for example normal (1) collapses to 0 and
				// width becomes 100.
				if(size>SIZE_COLLAPSED)
				{
					changePanelSize(false);
				}
			}			
		});
		btnExpand=new EuButton();
		btnExpand.setToolTipText(StringConstants.EXPAND_LEFT_PANEL_TOOLTIP);
		btnExpand.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Guard keeps size from passing 2; for example normal (1) expands to 2 and width
				// becomes 395.
				if(size!=SIZE_EXTENDED)
				{
					changePanelSize(true);
				}
			}			
		});
		btnTitle=new JLabel(EuImage.getImage("MainApp/dimensionner.png"));
		
		setResizeButton();
		expandPanel.add(btnCollapse);
		expandPanel.add(btnTitle);
		expandPanel.add(btnExpand);
		
		expandPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		return expandPanel;
	}

	private void setResizeButton()
	{
		// When collapsed only the expand button stays visible, with a different icon, and it
		// restores the normal width.
		if(size==SIZE_COLLAPSED)
		{
			btnCollapse.setVisible(false);
			btnTitle.setVisible(false);
			btnExpand.setIcons("MainApp/afficher.png");
		}
		else
		{
			btnCollapse.setVisible(true);
			btnTitle.setVisible(true);
			btnExpand.setIcons("shared/right.png");
			// In this branch size is never collapsed, so the collapse button is always enabled;
			// only the expand button is disabled, at extended size.
			btnCollapse.setEnabled(size!=SIZE_COLLAPSED);
			btnExpand.setEnabled(size!=SIZE_EXTENDED);
		}
	}

	private void changePanelSize(boolean expand)
	{
		size+=(expand?1:-1);
		setPanelSize();
		
	}

	private void setPanelSize()
	{
		// Content is hidden before the width changes and shown again only when the new size is not
		// collapsed.
		_contentPanel.setVisible(false);			
		LayoutUtilities.setFixedWidth(this, sizes[size]);
		setResizeButton();
		if(size>SIZE_COLLAPSED)
		{
			_collapsedContent.setVisible(false);
			_contentPanel.setVisible(true);		
			// Setting row 1 to zero height removes the space left by the hidden collapsed image.
			_tableLayout.setRow(1, 0);
		}
		else
		{
			// Uses the panel from the last showCard call to supply the collapsed image.
			_collapsedContent.setIcon(_currentPanel.getCollapsedPanelContent());
			_collapsedContent.setVisible(true);
			_tableLayout.setRow(1, TableLayout.PREFERRED);			
		}
		// Every registered panel is told the new size, not only the one on screen.
		for(AbstractControlPanel p:_panelCards.values())
		{
			p.resizeContent(size);
		}
	}
}
