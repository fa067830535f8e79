/*
 * A single undecorated window runs text search inside either the main content browser or the
 * article popup browser by calling EuToolbar JavaScript functions. doSearch escapes the typed text
 * and compares it with currentSearch. A new term calls initSearch to get a match count, and a
 * repeated term steps with findNext or findPrevious. The methods share _searchInPopup and
 * currentSearch, and each one resolves _browser again from the popup flag before running a script.
 * Hiding the box clears the highlight in that browser, and setSearch opens the box and starts a
 * search by clicking the next button.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.Platform;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;

public class ToolbarSearchBox extends EuFrame {
    /**
     * Set by the private constructor; getInstance constructs the instance on first call.
     */
    private static ToolbarSearchBox _this;
    /**
     * The constructor assigns _this itself, so the object created by new is not kept here.
     */
    public static ToolbarSearchBox getInstance() {
    	if (_this == null) {
    		new ToolbarSearchBox();
    	}
    	return _this;
    }

    private TbSearchBox _searchField;
    private EuButton _prevButton;
    private EuButton _nextButton;
    /**
     * Picks the browser that searches and clears act on: true for the article popup, false for the
     * main content panel. setVisible, doSearch and setSearch each overwrite it.
     */
    private boolean _searchInPopup;
    /**
     * Looked up again before each script call, so every call targets the browser that is current
     * at that moment.
     */
    private EuBrowser _browser;

	/**
	 * Escaped text of the last search that found matches. Null or empty means the next search
	 * starts with initSearch.
	 */
	private String currentSearch;

	private ToolbarSearchBox() {
		super("Rechercher");
		_this = this;
		// The window system cannot close the box. Hiding goes through setVisible(false, ...) so
		// that the browser selection is also cleared.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		MoveMouseListener moveMouseListener = new MoveMouseListener(this);
		addMouseListener(moveMouseListener);
		addMouseMotionListener(moveMouseListener);
		setSize(274, 120);
		setUndecorated(true);
		setResizable(false);

        EuPanel container = new EuPanel(EuImage.getImage("finddialog/finddialog-background.png"));
        container.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.GRAY,
                Color.LIGHT_GRAY, Color.WHITE, Color.LIGHT_GRAY));
        LayoutUtilities.setFixedSize(container, 274, 120);
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

        _searchField = new TbSearchBox();
        
        _prevButton = new EuButton("finddialog/previous-button.png");
        // Both buttons stay disabled until the field holds non-blank text, and TbSearchBox
        // switches them on key release.
        _prevButton.setEnabled(false);
        _prevButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	doSearch(true, _searchInPopup);
            }
        });
        
        _nextButton = new EuButton("finddialog/next-button.png");
        _nextButton.setEnabled(false);
        _nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	doSearch(false, _searchInPopup);
            }
        });
        
        EuButton cancelButton = new EuButton("shared/cancel.png");
        cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false, _searchInPopup);
			}
		});
        // Escape anywhere in the focused window hides the box, the same as the cancel button.
        final KeyStroke scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(scSearch, "cancel");
        cancelButton.getActionMap().put("cancel", new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setVisible(false, _searchInPopup);
			}
		});
        
        EuPanel buttonPanel = new EuPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalStrut(10));
        buttonPanel.add(_prevButton);
        buttonPanel.add(Box.createHorizontalStrut(2));
        buttonPanel.add(_nextButton);
        LayoutUtilities.setFixedSize(buttonPanel, 245, 20);

        // The struts and the fixed heights add up to 48 + 18 + 25 + 20 = 111 of the 120-pixel
        // container.
        container.add(Box.createVerticalStrut(48));
        container.add(_searchField);
        container.add(Box.createVerticalStrut(25));
        container.add(buttonPanel);

        getContentPane().add(container);	
	}

	public void setVisible(boolean visible, boolean searchInPopup) {

		// Stored before the branch so that clearSelection reads the right browser.
		_searchInPopup = searchInPopup;
		
		if(visible) {
			// Each opening starts with an empty field and disabled buttons.
			_searchField.setText("");
			_nextButton.setEnabled(false);
			_prevButton.setEnabled(false);				
		} else {
			clearSelection();
		}
				
		super.setVisible(visible);
		
        // Focus is requested only after the frame is shown, because a hidden window cannot take
        // focus.
        if(visible) {        	
            this.toFront();
        	_searchField.setFocus();       	
        }
	}

	/**
	 * Resets currentSearch so the next search starts over, then removes the highlight. On macOS it
	 * clears the DOM selection, and elsewhere it calls EuToolbar.closeSearch. Nothing runs when no
	 * browser is available.
	 */
	private void clearSelection() {
		currentSearch = "";
		
		if(!_searchInPopup) {
			_browser = ContentPanel.getInstance().getCurrentBrowserPanel().getEuBrowser();
		} else {
			_browser = ArticlePopupDialog.getBrowser();
		}
		
		if(_browser != null) {
	        if(Platform.isMacOS) {
	        	_browser.executeScript("window.getSelection().removeAllRanges();");	        	
	        } else {
	        	_browser.executeScript("EuToolbar.closeSearch();");
	        }			
		}
	}

	private void doSearch(boolean backward, boolean searchInPopup) {		
		_searchInPopup = searchInPopup;
		// Escaped for use inside a single-quoted JavaScript string
		String searchText = _searchField.getText().replace("\\", "\\\\").replace("'", "\\'");
		
		if(!_searchInPopup) {
			_browser = ContentPanel.getInstance().getCurrentBrowserPanel().getEuBrowser();
		} else {
			_browser = ArticlePopupDialog.getBrowser();
		}
		
		// The comparison uses the escaped form that is stored in currentSearch and ignores case.
		// So searching Paris after paris moves to the next match instead of starting over.
		if(searchText.equalsIgnoreCase(currentSearch)) {
			if(backward) {
				_browser.executeScript("EuToolbar.findPrevious()");			
			} else {
				_browser.executeScript("EuToolbar.findNext()");
			}
		} else {
			int count;
			try {
				// The script's result is parsed as the match count. Any exception, including a
				// result that is not a number, is treated as zero matches.
				String result = _browser.executeScriptWithReturn("EuToolbar.initSearch('" + searchText + "')");
				count = Integer.parseInt(result);
			} catch (Exception e) {
				count = 0;
			}

			// On no match currentSearch is cleared, so retyping the previous term searches it again.
			if(count == 0) {				
				currentSearch = "";
				notFoundMessage(searchText, _searchInPopup);
			} else {
				currentSearch = searchText;
			}
		}
	}

	/**
	 * The dialog's parent is the popup when the search ran there. Afterwards the box is raised and
	 * refocused so the term can be edited.
	 */
	private void notFoundMessage(String searchedTerm, boolean isPopup) {
		if(!isPopup) {
			// The placeholder is filled with String.replace, not String.format.
			EuMessageDialog.showDialog(StringConstants.NOT_FOUND.replace("%s", searchedTerm));		
		} else {
			EuMessageDialog.showDialog(ArticlePopupDialog.getInstance(), StringConstants.NOT_FOUND.replace("%s", searchedTerm));			
		}
		
		this.toFront();
		_searchField.setFocus();
	}

	/**
	 * Searches in the main content browser.
	 */
	public void setSearch(String searchTerm) {
		setSearch(searchTerm, false);
	}

	/**
	 * Null or blank terms are ignored, though the popup flag is still updated first. Otherwise the
	 * box opens, which clears the field, then takes the term, enables navigation and clicks next.
	 * That runs a forward doSearch, which steps to the next match if the term equals currentSearch
	 * ignoring case.
	 */
	public void setSearch(String searchTerm, boolean searchInPopup) {
		_searchInPopup = searchInPopup;
		if(searchTerm == null || searchTerm.trim().length() == 0) return;
		setVisible(true, searchInPopup);
		_searchField.setText(searchTerm);
		_nextButton.setEnabled(true);
		_prevButton.setEnabled(true);
		_nextButton.doClick();
	}


    
    /**
     * Keeps both navigation buttons enabled only while the field holds non-blank text.
     */
    class TbSearchBox extends EuTextField {
        public TbSearchBox() {
            super(true);
            LayoutUtilities.setFixedSize(this, 233, 18);
            addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    // Enter runs a forward search through the next button, but only for non-blank
                    // text.
                    if (e.getKeyChar() == '\n' && !getText().trim().equals("")) {
                        _nextButton.doClick();
                    }
                }

                public void keyReleased(KeyEvent e) {
                    // Checked on key release so the state reflects the text after the keystroke
                    // has been applied.
                    if (getText().trim().equals("")) {
                        _prevButton.setEnabled(false);
                        _nextButton.setEnabled(false);
                    } else {
                        _prevButton.setEnabled(true);
                        _nextButton.setEnabled(true);
                    }
                }
            });

        }
    }
    
}
