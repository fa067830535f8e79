/*
 * Changes the text zoom of four embedded browsers (article, main, result and complement) together,
 * or of the article popup's browser alone, in unit steps across levels 0 to 4, and tells the
 * registered listeners the new level. _currentTextSize tracks the main level and the static
 * _popupTextSize tracks the popup level. increaseTextSize and decreaseTextSize set the
 * isArticlepopup flag, and resizeText reads it, so resizeText acts on whichever target the last
 * step used. The static _this holds the last constructed instance for instance().
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;

import java.util.Vector;

public class TextSizeManager {
	
	/**
	 * Levels are consecutive, so the difference between two levels is the number of zoom steps
	 * between them.
	 */
	public static final int TEXTSIZE_SMALL = 0;
	public static final int TEXTSIZE_NORMAL = 1;
	public static final int TEXTSIZE_BIG =2;
	public static final int TEXTSIZE_BIGGER =3;
	public static final int TEXTSIZE_MUCH_BIGGER =4;
	/**
	 * Static and separate from _currentTextSize, so the popup keeps its own level.
	 */
	public static int _popupTextSize;
	private static TextSizeManager _this;




	private int _currentTextSize = TEXTSIZE_NORMAL;
	private int _prefSize = TEXTSIZE_NORMAL;
	private EuBrowser _articleBrowser;
	private EuBrowser _mainBrowser;
	private EuBrowser _resultBrowser;
	private EuBrowser _complementBrowser;
	private Vector<IResizeTextListener> listeners;
	public boolean isArticlepopup;
	public static PreferencesConfigurator _pref ;

	BrowserOnLoadListener listener;

	public TextSizeManager(ArticleBrowser articleBrowser, MainBrowser mainBrowser, ComplementBrowser complementBrowser, ResultBrowser resultBrowser) {
		_this = this;
		listeners = new Vector<IResizeTextListener>();
		this._articleBrowser = articleBrowser.getEuBrowser();
		this._mainBrowser = mainBrowser.getEuBrowser();
		this._resultBrowser = resultBrowser.getEuBrowser();
		this._complementBrowser = complementBrowser.getEuBrowser();
	}

	/**
	 * @return the listeners
	 */
	public Vector<IResizeTextListener> getResizeTextListener() {
		return listeners;
	}

	public static TextSizeManager instance() {
		return _this;
	}

	public void addResizeTextListener(IResizeTextListener listener) {
		listeners.add(listener);
	}

	public void resizeText(int sizeIndex)
	{
		// The mode comes from the last increase or decrease call, not from the caller of this
		// method.
		if(!isArticlepopup)
		{
			

			// if size not as expected then we cancel
			if (sizeIndex < TEXTSIZE_SMALL  || sizeIndex > TEXTSIZE_MUCH_BIGGER) {
				return;
			}
			// Asking for the current level does nothing, and no listener is notified.
			if (sizeIndex == _currentTextSize) {
				return;
			} else {
				// From level 1 to 3, d is 2, so each browser gets two increaseTextZoom calls; from
				// 3 to 0, each browser gets three decrease calls.
				final int d = sizeIndex - _currentTextSize;
				if (d < 0) {
					for (int i = 0; i < -d; i++) {
						_mainBrowser.decreaseTextZoom();
						_articleBrowser.decreaseTextZoom();
						_resultBrowser.decreaseTextZoom();
						_complementBrowser.decreaseTextZoom();						
					}
				} else {
					for (int i = 0; i < d; i++) {
						_mainBrowser.increaseTextZoom();
						_articleBrowser.increaseTextZoom();
						_resultBrowser.increaseTextZoom();
						_complementBrowser.increaseTextZoom();						
					}
				}
				
				// Only the browser panel now on screen gets the new formula size.
				ContentPanel.getInstance().getCurrentBrowserPanel().setFormulasSize(sizeIndex);
				
				// Updated after the zoom calls, and listeners receive the new level with false,
				// meaning the main browsers changed.
				_currentTextSize = sizeIndex;
				for (IResizeTextListener listener : listeners) {
					listener.textResized(_currentTextSize,false);
				}
			}
		}
		// For Article popup
		else
		{
			// if size not as expected then we cancel
			if (sizeIndex < TEXTSIZE_SMALL  || sizeIndex > TEXTSIZE_MUCH_BIGGER) {
				return;
			}
			if (sizeIndex == _popupTextSize) {
				return;
			} else {
				final int d = sizeIndex - _popupTextSize;
				if (d < 0) {
					for (int i = 0; i < -d; i++) {
						ArticlePopupDialog.getBrowser().decreaseTextZoom();						
					}
				} else {
					for (int i = 0; i < d; i++) {
						ArticlePopupDialog.getBrowser().increaseTextZoom();						
					}
				}
				ArticlePopupDialog.getInstance();
				ArticlePopupDialog.setFormulasSize(sizeIndex);
				
				_popupTextSize = sizeIndex;
				for (IResizeTextListener listener : listeners) {
					listener.textResized(_popupTextSize,true);
				}
			}
		}
	}

	/**
	 * Takes one step with no range check; it returns false exactly when the new level is 4, that
	 * is when no further step up remains.
	 */
	public boolean increaseTextSize(boolean isArticlepopup) {
		this.isArticlepopup =  isArticlepopup;
		if(isArticlepopup)
		{
			_popupTextSize +=1;
			ArticlePopupDialog.getBrowser().increaseTextZoom();
			ArticlePopupDialog.getInstance();
			ArticlePopupDialog.setFormulasSize(_popupTextSize);
			for (IResizeTextListener listener : listeners) {
				listener.textResized(_popupTextSize,true);
			}
			// Popup listeners are told with true, so they can tell a popup change from a change to
			// the main browsers.
			return _popupTextSize != TextSizeManager.TEXTSIZE_MUCH_BIGGER;
		}
		else
		{
			_currentTextSize += 1;
			_articleBrowser.increaseTextZoom();
			_mainBrowser.increaseTextZoom();
			_resultBrowser.increaseTextZoom();
			_complementBrowser.increaseTextZoom();
			
			ContentPanel.getInstance().getCurrentBrowserPanel().setFormulasSize(_currentTextSize);
			
			for (IResizeTextListener listener : listeners) {
				listener.textResized(_currentTextSize,false);
			}
			return _currentTextSize != TextSizeManager.TEXTSIZE_MUCH_BIGGER;
		}
	}

	/**
	 * Mirrors increaseTextSize, but in the main branch the listeners are notified before the
	 * formula size is set.
	 */
	public boolean decreaseTextSize(boolean isArticlepopup) {
		this.isArticlepopup =  isArticlepopup;
		if(isArticlepopup)
		{
			_popupTextSize -=1;
			ArticlePopupDialog.getBrowser().decreaseTextZoom();
			ArticlePopupDialog.getInstance();
			ArticlePopupDialog.setFormulasSize(_popupTextSize);
			
			for (IResizeTextListener listener : listeners) {
				listener.textResized(_popupTextSize,true);
			}
			return _popupTextSize != TextSizeManager.TEXTSIZE_SMALL;
		}
		else
		{
			_currentTextSize -=1;
			_articleBrowser.decreaseTextZoom();
			_mainBrowser.decreaseTextZoom();
			_resultBrowser.decreaseTextZoom();
			_complementBrowser.decreaseTextZoom();
			for (IResizeTextListener listener : listeners) {
				listener.textResized(_currentTextSize,false);
			}
			
			ContentPanel.getInstance().getCurrentBrowserPanel().setFormulasSize(_currentTextSize);
			
			return _currentTextSize != TextSizeManager.TEXTSIZE_SMALL;
		}
	}

	public int getCurrentSize() {
		return _currentTextSize;
	}

	/**
	 * Records the level without zooming anything, so the next resizeText counts its steps from
	 * this value.
	 */
	public void setCurrentSize(int size) {
		_currentTextSize = size;
	}

	public void setPreferredSize(int size) {
		_prefSize = size;
	}

	public int getPopupTextSize() {
		return _popupTextSize;
	}
	public void setPopupTextSize(int size) {
		_popupTextSize = size;
	}
}
