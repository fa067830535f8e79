package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptoolbar;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.IResizeTextListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCheckBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.FileUtils;
import com.elmerel.zensanex.util.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.apache.log4j.Category;

/**
 * La barre d'outils dans la fenêtre pop-up
 */
public class ArticlePopupToolbar extends JPanel
{
	private static final Category _LOG = Category.getInstance(ArticlePopupToolbar.class);
	// L'image de fond
    private ImageIcon bgImage;

    // La clé de l'action dans les maps d'entrée et d'actions
    private static final String ACTION_KEY = "theAction";

    // La hauteur de la barre d'outils
    private static final int HEIGHT = 25;

    // Liste des boutons
    public enum BUTTON { HELP, FONT_DECREASE, FONT_INCREASE ,MY_DOCUMENTS, PRINT, SEARCH, DICTIONARY, CLOSE}
    /**
     * Every BUTTON used with enable/disable must be in this map; PRINT, SEARCH and HELP are never
     * created, so enableButtons skips them and the other methods throw NullPointerException.
     */
    private HashMap<BUTTON, EuButton>   _buttons;

    // Listener
    private Action                  _action;

    // Gère le redimensionnement du texte
    private TextSizeManager		_sizeManager;

    // La boîte de recherche ouverte par ctrl F
    private ToolbarSearchBox		_searchBox;
   
    private static ArticlePopupToolbar _this;
    
    /**
     * Constant names must stay "A" followed by the size index 0 to 4, because code builds them
     * with valueOf("A" + size).
     */
    public enum RESIZE { A0, A1, A2, A3, A4  }
    
    private HashMap<RESIZE, EuCheckBox> _resize;
    
	private JPanel panelResizeCheckBox;
	
	private ButtonGroup bgResize;

	/**
	 * Popup text size index 0 to 4, read from the preferences file before the size manager is
	 * initialised.
	 */
	private int currentSize = 0;
	
	Properties _props;
	File propertiesFile;
	
	/**
	 * Constructeur
	 */
    public ArticlePopupToolbar(ToolbarSearchBox toolbarSearchBox,TextSizeManager sizeManager,MyDocumentsDAO myDocumentsDAO)
    {
        _this = this;
        
        // Charge la préférence de taille du texte
        loadTextSizePreference();
        
        // Le redimensionneur de fonte
        _sizeManager = sizeManager;
        _sizeManager.setCurrentSize(currentSize);
        _searchBox = toolbarSearchBox;
        
        _sizeManager.addResizeTextListener(new IResizeTextListener()
        {
            public void textResized(int newSize,boolean isArticlePopup)
            {
                // ne réagir que si l'appel vient de la pop-up
                if(isArticlePopup)
                {
                    // Only resizes originating from the pop-up update these controls, so
                    // main-window changes do not move the pop-up selection.
                    initTextSizeButtons(newSize);
                }
            }
        });
        
        // Créer l'action "toolbarAction" qui sera associée aux clés ctrl F
        _action		= new ToolbarAction("action");
        // Ctrl F is bound for the whole window and fires the action with the SEARCH command; the
        // buttons give their own.
        _action.putValue(Action.ACTION_COMMAND_KEY, BUTTON.SEARCH.toString());
        KeyStroke stroke = KeyStroke.getKeyStroke("ctrl F");
        InputMap inputMap = this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, ACTION_KEY);
        ActionMap actionMap = this.getActionMap();
        actionMap.put(ACTION_KEY, _action);
        
        _buttons	= new HashMap<BUTTON,EuButton>();
        // The check-box panel needs _buttons and _resize to exist before the layout below
        // references them.
        panelResizeCheckBox = createResizeCheckBoxPanel();
        
        createButton(BUTTON.FONT_DECREASE,      "toolbar-fontsize-small.png","Réduire la taille du texte");
        createButton(BUTTON.FONT_INCREASE,      "toolbar-fontsize-big.png","Augmenter la taille du texte");
        createButton(BUTTON.MY_DOCUMENTS,     	"toolbar-mydocuments.png", null);
        
        createButton(BUTTON.DICTIONARY,  		"toolbar-dictionary.png", null);
        
        createButton(BUTTON.CLOSE,      	    "close-button.png", null);
        

        // charge l'image de fond
        bgImage = EuImage.getImage("toolbar/toolbar-background.png");
        
        // Fond blanc
        setBackground(Color.white);
        
        // Le layout Table
        double[][] layout = {{360, TableLayout.FILL, 200}, {HEIGHT}};
        // Three columns: 360 px left, remaining space, 200 px right; one row of HEIGHT pixels.
        TableLayout _layout = new TableLayout(layout);
		setLayout(_layout);
        
