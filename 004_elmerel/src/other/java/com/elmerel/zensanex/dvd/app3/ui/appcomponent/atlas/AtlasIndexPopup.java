/*
 * Frame listing documents related to an index reference. init queries
 * DocumentListDAO.getDocumentsByIndex, fills the table from the id, type and display_title
 * columns, and shows the frame only when at least one row comes back. Selecting a row opens that
 * document through ArticleBrowser.loadArticle. The close button and the window close both only
 * hide the frame, so the same instance is refilled and shown by later init calls.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AtlasIndexPopup extends EuFrame {

	private EuHtmlTable indexesList;
	private DocumentListDAO dao;

	public AtlasIndexPopup(DocumentListDAO dao) {
		super(StringConstants.TITLE);
		this.dao = dao;
		// Hiding instead of disposing keeps the frame and its table alive for the next init call.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setResizable(false);

		EuPanel parentPanel = new EuPanel(EuImage.getImage("shared/popupBackground.gif")); //$NON-NLS-1$
		// A single card named "c" fills the background panel, and the 8-pixel gaps act as margins
		// inside the popup image.
		parentPanel.setLayout(new CardLayout(8, 8));
		LayoutUtilities.setFixedSize(parentPanel, 250, 195);

		JPanel container = new JPanel();
		container.setOpaque(false);

                // Row heights are 25 for the heading, 125 to match the table's fixed height, and
                // 35 for the close button.
                container.setLayout(new TableLayout(new double[][] { { -1.0 }, { 25.0, 125.0, 35.0 } }));
                
		JLabel title = new JLabel();
		title.setAlignmentX(Component.LEFT_ALIGNMENT);
		title.setFont(EuFont.getFont("EU Normal", Font.BOLD, 13)); //$NON-NLS-1$
		title.setForeground(Color.white);
		title.setText(StringConstants.RELATED_DOCS);

		indexesList = new EuHtmlTable(new SearchResultHtmlCellRenderer());
		indexesList.setAlignmentX(Component.CENTER_ALIGNMENT);
		LayoutUtilities.setFixedSize(indexesList, 230, 125);

		indexesList.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
                                // Only the id and type of the row are needed to open the article.
                                EuListEntity r = (EuListEntity) selection;							
				ArticleBrowser.loadArticle(r.getId(), r.getType());
			}
		});
		
		EuButton close = new EuButton("shared/bouton-fermer.png"); //$NON-NLS-1$
		close.setAlignmentX(Component.RIGHT_ALIGNMENT);
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});

         

                container.add(title, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
                container.add(indexesList, new TableLayoutConstraints(0, 1));
                container.add(close, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.RIGHT, TableLayoutConstraints.CENTER));
                             
                parentPanel.add(container, "c"); //$NON-NLS-1$
		getContentPane().add(parentPanel);
		pack();
	}

	public void init(String nref) {
		List<Map<String, Object>> results =  dao.getDocumentsByIndex(nref);
		// With no documents, the frame is neither refilled nor shown, so any earlier list stays as
		// it was.
		if (results.size() == 0)
			return;
                
                // Maps the query's column names onto the table's id, type and title fields.
                indexesList.setListData(results, "id", "type", "display_title");
                
		setVisible(true);
	}
}
