/*
 * Sidebar section for related topics, whose entries go in a vertically stacked container wrapped
 * in a padded scroll pane. scrollTopic moves the pane's vertical scrollbar, and initRelatedTopics
 * takes the topic entities and then shows the section.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.complementsidebar;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBoxLayout;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;

import info.clearthought.layout.TableLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JScrollBar;

import org.apache.log4j.Category;

public class RelatedTopics extends EuSidebarPanel
{
	private EuPanel	container = new EuPanel();

	private EuScrollPane sp;
	
	private static final Category _LOG = Category.getInstance( ApplicationFrame.class );

	
	public RelatedTopics()
	{
		    super(	"complementsidebar/related-topics-header.png",
					"complementsidebar/related-topics-header.png",
					"",
					"complementsidebar/related-topics-header.png", TableLayout.FILL,	10 );
		
			container.setLayout( new EuBoxLayout(container, BoxLayout.Y_AXIS) );
			sp =  new EuScrollPane(container);
			// Padding of 5 pixels above, 12 on the left, none below and 3 on the right, inside the
			// scroll pane.
			sp.setBorder ( BorderFactory.createEmptyBorder(5, 12, 0, 3) );
			// A zero preferred size means the pane's size comes from the surrounding layout rather
			// than from the height of its content.
			sp.setPreferredSize( new Dimension ( 0,0 ) );
			
			addContent( sp );
	}

	public void scrollTopic(int sequence) {

		JScrollBar vsb = sp.getVerticalScrollBar();
		int sMin = vsb.getMinimum();
		int sMax = vsb.getMaximum();
		int sDiff = sMax - sMin;
		// With sVal at 0, the scrollbar value becomes sMin: a range of 0 to 500 puts it at 0, the
		// top.
		int sVal = 0;
		vsb.setValue(sMin + sVal);
	}

	public void initRelatedTopics(Vector<EuListEntity> v)
	{
		String relatedTopics = "<div class=\"associated-subjects\">";
		 for ( EuListEntity topic : v ) {
			
		}
  		 relatedTopics += "</div>";
		
		// The section is made visible even when the vector is empty.
		this.setVisible( true);
	}
	

}
