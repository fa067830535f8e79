/*
 * A non-resizable frame that lists the authors of one article and opens the author popup for the
 * one the user picks. The constructor builds the fixed-size list below a 60-pixel strut and
 * registers the selection listener. init(nref) asks the DAO for the article's authors, turns each
 * row into an EuListEntity holding the id and "first last" text, fills the list and then shows the
 * frame. When an entry is selected, AuthorPopup.init is called with that entity's id and with
 * ArticleBrowser's current NREF, not with the nref given to init.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;

import org.apache.log4j.Category;

public class AuthorListPopup extends EuFrame
{
   private EuPanel container;

   /**
    * the list component
    */
   private EuListPanel authorsList;
   /**
    * This popup is supplied by the caller and is reused for every selection.
    */
   private AuthorPopup _authorPopup;
   private AuthorBrowseDAO _authorBrowseDAO;
   String nref;

   private static final Category _LOG = Category.getInstance(AuthorListPopup.class);

   public AuthorListPopup(AuthorPopup authorPopup, final AuthorBrowseDAO authorBrowseDAO)
   {

      super("Encyclopædia Zensanex");
      this._authorPopup = authorPopup;
      this._authorBrowseDAO = authorBrowseDAO;
      setResizable(false);

      // -----------------------------------------------------
      // top level container
      // -----------------------------------------------------
      EuPanel container = new EuPanel();
      container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
      {
         this.authorsList = new EuListPanel();
         this.authorsList.setCellRenderer(new AuthorListCellRenderer());
         this.authorsList.setAlignmentX(CENTER_ALIGNMENT);
         
         // The list is held at 328 by 160 pixels, so the frame keeps the same size whatever the
         // number of authors.
         LayoutUtilities.setFixedSize(this.authorsList, 328, 160);
         
         this.authorsList.addSelectionListener(new IEuListListener() {
            @Override
            public void onSelectionChanged(Object selection) {
                // The cast works because init fills the list only with EuListEntity objects.
                EuListEntity author = (EuListEntity)selection;
                _authorPopup.init(author.getId(),ArticleBrowser.getInstance().getNREF());
            }
         });
         container.add(Box.createVerticalStrut(60));
         container.add(this.authorsList);
      }
      setContentPane(container);
      // pack sizes the frame to fit the strut and the fixed list, and this size does not change
      // afterwards.
      pack();
   }

   public void init(String nref)
   {
      // Each row should carry String values under the keys id, first_name, last_name and title. A
      // value of any other type makes the casts below throw ClassCastException.
      List<Map<String, Object>> authors = _authorBrowseDAO.getArticleAuthors(nref);
      Vector<EuListEntity> v = new Vector<EuListEntity>();
      for (Map<String, Object> m : authors)
      {
         String id = (String) m.get("id");
         String firstName = (String) m.get("first_name");
         String lastName = (String) m.get("last_name");
         String title = (String) m.get("title");
         String des = "<div>" + firstName + " " + lastName + "</div><div>" + title + "</div>";
         // A missing name part shows up as "null" in the text, for example "null Smith".
         EuListEntity author = new EuListEntity(id, null, firstName + " " + lastName);
         v.add(author);
      }
      // This replaces the earlier contents, so reopening the frame for another article shows only
      // that article's authors. An empty result still shows the frame, with an empty list.
      authorsList.setListData(v);
      setVisible(true);
   }
}
