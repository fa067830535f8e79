/*
 * Drives a three-level topic browser for a salle. setContent shows the header image, then
 * init1st2ndList fills list1 with the id's child topics, or with the id's own documents when it
 * has none. A choice in list1 opens an article in one-list mode, fills list2 with subtopics, or
 * fills list3 with documents; when list3 would hold only media, a thumbnail page loads instead.
 * Choices in list2 fill list3, and choices in list3 open the article. The oneList flag is set by
 * init1st2ndList and read by List1Listener, so setContent must run before any selection is
 * handled.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import java.util.List;
import java.util.Map;

/**
 * The lists, header, containerLayout and linkHomepage used below come from BaseControlPanel; this
 * class only fills and lays them out.
 */
public class SallesControlPanel extends BaseControlPanel {
	private TopicBrowseDAO topicBrowseDAO;
	private PreferencesConfigurator prefConf;
	private String _imageName;
	private boolean oneList;
	private String imageName;

	public SallesControlPanel(TopicBrowseDAO topicBrowseDAO,
			PreferencesConfigurator prefConf) {
		this.topicBrowseDAO = topicBrowseDAO;
		this.prefConf = prefConf;
		list1.addSelectionListener(new List1Listener());
		list2.addSelectionListener(new List2Listener());
		list3.addSelectionListener(new List3Listener());
	}

	public void setContent(String id) {
		header.setVisible(true);
		header.setTitleImage(getSubHeader(id));
		init1st2ndList(list1, id);
	}

	/**
	 * Chargement du 1er et du 2eme niveau.
	 */
	public void init1st2ndList(EuListPanel list, String id) {
		// Niveau 1
		List<Map<String, Object>> topicMapList = topicBrowseDAO
				.getTopicsByParentTopic(id);
		// An empty child list means one-list mode. Calling this for list2 from List1Listener sets
		// the flag again from a fresh query.
		oneList = topicMapList.size() == 0;
		if (oneList) {
			setListsLayout(true, false, false);
			containerLayout.setRow(new double[] { 20, -1, 0, 0, 0, 0 });
			// Documents are keyed by "id" and titled by "display_title"; topics below use
			// "topic_id" and "title"; neither passes a type column.
			topicMapList = topicBrowseDAO.getTopicDocuments(id);
			list.setListData(topicMapList, "id", null, "display_title");
		} else {
			// The default layout is applied first so that the following setListsLayout call can
			// narrow it to the first list alone.
			setDefaultLayout();
			// Niveau 2
			list.setListData(topicMapList, "topic_id", null, "title");
			setListsLayout(true, false, false);
		}
	}

	/**
	 * Fills list3 with the documents of a topic and returns the same rows, so callers can inspect
	 * their types without reading list3 again.
	 */
	private List<Map<String, Object>> init3rdList(String id) {
		// L'ordre de tri pour les listes de niveau 3 depend du niveau 2
		String sortOrder = topicBrowseDAO.getSortOrder(id);
		// A topic with no stored sort order falls back to "alpha".
		if (sortOrder == null)
			sortOrder = "alpha";
		List<Map<String, Object>> topicMapList = topicBrowseDAO
				.getDocumentsByTopic(id, sortOrder);
		// Unlike the upper levels, this level passes "type", so entries in list3 carry a type that
		// the listeners and ArticleBrowser use.
		list3.setListData(topicMapList, "id", "type", "display_title");
		return topicMapList;
	}

	/**
	 * Handles selection in list1; what the entry means depends on oneList and on whether the
	 * chosen topic has subtopics.
	 */
	class List1Listener implements IEuListListener {
		public void onSelectionChanged(Object selection) {
			EuListEntity r = (EuListEntity) selection;
			String id = r.getId();

			List<Map<String, Object>> childList = topicBrowseDAO.getTopicsByParentTopic(id);
			if (oneList) {
				// In one-list mode, list1 entries are documents, so the id is opened directly and
				// the subtopic query above goes unused.
				ArticleBrowser.loadArticle(id);
				return;
			}
			
			if (childList.size() < 1) {				// are there 2nd level topics?
				List<Map<String, Object>> l = init3rdList(id);
				int typeMedia = 0;
				int typeSound = 0;			
				// Counts the "SON" entries and the media entries among the topic's documents to
				// choose between the thumbnail page and list3.
				for (Map<String, Object> map : l) {
					String type = (String) map.get("type");
					if(type != null && type.equals("SON"))
						typeSound++;
					if(DocTypes.isMedia(type))	//	page de miniature
						typeMedia++;
				}
				// The thumbnail page is used only when every document is media and not all are
				// "SON". With 3 media documents of which 1 is "SON", 3 == 3 and 1 < 3, so
				// thumbnails load. With 2 documents that are both media and "SON", 2 < 2 fails and
				// list3 is shown. An empty list fails 0 < 0 and also shows list3.
				if(typeMedia == l.size() && typeSound < l.size()){
					setListsLayout(true, false, false);
					MainBrowser.loadDocument("/thumbnailbrowser/"+AbstractControlPanel.CARD_NOCHANGE+"/?salle="+ id);
				} else{
					setListsLayout(true, false, true);
	
					EuListEntity r3;
					if (prefConf.getFirstDoc() && !l.isEmpty()) {
						// getItem(0) is read only when the first-document preference is on and the
						// third list has at least one item.
						r3 = (EuListEntity) list3.getItem(0);					
						if( !DocTypes.isMedia(r3.getType()))
							list3.setSelectedIndex(0);
					}
				}
			} else {						// 2nd level
				// init1st2ndList also switches to the default layout and sets the first-list-only
				// view; the next call then reveals list2 as well.
				init1st2ndList(list2, id);
				setListsLayout(true, true, false);
			}
		}
	}

