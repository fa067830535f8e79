/*
 * Spring-managed control panel that drives up to three linked lists for browsing a salle's topics
 * and documents. setContent fills list1 with the child topics of an id, or with its documents when
 * it has none, and the oneList flag remembers which case applies. Selections cascade: a list1
 * topic with subtopics fills list2, a leaf topic fills list3 or switches to a thumbnail view, and
 * a list2 selection fills list3. A list3 selection, or a list1 document in one-list mode, opens
 * the article. Each step calls setListsLayout to show only the lists in use.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import info.clearthought.layout.TableLayout;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SallesControlPanel extends BaseControlPanel {
	
	private TopicBrowseDAO topicBrowseDAO;
	private PreferencesConfigurator prefConf;
	private String _imageName;
	/**
	 * Set by every init1st2ndList call and read by List1Listener to decide whether list1 holds
	 * documents or topics.
	 */
	private boolean oneList=false;
	/**
	 * Holds the last path getSubHeader matched, and is null before any match; an id that matches
	 * nothing returns this previous value again.
	 */
	private String imageName;
		
	@Autowired
	public SallesControlPanel(TopicBrowseDAO topicBrowseDAO, PreferencesConfigurator prefConf) {
		this.topicBrowseDAO=topicBrowseDAO;
		this.prefConf = prefConf;
		// Each list's selection drives the next step of the cascade.
		list1.addSelectionListener(new List1Listener());
		list2.addSelectionListener(new List2Listener());
		list3.addSelectionListener(new List3Listener());
	}
	
	public void setContent(String id) {
		init1st2ndList(list1,id);
	}
	
	/**
	 * Also called for list2 from List1Listener, so it rewrites oneList there too; that call
	 * happens only when the topic has children, which leaves oneList false.
	 */
	public void init1st2ndList(EuListPanel list,String id) {
		List<Map<String, Object>> topicMapList = topicBrowseDAO.getTopicsByParentTopic(id);
		// A topic with no child topics switches to one-list mode, where the list shows the topic's
		// own documents.
		oneList=topicMapList.size()==0;
		if(oneList) {
			setListsLayout(true, false, false);
			containerLayout.setRow(new double[] {20, TableLayout.FILL, 0, 0, 0, 0}); // Title, ScrollListe
			topicMapList = topicBrowseDAO.getTopicDocuments(id);
			// The column names given here must match the keys in the DAO's maps; documents use id
			// and display_title, topics use topic_id and title.
			list.setListData(topicMapList,"id",null,"display_title");
		} else {
			// setDefaultLayout runs before the lists are narrowed to list1 alone.
			setDefaultLayout();
			list.setListData(topicMapList,"topic_id",null,"title");
			setListsLayout(true, false, false);
		}
	}
	
	private List<Map<String, Object>> init3rdList(String id) {
		// A topic without a stored sort order falls back to alpha.
		String sortOrder = topicBrowseDAO.getSortOrder(id);
		if(sortOrder==null) sortOrder="alpha";
		
		List<Map<String, Object>> topicMapList = topicBrowseDAO.getDocumentsByTopic(id,sortOrder);
		// list3 also gets the type column, which the first-document checks read back through
		// getType.
		list3.setListData(topicMapList,"id","type","display_title");
		
		// Returned so callers can check the document types and whether the list is empty.
		return topicMapList;
	}
	
	class List1Listener implements IEuListListener {
		public void onSelectionChanged(Object selection) {
			EuListEntity r = (EuListEntity)selection;
			String id = r.getId();
			
				List<Map<String, Object>> childList=topicBrowseDAO.getTopicsByParentTopic(id);
				if(oneList) {
					// In one-list mode list1 holds documents, so the selected id is opened
					// directly.
					ArticleBrowserPanel.loadArticle(id);
				} else {
					// A topic without subtopics is a leaf, and its documents go to list3.
					if(childList.size()<1) {
						List<Map<String, Object>> l=init3rdList(id);
						int typeMedia=0;
						int typeSound=0;
						// Counts documents of type SON and documents that DocTypes treats as
						// media.
						for(Map<String, Object> map:l) {
							String type=(String)map.get("type");
							if(type!=null && type.equals("SON"))
								typeSound++;
							if(DocTypes.isMedia(type))
								typeMedia++;
						}
						
						// Example: 5 documents, all media and 2 of them SON, give 5 == 5 and 2 <
						// 5, so thumbnails are shown. An empty list gives 0 == 0, but 0 < 0 fails,
						// so the list view is used; an all-SON list also falls to the list view.
						if(typeMedia==l.size() && typeSound<l.size()) { //force thumbnailbrowser when only medias (except some sounds)
							setListsLayout(true,false,false);
							// Only list1 stays visible while the main browser shows the leaf
							// topic's thumbnails.
							MainBrowserPanel.loadDocument("/thumbnailbrowser/"+AbstractControlPanel.CARD_NOCHANGE+"/?salleId="+id+"&media=yes");						
						} else {
							// list2 is hidden because a leaf topic has no subtopics to show.
							setListsLayout(true,false,true);
							
							if(prefConf.getFirstDoc() && !l.isEmpty()) { //force first document load
								// getItem(0) is read only when list3 is non-empty and
								// first-document loading is on.
								EuListEntity r3 = (EuListEntity)list3.getItem(0);
								// Media documents are never pre-selected.
								if(!DocTypes.isMedia(r3.getType()))
									list3.setSelectedIndex(0);
							}
						}
					} else {
						// A topic with subtopics fills list2 and shows lists 1 and 2; list3 stays
						// hidden until a list2 selection is made.
						init1st2ndList(list2,id);
						setListsLayout(true,true,false);
					}
			   }
		}
	}
	
	class List2Listener implements IEuListListener {
		public void onSelectionChanged(Object selection) {
			
			EuListEntity r = (EuListEntity)selection;
			String id = r.getId();
			
				// Every list2 selection fills list3 and shows all three lists, with no thumbnail
				// switch for media-only topics.
				List<Map<String, Object>> docs=init3rdList(id);
				setListsLayout(true,true,true);
				
				if(prefConf.getFirstDoc() && !docs.isEmpty()) { //force first document load
					EuListEntity r3 = (EuListEntity)list3.getItem(0);
					if(!DocTypes.isMedia(r3.getType())) //exception for medias
						list3.setSelectedIndex(0);
				}
			}
	}
	
	class List3Listener implements IEuListListener {
		public void onSelectionChanged(Object selection) {
			
			EuListEntity r = (EuListEntity)selection;
			// Both id and type go to the article loader, while the one-list path passes only the
			// id.
			ArticleBrowserPanel.loadArticle(r.getId(),r.getType());
		}
	}
	
	@Override
	public void resizeContent(ResizeControl.STATE size) {
		// The base class handles the resize first; a closed panel needs no title image.
		super.resizeContent(size);
		if(size==ResizeControl.STATE.CLOSED)
			return;
		
		// Example: salle type x gives salle/title-x-expanded.png when expanded and
		// salle/title-x.png otherwise.
		if(size==ResizeControl.STATE.EXPANDED) _imageName = "salle/title-"+PreferencesConfigurator.getSalleType()+"-expanded.png";
		else _imageName = "salle/title-"+PreferencesConfigurator.getSalleType()+".png";
		// The image is applied only when a salle type is set, because string concatenation would
		// otherwise have put null into the name.
		if(PreferencesConfigurator.getSalleType()!=null) setExpandedImage(_imageName);
	}
	
	@Override
	protected String getHeaderTitle(String id) {
		return "";
	}
	
	@Override
	public int topPadding() {return 0;}

	public void setExpandedImage(String imageName)
	{
		linkHomepage.setIcons(imageName);
	}
	
	public String getSubHeader(String id)
	{
		
		// Matching ignores case, and the first equal id wins; id must not be null, since
		// equalsIgnoreCase is called on it.
		if (id.equalsIgnoreCase("ANALYSEOEUVRE")){imageName = "salle/art-analyses.png";}
		else if (id.equalsIgnoreCase("VISITEGUIDEEANIM")){imageName = "salle/art-visites.png";}
		else if (id.equalsIgnoreCase("PHOTO")){imageName = "salle/art-photo.png";}
		else if (id.equalsIgnoreCase("BAUTEURS")){imageName = "salle/biblio-auteurs.png";}
		else if (id.equalsIgnoreCase("BART")){imageName = "salle/biblio-art.png";}
		else if (id.equalsIgnoreCase("BECO")){imageName ="salle/biblio-economie.png" ;}
		else if (id.equalsIgnoreCase("CINEMATEQIMAGES")){imageName ="salle/biblio-contes.png";}
		else if (id.equalsIgnoreCase("PHILO")){imageName ="salle/biblio-philo.png";}
		else if (id.equalsIgnoreCase("SUSOC")){imageName ="salle/biblio-shc.png";}
		else if (id.equalsIgnoreCase("BLITTERATURE")){imageName ="salle/biblio-litterature.png";}
		else if (id.equalsIgnoreCase("BLITEPOPEE")){imageName ="salle/biblio-epopees.png";}
		else if (id.equalsIgnoreCase("BLITPOESIE")){imageName ="salle/biblio-poesie.png";}
		else if (id.equalsIgnoreCase("BLITROMAN")){imageName ="salle/biblio-roman.png";}
		else if (id.equalsIgnoreCase("BLITCONTE")){imageName ="salle/biblio-contes.png";}
		else if (id.equalsIgnoreCase("BLITNOUVELLE")){imageName ="salle/biblio-nouvelles.png";}
		else if (id.equalsIgnoreCase("BLITMEMOIRES")){imageName ="salle/biblio-memoires.png";}
		else if (id.equalsIgnoreCase("BLITESSAI")){imageName ="salle/biblio-essais.png";}
		else if (id.equalsIgnoreCase("BLITTHEATRE")){imageName ="salle/biblio-theatre.png";}
		else if (id.equalsIgnoreCase("BEPOQUE1")){imageName ="salle/biblio-periode1.png";}
		else if (id.equalsIgnoreCase("BEPOQUE2")){imageName ="salle/biblio-periode2.png";}
		else if (id.equalsIgnoreCase("BEPOQUE3")){imageName ="salle/biblio-periode3.png";}
		else if (id.equalsIgnoreCase("BEPOQUE4")){imageName ="salle/biblio-periode4.png";}
		else if (id.equalsIgnoreCase("BEPOQUE5")){imageName ="salle/biblio-periode5.png";}
		else if (id.equalsIgnoreCase("BEPOQUE6")){imageName ="salle/biblio-periode6.png";}
		else if (id.equalsIgnoreCase("BEPOQUE7")){imageName ="salle/biblio-periode7.png";}
		else if (id.equalsIgnoreCase("CINEMATEQANALYSEFILMS")){imageName ="salle/cinema-analyses.png";}
		else if (id.equalsIgnoreCase("CINEMABIO")){imageName ="salle/cinema-biographies.png";}
		else if (id.equalsIgnoreCase("MUSICCITATIONS")){imageName ="salle/musique-citations.png";}
		else if (id.equalsIgnoreCase("CLASSIQUE")){imageName ="salle/musique-extraits.png";}
		else if (id.equalsIgnoreCase("MODERNE")){imageName ="salle/musique-XXsiecle.png";}
		else if (id.equalsIgnoreCase("MUSICINSTR")){imageName ="salle/musique-instruments.png";}
		else if (id.equalsIgnoreCase("SBIO")){imageName ="salle/science2-biologie.png";}
		else if (id.equalsIgnoreCase("SNECO")){imageName ="salle/science2-nature.png";}
		else if (id.equalsIgnoreCase("SOHV")){imageName ="salle/science2-origine.png";}
		else if (id.equalsIgnoreCase("SSMED")){imageName ="salle/science2-medecine.png";}
		else if (id.equalsIgnoreCase("SSDLT")){imageName ="salle/science2-terre.png";}
		else if (id.equalsIgnoreCase("SASTRO")){imageName ="salle/science-astronomie.png";}
		else if (id.equalsIgnoreCase("SESP")){imageName ="salle/science-espace.png";}
		else if (id.equalsIgnoreCase("SCHI")){imageName ="salle/science-chimie.png";}
		else if (id.equalsIgnoreCase("SPA")){imageName ="salle/science-physapp.png";}
		else if (id.equalsIgnoreCase("SPAN")){imageName ="salle/science-physatom.png";}
		else if (id.equalsIgnoreCase("SMATHS")){imageName ="salle/science-maths.png";}
		else if (id.equalsIgnoreCase("BLITEPOPEE")){imageName ="salle/biblio-epopees.png";}
		else if (id.equalsIgnoreCase("SPJOETE")){imageName ="salle/sport-JOete.png";}
		else if (id.equalsIgnoreCase("SPJOHIV")){imageName ="salle/sport-JOhiver.png";}
		else if (id.equalsIgnoreCase("SPCMFOOT")){imageName ="salle/sport-football.png";}
		else if (id.equalsIgnoreCase("SPCMRUGB")){imageName ="salle/sport-rugby.png";}
		else if (id.equalsIgnoreCase("SPTDFCYC")){imageName ="salle/sport-tour.png";}
		else if (id.equalsIgnoreCase("SPCMF1")){imageName ="salle/sport-formule1.png";}
		return imageName;
		
	}
}
