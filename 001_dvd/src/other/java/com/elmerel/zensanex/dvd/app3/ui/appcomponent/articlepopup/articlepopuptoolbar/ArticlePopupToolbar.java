/*
 * Builds the button strip shown above the article popup and sends every click to one shared
 * ToolbarAction. The constructor creates the seven buttons in _buttons and binds them, plus a
 * window-wide Ctrl+F key, to that action. It then lays the buttons out in a left group and a right
 * close group. actionPerformed switches on the button's enum name and calls the search box, the
 * text size manager, the My Documents menu, printing or the popup dialog. The text size buttons
 * are kept in step both by the click handlers and by a listener on the TextSizeManager.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptoolbar;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.IResizeTextListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.print.PrintDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ArticlePopupToolbar extends JPanel
{
	/**
	 * The constant names double as action commands: createButton passes button.toString() to each
	 * EuButton, and actionPerformed turns the command back into a constant with valueOf.
	 */
	public enum BUTTON 
	{ HELP, FONT_DECREASE, FONT_INCREASE, MY_DOCUMENTS, PRINT, SEARCH, CLOSE};
	
	private static final String ACTION_KEY = "theAction";

	private static final int HEIGHT = 29;

	/**
	 * Holds a button for every BUTTON constant, since the constructor creates all seven, so
	 * enableButton and disableButton find an entry for any constant.
	 */
	private HashMap<BUTTON, EuButton> _buttons;
	private ImageIcon bgImage;
	private Action _action;
	private ToolbarSearchBox _searchBox;
	private TextSizeManager _sizeManager;
	private MyDocumentsPopupMenu _myDocumentsPopupMenu;
	/**
	 * Returned by getInstance and passed to the My Documents menu as the component it shows on;
	 * each new toolbar overwrites it.
	 */
	private static ArticlePopupToolbar _this;
	
	public ArticlePopupToolbar(ToolbarSearchBox searchBox, TextSizeManager sizeManager, MyDocumentsDAO dao)
	{
		_this = this;
		_sizeManager = sizeManager;
		// Reacts only to resizes flagged as coming from the article popup, so text size changes
		// elsewhere leave these buttons alone.
		_sizeManager.addResizeTextListener(new IResizeTextListener() {
			public void textResized(int newSize, boolean isArticlePopup) {
				if (isArticlePopup)
					initTextSizeButtons(newSize);
			}});
		_myDocumentsPopupMenu = new MyDocumentsPopupMenu(dao);
		_searchBox = searchBox;
		_action = new ToolbarAction("action");
		KeyStroke stroke = KeyStroke.getKeyStroke("ctrl F");
		// WHEN_IN_FOCUSED_WINDOW lets Ctrl+F reach the toolbar while any component in its window
		// has focus, not only the toolbar itself.
		InputMap inputMap = getInputMap(WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(stroke, ACTION_KEY);
		ActionMap actionMap = getActionMap();
		actionMap.put(ACTION_KEY, _action);		
		_buttons = new HashMap<>();
		
		createButton(BUTTON.HELP, "toolbar-help.png", null);
		createButton(BUTTON.FONT_DECREASE, "toolbar-fontsize-small.png", StringConstants.DECREASE_TEXT_SIZE);
		createButton(BUTTON.FONT_INCREASE, "toolbar-fontsize-big.png", StringConstants.INCREASE_TEXT_SIZE);
		createButton(BUTTON.MY_DOCUMENTS, "toolbar-mydocuments.png", null);
		createButton(BUTTON.PRINT, "toolbar-print.png", StringConstants.PRINT);
		createButton(BUTTON.SEARCH, "toolbar-search.png", StringConstants.SEARCH);
		createButton(BUTTON.CLOSE, "close-button.png", null);
		
		bgImage = EuImage.getImage("toolbar/toolbar-background.png");
		setBackground(Color.white);
		
		// One row HEIGHT pixels tall with two columns: the left button group at its preferred
		// width, and the close group taking whatever width remains.
		TableLayout layout = new TableLayout(new double[][]
			{
				{TableLayout.PREFERRED, TableLayout.FILL},
				{HEIGHT}
			});
		setLayout(layout);
		setBorder(BorderFactory.createMatteBorder(0, 5, 2, 5, Color.white));

		EuPanel leftButtons = new EuPanel();
		leftButtons.setLayout(new BoxLayout(leftButtons, BoxLayout.X_AXIS));
	    leftButtons.add(_buttons.get(BUTTON.HELP));
	    leftButtons.add(Box.createHorizontalStrut(120));
	    leftButtons.add(_buttons.get(BUTTON.FONT_DECREASE));
	    leftButtons.add(Box.createHorizontalStrut(12));
	    leftButtons.add(_buttons.get(BUTTON.FONT_INCREASE));
	    leftButtons.add(Box.createHorizontalStrut(50));
	    leftButtons.add(_buttons.get(BUTTON.MY_DOCUMENTS));
	    leftButtons.add(Box.createHorizontalStrut(30));
	    leftButtons.add(_buttons.get(BUTTON.PRINT));
	    leftButtons.add(Box.createHorizontalStrut(30));
	    leftButtons.add(_buttons.get(BUTTON.SEARCH));
	    leftButtons.add(Box.createHorizontalStrut(100));
		
		EuPanel rightButtons = new EuPanel();
		rightButtons.setLayout(new BoxLayout(rightButtons, BoxLayout.X_AXIS));
		rightButtons.add(Box.createHorizontalStrut(95));
		rightButtons.add(_buttons.get(BUTTON.CLOSE));
		
		add(leftButtons, new TableLayoutConstraints(0, 0));
		add(rightButtons, new TableLayoutConstraints(1, 0));
	}

	public void disableButton(BUTTON button)
	{
		_buttons.get(button).setEnabled(false);
	}

	private void createButton(BUTTON button, String imageName, String toolTip) {
		_buttons.put(button, new EuButton("toolbar/" + imageName, button.toString(), toolTip, _action));
	}
	
	/**
	 * The background image is stretched to the panel's current width but is always drawn HEIGHT
	 * pixels tall from the top, whatever the panel's real height.
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (bgImage != null) {
			Dimension size = getSize();
			g.drawImage(bgImage.getImage(), 0, 0, size.width,
					HEIGHT, this);
		}
	}
	
	public static ArticlePopupToolbar getInstance() {
		return _this;
	}
	
	public ToolbarSearchBox getSearchBox() {
		return _searchBox;
	}
	
	public void enableButton(BUTTON button)
	{
		_buttons.get(button).setEnabled(true);
	}

	/**
	 * Only sizes 0 and 4 disable a button here: 0 turns off decrease, 4 turns off increase, and
	 * any other size enables both; for example 4 leaves decrease on and increase off.
	 */
	private void initTextSizeButtons(int currentSize) {
		_buttons.get(BUTTON.FONT_DECREASE).setEnabled(!(currentSize==0));
		_buttons.get(BUTTON.FONT_INCREASE).setEnabled(!(currentSize==4));
	}
	
	/**
	 * Opens the search box only while the SEARCH button is enabled, so disabling that button also
	 * blocks Ctrl+F; a click on the button itself opens the box without this check.
	 */
	public void goSearch() {
		if (_buttons.get(BUTTON.SEARCH).isEnabled())
			_searchBox.setVisible(true, true);
	}
	
	class ToolbarAction extends AbstractAction
	{
		public ToolbarAction(String name) {
			super(name);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			String actionCmd = e.getActionCommand();
			// The Ctrl+F key binding fires with the toolbar itself as the source.
			if (e.getSource() == ArticlePopupToolbar.this) {
				goSearch();
				return;
			}
			// valueOf throws IllegalArgumentException for any command that is not a BUTTON name.
			BUTTON action = BUTTON.valueOf(actionCmd);
			boolean success;
			
			switch (action) {
			case SEARCH:
				_searchBox.setVisible(true, true);
				break;
			case HELP:		
				_buttons.get(BUTTON.HELP).repaint();
				MainBrowser.loadDocument("/help/help.html");
				break;
			case MY_DOCUMENTS:
				// Show the menu just above the button
				int x = _buttons.get(BUTTON.MY_DOCUMENTS).getX();
				int y = _buttons.get(BUTTON.MY_DOCUMENTS).getY() - 67;
				String currentContentUrl = ArticlePopupDialog.getBrowser().getURL();
				// The server part is stripped first, so the protocol and asset id are read from
				// the local part of the URL.
				currentContentUrl = EuURL.removeServer(currentContentUrl);
				String protocol = Protocols.getProtocol(currentContentUrl);
				String assetId = Protocols.getIdFromUrl(currentContentUrl);
				// Drops any fragment so the menu gets the bare id, for example "abc#part2" becomes
				// "abc".
				if (assetId.contains("#")) {
					String[] parts = assetId.split("#");
					if (parts != null) {
						assetId = parts[0];
					}
				}
				_myDocumentsPopupMenu.show(_this, x, y, assetId, protocol);
				break;
			case PRINT:				
				// The URL is read now, on the event thread, so the deferred dialog prints the page
				// that was shown when the button was clicked.
				final String url = ArticlePopupDialog.getBrowser().getURL();		
				// PRINT stays disabled after this; nothing in this class turns it back on except a
				// caller of enableButton(PRINT).
				_buttons.get(BUTTON.PRINT).setEnabled(false);
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						PrintDialog.openPrintDialog(url, true);
					}
				});
				break;
			case FONT_INCREASE:	
				// After an increase there is room to decrease again, so FONT_DECREASE is enabled
				// unconditionally, while a false result from the manager disables FONT_INCREASE.
				success = _sizeManager.increaseTextSize(true);
				_buttons.get(BUTTON.FONT_DECREASE).setEnabled(true);
				if (!success) _buttons.get(BUTTON.FONT_INCREASE).setEnabled(false);
				break;
			case FONT_DECREASE:
				// Mirror of the increase case: FONT_INCREASE is always re-enabled, and a false
				// result disables FONT_DECREASE.
				success = _sizeManager.decreaseTextSize(true);
				_buttons.get(BUTTON.FONT_INCREASE).setEnabled(true);
				if (!success) _buttons.get(BUTTON.FONT_DECREASE).setEnabled(false);
				break;
			case CLOSE:
				// The search box is hidden along with the dialog so it does not stay shown once
				// the popup closes.
				_searchBox.setVisible(false, false);
				ArticlePopupDialog.getInstance().hide();
				break;
			default:
				break;
			}
		}
	}
}
