/*
 * Builds a fixed-size feedback popup whose content is a CardLayout deck of five cards: a home
 * menu, a suggestion form, a report form and two confirmation cards. All card switching goes
 * through showCard. It clears the relevant comment area, and for the report card it reads the
 * article's nref from the article browser's current URL and looks up its title; if that lookup
 * throws, the card does not change. Each form's send button runs an ISendAction. That action
 * checks for a non-blank comment, then sendRequest builds a GET query from encoded fields and
 * reads the whole response, and success shows the matching confirmation card. The static _this
 * lets display() and the dialogs reach the instance, so a FeedbackFrame must be constructed before
 * display() is called.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.feedback;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuRoundedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.Lib;
import com.elmerel.zensanex.dvd.app3.util.Protocols;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.util.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.apache.log4j.Category;

/**
 * The main feedback popup, providing a way to report a problem, and to send a suggestion.
 */

public class FeedbackFrame extends EuFrame {

	/**
	 * The two ACTION values are sent as the action query parameter, and ACTION_REPORT also makes
	 * sendRequest append nref and title.
	 */
	private static final Category _LOG = Category.getInstance(FeedbackFrame.class);
	private static final String ACTION_SUGGESTION = "suggest";
	private static final String ACTION_REPORT = "anom";

	/** Popup dimensions. */
	private static final int FWIDTH = 520;
	/**
	 * Inner containers are sized from these as FWIDTH-30 by FHEIGHT-80, e.g. 490 by 380.
	 */
	private static final int FHEIGHT = 460;

	/** Main container components. */
	private JPanel container;

	/**
	 * Kept as fields because showCard and the send actions reach these two forms after
	 * construction; the home and confirmation panels are not kept.
	 */
	private ReportPanel reportProblemPanel;
	private FeedbackPanel suggestionPanel;

	/** CardLayout cards names. */
	private static final String HOMEPANEL = "homePanel";
	/**
	 * Card names are only lookup keys: the same constant must be used in container.add and in
	 * showCard.
	 */
	private static final String REPORT_A_PROBLEM_Panel = "createReportProblemPanel";
	private static final String SEND_SUGGESTION_Panel = "sendSuggestionPanel";
	private static final String REPORT_CONFIRMATION_PANEL = "reportConfirmationPanel";
	private static final String FEEDBACK_CONFIRMATION_PANEL = "feedackConfirmationPanel";

	/**
	 * Feedback is sent as an HTTPS GET with every field in the query string.
	 */
	private static final String FEEDBACK_URL = "https://feedback.example/opti13/devousanous.php";

	/**
	 * Set once in initGUI; showCard uses it to flip the container between cards.
	 */
	private CardLayout _feedbackCardLayout = null;

	/** "Report a problem" menu item, (disabled when no article is displayed) */
	private FBLabel reportProblemMenuLabel;
	/** reference for static methods */
	private static FeedbackFrame _this;

	/**
	 * Constructor: initialize GUI
	 */
	public FeedbackFrame() {
		super("DE VOUS À NOUS");
		// Assigned before initGUI, and each new instance replaces it, so display() always acts on
		// the latest frame built.
		_this = this;
		initGUI();
	}

	public static void display() {
		// Going through showCard before showing the frame refreshes whether the report item is
		// enabled for the document displayed now.
		_this.showCard(HOMEPANEL);
		_this.setVisible(true);

	}

	/**
	 * Initialize GUI
	 */
	private void initGUI() {

		container = new JPanel();
		_feedbackCardLayout = new CardLayout();
		container.setLayout(_feedbackCardLayout);

		// Created before the home panel is added; their send actions read these same fields at
		// click time, after initGUI has assigned them.
		reportProblemPanel = createReportPanel();
		suggestionPanel = createSuggestionPanel();

		// By default, display the main panel
		container.add(createHomePanel(), HOMEPANEL);

		// add sub panels
		container.add(suggestionPanel, SEND_SUGGESTION_Panel);
		// Cards are only registered here; which one is visible is decided later by showCard.
		container.add(reportProblemPanel, REPORT_A_PROBLEM_Panel);
		container.add(createSuggestionConfirmationPanel(), FEEDBACK_CONFIRMATION_PANEL);
		container.add(createReportProblemConfirmationPanel(), REPORT_CONFIRMATION_PANEL);

		getContentPane().add(container);

		// Popup size
		setSize(FWIDTH, FHEIGHT);
		// Fixed size, because every card uses fixed-size inner panels computed from FWIDTH and
		// FHEIGHT.
		setResizable(false);

	}

