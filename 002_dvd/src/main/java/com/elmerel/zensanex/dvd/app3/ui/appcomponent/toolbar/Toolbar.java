/*
 * Builds the fixed-height Swing toolbar strip that holds a font-size switcher, three
 * query-highlight controls and a dictionary button, and routes their clicks through one shared
 * action. Each button carries its enum name as the action command, and ToolbarAction parses it
 * back to pick what to do. The highlight methods run JavaScript in an EuBrowser and enable the
 * highlight controls from the occurrence count the script returns. The stored text size is read
 * from a user properties file during construction and passed to TextSizeManager;
 * saveTextSizePreference writes it back using the Properties object and file kept by that load.
 * The last instance constructed is held in a static field so getInstance can reach it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ComplementBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.IResizeTextListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.print.PrintDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;
import com.elmerel.zensanex.util.FileUtils;
import com.elmerel.zensanex.util.Platform;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class Toolbar extends EuPanel 
{

	private static final long serialVersionUID = 4470990049410375566L;
	private static final Logger logger = Logger.getLogger(Toolbar.class);
	

	/**
	 * Key that links the Ctrl F entry in the input map to its action in the action map.
	 */
	private static final String ACTION_KEY = "theAction";
	/**
	 * Height passed to LayoutUtilities.setFixedHeight in the constructor.
	 */
	public static final int HEIGHT = 40;
	/**
	 * Holds entries only for the four constants passed to createButton in the constructor:
	 * HIGHLIGHT, PREVIOUS_HIGHLIGHT, NEXT_HIGHLIGHT and DICTIONARY.
	 */
	private HashMap<BUTTON, EuButton> _buttons;
	/**
	 * One action instance shared by every button; it dispatches on the action command.
	 */
	private Action _action;
	private ToolbarSearchBox toolbarSearchBox;
	private TextSizeManager fontSizeManager;

	private MyDocumentsPopupMenu _myDocumentsPopupMenu;

	/**
	 * Set at the start of the constructor; getInstance returns null until a Toolbar has been
	 * built.
	 */
	private static Toolbar _this;

	/**
	 * Constant names double as the action commands that ToolbarAction turns back into constants
	 * with valueOf.
	 */
	public enum BUTTON 
	{
		HELP, HIGHLIGHT, PREVIOUS_HIGHLIGHT, NEXT_HIGHLIGHT, MY_DOCUMENTS, PRINT, SEARCH, ATLAS, DICTIONARY, SEARCHTIPS;
	}
	
	private EuLabel highlightLabel = new EuLabel();
	private FontSizeSwitcher fontSizeSwitcher;

	/**
	 * Filled from the preferences file; stays 0 if loading fails.
	 */
	private int currentSize =0;
	/**
	 * Created by loadTextSizePreference and reused by saveTextSizePreference, so other stored keys
	 * are written back along with the text size.
	 */
	Properties _props;
	File propertiesFile;

	/**
	 * Injected by Spring; it lays out a single row inside a vertical BoxLayout and ends with the
	 * highlight controls disabled.
	 */
	@Autowired
	public Toolbar(MyDocumentsDAO myDocumentsDAO, TextSizeManager fontSizeManager,ToolbarSearchBox toolbarSearchBox) {

		_this = this;
		
		setOpaque(true);
		setBackground(new Color(0xffffff));
		setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0xACBBC4)));
	
		highlightLabel.setText(AppConstants.getValue("articleToolbar.highlight"));
		highlightLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));

		// Must run before setCurrentSize below, so the manager starts at the stored size and not
		// at 0.
		loadTextSizePreference();
		
		this.fontSizeManager = fontSizeManager;
		fontSizeManager.setCurrentSize(currentSize);
		// Resizes that come from an article popup leave the toolbar's size controls alone; every
		// other resize refreshes them.
		fontSizeManager.addResizeTextListener(new IResizeTextListener() {
			public void textResized(int newSize,boolean isArticlePopup) {
				if(!isArticlePopup)
					initTextSizeButtons(newSize);
			}
		});

		_myDocumentsPopupMenu = new MyDocumentsPopupMenu(myDocumentsDAO);
		this.toolbarSearchBox = toolbarSearchBox;

		// Created before any createButton call, because each button is given this action.
		_action = new ToolbarAction("action");
		// Ctrl F fires while this window has focus. It has its own action, which calls goSearch.
		KeyStroke stroke = KeyStroke.getKeyStroke("ctrl F");
		InputMap inputMap = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(stroke, ACTION_KEY);
		ActionMap actionMap = getActionMap();
		actionMap.put(ACTION_KEY, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				goSearch();
			}
		});

		// The map must exist before createButton fills it.
		_buttons = new HashMap<BUTTON, EuButton>();

		fontSizeSwitcher=new FontSizeSwitcher();

		createButton(BUTTON.HIGHLIGHT, "highlight-check.png", "Afficher / Cacher les occurrences");
		createButton(BUTTON.PREVIOUS_HIGHLIGHT, "highlight-left-arrow.png", "Occurrence précédente");
		createButton(BUTTON.NEXT_HIGHLIGHT, "highlight-right-arrow.png", "Occurrence suivante");
		createButton(BUTTON.DICTIONARY, "toolbar-dictionary.png",null);

		LayoutUtilities.setFixedHeight(this, HEIGHT);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		EuPanel buttonsHolder = new EuPanel();
		add(buttonsHolder);

		buttonsHolder.setLayout(new BoxLayout(buttonsHolder, BoxLayout.X_AXIS));

		buttonsHolder.add(Box.createHorizontalStrut(3));
		
		buttonsHolder.add(fontSizeSwitcher);

		// This glue and the one after the label share the spare width, so the highlight group sits
		// between the switcher on the left and the dictionary button on the right.
		buttonsHolder.add(Box.createHorizontalGlue());

		buttonsHolder.add(_buttons.get(BUTTON.HIGHLIGHT));
		buttonsHolder.add(Box.createHorizontalStrut(6)); 
		buttonsHolder.add(_buttons.get(BUTTON.PREVIOUS_HIGHLIGHT));
		buttonsHolder.add(_buttons.get(BUTTON.NEXT_HIGHLIGHT));
		buttonsHolder.add(Box.createHorizontalStrut(5));
		buttonsHolder.add(highlightLabel);
		buttonsHolder.add(Box.createHorizontalGlue());
		buttonsHolder.add(_buttons.get(BUTTON.DICTIONARY));
		
		// Starts with the highlight controls disabled and the label in its pale colour until a
		// query finds matches.
		disableHighlight();
	}

	/**
	 * The image path is prefixed with "toolbar/", and the enum name is passed as the button's
	 * name/command so ToolbarAction can recover the constant.
	 */
	private void createButton(BUTTON button, String imageName, String toolTip) 
	{
		_buttons.put(button, new EuButton("toolbar/" + imageName, button.toString(), toolTip, _action));
	}
	
	public static Toolbar getInstance() 
	{
		return _this;
	}

	/**
	 * On macOS PRINT is always set disabled, even when enabling is asked for.
	 */
	public void enableButton(BUTTON button) 
	{
		if (Platform.isMacOS && button == BUTTON.PRINT)
			_buttons.get(button).setEnabled(false);
		else
			_buttons.get(button).setEnabled(true);
	}

	public void enableButtons(BUTTON[] buttons) 
	{
		for (BUTTON button : buttons) 
		{
			if (Platform.isMacOS && button == BUTTON.PRINT)
				_buttons.get(button).setEnabled(false);
			else
				_buttons.get(button).setEnabled(true);
		}
	}
	
	/**
	 * revalidate lets the BoxLayout reflow once visibility changes.
	 */
	public void showHideButtons(BUTTON[] buttons,boolean show) 
	{
		for (BUTTON button : buttons)
			_buttons.get(button).setVisible(show);
		revalidate();
	}

	public void disableButtons(BUTTON[] buttons) 
	{
		for (BUTTON button : buttons)
			_buttons.get(button).setEnabled(false);
		revalidate();
	}
	
	public void disableResizeControl()
	{
		fontSizeSwitcher.disableControls();
	}
	
	/**
	 * Used for a null protocol and for protocols that setDefaultToolbar does not list; it also
	 * hides the search box.
	 */
	public void disableDefault(){
		disableButtons(new BUTTON[] { BUTTON.PREVIOUS_HIGHLIGHT, BUTTON.HIGHLIGHT,BUTTON.NEXT_HIGHLIGHT });
		fontSizeSwitcher.setSelected(fontSizeManager.getCurrentSize(),true);
		toolbarSearchBox.setVisible(false);
	}
	
	public void setVisibleFontResizePanel(boolean visible)
	{
		fontSizeSwitcher.setVisible(visible);
		fontSizeSwitcher.enableControls();
	}
	
	/**
	 * Runs later on the event dispatch thread. The first protocol group refreshes the size
	 * controls and shows the highlight and dictionary buttons; "thumbnailbrowser" and "biblio"
	 * only refresh the size controls; anything else, or null, falls back to disableDefault.
	 */
	public void setDefaultToolbar(final String protocol) 
	{
		EventQueue.invokeLater(new Runnable() {
			
			public void run() 
			{
				if(protocol != null){
					
					if(protocol.equals("resultant") || protocol.equals("expertsearch") || 
							protocol.equals("almanac") || protocol.equals("tfcp") ||
							protocol.equals("author") ||protocol.equals("dossiers")||
							protocol.equals("tdih"))
					{
						initTextSizeButtons(fontSizeManager.getCurrentSize());
						showHideButtons(new BUTTON[]{BUTTON.HIGHLIGHT,BUTTON.PREVIOUS_HIGHLIGHT,BUTTON.NEXT_HIGHLIGHT,BUTTON.DICTIONARY},true);
					} 
					else if(protocol.equals("thumbnailbrowser") || protocol.equals("biblio") )
					{
						initTextSizeButtons(fontSizeManager.getCurrentSize());
					} 
					else 
						disableDefault();
				}
				else disableDefault();
			}
		});
		
	}
	
	/**
	 * The argument goes to both browser panels, while the switcher itself is set from the
	 * manager's current size.
	 */
	private void initTextSizeButtons(int currentSize)
	{
		fontSizeSwitcher.setEnabled(true);
		fontSizeSwitcher.enableControls();
		fontSizeSwitcher.setSelected(fontSizeManager.getCurrentSize(),true);
		ArticleBrowserPanel.getInstance().initTextSizeButtons(currentSize);
		ComplementBrowserPanel.getInstance().initTextSizeButtons(currentSize);
	}

	 /**
	  * resultType must be non-null, since equals is called on it; "INDEXEDRESULTS" skips
	  * highlighting entirely, as does a blank term.
	  */
	 public void initQueryBolding(EuBrowser browser,String queryTerm,String resultType) 
	{
		 if(resultType.equals("INDEXEDRESULTS"))
		 	return;
		if (queryTerm == null || queryTerm.trim().length() == 0)
			return;

		// Backslashes are escaped before quotes so the term fits in a single-quoted script
		// literal, e.g. a\b'c becomes a\\b\'c; swapping the order would double the backslash added
		// for the quote.
		queryTerm = queryTerm.trim().replace("\\", "\\\\").replace("'", "\\'");

		String snbOccurrences = browser.executeScriptWithReturn("EuToolbar.initQueryBolding('" + queryTerm+ "')");
		// Any reply that is not an integer, including null, counts as 0 matches.
		int nbOccurrences;
		try 
		{
			nbOccurrences = Integer.parseInt(snbOccurrences);
		} catch (Exception e)
		{
			nbOccurrences = 0;
		}
		// With no matches the buttons are left in whatever state they already had.
		if (nbOccurrences == 0)
			return;

		// enables highlight button and selects it, enables previous & next
		highlightLabel.setForeground(new Color(0x414A51));
		
		_buttons.get(BUTTON.HIGHLIGHT).setEnabled(true);
		_buttons.get(BUTTON.HIGHLIGHT).setSelected(true);

		// With exactly one match, previous and next are not enabled here and keep their current
		// state.
		if (nbOccurrences > 1) 
		{
			_buttons.get(BUTTON.PREVIOUS_HIGHLIGHT).setEnabled(true);
			_buttons.get(BUTTON.NEXT_HIGHLIGHT).setEnabled(true);
		}
	}
	 
	/**
	 * Disables all three highlight controls and switches the label to its pale colour, the reverse
	 * of what a successful query sets.
	 */
	public void disableHighlight() 
	{
		 disableButtons(new BUTTON[] {BUTTON.HIGHLIGHT,BUTTON.PREVIOUS_HIGHLIGHT,BUTTON.NEXT_HIGHLIGHT});
		 highlightLabel.setForeground(new Color(0xDCE6EC));
		 
	}

	 /**
	  * Unlike initQueryBolding, there is no resultType check. Each term is escaped the same way
	  * and prepended, so ["a","b","c"] becomes "c,b,a". A first term that trims to empty is
	  * replaced by the next one, while a later empty term still adds a comma, e.g. ["a",""] gives
	  * ",a".
	  */
	 public void initQueryBoldingAdvanced(EuBrowser browser,ArrayList<String> queryTerm) 
	{
		if (queryTerm == null || queryTerm.size() == 0)
			return;
		String parsedQueryTermFinal="";
		String parsedQueryTerm="";
		for(int i=0;i<queryTerm.size();i++){
			parsedQueryTerm=queryTerm.get(i);
			parsedQueryTerm = parsedQueryTerm.trim().replace("\\", "\\\\").replace("'", "\\'");
			if(parsedQueryTermFinal.isEmpty())
				parsedQueryTermFinal=parsedQueryTerm;
			else
				parsedQueryTermFinal=parsedQueryTerm+","+parsedQueryTermFinal;
		}
		String snbOccurrences = browser.executeScriptWithReturn("EuToolbar.initQueryBoldingAdvance('" + parsedQueryTermFinal+ "')");
		int nbOccurrences;
		try {
			nbOccurrences = Integer.parseInt(snbOccurrences);
		} catch (Exception e) {
			nbOccurrences = 0;
		}
		if (nbOccurrences == 0)
			return;

		// enables highlight button and selects it, enables previous & next
		highlightLabel.setForeground(new Color(0x414A51));
		
		_buttons.get(BUTTON.HIGHLIGHT).setEnabled(true);
		_buttons.get(BUTTON.HIGHLIGHT).setSelected(true);

		if (nbOccurrences > 1) 
		{
			_buttons.get(BUTTON.PREVIOUS_HIGHLIGHT).setEnabled(true);
			_buttons.get(BUTTON.NEXT_HIGHLIGHT).setEnabled(true);
		}
	}
	
	/**
	 * Ctrl F opens the search box only while the article card is showing; otherwise it does
	 * nothing.
	 */
	public void goSearch() {
		if(ContentPanel.getInstance().getCurrentCard()==ContentPanel.BROWSER.ARTICLE)
			toolbarSearchBox.setVisible(true,false);
		
	}

	/**
	 * Inner class so it can reach the button map, the search box and the popup menu of the
	 * enclosing toolbar.
	 */
	class ToolbarAction extends AbstractAction 
	{
		public ToolbarAction(String s) 
		{
			super(s);
		}

		public void actionPerformed(ActionEvent e) 
		{
			try {
				
			// The action command is the enum name that createButton gave each button. Any other
			// command makes valueOf throw IllegalArgumentException, which the catch below
			// swallows.
			BUTTON action = BUTTON.valueOf(e.getActionCommand());
		
			switch (action) {
			
			case SEARCH:
				
				toolbarSearchBox.setVisible(true,false);
				break;
			case HELP:
				
				_buttons.get(BUTTON.HELP).repaint();
				MainBrowserPanel.loadDocument("/help/help.html");
				break;
			case SEARCHTIPS:
				
				_buttons.get(BUTTON.SEARCHTIPS).repaint();
				MainBrowserPanel.loadDocument("/help/searchTips.html");
				break;
				
			case ATLAS:
				
				MainBrowserPanel.loadDocument("/atlas/" + AbstractControlPanel.CARD_ATLAS + "/");
				break;

			case DICTIONARY:
				WebAppInitializer.applicationContext.getBean(DictionaryPopupFrame.class).display();
				break;
			case MY_DOCUMENTS:

				int x = _buttons.get(BUTTON.MY_DOCUMENTS).getX();
				// The popup is anchored at the button's x and 67 above its y.
				int y = _buttons.get(BUTTON.MY_DOCUMENTS).getY() - 67;

				String currentContentUrl = ContentPanel.getInstance().getCurrentBrowserPanel().getCurrentUrl();
				currentContentUrl = EuURL.removeServer(currentContentUrl);
				String protocol = Protocols.getProtocol(currentContentUrl);
				String assetId = Protocols.getIdFromUrl(currentContentUrl);
				// Anything from the first "#" onward is dropped, e.g. "123#sec" becomes "123".
				if (assetId.contains("#")) {
					String[] assetIdParts = assetId.split("#");
					if (assetIdParts != null)
						assetId = assetIdParts[0];
				}
				
				_myDocumentsPopupMenu.show(_this, x, y,assetId,protocol);
				break;
			
			case PRINT:

				BrowserPanel browser = ContentPanel.getInstance().getCurrentBrowserPanel();				
				String url = browser.getCurrentUrl();
				// The print button is disabled before the dialog opens.
				_buttons.get(BUTTON.PRINT).setEnabled(false);
				PrintDialog.openPrintDialog(url);
				
				break;
				
			case HIGHLIGHT:
				
				// The page toggles its own highlighting; the button selection is then flipped, and
				// previous/next follow the new state. For example, if the button was selected, it
				// becomes unselected and both arrows are disabled.
				ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.highlightOnOff()");
				

				boolean isHighlighted = _buttons.get(BUTTON.HIGHLIGHT).isSelected();
				_buttons.get(BUTTON.HIGHLIGHT).setSelected(!isHighlighted);
				_buttons.get(BUTTON.PREVIOUS_HIGHLIGHT).setEnabled(!isHighlighted);
				_buttons.get(BUTTON.NEXT_HIGHLIGHT).setEnabled(!isHighlighted);
				break;
				
			case PREVIOUS_HIGHLIGHT:
				logger.debug("Current Browser Panel: " + ContentPanel.getInstance().getCurrentBrowserPanel());
				
				ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.prevHighlight()");
				break;
				
			case NEXT_HIGHLIGHT:
				logger.debug("Current Browser Panel: " + ContentPanel.getInstance().getCurrentBrowserPanel());

				ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.nextHighlight()");
				break;
				
		
			default:
				break;
			}
			
			
			}catch(IllegalArgumentException exc){}
		}
	}
	/**
	 * Any failure (missing file, missing key, non-numeric value) is logged and leaves currentSize
	 * unchanged. If the open itself throws, _props stays null and a later save fails inside its
	 * own catch.
	 */
	public void loadTextSizePreference(){
		try {
			propertiesFile = FileUtils.openUserFile("preferencesV19.properties", true);
			_props = new Properties();
			_props.load(new FileInputStream(propertiesFile));
			
			currentSize = Integer.parseInt(_props.get("textSizeValue").toString());
			
		} catch (Exception e) {
			logger.error("Could not load Prefernces, "+ e.getMessage());
			e.printStackTrace();
		}

	}
	/**
	 * Stores the manager's current size under the same key that the load reads. Failures are only
	 * logged, so the size can silently go unsaved.
	 */
	public void saveTextSizePreference(){
		try {
			_props.setProperty("textSizeValue", String.valueOf(fontSizeManager.getCurrentSize()));
			_props.store( new FileOutputStream(propertiesFile), null);
			
		} catch (Exception e) {
			logger.error("Could not save Prefernces, "+ e.getMessage());
		}

	}
	/**
	 * Same value as getCurrentSize; both read from the manager, not from the currentSize field.
	 */
	public int getCurrentTextSize(){
		return fontSizeManager.getCurrentSize();
	}
	public int getCurrentSize(){
		return fontSizeManager.getCurrentSize();
	}
	public void resizeText(int size){
		fontSizeManager.resizeText(size);
	}
	public boolean increaseTextSize(boolean isArticlePopup){
		return fontSizeManager.increaseTextSize(isArticlePopup);
	}
	public boolean decreaseTextSize(boolean isArticlePopup){
		return fontSizeManager.decreaseTextSize(isArticlePopup);
	}
	/**
	 * Writes the manager's flag directly.
	 */
	public void setIsArticlePopUp(boolean isArticlePopUp){
		fontSizeManager.isArticlepopup=isArticlePopUp ;
	}
	
}