        // Ligne blanche de 2 pixels en dessous
        setBorder(BorderFactory.createMatteBorder(0,0,2,0,Color.white));
        
        // Panel pour accueillir les boutons à gauche
        EuPanel leftButtons = new EuPanel();
        leftButtons.setLayout(new BoxLayout(leftButtons, BoxLayout.X_AXIS));
        
        leftButtons.add(Box.createHorizontalStrut(10));
        leftButtons.add(_buttons.get(BUTTON.FONT_DECREASE));
        leftButtons.add(Box.createHorizontalStrut(5));
        leftButtons.add(panelResizeCheckBox);
        leftButtons.add(Box.createHorizontalStrut(5));
        leftButtons.add(_buttons.get(BUTTON.FONT_INCREASE));

        // Panel pour accueillir les boutons à droite
        EuPanel rightButtons = new EuPanel();
        rightButtons.setLayout(new BoxLayout(rightButtons, BoxLayout.X_AXIS));

        rightButtons.add(Box.createHorizontalStrut(5));
        rightButtons.add(_buttons.get(BUTTON.DICTIONARY));
        rightButtons.add(Box.createHorizontalStrut(30));
        
            // Le bouton Close
        EuPanel close = new EuPanel();
        close.setBorder( BorderFactory.createEmptyBorder(2, 0, 0, 0) ) ;
        close.add(_buttons.get(BUTTON.CLOSE));
        rightButtons.add(close);
        
