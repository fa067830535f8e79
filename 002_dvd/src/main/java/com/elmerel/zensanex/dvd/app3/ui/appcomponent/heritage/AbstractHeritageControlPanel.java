/*
 * Builds a Swing side panel for browsing authors, in which a search field drives an author list
 * and a description pane and an article table show details. Choosing an author writes the name and
 * any provider text into the description pane, then passes the author id to the subclass's
 * loadAuthorInformation. Choosing an article row opens that article through ArticleBrowser and
 * returns focus to the search field. Subclasses share the row layout in _layout, which they can
 * reshape through setDefaultLayout. The description pane and article table start hidden, and
 * initAuthorPanels shows or hides both together.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.heritage;

import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.author.AuthorEntity;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollableEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public abstract class AbstractHeritageControlPanel extends AbstractControlPanel {
	
	/**
	 * Stays null when the no-argument constructor is used; the description then holds only the
	 * author's name and the blank line.
	 */
	private AuthorDescContentProvider _authorContent;
	protected EuTextFieldSearch _textField;
	protected EuListPanel _authorList;
	protected EuScrollableEditorPane _panelDesc;
	
	protected EuHtmlTable _authorArticles;
	
	protected EuLabel _arrow1;
	protected EuLabel _arrow2;
	
	/**
	 * Row layout of the main control panel, kept in a field so that subclasses can replace its
	 * rows after construction.
	 */
	protected TableLayout _layout;
	
	public AbstractHeritageControlPanel(AuthorDescContentProvider authorContent) {
		_authorContent = authorContent;
		initComponents();
	}
	
	public AbstractHeritageControlPanel() {
		initComponents();
	}
	
	private void initComponents() {
		EuPanel container = new EuPanel();
		// The layout starts with one filling column and no rows; setDefaultLayout supplies the
		// rows on the next line. Because this runs from the constructor, an override of
		// setDefaultLayout runs before the subclass's own field initializers.
		_layout = new TableLayout(new double[][] { { TableLayout.FILL },  {} });
		setDefaultLayout();

		EuPanel mainControlPanel = new EuPanel();
		container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },  { TableLayout.FILL } }));
		mainControlPanel.setLayout(_layout);
		_authorList = new EuListPanel(false, false);
		_authorList.setCellRenderer(new ResultListTextCellRenderer());
		_authorList.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				AuthorEntity author = (AuthorEntity) selection;
				// The description shows the bold first and last name, a blank line, then the
				// provider's content for the author id, if a provider was given. After that, the
				// subclass loads the rest.
				initAuthorDesc(author.firstName, author.lastName,
						_authorContent != null ? _authorContent.getContent(author.getId()) : "");
				loadAuthorInformation(author.getId());
			}
		});
		_textField = new EuTextFieldSearch(_authorList);
		_arrow1 = new EuLabel(EuImage.getImage("shared/arrow-down.gif"));
		_panelDesc = new EuScrollableEditorPane();
		_panelDesc.getEditorPane().setFont(EuFont.getFont("EU Normal", Font.PLAIN, 9));
		_arrow2 = new EuLabel(EuImage.getImage("shared/arrow-down.gif"));
		_authorArticles = new EuHtmlTable(new SearchResultHtmlCellRenderer());
		_authorArticles.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				EuListEntity entity = (EuListEntity) selection;
				// After the article is loaded, focus goes back to the search field so the user can
				// keep typing.
				ArticleBrowser.loadArticle(entity.getId());
				_textField.setFocus();
			}
		});
		
		EuPanel searchPanel = new EuPanel();
		// The rows of 13, 30 and 20 pixels total 63, which fits inside the 65-pixel row that the
		// default layout gives this panel.
		searchPanel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },  { 13, 30, 20 } }));
		EuPanel textFieldPanel = new EuPanel();
		textFieldPanel.add(_textField);
		
		EuPanel headerTopicImage = new EuPanel(EuImage.getImage("author/authors-header.png"));
		EuPanel searchLabel = new EuPanel(EuImage.getImage("author/authors-label-1.png"));
		EuPanel listLabel = new EuPanel(EuImage.getImage("author/authors-label-2.png"));

		searchPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		// The negative left inset shifts the text field 25 pixels left, so with the search panel's
		// 5-pixel inset it sits 20 pixels left of the panel edge.
		textFieldPanel.setBorder(BorderFactory.createEmptyBorder(0, -25, 0, 0));
		
		searchPanel.add(searchLabel, new TableLayoutConstraints(0, 0));
		searchPanel.add(textFieldPanel, new TableLayoutConstraints(0, 1));
		searchPanel.add(listLabel, new TableLayoutConstraints(0, 2));
		
		mainControlPanel.add(headerTopicImage, new TableLayoutConstraints(0, 0));
		mainControlPanel.add(searchPanel, new TableLayoutConstraints(0, 1));
		// Row 2 is left empty, so under the default rows it is a 10-pixel gap between the search
		// block and the list, which fills the rest of the height.
		mainControlPanel.add(_authorList, new TableLayoutConstraints(0, 3));

		container.add(mainControlPanel, new TableLayoutConstraints(0, 0));
		add(container);
		// The description and the articles stay hidden until a subclass shows them, typically
		// after an author is chosen.
		initAuthorPanels(false);
	}
	
	protected void setDefaultLayout() {
		// The rows are the header (41), the search block (65), the gap (10) and the list, which
		// takes the remaining height.
		_layout.setRow(new double[] { 41.0, 65.0, 10.0, TableLayout.FILL });
	}

	protected void initAuthorPanels(boolean visible) {
		_panelDesc.setVisible(visible);
		_authorArticles.setVisible(visible);
	}
	
	@Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
		if (aFlag) {
			// Focus is set only when the panel is shown, never when it is hidden.
			_textField.setFocus();
		}
	}
	
	private void initAuthorDesc(String firstName, String lastName, String desc) {
		// The content is HTML, so for first "Anna" and last "Berg" it starts with "<b>Anna
		// Berg</b><br><br>" and then the description.
		_panelDesc.setContent("<b>" + firstName + " " + lastName + "</b><br><br>" + desc);
	}
	
	@Override
	public void reinitDisplay() {
		// Resets the panel to its startup state, with no selection, the list scrolled back, an
		// empty search, an empty description, and both detail panels hidden.
		_authorList.clearSelection();
		_authorList.reinitPosition();
		_textField.setText("");
		_panelDesc.setContent("");
		initAuthorPanels(false);
	}
	
	protected int getAuthorById(String id) {
		// The list is scanned in order and the index of the first author whose id equals the
		// argument is returned, or -1 if none matches; a null argument matches nothing.
		for (int i=0; i<_authorList.getRowCount(); i++) {
			if (((AuthorEntity) _authorList.getItem(i)).getId().equals(id))
				return i;
		}
		return -1;
	}
	
	abstract protected void loadAuthorInformation(String authorId);
	
	@Override
	public void resizeContent(ResizeControl.STATE size) {
		// A closed panel is left as it is; in any open state the field is 326 pixels wide and gets
		// focus again.
		if (size == ResizeControl.STATE.CLOSED) return;
		_textField.setWidth((size == ResizeControl.STATE.NORMAL) ? 326 : 326);
		_textField.setFocus();
	}

	@Override
	public EuPanel getTitlePanel() {
		return null;
	}

	@Override
	public ImageIcon getCollapsedIcon() {
		return null;
	}

	@Override
	public EuButton getCollapsedTitleButton() {
		return null;
	}
}
