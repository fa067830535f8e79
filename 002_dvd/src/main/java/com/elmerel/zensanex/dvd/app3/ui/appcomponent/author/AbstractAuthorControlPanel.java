package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
The base class for the author browse and biography left panels. <br>
They share the same layout and functionality: a search box and a list of authors.
*/
public abstract class AbstractAuthorControlPanel extends AbstractControlPanel {

	protected EuTextFieldSearch searchField;

	protected EuListPanel authorList;
	
	protected TableLayout _layout;

	/**
	Constructor
	*/
	public AbstractAuthorControlPanel() {		
		initComponents();
	}

	/**
	 * Runs from the constructor, so subclass constructors can already use _layout, searchField and
	 * authorList, and can reshape rows via _layout.
	 */
	private void initComponents() {
		EuPanel container = new EuPanel();
		// One preferred-width column; row 0 takes the search block's preferred height and row 1
		// fills the rest with the list.
		_layout = new TableLayout(new double[][] { {TableLayout.PREFERRED },
				{ TableLayout.PREFERRED, TableLayout.FILL } });
		container.setLayout(_layout);

		authorList = new EuListPanel(false, false);
		LayoutUtilities.setFixedWidth(authorList, 334);
		AuthorListCellRenderer cellRenderer = new AuthorListCellRenderer();
		authorList.setCellRenderer(cellRenderer);
		authorList.setBorder(null);
		// The same handler instance is registered for clicks and motion, since getHandler creates
		// it once and reuses it for the renderer's hover lookups.
		authorList.getList().addMouseListener(
				cellRenderer.getHandler(authorList.getList()));
		authorList.getList().addMouseMotionListener(
				cellRenderer.getHandler(authorList.getList()));
		// Every entry is assumed to be an AuthorEntity; anything else here throws
		// ClassCastException.
		authorList.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				AuthorEntity author = (AuthorEntity) selection;
				loadAuthorInformation(author.getId());
			}
		});
		
		// The search field is bound to the list it filters, so authorList must exist before this
		// line.
		searchField = new EuTextFieldSearch(authorList);
		LayoutUtilities.setFixedSize(searchField, 304, 32);
		searchField.setOpaque(true);
		searchField.setBackground(new Color(0xf2f2f2));
		searchField.setForeground(new Color(0x5d6569));
		searchField.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 15));

		EuPanel searchPanel = new EuPanel();
		// Column 0 is an 11px left margin; rows give 20px top space, first instruction, 5px gap,
		// the 32px field, 10px gap, second instruction.
		searchPanel.setLayout(new TableLayout(new double[][] { {11, 304 },
				{ 20, TableLayout.PREFERRED, 5, 32, 10, TableLayout.PREFERRED } }));

		EuLabel instruction1Label = new EuLabel();
		instruction1Label
				.setForeground(Constants.COLOR_CONTROL_PANEL_INSTRUCTIONS_FOREGROUND);
		instruction1Label.setFont(EuFont.getUbuntuFont(
				EuFont.Ubuntu.UBUNTU_ITALIC, 14));
		instruction1Label.setText(AppConstants
				.getValue("authorBrowseControlPanel.label.instruction1"));
		searchPanel.add(instruction1Label, new TableLayoutConstraints(1,
				1));

		searchPanel.add(searchField, new TableLayoutConstraints(1, 3));

		EuLabel instruction2Label = new EuLabel();
		instruction2Label
				.setForeground(Constants.COLOR_CONTROL_PANEL_INSTRUCTIONS_FOREGROUND);
		instruction2Label.setFont(EuFont.getUbuntuFont(
				EuFont.Ubuntu.UBUNTU_ITALIC, 14));
		instruction2Label.setText(AppConstants
				.getValue("authorBrowseControlPanel.label.instruction2"));
		searchPanel.add(instruction2Label, new TableLayoutConstraints(1,
				5));
		
		container.add(searchPanel, new TableLayoutConstraints(0, 0));
		container.add(authorList, new TableLayoutConstraints(0, 1));
		
		add(container);
	}
	
	/**
	 * Set search field focused when panel is visible
	 */
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
		if(aFlag){
			// Focus is requested only when showing, never when hiding.
			searchField.setFocus();
		}
	}
	
	/**
	 * Reset the view to the first item and clear search text.
	 */
	public void reinitDisplay()
	{
		// Selection is cleared before repositioning so no stale author stays highlighted.
		authorList.clearSelection();
		authorList.reinitPosition();
		
		searchField.setText("");
	}
	
	/**
	 * Get an author position in the list using its id field
	 * 
	 * @param id The author id
	 * @return The position of the author found or -1 if no author with this id has been found
	 */
	protected int getAuthorById(String id) {
		// Linear scan over the current rows; returns the first match, so duplicate ids resolve to
		// the lowest index.
		for (int i = 0; i < authorList.getRowCount(); i++) {
			if(((AuthorEntity)authorList.getItem(i)).getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}
	
	protected abstract void loadAuthorInformation(String authorId);
	
	/**
	 * Set search field focused when opening control panel
	 */
	public void resizeContent(ResizeControl.STATE size) {
		// A closed panel must not steal keyboard focus.
		if (size == ResizeControl.STATE.CLOSED)
			return;

		searchField.setFocus();
	}
	
	/**
	 * Left panel doesn't need a title so empty implementation
	 */
	public EuPanel getTitlePanel() {
		// Returning null tells the container there is no title panel for this left panel.
		return null;
	}
	
	/**
	 * Left panel doesn't need a title so empty implementation
	 */
	public ImageIcon getCollapsedIcon() {
		return null;
	}
	
	/**
	 * Left panel doesn't need a title so empty implementation
	 */
	public EuButton getCollapsedTitleButton() {
		return null;
	}
	
}
