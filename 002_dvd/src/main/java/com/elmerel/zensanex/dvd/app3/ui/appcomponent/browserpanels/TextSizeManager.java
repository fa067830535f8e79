package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;

import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Gerencia as mudanças dos tamanhos de texto em todos os paineis texto
 * 
 */
@Component
public class TextSizeManager {

	/**
	 * Size indexes run from 0 to 4 and are stepped one browser zoom step at a time, so index
	 * differences equal the number of zoom calls.
	 */
	public static final int TEXTSIZE_SMALL = 0;
	public static final int TEXTSIZE_NORMAL = 1;
	public static final int TEXTSIZE_BIG = 2;
	public static final int TEXTSIZE_BIGGER = 3;
	public static final int TEXTSIZE_MUCH_BIGGER = 4;
	
	/**
	 * Static, so the popup size is shared by every instance and is written both by
	 * setPopupTextSize and by the popup branches below.
	 */
	public static int _popupTextSize;

	private int _currentTextSize = TEXTSIZE_NORMAL;
	private int _prefSize = TEXTSIZE_NORMAL;

	private EuBrowser _articleBrowser;

	private EuBrowser _mainBrowser;

	private EuBrowser _resultBrowser;

	private EuBrowser _complementBrowser;

	private Vector<IResizeTextListener> listeners;

	public boolean isArticlepopup;

	/** this */
	private static TextSizeManager _this;

	public static PreferencesConfigurator _pref;

	BrowserOnLoadListener listener;

	/**
	 * Engine de gerenciar variações de tamanho
	 * 
	 * @param resultBrowserPanel
	 *            Painel de Resultados
	 * @param articleBrowserPanel
	 *            Painel do Artigo
	 * @param mainBrowserPanel
	 *            Painel Principal
	 * @param complementBrowserPanel
	 *            Painel Companento
	 */
	@Autowired
	public TextSizeManager(ResultBrowserPanel resultBrowserPanel, ArticleBrowserPanel articleBrowserPanel,
			MainBrowserPanel mainBrowserPanel, ComplementBrowserPanel complementBrowserPanel) {

		// instance() returns whichever object was constructed last; it is null until this
		// constructor has run.
		TextSizeManager._this = this;

		listeners = new Vector<IResizeTextListener>();

		_articleBrowser = articleBrowserPanel.getEuBrowser();
		_mainBrowser = mainBrowserPanel.getEuBrowser();
		_resultBrowser = resultBrowserPanel.getEuBrowser();
		_complementBrowser = complementBrowserPanel.getEuBrowser();
	}

	/**
	 * @return Vector com Listener para escutar os Rajustes de texto em todos os
	 *         paineis
	 */
	public Vector<IResizeTextListener> getResizeTextListener() {
		return listeners;
	}

	/**
	 * Engine de gerencimento de tamanhos (Singleton)
	 * 
	 * @return this
	 */
	public static TextSizeManager instance() {

		return _this;
	}

	/**
	 * Adiciona um listener para ser trabalhado quando ocorrer um ajust de texto
	 * 
	 * @param listener
	 */
	public void addResizeTextListener(IResizeTextListener listener) {

		listeners.add(listener);
	}

	/**
	 * Opera todos os paineis com mesmo tamanho
	 * 
	 * @param sizeIndex
	 *            indicador de tamanho
	 */
	public void resizeText(int sizeIndex) {
		
		/**
		 * if this is not the article popup dialog
		 */
		if (!isArticlepopup) {

			// Out-of-range indexes are ignored rather than clamped, leaving every browser
			// untouched.
			if (sizeIndex < TEXTSIZE_SMALL || sizeIndex > TEXTSIZE_MUCH_BIGGER)
				return;

			// Equal sizes return before any listener is notified, so listeners only hear about
			// real changes.
			if (sizeIndex == _currentTextSize)
				return;

			// Zoom is relative, so the difference is applied as repeated steps: going from 1 to 4
			// gives d = 3 and three increase calls on each of the four browsers.
			int d = sizeIndex - _currentTextSize;

			if (d < 0) { // diminuir
				for (int i = 0; i < -d; i++) {
					_mainBrowser.decreaseTextZoom();
					_articleBrowser.decreaseTextZoom();
					_resultBrowser.decreaseTextZoom();
					_complementBrowser.decreaseTextZoom();
				}

			} else { // aumentar

				for (int i = 0; i < d; i++) {
					_mainBrowser.increaseTextZoom();
					_articleBrowser.increaseTextZoom();
					_resultBrowser.increaseTextZoom();
					_complementBrowser.increaseTextZoom();
				}
			}
			
			ContentPanel.getInstance().getCurrentBrowserPanel().setFormulasSize(sizeIndex);
			
			// Stored only after the browsers have been stepped, so the next call computes its
			// difference from the size actually applied.
			_currentTextSize = sizeIndex;
			/**
			 * Chamando todos os listeners depois de aumentar ou diminuir
			 */
			for (IResizeTextListener listener : listeners) {
				listener.textResized(_currentTextSize, false);
			}
			
		} else {

			/**
			 * this is the article popup dialog
			 */

			if (sizeIndex < TEXTSIZE_SMALL || sizeIndex > TEXTSIZE_MUCH_BIGGER)
				return;

			// The popup keeps its own size, so resizing it never changes the main panels, and the
			// reverse is also true.
			if (sizeIndex == _popupTextSize)
				return;

			int d = sizeIndex - _popupTextSize;

			if (d < 0) { // diminuir
				for (int i = 0; i < -d; i++) {
					ArticlePopupDialog.getBrowser().decreaseTextZoom();
				}

			} else { // aumentar
				for (int i = 0; i < d; i++) {
					ArticlePopupDialog.getBrowser().increaseTextZoom();
				}
			}
			ArticlePopupDialog.getInstance().setFormulasSize(sizeIndex);
			_popupTextSize = sizeIndex;
			// listeners
			for (IResizeTextListener listener : listeners) {
				listener.textResized(_popupTextSize, true);
			}
		}
	}

