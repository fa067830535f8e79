/*
 * Sidebar section for bibliography content: it gives the shared EuSidebarPanel base its header and
 * folded-column images, then stacks an editor pane in its own panel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.complementsidebar;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBoxLayout;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;

import info.clearthought.layout.TableLayout;
import javax.swing.BoxLayout;

import org.apache.log4j.Category;

public class Bibliography extends EuSidebarPanel
{
	private EuPanel container;

	protected EuEditorPane _comment = new EuEditorPane();

	private static final Category _LOG = Category.getInstance( Bibliography.class );

	public Bibliography()
	{

		super( "complementsidebar/other-complements-header.png",
				"complementsidebar/other-complements-header.png",
				"complementsidebar/folded-column.png",
				"complementsidebar/other-complements-header.png", TableLayout.FILL, 10 );

		container = new EuPanel();
		// EuBoxLayout on Y_AXIS stacks children top to bottom, and _comment is the one child added
		// here.
		container.setLayout( new EuBoxLayout( container, BoxLayout.Y_AXIS ) );
		container.add( _comment );

	}

	public void bibliographyTOC(String nref) {

	}
}