	/**
	 * Besides returning the card, this assigns reportProblemMenuLabel, which showCard enables or
	 * disables; a second call would replace that field with a new label.
	 */
	public EuPanel createHomePanel() {

		EuPanel imgPanel = new EuPanel(EuImage.getImage("feedback/feedbackPopup.gif"));
		// The background panel is pinned to the full popup size so its image fills the frame.
		LayoutUtilities.setFixedSize(imgPanel, FWIDTH, FHEIGHT);
		imgPanel.setLayout(new BoxLayout(imgPanel, BoxLayout.Y_AXIS));

		// Create inner container
		EuRoundedPanel innerContainer = new EuRoundedPanel(8, 8);
		// The 40-pixel empty top border pushes the menu below the background header, and the
		// compound border keeps the panel's existing border.
		innerContainer.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(40, 0, 0, 0), innerContainer.getBorder()));
		LayoutUtilities.setFixedSize(innerContainer, FWIDTH - 30, FHEIGHT - 80);
		innerContainer.setCLayout(new BoxLayout(innerContainer.getContainer(), BoxLayout.Y_AXIS));

		// "What would you like to communicate" label
		FBLabel feedbackLabel = new FBLabel("Que souhaitez-vous nous communiquer ?", null, 14, Color.BLACK, true);

		// "Report a problem" action label
		reportProblemMenuLabel = new FBLabel("<html><u> signaler une anomalie dans un document</u></html>", EuImage.getImage("feedback/arrow-right.png"), 12, Constants.COLOR_DARKBLUE,
		        false);
		reportProblemMenuLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		reportProblemMenuLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// The listener checks isEnabled itself, so clicks on the grayed label do nothing
				// when no article is shown.
				if ( reportProblemMenuLabel.isEnabled() )
					showCard(REPORT_A_PROBLEM_Panel);
			}
		});

		// "Send a suggestion" action label
		FBLabel sendSuggestionLabel = new FBLabel("<html><u> faire une suggestion</u></html>", EuImage.getImage("feedback/arrow-right.png"), 12, Constants.COLOR_DARKBLUE, false);
		sendSuggestionLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		sendSuggestionLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent me) {
				// The suggestion item is always active.
				showCard(SEND_SUGGESTION_Panel);
			}
		});

		// Description
		FBLabel descLabel = new FBLabel("Ces fonctionnalités vous permettent de nous transmettre des informations.", null, 12, Constants.COLOR_DARKBLUE, false);

		// Add components to innerContainer
		innerContainer.add(feedbackLabel);
		// Adding order gives the vertical stack: heading, gap, both action items, gap,
		// description.
		innerContainer.add(Box.createVerticalStrut(20));
		innerContainer.add(reportProblemMenuLabel);
		innerContainer.add(sendSuggestionLabel);
		innerContainer.add(Box.createVerticalStrut(10));
		innerContainer.add(descLabel);

		// Add the inner container to the main container
		imgPanel.add(innerContainer, "ic");

		return imgPanel;
	}

	/*****************************************************************************************
	 * Label
	 *****************************************************************************************/
	class FBLabel extends JLabel {

		/**
		 * Remembered so that setEnabled(true) can restore the original foreground after
		 * setEnabled(false) has grayed it.
		 */
		private Color color;

		public FBLabel(String txt, ImageIcon icon, int size, Color color, boolean bold) {
			super(txt);
			if ( icon != null )
				setIcon(icon);

			// The bold flag picks Font.BOLD or Font.PLAIN for the "EU Normal" font at the given
			// point size.
			setFont(EuFont.getFont("EU Normal", (bold) ? Font.BOLD : Font.PLAIN, size));
			setForeground(color);
			this.color = color;
		}

		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			// A disabled label is drawn gray; re-enabling it restores the color given to the
			// constructor.
			setForeground((enabled) ? color : Color.GRAY);
		}
	}

	/**
	 * Create the "send suggestion" panel
	 * 
	 * @return
	 */
	private FeedbackPanel createSuggestionPanel() {
		return new FeedbackPanel(EuImage.getImage("feedback/sendFeedbackPopup.gif"), "Votre suggestion :", new ISendAction() {

			@Override
			public void send() {
				// A blank comment stops here, and checkComment has already shown the message;
				// nothing is sent.
				if ( checkComment(suggestionPanel.comment) ) {
					// On success the form is replaced by its confirmation card; on failure the
					// form stays, so the user can retry with the text intact.
					if ( sendRequest(suggestionPanel, ACTION_SUGGESTION) )
						showCard(FEEDBACK_CONFIRMATION_PANEL);
					else
						EuMessageDialog.showDialog(FeedbackFrame._this, "Erreur Envoi", "Une erreur est survenue durant l'envoi. Veuillez réessayer.");
				}
			}
		});
	}

	/**
	 * Create the "report" panel
	 * 
	 * @return
	 */
	private ReportPanel createReportPanel() {
		return new ReportPanel(EuImage.getImage("feedback/reportFeedbackPopup.gif"), new ISendAction() {
			@Override
			public void send() {
				if ( checkComment(reportProblemPanel.comment) ) {
					// Same flow as for suggestions, but the report action also sends the nref and
					// title stored by showCard.
					if ( sendRequest(reportProblemPanel, ACTION_REPORT) )
						showCard(REPORT_CONFIRMATION_PANEL);
					else
						EuMessageDialog.showDialog(FeedbackFrame._this, "Erreur Envoi", "Une erreur est survenue durant l'envoi. Veuillez réessayer.");
				}
			}
		});
	}

	/**
	 * Check if the TextArea is not empty.
	 * 
	 * @param textArea
	 * @return
	 */
	private boolean checkComment(JTextArea textArea) {
		// Trimming makes a comment of only whitespace count as empty, e.g. "   " gives length 0
		// and leads to the error dialog.
		if ( textArea.getText().trim().length() > 0 )
			return true;

		// The dialog is parented to this frame, then focus goes back to the text area so the user
		// can type immediately.
		EuMessageDialog.showDialog(this, "DE VOUS À NOUS", "Vous devez entrer un commentaire.");
		textArea.requestFocusInWindow();
		textArea.requestFocus();
		return false;
	}

	/**
	 * Send request to the eu server
	 * 
	 * @param panel
	 * @param action
	 * @return
	 */
	private boolean sendRequest(FeedbackPanel panel, String action) {
		try {
			// Name and email are optional and are sent even when empty; like the comment, they
			// pass through UriHelper.encode before going into the query string.
			final String nom = UriHelper.encode(panel.tfName.getText());
			final String email = UriHelper.encode(panel.tfEmail.getText());

			// Any platform that is not macOS is reported as WIN.
			final String system = (Platform.instance().isMacOS()) ? "MAC" : "WIN";

			final String text = UriHelper.encode(panel.comment.getText());

			// make url
			String sUrl = FeedbackFrame.FEEDBACK_URL + "?action=" + action + "&nom=" + nom + "&mail=" + email + "&p_version=14" + "&p_plat=" + system + "&text=" + text;

			// if report, add additional params
			if ( action.equals(ACTION_REPORT) ) {
				// These come from the report form's fields, set by showCard when the report card
				// was opened, not from the panel parameter.
				final String nref = reportProblemPanel.nref;
				final String title = UriHelper.encode(reportProblemPanel.title);
				sUrl += "&nref=" + nref;
				sUrl += "&title=" + title;
			}

			_LOG.debug("CALL Feedback URL : " + sUrl);

			// connect
			URL url = new URL(sUrl);
			// With an HTTP URL the request is made when the input stream is opened, and an error
			// status makes getInputStream throw, which lands in the catch below.
			URLConnection conn = url.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// The response body is discarded; reading it to the end only completes the exchange.
			while ( in.readLine() != null ) {} // read the whole response
			in.close();

			// Success means only that no exception occurred while connecting and reading.
			return true;
		} catch ( Exception e ) {
			_LOG.error("Unable to call feedback server", e);
		}
		// Every failure is logged and turned into false, so callers show a retry dialog instead of
		// an exception.
		return false;
	}

	/*****************************************************************************************
	 * "report a problem" panel
	 *****************************************************************************************/
	class ReportPanel extends FeedbackPanel {

		/** current article nref */
		public String nref;
		/** current article title */
		public String title;

		public ReportPanel(ImageIcon background, ISendAction sendAction) {
			// No title is passed here; the heading text is filled in by setTitle each time the
			// report card opens.
			super(background, null, sendAction);
		}

		public void setTitle(String text) {
			// Tags are stripped once, and the stripped title serves both the heading and the title
			// parameter sent to the server.
			title = Lib.removeTags(text);
			ltitle.setText("dans le document %s :".replace("%s", title));
		}
	}

	/*****************************************************************************************
	 * Base "feedback" panel with title + comments + i_form
	 *****************************************************************************************/
	class FeedbackPanel extends EuPanel {

		/** title of the popup section */
		protected FBLabel ltitle;

		/** comment textarea */
		protected JTextArea comment;

		/** use name textfield (optional) */
		private EuTextField tfName;

		/** user email textfield (optional) */
		private EuTextField tfEmail;

		public FeedbackPanel(ImageIcon background, String title, final ISendAction sendAction) {
			super(background);
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

			// create inner container
			EuRoundedPanel innerContainer = new EuRoundedPanel(8, 8);
			innerContainer.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(70, 0, 0, 0), innerContainer.getBorder()));
			LayoutUtilities.setFixedSize(innerContainer, FWIDTH - 30, FHEIGHT - 80);
			// One filling column and five rows (30, 178, 25, 30, 30 pixels) for the heading,
			// comment area, hint, name row and email row.
			TableLayout layout = new TableLayout(new double[][] { { TableLayout.FILL }, { 30, 178, 25, 30, 30 } });
			innerContainer.setCLayout(layout);

			// "sugestion / report" title
			ltitle = new FBLabel(title, null, 14, Color.BLACK, true);

			// background panel, comment
			EuPanel bckComment = new EuPanel(EuImage.getImage("feedback/background-feedback.gif"));
			// The comment background is 500 by 178 (FWIDTH-20), matching the 178-pixel table row.
			LayoutUtilities.setFixedSize(bckComment, FWIDTH - 20, 178);
			// A CardLayout with a single card makes the scroll pane fill the background panel.
			bckComment.setLayout(new CardLayout());
			comment = new JTextArea();
			// Non-opaque, so the background image shows behind the typed text.
			comment.setOpaque(false);
			EuScrollPane sc = new EuScrollPane(comment);
			sc.setViewportBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
			bckComment.add(sc, "comment");

			// "Pour nous permettre..." text
			FBLabel txt = new FBLabel("Pour nous permettre de vous recontacter, vous pouvez indiquer (facultatif) :", null, 12, Color.BLACK, false);

			// name & email
			final FBLabel name = new FBLabel("votre nom ", null, 12, Color.BLACK, false);
			final FBLabel email = new FBLabel("votre adresse e-mail ", null, 12, Color.BLACK, false);
			tfName = new EuTextField();
			tfEmail = new EuTextField();
			tfName.setWidth(300);
			tfEmail.setWidth(300);

			// name panel
			FBPanel p1 = new FBPanel();
			p1.add(name);
			p1.add(Box.createHorizontalStrut(10));
			p1.add(tfName);
			// email panel
			FBPanel p2 = new FBPanel();
			p2.add(email);
			p2.add(Box.createHorizontalStrut(10));
			p2.add(tfEmail);

			// add components to container
			innerContainer.add(ltitle, new TableLayoutConstraints(0, 0));
			innerContainer.add(bckComment, new TableLayoutConstraints(0, 1));
			innerContainer.add(txt, new TableLayoutConstraints(0, 2));
			// The name and email rows each occupy a single cell, with alignment codes passed to
			// TableLayout.
			innerContainer.add(p1, new TableLayoutConstraints(0, 3, 0, 3, 3, 1));
			innerContainer.add(p2, new TableLayoutConstraints(0, 4, 0, 4, 3, 1));

			// buttons panel
			FBPanel buttons = new FBPanel();
			EuButton previous = new EuButton("feedback/bouton-precedent.png");
			EuButton cancel = new EuButton("feedback/bouton-annuler.png");
			EuButton send = new EuButton("feedback/bouton-envoyer.png");

			// buttons listeners
			previous.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Previous keeps name and email; the comment is still cleared by showCard the
					// next time this form opens.
					showCard(HOMEPANEL);
				}
			});
			cancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Cancel empties all three fields before returning to the menu.
					comment.setText("");
					tfEmail.setText("");
					tfName.setText("");
					showCard(HOMEPANEL);
				}
			});
			send.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The shared button delegates to the form-specific action given to the
					// constructor.
					sendAction.send();
				}
			});

			// Leading glue pushes the three buttons to the right edge.
			buttons.add(Box.createHorizontalGlue());
			buttons.add(previous);
			buttons.add(Box.createHorizontalStrut(20));
			buttons.add(cancel);
			buttons.add(Box.createHorizontalStrut(20));
			buttons.add(send);
			buttons.add(Box.createHorizontalStrut(20));

			// The content area and the button row stack vertically, in the BoxLayout set above.
			add(innerContainer);
			add(buttons);
		}
	}

	/**
	 * Panel with an horizontal box layout, and a transparent background.
	 */
	class FBPanel extends JPanel {
		public FBPanel() {
			setOpaque(false);
			// Non-opaque, so rows added to the forms let the background image show through.
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		}
	}

	/**
	 * Confirmation Panel for suggestions
	 * 
	 * @return
	 */
	private ConfirmationPanel createSuggestionConfirmationPanel() {
		return new ConfirmationPanel(EuImage.getImage("feedback/sendFeedbackPopup.gif"), "Votre suggestion a été transmise.");
	}

	/**
	 * Confirmation Panel for report problem
	 * 
	 * @return
	 */
	private ConfirmationPanel createReportProblemConfirmationPanel() {
		return new ConfirmationPanel(EuImage.getImage("feedback/reportFeedbackPopup.gif"), "Votre remarque a été transmise.");
	}

	/**
	 * Send confirmation
	 */
	class ConfirmationPanel extends EuPanel {
		public ConfirmationPanel(ImageIcon background, String txt) {
			super(background);
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

			// create inner container
			EuRoundedPanel innerContainer = new EuRoundedPanel(50, 50);
			innerContainer.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(70, 0, 0, 0), innerContainer.getBorder()));
			LayoutUtilities.setFixedSize(innerContainer, FWIDTH - 30, FHEIGHT - 80);
			innerContainer.setCLayout(new BoxLayout(innerContainer.getContainer(), BoxLayout.Y_AXIS));

			// send container
			FBLabel l1 = new FBLabel(txt, null, 14, Color.BLACK, true);

			// Both confirmation cards show their own message followed by the same thank-you line.
			FBLabel l2 = new FBLabel("Nous vous remercions de votre contribution.", null, 14, Color.BLACK, true);

			innerContainer.add(l1);
			innerContainer.add(l2);

			// buttons panel
			FBPanel buttons = new FBPanel();
			EuButton close = new EuButton("shared/bouton-fermer.png");

			// buttons listeners
			close.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Closing only hides the frame, so the same instance is reused and display()
					// starts again from the home card.
					_this.setVisible(false);
				}
			});

			buttons.add(Box.createHorizontalGlue());
			buttons.add(close);
			buttons.add(Box.createHorizontalStrut(20));

			add(innerContainer);
			add(buttons);
		}
	}

	/**
	 * Show a card in the feedback panels. The report problem card must only be shown if the current document is an article
	 * (need to have an nref).
	 * 
	 * @param card
	 */
	private void showCard(String card) {

		// The report item is enabled only when ContentPanel's current card is "articleBrowser".
		if ( card.equals(HOMEPANEL) )
			reportProblemMenuLabel.setEnabled(ContentPanel.instance().currentCard.equals("articleBrowser"));

		if ( card.equals(FeedbackFrame.REPORT_A_PROBLEM_Panel) ) {
			// The comment is cleared and focused before the article lookup, so this happens even
			// if the lookup then fails.
			reportProblemPanel.comment.setText("");
			reportProblemPanel.comment.requestFocusInWindow();
			reportProblemPanel.comment.requestFocus();

			try {

				// nref is read from the article browser's current URL, and the title is looked up
				// from it; any exception means no article is available.
				UriHelper uriHelper = new UriHelper(GlobalResources.getArticleBrowserPanel().getCurrentUrl());
				reportProblemPanel.nref = uriHelper.getParam("nref"); //$NON-NLS-1$
				reportProblemPanel.setTitle(Protocols.getProtocolTitle(reportProblemPanel.nref, "article"));
			} catch ( Exception e ) {
				// no article available: keep the current card
				return;
			}
		} else if ( card.equals(FeedbackFrame.SEND_SUGGESTION_Panel) ) {
			// Each opening of the suggestion form starts with an empty comment, while name and
			// email are kept.
			suggestionPanel.comment.setText("");
			suggestionPanel.comment.requestFocusInWindow();
			suggestionPanel.comment.requestFocus();
		}

		// Reached only when no lookup failed; for a report that means nref and the title are set.
		_feedbackCardLayout.show(container, card);

	}

	/**
	 * Lets both forms share FeedbackPanel's send button while each supplies its own check, action
	 * value and confirmation card.
	 */
	interface ISendAction {

		void send();
	}

}