	/**
	 * Faz um ajust para MAIS no tamanho computado
	 * 
	 * @param isArticlepopup
	 *            is ArticlePopupDialog
	 * @return false quando o tamanho maximo foi atingido
	 */
	public boolean increaseTextSize(boolean isArticlepopup) {

		// Remembered so that a later resizeText call works on the same target as the last step.
		this.isArticlepopup = isArticlepopup;

		if (isArticlepopup) {

			// No bound check here; the caller should stop stepping once false is returned, or the
			// index leaves the 0 to 4 range.
			_popupTextSize++;

			ArticlePopupDialog.getBrowser().increaseTextZoom();
			ArticlePopupDialog.setFormulasSize(_popupTextSize);
			
			for (IResizeTextListener listener : listeners) {
				listener.textResized(_popupTextSize, true);
			}
			
			// Returns false once the largest size is reached, so the caller can disable its
			// increase control.
			return _popupTextSize != TEXTSIZE_MUCH_BIGGER;
		}

		_currentTextSize++;
		_articleBrowser.increaseTextZoom();
		_mainBrowser.increaseTextZoom();
		_resultBrowser.increaseTextZoom();
		_complementBrowser.increaseTextZoom();
		
		// Formulas are resized only in the browser panel currently shown, not in all four.
		ContentPanel.getInstance().getCurrentBrowserPanel().setFormulasSize(_currentTextSize);

		for (IResizeTextListener listener : listeners) {
			listener.textResized(_currentTextSize, false);
		}

		return _currentTextSize != TEXTSIZE_MUCH_BIGGER;
	}

	/**
	 * Faz um ajust para disminuir o tamanho computado
	 * 
	 * @param isArticlepopup
	 *            ArticlePopupDialog
	 * @return false quando o tamanho minimo foi atingido
	 */
	public boolean decreaseTextSize(boolean isArticlepopup) {
		
		this.isArticlepopup = isArticlepopup;

		if (isArticlepopup) {

			_popupTextSize--;

			ArticlePopupDialog.getBrowser().decreaseTextZoom();
			ArticlePopupDialog.getInstance().setFormulasSize(_popupTextSize);
			
			for (IResizeTextListener listener : listeners) {
				listener.textResized(_popupTextSize, true);
			}
			// Returns false once the smallest size is reached, so the caller can disable its
			// decrease control.
			return _popupTextSize != TEXTSIZE_SMALL;
		}

		_currentTextSize--;
		_articleBrowser.decreaseTextZoom();
		_mainBrowser.decreaseTextZoom();
		_resultBrowser.decreaseTextZoom();
		_complementBrowser.decreaseTextZoom();

		for (IResizeTextListener listener : listeners) {
			listener.textResized(_currentTextSize, false);
		}

		ContentPanel.getInstance().getCurrentBrowserPanel().setFormulasSize(_currentTextSize);
		
		return _currentTextSize != TEXTSIZE_SMALL;
	}

	public int getCurrentSize() {

		return _currentTextSize;
	}

	/**
	 * Define o tamanho atual do texto
	 * 
	 * @param size
	 */
	public void setCurrentSize(int size) {
		// Only the stored index changes; no browser zoom is applied and no listener is notified,
		// so it has to match the zoom the browsers already have.
		_currentTextSize = size;
	}

	/**
	 * Define o tamonho preferencial
	 * 
	 * @param size
	 */
	public void setPreferredSize(int size) {
		_prefSize = size;
	}

	/**
	 * Return the popupTextSize.
	 * 
	 * @return the popupTextSize.
	 */
	public int getPopupTextSize() {
		return _popupTextSize;
	}

	/**
	 * Inject the popupTextSize.
	 * 
	 * @param size
	 *            the popupTextSize.
	 */
	public void setPopupTextSize(int size) {
		// Writes the shared static field; as with setCurrentSize, no zoom or listener call is
		// made.
		TextSizeManager._popupTextSize = size;
	}

}
