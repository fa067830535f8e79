/*
 * Carries out the tools and my-documents menu commands, choosing a branch by a case-insensitive
 * match on the event's action command. The branches open the help page in the main browser, the
 * in-text search box, an export save dialog, the documents popup, a print dialog, the dictionary,
 * preferences or feedback. Each branch reaches shared application state through static accessors
 * or the Spring context, not listener fields, so an instance holds no state and one can be made
 * per menu item. A command with no branch ends in an error log entry.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.exportDocument.ExportDocumentFileChooser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.feedback.FeedbackFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.print.PrintDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Category;

public class UtilActionListener implements ActionListener {
	private static final Category _LOG = Category.getInstance(UtilActionListener.class);
	
	public static final String GOTO_UTILS_HELP = "goto_utils_help";
	public static final String GOTO_UTILS_DICTIONARY = "goto_utils_dictionary";
	public static final String GOTO_DOCUMENT_EXPORT = "goto_utils_document_export";
	public static final String GOTO_UTILS_PRINT = "goto_utils_print";
	public static final String GOTO_UTILS_PREFERENCES = "goto_utils_preferences";
	public static final String GOTO_UTILS_IN_TEXT_SEARCH = "goto_utils_in_text_search";
	public static final String GOTO_MY_DOCUMENTS_SEE = "goto_my_documents_see";
	public static final String GOTO_MY_DOCUMENTS_NOTES = "goto_my_documents_notes";
	public static final String GOTO_MY_DOCUMENTS_YOU_US = "goto_my_documents_you_us";

	public static DictionaryPopupFrame dictFrame = null;

	public void actionPerformed(ActionEvent event) {
		String actionCmd = event.getActionCommand();
		if (actionCmd.equalsIgnoreCase(GOTO_UTILS_HELP)) {
			MainBrowser.loadDocument("help://help/help.html");
		}
		
		else if (actionCmd.equalsIgnoreCase(GOTO_UTILS_IN_TEXT_SEARCH)) {
			// ---- setVisible
			ToolbarSearchBox inTextSearchBox = ToolbarSearchBox.getInstance();
			inTextSearchBox.setVisible(true);
		}

		else if (actionCmd.equalsIgnoreCase(GOTO_DOCUMENT_EXPORT)) {
			// Export always works on the article browser panel's browser, whichever panel is
			// current; the save dialog is parented on the application frame.
			ExportDocumentFileChooser fc = new ExportDocumentFileChooser(GlobalResources
					.getArticleBrowserPanel().getEuBrowser());
			fc.showSaveDialog(GlobalResources.getApplicationFrame());

		}

		else if (actionCmd.equalsIgnoreCase(GOTO_MY_DOCUMENTS_SEE)) {
			MyDocumentsPopupFrame.getInstance().setVisible(true);
		}

		else if (actionCmd.equalsIgnoreCase(GOTO_UTILS_PRINT)) {
			// Print, unlike export, uses whichever browser panel is current and hands only its URL
			// to the print dialog.
			EuBrowser browser = GlobalResources.getCurrentBrowserPanel().getEuBrowser();
			String url = browser.getURL();
			
			PrintDialog.openPrintDialog(url);
		} else if (actionCmd.equalsIgnoreCase(GOTO_UTILS_DICTIONARY)) {
			// The dictionary frame comes from the Spring application context, so that static
			// context must already be set when this command fires.
			WebAppInitializer.applicationContext.getBean(DictionaryPopupFrame.class).display();
		} else if (actionCmd.equalsIgnoreCase(GOTO_UTILS_PREFERENCES)) {
			PreferencesFrame.display();
		} else if (actionCmd.equalsIgnoreCase(GOTO_MY_DOCUMENTS_YOU_US)) {
			FeedbackFrame.display();
		} else {
			// Any command without a branch, including declared ones such as the notes command, is
			// logged here and otherwise ignored.
			_LOG.error("Invalid Command: " + actionCmd);
		}
	}
}