	/**
	 * Selecting a second-level topic fills list3 with its documents and shows all three lists.
	 * When the first-document preference is on, the first non-media document is selected, as in
	 * List1Listener.
	 */
	class List2Listener implements IEuListListener {
		public void onSelectionChanged(Object selection) {

			EuListEntity r = (EuListEntity) selection;
			String id = r.getId();
			List<Map<String, Object>> l = init3rdList(id);

			setListsLayout(true, true, true);
			
			EuListEntity r3;
			if (prefConf.getFirstDoc() && !l.isEmpty()) {
				r3 = (EuListEntity) list3.getItem(0);					
				if( !DocTypes.isMedia(r3.getType()))
					list3.setSelectedIndex(0);
			}
		}
	}

	class List3Listener implements IEuListListener {

		public void onSelectionChanged(Object selection) {
			EuListEntity r = (EuListEntity) selection;
			
			// The entry's type is passed along, unlike the one-list path in List1Listener, which
			// passes only the id.
			ArticleBrowser.loadArticle(r.getId(), r.getType());
		}
	}

	@Override
	public void resizeContent(ResizeButton.STATE size) {
		// The base class handles the resize first; in the CLOSED state nothing more is done here.
		super.resizeContent(size);
		if (size == ResizeButton.STATE.CLOSED) {
			return;
		}
		if (size == ResizeButton.STATE.EXPANDED) {
			// Salle type "art" gives "salle/title-art-expanded.png" when expanded and
			// "salle/title-art.png" otherwise. The image is applied only when a salle type is set.
			_imageName = "salle/title-" + prefConf.getSalleType() + "-expanded.png";
		} else {
			_imageName = "salle/title-" + prefConf.getSalleType() + ".png";
		}
		if (prefConf.getSalleType() != null) {
			setExpandedImage(_imageName);
		}
	}

	@Override
	protected String getHeaderTitle(String id) {
		// Uses the lowercased text after the first underscore: "SALLE_ART" gives
		// "salle/title-art.png". With no underscore, indexOf returns -1, so the whole id is used:
		// "ART" also gives "salle/title-art.png".
		String imageName = "salle/title-"
				+ id.toLowerCase().substring(id.indexOf("_") + 1) + ".png";
		// The title is shown as an image on the header, so an empty string is returned as the
		// text.
		header.setTitleImage(imageName);
		return "";
	}

	public void setExpandedImage(String imageName) {
		linkHomepage.setIcons(imageName);
	}

