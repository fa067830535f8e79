package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Panel contenant le titre de l'article.
 */
public class TitlePanel extends EuPanel {

  /** EuEditorPane contenant le titre de l'article. */
  private EuEditorPane _title;

  /**
   * Constructeur du TitlePanel, instancie les différents composants du titre.
   */
  public TitlePanel() {
    super();

    // With a CardLayout only one added component is visible at a time; the title card is the first
    // one and is shown by default.
    setLayout(new CardLayout());
    
    setBorder(null);

    _title = new EuEditorPane();
    _title.setBorder(null);
    _title.setHighlightable(false);
    _title.setCssFile("/files/HTMLEditorKit.css");
    // This makes the editor pane use the component's font, so setFont on the title changes the
    // HTML text as well.
    _title.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);

    this.add(_title, "title");
  }
  
  public void addComponent(Component comp, String constraint){
    add(comp, constraint);
  }
  

  /** Nettoie le titre. */
  public void clearContent() {
    _title.setText("");
    // A cleared title is hidden, and initContent makes it visible again.
    setVisible(false);
  }

  /**
   * Initialise les composants du titre de l'article.
   * 
   * @param content contenu HTML du titre
   */
  public void initContent(final String content) {
    _title.setText(specialConversion(content));
    setVisible(true);
  }


	private static HashMap<String, String> _specialConversionMap = new HashMap<String, String>();

	static {
		_specialConversionMap.put("Ū", "U");
		_specialConversionMap.put("ū", "u");
	}
	

	private String specialConversion(String content) {

		Iterator<String> it = _specialConversionMap.keySet().iterator();

		while (it.hasNext()) {
			String key = it.next();
			// replaceAll reads each key as a regular expression, so a new key with special regex
			// characters would change how it matches.
			content = content.replaceAll(key, _specialConversionMap.get(key));
		}

		return content;
	}

  

  public EuEditorPane getTitle() {
    return _title;
  }

}
