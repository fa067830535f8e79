/*
 * Shows an article's authors in a sidebar panel as one line of HTML links, and opens the author
 * popup when a link is activated. initContent stores the entry count and rewrites the header to
 * the singular or plural title. It then queues the HTML build on the event queue, where initPC
 * upper-cases "pc" spans and processes entities before the text goes into the editor pane. Each
 * link's href carries the author id, which TitleLinkListener reads back from the hyperlink event.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.sidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBoxLayout;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont.Ubuntu;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.util.RevertEntity;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ArticlePopupAuthorListPanel extends EuSidebarPanel
{
	private static final long serialVersionUID = 8718258633564662431L;
	
	protected EuEditorPane _title;
	private EuPanel container;
	private AuthorPopup _authorPopup;
	
	/**
	 * Number of entries passed to the last initContent call; 0 until then.
	 */
	private int _countAuthor = 0;
	
	private EuScrollPane scrollPane;
	private EuPanel bottomPaddingPanel;

	public ArticlePopupAuthorListPanel(AuthorPopup authorPopup)
	{
		super(AppConstants.getValue("articlePage.controlPanel.title.author"),
				20, 30, 100, 5);
		_title = new EuEditorPane();
		_title.setHighlightable(true);
		_title.setCssFile("/files/HTMLEditorKit.css");
		
		LayoutUtilities.setFixedHeight(_title, 95);
		_authorPopup = authorPopup;
		_title.addHyperlinkListener(new TitleLinkListener());
		
		scrollPane = new EuScrollPane(_title);
		
		scrollPane.setOpaque(false);

		// Negative top and left insets pull the pane 2 pixels outward on those sides.
		scrollPane.setBorder(BorderFactory.createEmptyBorder(-2, -2, 0, 2));
	
		container = new EuPanel();
		container.setLayout(new EuBoxLayout(container, BoxLayout.Y_AXIS));
		container.add(scrollPane);
		addContent(container);
		bottomPaddingPanel = new EuPanel();
		add(bottomPaddingPanel);
	}

	public void initContent(final Vector<EuListEntity> entries)
	{
		setListSize(entries.size());
		getHeader().clean();
		// The "(n)" count label follows the plural title only for two or more entries; one or zero
		// entries get the singular title and no count.
		if (entries.size() > 1)
		{
			getHeader().setInfo(AppConstants.getValue("articlePage.controlPanel.title.authors"));
			getHeader().add(Box.createHorizontalStrut(5));
			EuLabel countLabel = new EuLabel();
			countLabel.setText("(" + entries.size() + ")");
			countLabel.setFont(EuFont.getUbuntuFont(Ubuntu.UBUNTU_ITALIC, 15));
			countLabel.setForeground(new Color(0xBABABA));
			getHeader().add(countLabel);
		}
		else
			getHeader().setInfo(AppConstants.getValue("articlePage.controlPanel.title.author"));
		// The header changes at once, but the link text is built and set later on the event
		// dispatch thread, so the pane still shows the old text when this method returns.
		EventQueue.invokeLater(new Runnable()
		{

			public void run()
			{
				String authors = "<div class=\"articleAuthors\">";
				int counter = 0;
				for (EuListEntity author : entries)
				{
					counter++;
					// Each href is the author id, which TitleLinkListener reads back as the event
					// description; for ids 7 and 9 the result is two anchors with href "7" and "9"
					// joined by a bold comma and a non-breaking space.
					authors += "<a href=\"" + author.getId() + "\">" + author.getTitle()
							+ "</a>";
					// No separator follows the last entry: with three authors, counter reaches 3
					// on the last one and the comma is skipped.
					if (counter != entries.size())
						authors += "<b>,&nbsp;</b>";
				}				
				authors += "</div>";			
	        authors=initPC(authors);     	
				_title.setText(authors);
				_title.setVisible(true);
			}
		});
	}
	
	/**
	 * Upper-cases the content of every "pc" span and then reverts the HTML entities of the whole text.
	 */
	private String initPC(String text){
     	
     	String tagStart = "<span class=\"pc\">";
     	String tagEnd = "</span>";
     	
     	int tagPos = text.indexOf(tagStart);
     	
     	// The loop runs once per pc span; with no span the text only goes through the final entity
     	// step.
     	while(tagPos>=0){
     		
     		int contentStart = tagPos+tagStart.length();
     		int contentEnd = text.indexOf(tagEnd,contentStart);
     		
     		String content = text.substring(contentStart,contentEnd);
     		
     		// Entities are reverted before upper-casing. Otherwise an entity name would be
     		// upper-cased too, turning "&eacute;" into "&EACUTE;".
     		content = RevertEntity.revertEntityJava(content);
     		
     		// Upper-casing follows French locale rules, so for example "dupont" becomes "DUPONT".
     		content = content.toUpperCase(new Locale("fr", "FR"));
     		
     		text=text.substring(0, contentStart) + content + text.substring(contentEnd);
     		
     		// The next search starts after the replaced content, whose length may differ from the
     		// old content, so an already processed span is not matched again.
     		tagPos = text.indexOf(tagStart,contentStart + content.length());
     	}
     	
     	text=RevertEntity.revertEntityHtml(text);
     	
     	return text;
     }

	public void setListSize(int size)
	{
		_countAuthor = size;
	}
	
	public int getListSize()
	{
		return _countAuthor;
	}

	class TitleLinkListener implements HyperlinkListener
	{
		public void hyperlinkUpdate(HyperlinkEvent e)
		{
			// Only activation opens the popup; hover enter and exit events are ignored.
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			{
				String authorId = e.getDescription();
				// The popup gets the author id together with the id of the article the dialog
				// currently shows.
				_authorPopup.init(authorId, ArticlePopupDialog
						.getInstance()
						.getCurrentArticleId());
			}
		}
	}
}
