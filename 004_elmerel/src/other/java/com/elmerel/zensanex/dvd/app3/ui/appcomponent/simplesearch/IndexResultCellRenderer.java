/*
 * Renders each index entry of a Swing list as one row of three labels laid out with TableLayout:
 * the cleaned title, an ellipsis marker and the entry's count in bold parentheses. A single panel
 * instance is reused for every cell, so getListCellRendererComponent resets text, background and
 * border on each call. The title column is 150 wide by default and 300 after initCellWidth(true).
 * showEllipsis compares the title's plain-text width with that column to decide whether the middle
 * label shows three dots.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.Lib;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class IndexResultCellRenderer  extends JPanel implements ListCellRenderer {

	/*******************************************************************************************************************************************
	  *
	  * Attributs
	  *
	  *******************************************************************************************************************************************/
	
	/** JLabel. */
	JLabel title;

	/** JLabel. */
	JLabel desc;
	
	/** JLabel. */
	JLabel wordCount;
	
	/** Tags removed from the title */
	String[] repl = {"<RM>","</RM>","<PC>","</PC>","<IT>","</IT>"};
	
	/*******************************************************************************************************************************************
	  *
	  * Constructeurs
	  *
	  *******************************************************************************************************************************************/

	public IndexResultCellRenderer() {
		
		this.setBackground(Color.white);
		// Columns are the title (0 here, set just after by initCellWidth), 15 for the ellipsis and
		// 35 for the count, in one row 17 high.
		setLayout(new TableLayout(new double[][]{{0,15, 35},{17}}));
		title = new JLabel();
		title.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));
		this.add(title,new TableLayoutConstraints(0, 0, 0, 0, 0, 0));
		desc = new JLabel();
		desc.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));
		this.add(desc,new TableLayoutConstraints(1, 0, 1, 0, 0, 3));
		wordCount = new JLabel();
		wordCount.setFont(EuFont.getFont("EU Normal", Font.BOLD, 11));
		this.add(wordCount,new TableLayoutConstraints(2, 0, 2, 0, 3, 0));
		this.initCellWidth(false);
	}
	
	/**
	 * Set the width of the title column
	 */
	public void initCellWidth(boolean large) {
		TableLayout t = (TableLayout)this.getLayout();
		t.setColumn(0, large ? 300 : 150);
	}
	
	/*******************************************************************************************************************************************
	 *
	 * ListCellRenderer Iface Impl
	 *
	 *******************************************************************************************************************************************/
	
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

	    final IndexEntry e = (IndexEntry)value;	 
	    String t = e.getStoredTitle();
	    // Replacing RG> with b> turns <RG>…</RG> markers into HTML bold tags; the markers in repl
	    // are removed while their enclosed text is kept.
	    t = t.replace("RG>", "b>");
	    for (String r : repl) {
	    	t = t.replace(r, "");
	    }
	    // The entities are decoded before measuring, so the width check counts each of them as a
	    // single character.
	    t = t.replace("&amp;", "&").replace("&nbsp;", " ");
	    // The return value is ignored; the call matters only because it sets the text of desc.
	    showEllipsis(t);
	    // nowrap keeps the title on one line, so overflow is shown by the ellipsis label rather
	    // than by wrapping.
	    t = "<html><table><tr><td nowrap valign=\"middle\">" + t + "</td></tr></table></html>";
	    title.setText(t);
	    wordCount.setText("(" + e.getCount() + ")");
	    if (isSelected) {
	        setBackground(Constants.COLOR_SELECTED_ITEM);
	    }
	    else {
	        setBackground(Color.white);
	    }
	    // Every row except the last gets a grey bottom rule, and the last row's rule is white; in
	    // a five-item list, indices 0 to 3 get grey. The 4-pixel right inset keeps the count away
	    // from the edge.
	    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,0,0, 4), BorderFactory.createMatteBorder(0,0,1,0,(index<list.getModel().getSize()-1? Constants.COLOR_GRAYLINE:Color.white))));
	    return this;
	}
	
	/**
	 * Show Ellipsis for too large text 
	 */
	public boolean showEllipsis(String text) {
	    String plainText = Lib.removeTags(text);
		FontMetrics fm = this.getFontMetrics(title.getFont());
		// 20 pixels are added to the measured width, so a 140-pixel title in the default 150
		// column gives 160 > 150 and shows the dots.
		int width = fm.stringWidth(plainText) + 20;
		if (width > ((TableLayout)this.getLayout()).getColumn(0)) {
			desc.setText("...");
		} else {
			desc.setText("");
		}
		// Always returns false, whatever the width.
		return false;
	}
}
