/*
 * Displays an article title given as HTML in the title pane inherited from TitlePanel. The text
 * inside each pc span is first uppercased by initPC. The font size is then chosen from the length
 * of the visible text, and the result is passed to TitlePanel.initContent. The elapsed time of the
 * whole call is logged.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.util.RevertEntity;

import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.springframework.stereotype.Component;

/** Panel titre contenant le titre principal de l'article */
@Component
public class ArticleTitle extends TitlePanel {

  private static final long serialVersionUID = -8266722954599000648L;
  
  /** Définition du Logger */
  private static final Logger logger = Logger.getLogger(ArticleTitle.class);
  

  /** Constructeur */
  public ArticleTitle() {
    super();
    getTitle().setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 30));
  }


  public void initContent(final String content, final String nref) {
	  
		Date debut = new Date();
	  // Conversion runs before measuring, so the size decision sees the uppercased,
	  // entity-reverted title.
	  String title = initPC(content);
		
		//Adaptatation de la taille
		Document doc = Jsoup.parse(title);
		// Parsing strips the tags, so only visible characters count. For example, a 60-character
		// title gets 28pt and a 90-character one gets 26pt.
		int nbChars = doc.text().length();

		if (nbChars < 50) {
      getTitle().setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 30));
    } else if (nbChars < 80) {
      getTitle().setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 28));
    } else {
      getTitle().setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 26));
    }
		
		super.initContent(title);
		
		Date fin = new Date();
		
		// Logs the duration in milliseconds at error level.
		logger.error("ArticleTitle.initContent - " + (fin.getTime() - debut.getTime()));
		
  }
  

  // If we have a PC tag, we transform it in Uppercase
  private String initPC(final String title) {

    String tagBegin = "<span class=\"pc\">";
    String tagEnd = "</span>";
    String curTitle = title;
    int tagBeginIndex = curTitle.indexOf(tagBegin);

    // Each pass rewrites one pc span's content and searches again from just after the new content.
    while (tagBeginIndex >= 0) {

      int contentBeginIndex = tagBeginIndex + tagBegin.length();

      int tagEndIndex = curTitle.indexOf(tagEnd, contentBeginIndex);
      String currentPC = curTitle.substring(contentBeginIndex, tagEndIndex);
      // The French locale fixes the uppercasing rules whatever the default locale is.
      currentPC = RevertEntity.revertEntityJava(currentPC).toUpperCase(new Locale("fr", "FR"));
      curTitle = curTitle.substring(0, contentBeginIndex) + currentPC + curTitle.substring(tagEndIndex);

      // The converted text may differ in length from the original one
      tagBeginIndex = curTitle.indexOf(tagBegin, contentBeginIndex + currentPC.length());

    }
    
		// A second entity reversion is applied to the whole title, including the parts outside pc
		// spans.
		return RevertEntity.revertEntityHtml(curTitle);
  }

}