	/**
	 * Matches the id against a fixed table ignoring case; the first matching branch wins. When
	 * nothing matches, the field keeps its earlier value, which is null before any match, and that
	 * value is returned.
	 */
	public String getSubHeader(String id) {

		if (id.equalsIgnoreCase("ANALYSEOEUVRE")) { // Domaine
			imageName = "salle/art-analyses.png";
		} else if (id.equalsIgnoreCase("VISITEGUIDEEANIM")) { // Theme
			imageName = "salle/art-visites.png";
		} else if (id.equalsIgnoreCase("PHOTO")) {
			imageName = "salle/art-photo.png";
		} else if (id.equalsIgnoreCase("BAUTEURS")) { // Biblio Domaine
			imageName = "salle/biblio-auteurs.png";
		} else if (id.equalsIgnoreCase("BART")) { // Biblio Theme
			imageName = "salle/biblio-art.png";
		} else if (id.equalsIgnoreCase("BECO")) {
			imageName = "salle/biblio-economie.png";
		} else if (id.equalsIgnoreCase("CINEMATEQIMAGES")) { // cinema
			imageName = " salle/biblio-contes.png";
		} else if (id.equalsIgnoreCase("PHILO")) {
			imageName = "salle/biblio-philo.png";
		} else if (id.equalsIgnoreCase("SUSOC")) {
			imageName = "salle/biblio-shc.png";
		} else if (id.equalsIgnoreCase("BLITTERATURE")) { // Genre
			imageName = "salle/biblio-litterature.png";
		} else if (id.equalsIgnoreCase("BLITEPOPEE")) {
			imageName = "salle/biblio-epopees.png";
		} else if (id.equalsIgnoreCase("BLITPOESIE")) {
			imageName = "salle/biblio-poesie.png";
		} else if (id.equalsIgnoreCase("BLITROMAN")) {
			imageName = "salle/biblio-roman.png";
		} else if (id.equalsIgnoreCase("BLITCONTE")) {
			imageName = "salle/biblio-contes.png";
		} else if (id.equalsIgnoreCase("BLITNOUVELLE")) {
			imageName = "salle/biblio-nouvelles.png";
		} else if (id.equalsIgnoreCase("BLITMEMOIRES")) {
			imageName = "salle/biblio-memoires.png";
		} else if (id.equalsIgnoreCase("BLITESSAI")) {
			imageName = "salle/biblio-essais.png";
		} else if (id.equalsIgnoreCase("BLITTHEATRE")) {
			imageName = "salle/biblio-theatre.png";
		} else if (id.equalsIgnoreCase("BEPOQUE1")) { // Epoque
			imageName = "salle/biblio-periode1.png";
		} else if (id.equalsIgnoreCase("BEPOQUE2")) {
			imageName = "salle/biblio-periode2.png";
		} else if (id.equalsIgnoreCase("BEPOQUE3")) {
			imageName = "salle/biblio-periode3.png";
		} else if (id.equalsIgnoreCase("BEPOQUE4")) {
			imageName = "salle/biblio-periode4.png";
		} else if (id.equalsIgnoreCase("BEPOQUE5")) {
			imageName = "salle/biblio-periode5.png";
		} else if (id.equalsIgnoreCase("BEPOQUE6")) {
			imageName = "salle/biblio-periode6.png";
		} else if (id.equalsIgnoreCase("BEPOQUE7")) {
			imageName = "salle/biblio-periode7.png";
		} else if (id.equalsIgnoreCase("CINEMATEQANALYSEFILMS")) { 
			imageName = "salle/cinema-analyses.png";
		} else if (id.equalsIgnoreCase("CINEMABIO")) {
			imageName = "salle/cinema-biographies.png";
		} else if (id.equalsIgnoreCase("MUSICCITATIONS")) { // musique
			imageName = "salle/musique-citations.png";
		} else if (id.equalsIgnoreCase("CLASSIQUE")) {
			imageName = "salle/musique-extraits.png";
		} else if (id.equalsIgnoreCase("MODERNE")) { 
			imageName = "salle/musique-XXsiecle.png";
		} else if (id.equalsIgnoreCase("MUSICINSTR")) {
			imageName = "salle/musique-instruments.png";
		} else if (id.equalsIgnoreCase("SBIO")) { // science2
			imageName = "salle/science2-biologie.png";
		} else if (id.equalsIgnoreCase("SNECO")) {
			imageName = "salle/science2-nature.png";
		} else if (id.equalsIgnoreCase("SOHV")) {
			imageName = "salle/science2-origine.png";
		} else if (id.equalsIgnoreCase("SSMED")) {
			imageName = "salle/science2-medecine.png";
		} else if (id.equalsIgnoreCase("SSDLT")) {
			imageName = "salle/science2-terre.png";
		} else if (id.equalsIgnoreCase("SASTRO")) { // science
			imageName = "salle/science-astronomie.png";
		} else if (id.equalsIgnoreCase("SESP")) {
			imageName = "salle/science-espace.png";
		} else if (id.equalsIgnoreCase("SCHI")) {
			imageName = "salle/science-chimie.png";
		} else if (id.equalsIgnoreCase("SPA")) {
			imageName = "salle/science-physapp.png";
		} else if (id.equalsIgnoreCase("SPAN")) {
			imageName = "salle/science-physatom.png";
		} else if (id.equalsIgnoreCase("SMATHS")) {
			imageName = "salle/science-maths.png";
		} else if (id.equalsIgnoreCase("BLITEPOPEE")) {
			imageName = "salle/biblio-epopees.png";
		} else if (id.equalsIgnoreCase("SPJOETE")) {
			imageName = "salle/sport-JOete.png";
		} else if (id.equalsIgnoreCase("SPJOHIV")) {
			imageName = "salle/sport-JOhiver.png";
		} else if (id.equalsIgnoreCase("SPCMFOOT")) {
			imageName = "salle/sport-football.png";
		} else if (id.equalsIgnoreCase("SPCMRUGB")) {
			imageName = "salle/sport-rugby.png";
		} else if (id.equalsIgnoreCase("SPTDFCYC")) {
			imageName = "salle/sport-tour.png";
		} else if (id.equalsIgnoreCase("SPCMF1")) {
			imageName = "salle/sport-formule1.png";

		}

		return imageName;
	}
}
