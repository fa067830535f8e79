/*
 * Builds a fixed-size singleton feedback window whose content area switches, through one shared
 * CardLayout, between a home card, a comment form card and a confirmation card. The home card
 * opens a help page in the web browser or moves to the form. Showing the form first clears it,
 * then fills a title from the article open in the article browser. Sending checks that a comment
 * was typed, encodes the fields into the query string of a GET request to the feedback server,
 * reads the reply and, on success, switches to the confirmation card. getInstance must run before
 * display, because display uses the instance and the static card container and layout that the
 * constructor creates.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.feedback;

import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCheckBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.TextPrompt;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.CancelButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EnvelopButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuAccessToTheWebButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuCloseButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuWriteToTheEditorButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.PreviousButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.frame.EUBaseFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuTextNote;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.app3.util.WebBrowser;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;
import com.elmerel.zensanex.util.Platform;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.apache.log4j.Logger;

public class FeedbackFrame extends EUBaseFrame {
	private static final Logger logger = Logger.getLogger(FeedbackFrame.class);

	/**
	 * Keys under which initGUI registers the three panels in cardsContainer; every
	 * cardsLayout.show call in this class passes one of them.
	 */
	private static final String CARD_HOMEPAGE = "HOMEPAGE";
	private static final String CARD_EMAIL = "EMAIL";
	private static final String CARD_CONFIRMATION = "CONFIRMATION";
	/**
	 * Page opened in the web browser by the home card's first button.
	 */
	private static final String HELP_URL = "http://help.dvd-vendor.example/help-2014";
	/**
	 * Base of the feedback request; sendRequest appends the whole query string to it.
	 */
	private static final String FEEDBACK_URL = "https://feedback.dvd-vendor.example/v19/devousanous.php";

	/**
	 * Set only by getInstance; display and the cancel and close listeners read it directly, so
	 * they rely on getInstance having run first.
	 */
	private static FeedbackFrame instance = null;

	/**
	 * Static so that the static display method and the listeners of all three inner panels switch
	 * the same container; they are assigned in initGUI when the single instance is built.
	 */
	private static EuPanel cardsContainer;
	/**
	 * Kept as a field because the home card's button and showEmailFrame must reset and refill this
	 * panel before showing it.
	 */
	private EmailPanel emailPanel;
	private static CardLayout cardsLayout;

	private FeedbackFrame() {
		setSize(520, 430);
		setResizable(false);
		initGUI();
	}

	/**
	 * Always goes back to the home card before showing, so a window last hidden on the form or
	 * confirmation card reopens at the start. Hiding never disposes the frame, so the same panels
	 * are reused.
	 */
	public static void display() {
		cardsLayout.show(cardsContainer, CARD_HOMEPAGE);
		instance.setVisible(true);

	}

	public static FeedbackFrame getInstance() {
		if (instance == null) {
			instance = new FeedbackFrame();
		}
		return instance;
	}

	/**
	 * The three cards are built and added before the container is placed in the window, and pack
	 * runs last so that it sees the final content.
	 */
	private void initGUI() {
		cardsContainer = new EuPanel();
		cardsLayout = new CardLayout();
		cardsContainer.setLayout(cardsLayout);

		HomePanel homePanel = new HomePanel();
		LayoutUtilities.setFixedSize(homePanel, 520, 370);

		emailPanel = new EmailPanel();
		LayoutUtilities.setFixedSize(emailPanel, 520, 370);

		ConfirmationPanel confirmationPanel = new ConfirmationPanel();
		LayoutUtilities.setFixedSize(confirmationPanel, 520, 370);

		cardsContainer.add(homePanel, CARD_HOMEPAGE);
		cardsContainer.add(emailPanel, CARD_EMAIL);
		cardsContainer.add(confirmationPanel, CARD_CONFIRMATION);

		EuPanel mainContainer = new EuPanel();
		// One column filling the width and two rows: a 30-pixel title strip above the card area,
		// which takes the remaining height.
		mainContainer.setLayout(new TableLayout(	new double[][] { { TableLayout.FILL }, { 30, TableLayout.FILL } } ) );
		mainContainer.setBackground(new Color(0xFFFFFF));
		EuLabel titleLabel = new EuLabel();
		EuPanel titleLabelHolder = new EuPanel();
		titleLabelHolder.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 30 } } ) );
		titleLabel.setFont(EuFont.getUbuntuFont( EuFont.Ubuntu.UBUNTU_REGULAR, 21));
		titleLabel.setForeground(new Color(0x5D6569));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setText(AppConstants.getValue("feedback.title"));
		titleLabelHolder.add(titleLabel, new TableLayoutConstraints(0, 0));
		titleLabelHolder.setBackground(new Color(0xFFFFFF));
		titleLabelHolder.setOpaque(true);
		mainContainer.add(titleLabelHolder, new TableLayoutConstraints(0, 0));
		mainContainer.add(cardsContainer, new TableLayoutConstraints(0, 1));

		setContentPane(mainContainer);
		pack();

	}

	/**
	 * Gives the component its current preferred size at position x, y. Set bounds only take effect
	 * because HomePanel sets a null layout, so no layout manager overrides them.
	 */
	private void absolutePos(JComponent c, int x, int y) {
		Dimension d = c.getPreferredSize();
		c.setBounds(x, y, d.width, d.height);
	}

	/**
	 * Same steps as the home card's write button. clear must run before setTitle, because setTitle
	 * assigns the title only when an id is found and would otherwise leave a title from an earlier
	 * visit.
	 */
	public void showEmailFrame() {
		emailPanel.clear();
		emailPanel.setTitle();
		cardsLayout.show(cardsContainer, CARD_EMAIL);
	}


	/**
	 * Home card: two text notes and two buttons placed at fixed pixel positions, 30 pixels from
	 * the left and stacked from y 30 down to y 150.
	 */
	class HomePanel extends EuPanel {

		public HomePanel() {

			setBackgroundColor(new Color(0x5D6569), BackgroundType.FILL);

			EuTextNote messageLabel1 = new EuTextNote();
			
			messageLabel1.setFont(EuFont.getUbuntuFont( EuFont.Ubuntu.UBUNTU_ITALIC, 13));
			messageLabel1.setForeground(new Color(0xBABABA));
			messageLabel1.setText(AppConstants.getValue("feedback.homePage.message1"));

			messageLabel1.setRows(2);

			LayoutUtilities.setFixedSize(messageLabel1, 460, 28);

			EuTextNote messageLabel2 = new EuTextNote();
			messageLabel2.setFont(EuFont.getUbuntuFont( EuFont.Ubuntu.UBUNTU_ITALIC, 13));
			messageLabel2.setForeground(new Color(0xBABABA));
			messageLabel2.setText(AppConstants.getValue("feedback.homePage.message2"));

			LayoutUtilities.setFixedSize(messageLabel2, 460, 25);

			final EuAccessToTheWebButton accessToTheWebButton = new EuAccessToTheWebButton();
			accessToTheWebButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			accessToTheWebButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					WebBrowser.openURL(HELP_URL);
				}
			});
			LayoutUtilities.setFixedSize(accessToTheWebButton, 325, 32);

			EuWriteToTheEditorButton writeToTheEditorButton = new EuWriteToTheEditorButton();
			writeToTheEditorButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// Resets and refills the form before switching to it, so every visit reflects the
			// article open at that moment.
			writeToTheEditorButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					emailPanel.clear();
					emailPanel.setTitle();
					cardsLayout.show(cardsContainer, CARD_EMAIL);
				}
			});
			LayoutUtilities.setFixedSize(writeToTheEditorButton, 325, 32);

			// A null layout makes the explicit bounds set by absolutePos the only sizing rule for
			// these four children.
			setLayout(null);
			absolutePos(messageLabel1, 30, 30);
			absolutePos(messageLabel2, 30, 62);
			absolutePos(accessToTheWebButton, 30, 105);
			absolutePos(writeToTheEditorButton, 30, 150);

			add(messageLabel1);
			add(messageLabel2);
			add(accessToTheWebButton);
			add(writeToTheEditorButton);
		}

	}

	interface IHomePanelButton {
		void clicked();
	}

	/**
	 * Form card. _currentId and _currentTitle hold the article resolved by setTitle, and
	 * sendRequest reads them to decide whether article parameters go into the request.
	 */
	class EmailPanel extends EuPanel {

		private EuCheckBox		_topicCommentButton;
		private EuCheckBox		_encyclopediaCommentButton;
		private EuTextArea 		_comments;
		private EuTextField 	_name;
		private EuTextField 	_email;

		private EuLabel			_title;
		private String			_currentId;
		private String 			_currentTitle;


		public EmailPanel() {

			setBackgroundColor(new Color(0x5D6569), BackgroundType.FILL);

			setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
			// The group makes the two choices exclusive, so selecting one in setTitle clears the
			// other.
			ButtonGroup bg = new ButtonGroup();
			_topicCommentButton = new EuCheckBox("shared/checkbox.png");
			_topicCommentButton.setCursor(Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ));
			_topicCommentButton.setText(AppConstants.getValue("feedback.form.select1"));
			_topicCommentButton.setFont(EuFont.getUbuntuFont( EuFont.Ubuntu.UBUNTU_REGULAR, 13));
			_topicCommentButton.setForeground(Color.white);
			_encyclopediaCommentButton = new EuCheckBox("shared/checkbox.png");
			_encyclopediaCommentButton.setCursor(Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ));
			_encyclopediaCommentButton.setText(AppConstants.getValue("feedback.form.select2"));
			_encyclopediaCommentButton.setFont(EuFont.getUbuntuFont( EuFont.Ubuntu.UBUNTU_REGULAR, 13));
			_encyclopediaCommentButton.setForeground(Color.white);
			bg.add(_topicCommentButton);
			bg.add(_encyclopediaCommentButton);

			_title = new EuLabel();
			_title.setForeground(Color.white);
			_title.setFont(EuFont.getUbuntuFont( EuFont.Ubuntu.UBUNTU_LIGHT_ITALIC, 15));

			LayoutUtilities.setFixedSize(_title, 460, 40);

			// The negative top inset shifts the title text 10 pixels up and the left inset indents
			// it 30 pixels.
			_title.setBorder(BorderFactory.createEmptyBorder(-10, 30, 0, 0));
			
			EuPanel commentsPanel = new EuPanel();
			commentsPanel.setLayout(new BoxLayout(commentsPanel, BoxLayout.X_AXIS));
			_comments = new EuTextArea(true);
			_comments.setTextGap(10, 10, 10, 10);
			_comments.setOpaque(true);
			_comments.setBackground(new Color(0xFFFFFF));
			_comments.setForeground(new Color(0x5D6569));
			_comments.setFont(EuFont.getUbuntuFont( EuFont.Ubuntu.UBUNTU_REGULAR, 15));
			_comments.setIconGap(0, 0);
			_comments.repaint();
			_comments.setEditable(true);
			EuScrollPane commentsTextAreaScroll = new EuScrollPane(_comments);
			commentsTextAreaScroll.setBackground(new Color(0xF2F2F2));
			commentsTextAreaScroll.setOpaque(true);
			LayoutUtilities.setFixedSize(commentsTextAreaScroll, 504, 92);

			commentsPanel.add(commentsTextAreaScroll);

			EuLabel inputLabel = new EuLabel();
			inputLabel.setForeground(Color.white);
			inputLabel.setFont(EuFont.getUbuntuFont( EuFont.Ubuntu.UBUNTU_REGULAR, 13));
			inputLabel.setText(AppConstants.getValue("feedback.form.input"));

			LayoutUtilities.setFixedSize(inputLabel, 460, 40);

			EuPanel nameTextPanel = new EuPanel();
			LayoutUtilities.setFixedSize(nameTextPanel, 316, 32);
			nameTextPanel.setLayout(new BoxLayout(nameTextPanel, BoxLayout.X_AXIS));
			_name = new EuTextField();
			_name.setWidth(316);
			nameTextPanel.add(_name);

			EuPanel emailTextPanel = new EuPanel();
			LayoutUtilities.setFixedSize(emailTextPanel, 316, 32);
			emailTextPanel.setLayout(new BoxLayout(emailTextPanel, BoxLayout.X_AXIS));
			_email = new EuTextField();
			_email.setWidth(316);
			emailTextPanel.add(_email);

			TextPrompt emailTextPrompt = new TextPrompt(AppConstants.getValue("feedback.email.prompt"), _email);
			emailTextPrompt.setForeground(new Color(0xBABABA));
			emailTextPrompt.setFont(EuFont.getUbuntuFont( EuFont.Ubuntu.UBUNTU_ITALIC, 13));

			TextPrompt nameTextPrompt = new TextPrompt(AppConstants.getValue("feedback.name.prompt"), _name);
			nameTextPrompt.setForeground(new Color(0xBABABA));
			nameTextPrompt.setFont(EuFont.getUbuntuFont( EuFont.Ubuntu.UBUNTU_ITALIC, 13));

			PreviousButton previous = new PreviousButton();
			LayoutUtilities.setFixedSize(previous, 114, 32);
			previous.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					cardsLayout.show(cardsContainer, CARD_HOMEPAGE);
				}
			});

			CancelButton cancel = new CancelButton();
			LayoutUtilities.setFixedSize(cancel, 114, 32);
			cancel.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					instance.setVisible(false);
				}
			});

			EnvelopButton send = new EnvelopButton();
			LayoutUtilities.setFixedSize(send, 114, 32);
			send.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					sendRequest();
				}
			});

			EuPanel buttonsHolder = new EuPanel();
			buttonsHolder.setLayout(new BoxLayout(buttonsHolder, BoxLayout.X_AXIS));
			buttonsHolder.add(Box.createHorizontalGlue());
			buttonsHolder.add(previous);
			buttonsHolder.add(Box.createHorizontalStrut(1));
			buttonsHolder.add(cancel);
			buttonsHolder.add(Box.createHorizontalStrut(1));
			buttonsHolder.add(send);

			// Twelve rows totalling 353 pixels. Rows 1, 5, 8 and 10 hold no component and act as
			// vertical gaps. Row 4 is 92 pixels, matching the fixed height of the comment scroll
			// pane.
			setLayout( new TableLayout(new double[][] { { TableLayout.FILL },
					{20, 5, 20, 40, 92, 15, 20, 32, 10, 32, 35, 32} } ));

			add(_topicCommentButton, new TableLayoutConstraints(0, 0));
			add(_encyclopediaCommentButton, new TableLayoutConstraints(0, 2));
			add(_title, new TableLayoutConstraints(0, 3));
			add(commentsPanel, new TableLayoutConstraints(0, 4));

			add(inputLabel,  new TableLayoutConstraints(0, 6));
			add(nameTextPanel,  new TableLayoutConstraints(0, 7));
			add(emailTextPanel, new TableLayoutConstraints(0, 9));
			add(buttonsHolder, new TableLayoutConstraints(0, 11 ));

		}

		/**
		 * Empties every field and both article values so that nothing from a previous message
		 * survives, then puts the caret in the comment area.
		 */
		public void clear() {
			_currentTitle = null;
			_currentId = null;
			_title.setText(null);
			_name.setText(null);
			_email.setText(null);
			_comments.setText(null);
			_comments.setFocus();
		}

		/**
		 * Takes the current article browser URL, strips the server part, and asks Protocols for an
		 * id. A title is looked up, with tags removed, only when an id comes back. With no title,
		 * the topic choice is disabled and the encyclopedia choice is selected. With a title, the
		 * topic choice is enabled and selected, which through the button group clears the other.
		 */
		public void setTitle() {

			String currentUrl = ArticleBrowserPanel.getInstance().getCurrentUrl();
			currentUrl = EuURL.removeServer(currentUrl);
			_currentId = Protocols.getIdFromUrl(currentUrl);
			if(_currentId!=null) {
				_currentTitle = Utils.removeTags(Protocols.getTitleFromUrl(currentUrl));
			}
			_title.setText(_currentTitle);
			if(_currentTitle==null) {
				_topicCommentButton.setEnabled(false);
				_encyclopediaCommentButton.setSelected(true);
			} else {
				_topicCommentButton.setEnabled(true);
				_topicCommentButton.setSelected(true);
			}
		}

		/**
		 * Validates, builds and sends the feedback request. The form stays on screen after both a
		 * validation failure and a send failure, so the user can correct the input and retry.
		 */
		private void sendRequest() {
			String comments = _comments.getText();
			// A comment of only spaces, such as three blanks, trims to length 0. It shows the
			// dialog, returns focus to the comment area and stops before any network call.
			if(comments.trim().length()==0) {
				EuMessageDialog.showDialog(instance, "Vous devez entrer un commentaire.");
				_comments.setFocus();
				return;
			}

			try {
				// Each user-supplied value goes through UriHelper.encode before it is concatenated
				// into the query string.
				String nom = UriHelper.encode(_name.getText());
				String email = UriHelper.encode(_email.getText());
				// The platform flag chooses the systeme value: for example, a run where
				// Platform.isMacOS is false sends systeme=WIN.
				String system = Platform.isMacOS ? "MAC" : "WIN";
				String text = UriHelper.encode(comments);

				// Parameter order is nom, mail, version, systeme, texte; nref and title may be
				// appended after them.
				String sUrl = FEEDBACK_URL+ "?nom=" + nom + "&mail=" + email + "&version=18&systeme=" + system + "&texte=" + text;
				// Article parameters are sent only when a title was resolved and the topic choice
				// is selected. setTitle sets a title only when an id was found, so a non-null title
				// implies _currentId was set in the same call.
				if(_currentTitle!=null && _topicCommentButton.isSelected()) {
					String title = UriHelper.encode(_currentTitle);
					sUrl += "&nref=" + _currentId;
					sUrl += "&title=" + title;					
				}
				logger.debug("CALL Feedback URL : ["+sUrl+"]");
				// Any failure from here on, whether building the URL, opening the connection or
				// reading the reply, goes to the catch block, so the confirmation card is shown
				// only after the whole reply has been read.
				URL url = new URL(sUrl);
				URLConnection conn = url.openConnection();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				// the response body is read and discarded
				while (in.readLine() != null) {
				}
				in.close();

				// Reached only when the request and the read both completed without an exception.
				cardsLayout.show(cardsContainer, CARD_CONFIRMATION);
			} catch (Exception e) {
				logger.error("Unable to call feedback server", e);
				EuMessageDialog.showDialog(instance, "Une erreur est survenue durant l'envoi. Veuillez réessayer.");
				_comments.setFocus();
			}
		}

	}

	/**
	 * Confirmation card: a centred, non-editable message above a single close button.
	 */
	class ConfirmationPanel extends EuPanel {

		public ConfirmationPanel() {
			setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
			setBackgroundColor(new Color(0x5D6569), BackgroundType.FILL);

			JTextPane messageLabel = new JTextPane();

			LayoutUtilities.setFixedSize(messageLabel, 500, 50);
			// Paragraph alignment is set to centre through the styled document, since JTextPane
			// has no horizontal alignment setter of its own.
			StyledDocument doc = messageLabel.getStyledDocument();
			SimpleAttributeSet center = new SimpleAttributeSet();
			StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
			doc.setParagraphAttributes(0, doc.getLength(), center, false);
			messageLabel.setOpaque(false);
			messageLabel.setEditable(false);
			messageLabel.setText(AppConstants.getValue("feedback.confirmation.message"));
			messageLabel.setFont(EuFont.getUbuntuFont( EuFont.Ubuntu.UBUNTU_ITALIC, 14));
			messageLabel.setForeground(new Color(0xBABABA));

			// The message fills the top row. The bottom row is 32 pixels, matching the close
			// button's fixed height.
			setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
					{TableLayout.FILL, 32 } } ));

			EuCloseButton closeButton = new EuCloseButton();
			closeButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Only hides the frame; the next display call switches back to the home card.
					instance.setVisible(false);
				}
			});
			LayoutUtilities.setFixedSize(closeButton, 114, 32);

			EuPanel buttonsHolder = new EuPanel();
			buttonsHolder.setLayout(new BoxLayout(buttonsHolder, BoxLayout.X_AXIS));
			// Glue before the button pushes it to the right edge of the row.
			buttonsHolder.add(Box.createHorizontalGlue());
			buttonsHolder.add(closeButton);

			EuPanel labelHolder = new EuPanel();
			labelHolder.setLayout(new BoxLayout(labelHolder, BoxLayout.Y_AXIS));
			// Glue above and below the message centres it vertically within the fill row.
			labelHolder.add(Box.createVerticalGlue());
			labelHolder.add(messageLabel);
			labelHolder.add(Box.createVerticalGlue());

			add(labelHolder, new TableLayoutConstraints(0, 0));
			add(buttonsHolder, new TableLayoutConstraints(0, 1));

		}

	}

}
