/*
 * Tracks two text-size levels on the scale TEXTSIZE_SMALL (0) to TEXTSIZE_MUCH_BIGGER (4): one
 * shared by the main and article browsers, one for the article popup browser. Changing a level
 * applies the difference as that many single zoom steps, updates formula sizing and, in
 * resizeText, notifies the registered IResizeTextListener objects. When either browser finishes a
 * document, its level is reset from PreferencesConfigurator and pushed into the page with a
 * setFontSize script, and isArticlepopup is cleared. isArticlepopup decides which of the two
 * levels resizeText changes; increaseTextSize and decreaseTextSize set it from their argument.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;

import java.util.Map;
import java.util.Vector;

public class TextSizeManager {
	public static final int TEXTSIZE_SMALL = 0;
	public static final int TEXTSIZE_NORMAL = 1;
	public static final int TEXTSIZE_BIG = 2;
	public static final int TEXTSIZE_BIGGER = 3;
	public static final int TEXTSIZE_MUCH_BIGGER = 4;
	
	/**
	 * Static and public, so it is shared across instances and starts at 0 (TEXTSIZE_SMALL) until
	 * setPopupTextSize or a resize changes it.
	 */
	public static int _popupTextSize;
	
	private static TextSizeManager _this;
	private int _currentTextSize = TEXTSIZE_NORMAL;
	private int _prefSize = TEXTSIZE_NORMAL;
	private EuBrowser _articleBrowser;
	private EuBrowser _mainBrowser;
	
	private Vector<IResizeTextListener> listeners = new Vector<IResizeTextListener>();
	public boolean isArticlepopup;
	public static PreferencesConfigurator _pref;

	public TextSizeManager(ArticleBrowser articleBrowser, MainBrowser mainBrowser)
	{
		// The static instance is set before the listeners are attached, so instance() returns the
		// last manager constructed.
		_this = this;
		_articleBrowser = articleBrowser.getEuBrowser();
		_mainBrowser = mainBrowser.getEuBrowser();
		
		_articleBrowser.addNetworkListener(new IEuNetworkListener() {
			public void onDocumentComplete(EuNetworkEvent e) {
				isArticlepopup = false;
				
				int size = PreferencesConfigurator.getTextSize();
				// The article browser also resizes formulas on the current browser panel; the main
				// browser handler below does not.
				ContentPanel.getInstance().getCurrentBrowserPanel().setFormulasSize(size);
				_currentTextSize = size;
				_articleBrowser.executeScript("setFontSize(" + size + ")");
			}
		});
		
		_mainBrowser.addNetworkListener(new IEuNetworkListener() {
			public void onDocumentComplete(EuNetworkEvent e)
			{
				isArticlepopup = false;

				int size = PreferencesConfigurator.getTextSize();
				_currentTextSize = size;
				_mainBrowser.executeScript("setFontSize(" + size + ")");
			}
		});
	}
	
	public Vector<IResizeTextListener> getResizeTextListener()
	{
		return listeners;
	}

	public static TextSizeManager instance() {
		return _this;
	}
	
	public void addResizeTextListener(IResizeTextListener listener)
	{
		listeners.add(listener);
	}
	
	/**
	 * Load listener for "home" documents that reapplies the preferred text size to the main
	 * browser through the page's setFontSize script.
	 */
	BrowserOnLoadListener listener = new BrowserOnLoadListener()
	{
		public void documentLoaded(String protocol, Map<String, String> parameters)
		{
			int textSize = PreferencesConfigurator.getTextSize();
			_mainBrowser.executeScript("setFontSize(" + textSize + ")");
		}

		public String[] getProtocolsUsed()
		{
			return new String[]{"home"};
		}
	};

	public void resizeText(int size) {
		if (!isArticlepopup) {//corps de l'article
			// Out-of-range sizes are ignored, with no zoom change and no notification.
			if (size < TEXTSIZE_SMALL || size > TEXTSIZE_MUCH_BIGGER)
				return;
			
			if (size == _currentTextSize) return;
			
			// Applies the change as single zoom steps: going from level 1 to 3 gives d = 2, so
			// each browser gets two increaseTextZoom calls, formulas are sized for 3, and
			// listeners receive (3, false).
			int d = size - _currentTextSize;
			if (d < 0) {
				for (int i = 0; i < -d; i++) {
					_mainBrowser.decreaseTextZoom();
					_articleBrowser.decreaseTextZoom();
				}
			} else {
				for (int i = 0; i < d; i++) {
					_mainBrowser.increaseTextZoom();
					_articleBrowser.increaseTextZoom();
				}
			}
			
			ContentPanel.getInstance().getCurrentBrowserPanel().setFormulasSize(size);
			_currentTextSize = size;

			for (IResizeTextListener listener : listeners)
				listener.textResized(_currentTextSize, false);
		} else {//popup
			if (size < TEXTSIZE_SMALL || size > TEXTSIZE_MUCH_BIGGER)
				return;
			
			if (size == _popupTextSize) return;
			
			// Same stepping as above, applied only to the popup dialog's browser, with listeners
			// told the popup changed through the true flag.
			int d = size - _popupTextSize;
			if (d < 0) {
				for (int i = 0; i < -d; i++) {
					ArticlePopupDialog.getBrowser().decreaseTextZoom();
				}
			} else {
				for (int i = 0; i < d; i++) {
					ArticlePopupDialog.getBrowser().increaseTextZoom();
				}
			}
			
			ArticlePopupDialog.getInstance().setFormulasSize(size);
			_popupTextSize = size;

			for (IResizeTextListener listener : listeners)
				listener.textResized(_popupTextSize, true);
		}
	}
	
	/**
	 * Steps the chosen level up by one with no range check and returns false once it reaches
	 * TEXTSIZE_MUCH_BIGGER. For example, going from 3 to 4 returns false so the caller can stop
	 * offering further increases.
	 */
	public boolean increaseTextSize(boolean isArticlepopup) {
		this.isArticlepopup = isArticlepopup;
		if (isArticlepopup) {
			_popupTextSize++;
			ArticlePopupDialog.getBrowser().increaseTextZoom();
			ArticlePopupDialog.getInstance().setFormulasSize(_popupTextSize);
			return _popupTextSize != TEXTSIZE_MUCH_BIGGER;
		} else {
			_currentTextSize++;
			_articleBrowser.increaseTextZoom();
			_mainBrowser.increaseTextZoom();
			ContentPanel.getInstance().getCurrentBrowserPanel().setFormulasSize(_currentTextSize);
			return _currentTextSize != TEXTSIZE_MUCH_BIGGER;
		}
	}

	/**
	 * Mirror of increaseTextSize; returns false once the level reaches TEXTSIZE_SMALL, for example
	 * going from 1 to 0.
	 */
	public boolean decreaseTextSize(boolean isArticlepopup) {

		this.isArticlepopup = isArticlepopup;
		if (isArticlepopup) {
			_popupTextSize--;
			ArticlePopupDialog.getBrowser().decreaseTextZoom();
			ArticlePopupDialog.getInstance().setFormulasSize(_popupTextSize);
			return _popupTextSize != TEXTSIZE_SMALL;
		} else {
			_currentTextSize--;
			_articleBrowser.decreaseTextZoom();
			_mainBrowser.decreaseTextZoom();
			ContentPanel.getInstance().getCurrentBrowserPanel().setFormulasSize(_currentTextSize);
			return _currentTextSize != TEXTSIZE_SMALL;
		}
	}

	public int getCurrentSize() {
		return _currentTextSize;
	}

	public void setPreferredSize(int _prefSize) {
		this._prefSize = _prefSize;
	}

	public int getPopupTextSize() {
		return _popupTextSize;
	}

	public void setPopupTextSize(int textSize) {
		_popupTextSize = textSize;
		
	}

}