        // On les ajoute tous les 2 dans le layout
        add(leftButtons, new TableLayoutConstraints(0,0));
        add(rightButtons, new TableLayoutConstraints( 2,0));
    }
    
    private JPanel createResizeCheckBoxPanel()
    {
        EuPanel panel = new EuPanel();
        _resize = new HashMap<RESIZE, EuCheckBox>();
        FlowLayout _layout = new FlowLayout();
        _layout.setHgap(2);
        _layout.setVgap(12);
        panel.setLayout(_layout);
        
        CheckBoxResizeListener _listener = new CheckBoxResizeListener();
        
        bgResize = new ButtonGroup();
        
        // count is incremented but never read.
        int count = 0;
        EuCheckBox chkBox;
        
        for(RESIZE eVal : RESIZE.values())
        {
        	chkBox = new EuCheckBox("Toolbar/checkbox.png",
			        			eVal.toString(),
			        			eVal.toString(),
			        			_listener);
			
        	bgResize.add(chkBox);
			panel.add(chkBox);
			_resize.put(eVal, chkBox);
			count++;
        }
        
		// Fixed width keeps the five check boxes together on one line.
		LayoutUtilities.setFixedWidth(panel, 60);
	 	return panel;
	}
    
    // Créer un bouton et se souvenir de lui
    private void createButton(BUTTON button, String imageName, String toolTip)
    {
        _buttons.put(button, new EuButton("toolbar/" + imageName, button.toString() , toolTip, _action));
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // Dessine l'image de fond, cale-la en haut à gauche
        if (bgImage != null)
        {
            Dimension size = getSize();
            // The background is stretched to full width but only HEIGHT pixels tall, leaving the
            // bottom border area unpainted.
            g.drawImage(bgImage.getImage(), 0, 0, size.width, HEIGHT, this);
        }
    }

    /**
     * Initialise le bouton radio concernant la taille du texte en fonction de la taille demandée
     * @param sizeIndex
     */
    public void initResizePanel(int sizeIndex) 
    {
    	// sizeIndex outside 0 to 4 makes valueOf throw IllegalArgumentException.
    	_resize.get(RESIZE.valueOf("A" + sizeIndex)).setSelected(true);
    	// The enabled state comes from whether a further step is possible from the given level.
    	_buttons.get(BUTTON.FONT_DECREASE).setEnabled(sizeIndex != 0);
    	_buttons.get(BUTTON.FONT_INCREASE).setEnabled(sizeIndex != 4);
	}
    
    public static ArticlePopupToolbar getInstance()
	{
		return _this;
	}
    
    /**
     * Enable the given button
     * @param button
     */
    public void enableButton(BUTTON button)
    {
    	// Print stays disabled on Mac whatever the caller asks.
    	if (Platform.isMacOS && button == BUTTON.PRINT)
    	{
    		_buttons.get(button).setEnabled(false);
    	}
    	else
    	{
    		_buttons.get(button).setEnabled(true);
    	}
    }
    
    /**
     * Enable the given buttons
     * @param buttons
     */
    public void enableButtons(BUTTON[] buttons)
    {
    	for (BUTTON button : buttons)
    	{
    		if (_buttons.get(button) == null)
    		{
    			continue;
    		}
    		if (Platform.isMacOS && button == BUTTON.PRINT)
        	{
        		_buttons.get(button).setEnabled(false);
        	}
        	else
        	{
        		_buttons.get(button).setEnabled(true);
        	}
    	}
    }
    
    /**
     * Disable the given buttons
     * @param buttons
     */
    public void disableButtons(BUTTON[] buttons)
    {
    	for (BUTTON button : buttons)
    	{
    		_buttons.get(button).setEnabled(false);
    	}
    }
    
    /**
     * Disable the given resize check boxes
     * @param resizeList
     */
    public void disableResize(RESIZE[] resizeList)
    {
    	for (RESIZE resize : resizeList)
    	{
    		// Removed from the group first, so deselecting it is not blocked by the group's
    		// single-selection rule.
    		bgResize.remove(_resize.get(resize));
    		_resize.get(resize).setSelected(false);
    		
    		// Hidden and shown around setEnabled to force the check box to repaint in its new
    		// state.
    		_resize.get(resize).setVisible(false);
    		_resize.get(resize).setEnabled(false);
    		_resize.get(resize).setVisible(true);
    	}
    }
    
    /**
     * Disable all buttons and restore the text size for next uses
     */
    public void disableDefault()
    {
    	disableButtons(new BUTTON[]{
                BUTTON.FONT_DECREASE,
                BUTTON.FONT_INCREASE,
                BUTTON.DICTIONARY,
                BUTTON.CLOSE
        		});
    	
        disableResize(new RESIZE[]{
		        RESIZE.A0,
		        RESIZE.A1,
		        RESIZE.A2,
		        RESIZE.A3,
		        RESIZE.A4
        		});
        
        // Resélectionne la case de la taille courante
        _resize.get(RESIZE.valueOf("A" + _sizeManager.getCurrentSize())).setSelected(true);
    }
    
    private void initTextSizeButtons(int currentSize)
    {
        _buttons.get(BUTTON.FONT_DECREASE).setEnabled(currentSize != 0);
        // Index 4 is the largest size and 0 the smallest; the buttons are disabled at these
        // bounds.
        _buttons.get(BUTTON.FONT_INCREASE).setEnabled(currentSize != 4);
        
        for(RESIZE eVal : RESIZE.values())
        {
        	_resize.get(eVal).setEnabled(true);
        }
        
        _resize.get(RESIZE.valueOf("A" + currentSize)).setSelected(true);
        ArticleBrowser.getInstance().initTextSizeButtons(currentSize);
	}
    
    public void enableResizeButton(RESIZE[] _resizeList)
    {
    	for (RESIZE resize : _resizeList)
    	{
    		// Re-adding a box already in the group is harmless; it only restores single-selection
    		// for boxes removed by disableResize.
    		bgResize.add(_resize.get(resize));
    		_resize.get(resize).setVisible(false);
    		_resize.get(resize).setEnabled(true);
    		_resize.get(resize).setVisible(true);
    	}
    	
    	_resize.get(RESIZE.valueOf("A" + _sizeManager.getCurrentSize())).setSelected(true);
    }
    
    /**
     * Set the default toolbar for the given protocol
     */
    public void setDefaultToolbar(String protocol)
    {
    	// Only these protocols get the full toolbar; null or any other protocol disables the
    	// buttons and size choices.
    	boolean inList = false;
    	
    	if(protocol != null)
        {
            if( protocol.equals("resultant")
            	|| protocol.equals("expertsearch")
             	|| protocol.equals("almanac")
             	|| protocol.equals("tfcp"))
    		{
    			inList = true;
    		}
        }
    	
    	if(inList)
    	{
    		enableButtons(new BUTTON[]
		        {
		    		BUTTON.MY_DOCUMENTS,
		            BUTTON.PRINT,
		            BUTTON.SEARCH,
		        }
		    );
    		
    		enableResizeButton(new RESIZE[]
			    {
		    		RESIZE.A0,
		    		RESIZE.A1,
		    		RESIZE.A2,
		    		RESIZE.A3,
		    		RESIZE.A4
			    }
			);
    		
    		 initTextSizeButtons(_sizeManager.getCurrentSize());
    	}
    	else
    	{
    		disableDefault();
    	}
    }
    
    // classe pour intercepter les actions sur les boutons de la barre
    class ToolbarAction extends AbstractAction
    {
    	public ToolbarAction(String s)
    	{
    		super(s);
    	}

    	public void actionPerformed(ActionEvent e)
    	{
    		String actionCmd = e.getActionCommand();
    		BUTTON action = BUTTON.valueOf(actionCmd);
    		switch(action)
    		{
    			case SEARCH:
    			{
    				_searchBox.setVisible(true, true);
    				break;
    			}
    			case FONT_INCREASE:
    			{
    				enableResizeButton(ArticlePopupToolbar.RESIZE.values());
    				boolean inc = _sizeManager.increaseTextSize(true);
    				_buttons.get(BUTTON.FONT_DECREASE).setEnabled(true);
    				// The selected box follows the pop-up size reported after the change, not the
    				// requested step.
    				_resize.get(RESIZE.valueOf("A" + _sizeManager.getPopupTextSize())).setSelected(true);
    				// Disable the increase button if needed
    				if (inc == false)
    				{
    					_buttons.get(BUTTON.FONT_INCREASE).setEnabled(false);
    				}
    				
    				// Sauvegarde la préférence de taille du texte
    		        saveTextSizePreference();
    				break;
    			}
    			case FONT_DECREASE:
    			{
    				enableResizeButton(ArticlePopupToolbar.RESIZE.values());
    				boolean dec = _sizeManager.decreaseTextSize(true);
    				_buttons.get(BUTTON.FONT_INCREASE).setEnabled(true);
    				_resize.get(RESIZE.valueOf("A" + _sizeManager.getPopupTextSize())).setSelected(true);
    				// Disable the decrease button if needed
    				if (dec == false)
    				{
    					_buttons.get(BUTTON.FONT_DECREASE).setEnabled(false);
    				}
    				
    				// Sauvegarde la préférence de taille du texte
    		        saveTextSizePreference();
    				
            		break;
    			}
    			case DICTIONARY:
    			{
    				DictionaryPopupFrame.display();
    				break;
    			}
    			case CLOSE:
    			{
    				ArticlePopupDialog.getInstance().setVisible(false);
    				break;
    			}
    		}
    	}
    }
    
    public class CheckBoxResizeListener implements ActionListener {
		
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				String cmd = e.getActionCommand();
				RESIZE rCMD = RESIZE.valueOf(cmd);
				
				switch(rCMD)
				{
					case A0:
					{
						currentSize = 0;
						break;
					}
					case A1:
					{
						currentSize = 1;
						break;
					}
					case A2:
					{
						currentSize = 2;
						break;
					}
					case A3:
					{
						currentSize = 3;
						break;
					}
					case A4:
					{
						currentSize = 4;
						break;
					}
				}
				// Flags the resize as coming from the pop-up so the listener above refreshes these
				// controls.
				_sizeManager.isArticlepopup = true;
				_sizeManager.resizeText(currentSize);
				saveTextSizePreference();
			}
			catch(Exception e1)
			{
				// Any failure, including an unknown command, is logged as a save failure and
				// swallowed.
				_LOG.error("Could not Save Prefernces, " + e1.getMessage());
				e1.printStackTrace();
			}
		}
	}
    
    public void loadTextSizePreference()
    {
    	// Lit la préférence de taille du texte de la pop-up dans le fichier utilisateur
		try
		{
			// The preferences file is opened with true, and kept for saving; if loading fails,
			// _props may stay null and saving then fails silently.
			propertiesFile = FileUtils.openUserFile("preferencesV17.properties", true);
	        _props = new Properties();
	        _props.load(new FileInputStream(propertiesFile));
	        // A missing or non-numeric textSizeValue throws, leaving currentSize at its previous
	        // value.
	        int currentTextSize = Integer.parseInt(_props.get("textSizeValue").toString());
	        currentSize = currentTextSize;
		}
		catch(Exception e)
		{
			_LOG.error("Could not load Prefernces, " + e.getMessage());
			e.printStackTrace();
		}
    	
    }
    
    public void saveTextSizePreference()
    {
    	try
		{
    		// Saves the size manager's current size, not this class's currentSize field.
    		_props.setProperty("textSizeValue", String.valueOf(_sizeManager.getCurrentSize()));
    		_props.store(new FileOutputStream(propertiesFile), null);
		}
		catch(Exception e)
		{
			_LOG.error("Could not save Prefernces, " + e.getMessage());
		}
    	
    }
    
    // Getters delegates
    public int getCurrentTextSize()
    {
        // Returns the last loaded or chosen pop-up size, which can differ from getCurrentSize().
        return currentSize;
    }
    public int getCurrentSize()
    {
        return _sizeManager.getCurrentSize();
    }
    
    public void resizeText(int size)
    {
        _sizeManager.resizeText(size);
    }
    public boolean increaseTextSize(boolean isArticleBrowser)
    {
        return _sizeManager.increaseTextSize(isArticleBrowser);
    }
    public boolean decreaseTextSize(boolean isArticleBrowser)
    {
        return _sizeManager.decreaseTextSize(isArticleBrowser);
    }
}
