/*
 * Upper-cases the text inside each <span class="pc"> of the title content with the French locale
 * before TitlePanel displays it. The constructor stores the instance in a static field that
 * getInstance reads, and adds a white bottom line.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.TitlePanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup.AuthorListPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.util.RevertEntity;

import java.awt.Color;
import java.util.Locale;

import javax.swing.BorderFactory;

public class ArticlePopupTitle extends TitlePanel
{
	 /**
	  * Holds the last constructed instance; it is null until a constructor has run.
	  */
	 private static ArticlePopupTitle _this;
	 
	 public ArticlePopupTitle(AuthorPopup authorpopup, AuthorListPopup authorListPopup)
    {
    	// appelle le constructeur de la classe mère
    	
        super();
        // affiche une ligne blanche à la base pour la séparation
        
        _this = this;
        
     
        
        // The white 2-pixel matte line is the outer border, and the inherited border is kept
        // inside it.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,0,2,0,Color.white), getBorder()));
    }

    
    public static ArticlePopupTitle getInstance()
    {
        return _this;
    }
    
    public void initContent(String content,String nref)
    {
    	content = initPC(content);
		super.initContent(content);
    }
   

	 private String initPC(String s)
	 {
			String tagStart = "<span class=\"pc\">"; // 17 car
			String tagEnd = "</span>";               // 7 car

			// Example: x <span class="pc">dupont</span> keeps its tags and becomes x <span
			// class="pc">DUPONT</span>.
			int p=s.indexOf(tagStart), ce, cs; // position courante, début et fin
			String c; // capitales à la suite

			while (p >=0)
			{
				cs=p+tagStart.length();
				ce=s.indexOf(tagEnd,cs);
				// Each opening tag needs a closing tag after it, and the span text goes through
				// revertEntityJava before upper-casing.
				c=s.substring(cs,ce);
				
				c = RevertEntity.revertEntityJava(c);
			    c = c.toUpperCase(new Locale("fr","FR"));
			    
			    s=s.substring(0,cs)+c+s.substring(ce);   
			    p=s.indexOf(tagStart,ce);
			}
		      
			// revertEntityHtml is applied once to the whole string, after every span has been
			// processed.
			return RevertEntity.revertEntityHtml(s);
	        
		}
}
