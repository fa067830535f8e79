/*
 * Shows a fixed-size feedback window whose content pane uses a CardLayout to swap among three
 * cards: a home card, an email form and a confirmation. The frame, its card container and its
 * layout are kept in static fields, so display and the inner panels' listeners act on the most
 * recently constructed frame. From the home card the user either opens a help page in the system
 * browser or moves to the form. The form is first cleared and then given the title of the document
 * shown in the current browser panel. Sending encodes the form into a GET request to the feedback
 * server and reads the whole reply. Only then does it show the confirmation card.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.feedback;

import static com.elmerel.zensanex.dvd.app3.ui.appcomponent.feedback.StringConstants.*;

import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuRoundedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.app3.util.WebBrowser;
import com.elmerel.zensanex.util.Platform;
import com.elmerel.zensanex.util.Utils;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.log4j.Category;

public class FeedbackFrame extends EuFrame {

	/**
	 * Set by every constructor; display and every close or cancel button use it, so only the
	 * latest frame is shown or hidden.
	 */
	private static FeedbackFrame _this;
	private static JPanel _container;
	private EmailPanel _emailPanel;
	/**
	 * Replaced together with _container and _this each time a frame is built.
	 */
	private static CardLayout _layout;
	private final static Category _LOG = Category.getInstance(FeedbackFrame.class);
	private final static String CARD_HOMEPAGE = "HOMEPAGE";
	private final static String CARD_EMAIL = "EMAIL";
	private final static String CARD_CONFIRMATION = "CONFIRMATION";

	private static final String HELP_URL = "http://support.example/help-2011";

	private static final String FEEDBACK_URL = "https://feedback.example/v16/devousanous.php";

	/**
	 * Create the frame.
	 */
	public FeedbackFrame() {
		super(TITLE);
		_this = this;
		initGUI();
	}

	/**
	 * On macOS each call builds a new frame; elsewhere a frame must already exist, otherwise
	 * _layout is null and the call fails. Every call starts at the home card, whatever card was
	 * shown last.
	 */
	public static void display() {

		if (Platform.isMacOS) {
			new FeedbackFrame();
		}
		_layout.show(_container, CARD_HOMEPAGE);
		_this.setVisible(true);
	}

	private void initGUI() {

		_container = new JPanel();
		_container.setBackground(Constants.COLOR_EU_FEEDBACK_BACKGROUND);
		_layout = new CardLayout();
		_container.setLayout(_layout);

		HomePanel homePanel = new HomePanel();
		_emailPanel = new EmailPanel();
		ConfirmationPanel confirmationPanel = new ConfirmationPanel();

		_container.add(homePanel, CARD_HOMEPAGE);
		_container.add(_emailPanel, CARD_EMAIL);
		_container.add(confirmationPanel, CARD_CONFIRMATION);

		setContentPane(_container);
		pack();
		setResizable(false);
	}

	/**
	 * Places a component at x, y with its preferred size; this holds only in a container whose
	 * layout is null, as each panel here sets.
	 */
	private void absolutePos(JComponent c, int x, int y) {
		Dimension d = c.getPreferredSize();
		c.setBounds(x, y, d.width, d.height);
	}

	class HomePanel extends EuPanel {

		public HomePanel() {

			super(EuImage.getImage("feedback/homepage-background.png"));

			HomePanelButton goInternetLink = new HomePanelButton("home-go-internet.png", new IHomePanelButton() {
				@Override
				public void clicked() {
					WebBrowser.openURL(HELP_URL);
				}
			});

			HomePanelButton goEmailLink = new HomePanelButton("home-go-mail.png", new IHomePanelButton() {
				@Override
				public void clicked() {
					// clear must run before setTitle: it drops the previous document's id and
					// title, and setTitle then reads them afresh from the current browser panel.
					_emailPanel.clear();
					_emailPanel.setTitle();
					_layout.show(_container, CARD_EMAIL);
				}
			});

			setLayout(null);

			absolutePos(goInternetLink, 17, 125);
			absolutePos(goEmailLink, 17, 197);

			add(goInternetLink);
			add(goEmailLink);
		}

		class HomePanelButton extends EuButton {

			public HomePanelButton(String imageName, final IHomePanelButton clickFn) {

				super("feedback/" + imageName);

				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				// The callback runs on mouse clicks only, that is, after a press and release on
				// the button.
				addMouseListener(new MouseAdapter() {

					@Override
					public void mouseClicked(MouseEvent e) {
						clickFn.clicked();
					}
				});

			}
		}

	}

	class EmailPanel extends EuPanel {

		private SRadioButton _topicCommentButton;
		private SRadioButton _encyclopediaCommentButton;
		private EuTextArea _comments;
		private EuTextField _name;
		private EuTextField _email;
		private EuLabel _title;
		private String _currentId;
		private String _currentTitle;

		public EmailPanel() {

			super(EuImage.getImage("feedback/email.png"));

			// Grouping keeps at most one of the two choices selected; setTitle decides which one.
			ButtonGroup bg = new ButtonGroup();

			_topicCommentButton = new SRadioButton();
			_encyclopediaCommentButton = new SRadioButton();
			bg.add(_topicCommentButton);
			bg.add(_encyclopediaCommentButton);

			_title = new EuLabel();
			_title.setFont(EuFont.getFont("EU Normal", Font.BOLD, 13));
			LayoutUtilities.setFixedSize(_title, 460, 40);
			absolutePos(_title, 36, 69);

			EuRoundedPanel pComments = new EuRoundedPanel();
			LayoutUtilities.setFixedSize(pComments, 494, 163);
			_comments = new EuTextArea();
			_comments.setEditable(true);
			EuScrollPane spComments = new EuScrollPane(_comments);
			pComments.add(spComments);

			_name = new EuTextField();
			_name.setWidth(309);

			_email = new EuTextField();
			_email.setWidth(309);

			EuButton previous = new EuButton("feedback/email-previous-button.png");
			previous.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					_layout.show(_container, CARD_HOMEPAGE);
				}
			});

			EuButton cancel = new EuButton("feedback/email-cancel-button.png");
			cancel.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					_this.setVisible(false);
				}
			});

			EuButton send = new EuButton("feedback/email-send-button.png");
			send.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					sendRequest();
				}
			});

			// WARNING : if this layout is changed, the mac specific offsets must be changed
			int macRadioButtonOffset = (Platform.isMacOS ? 7 : 0);

			setLayout(null);
			absolutePos(_topicCommentButton, 14 - macRadioButtonOffset, 48);
			absolutePos(_encyclopediaCommentButton, 14 - macRadioButtonOffset, 109);
			absolutePos(pComments, 9, 133);
			absolutePos(_name, 194, 326);
			absolutePos(_email, 194, 357);
			absolutePos(previous, 250, 399);
			absolutePos(cancel, 335, 399);
			absolutePos(send, 420, 399);

			add(_topicCommentButton);
			add(_encyclopediaCommentButton);
			add(_title);
			add(pComments);
			add(_name);
			add(_email);
			add(previous);
			add(cancel);
			add(send);
		}

		public void clear() {

			_title.setText(null);
			_currentTitle = null;
			// Resetting the id and title stops sendRequest from attaching a reference left over
			// from an earlier document.
			_currentId = null;
			_name.setText(null);
			_email.setText(null);
			_comments.setText(null);
			_comments.setFocus();
		}

		public void setTitle() {

			// retrieve id and title of the current document from its url
			BrowserPanel currentBrowser = ContentPanel.getInstance().getCurrentBrowserPanel();
			String currentUrl = currentBrowser.getCurrentUrl();

			// The id and title are read from the URL after its server part is removed.
			currentUrl = EuURL.removeServer(currentUrl);

			_currentId = Protocols.getIdFromUrl(currentUrl);
			// Without an id no title is looked up, so the title stays null.
			if (_currentId != null) {
				_currentTitle = Utils.removeTags(Protocols.getTitleFromUrl(currentUrl));
			}

			_title.setText(_currentTitle);
			// Without a title the article choice is disabled and the general choice selected; with
			// one, the article choice is enabled and selected by default.
			if (_currentTitle == null) {
				_topicCommentButton.setEnabled(false);
				_encyclopediaCommentButton.setSelected(true);
			} else {
				_topicCommentButton.setEnabled(true);
				_topicCommentButton.setSelected(true);
			}
		}

		/**
		 * Transparent with a hand cursor, so the panel's background image shows behind it.
		 */
		class SRadioButton extends JRadioButton {

			public SRadioButton() {
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				setOpaque(false);
			}
		}

		private void sendRequest() {

			String comments = _comments.getText();
			// A comment of only whitespace counts as empty: the user is told, focus returns to the
			// text area and no request is sent.
			if (comments.trim().length() == 0) {
				EuMessageDialog.showDialog(_this, EMPTY_COMMENT);
				_comments.setFocus();
				return;
			}

			try {
				// Each user value is URL-encoded before it joins the query; name and email may be
				// empty, and only the comment is required.
				String nom = UriHelper.encode(_name.getText());
				String email = UriHelper.encode(_email.getText());
				// The systeme parameter is MAC on macOS and WIN otherwise, and version is fixed at
				// 15.
				String system = Platform.isMacOS ? "MAC" : "WIN";
				String text = UriHelper.encode(comments);

				String sUrl = FEEDBACK_URL + "?nom=" + nom + "&mail=" + email + "&version=15&systeme=" + system + "&texte=" + text;

				// The document reference and title are sent only when a title was found, which
				// means an id was found too, and the article choice is selected.
				if (_currentTitle != null && _topicCommentButton.isSelected()) {
					String title = UriHelper.encode(_currentTitle);
					sUrl += "&nref=" + _currentId;
					sUrl += "&title=" + title;
				}

				_LOG.debug("CALL Feedback URL : [" + sUrl + "]");

				URL url = new URL(sUrl);

				// Opening the input stream sends the request; a network failure or, for HTTP, an
				// error status throws and lands in the catch below.
				URLConnection conn = url.openConnection();
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String inputLine;

				// The reply is read to its end and discarded; only the absence of an exception
				// matters.
				while ((inputLine = in.readLine()) != null) {
					// nothing to do...
				}

				in.close();

				// The confirmation card appears only after the reply was read without error.
				_layout.show(_container, CARD_CONFIRMATION);

			} catch (Exception e) {
				// The form keeps what was typed, so the user can retry after the error dialog.
				_LOG.error("Unable to call feedback server", e);
				EuMessageDialog.showDialog(_this, ERROR_SEND);
				_comments.setFocus();
			}
		}
	}

	class ConfirmationPanel extends EuPanel {

		/**
		 * One close button on a background image, which hides the frame as the form's cancel
		 * button does.
		 */
		public ConfirmationPanel() {

			super(EuImage.getImage("feedback/email-confirmation.png"));

			EuButton close = new EuButton("feedback/close-button.png");
			close.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					_this.setVisible(false);
				}
			});

			absolutePos(close, 366, 399);

			setLayout(null);
			add(close);
		}
	}

	/**
	 * Lets each HomePanelButton carry its own click action.
	 */
	interface IHomePanelButton {
		void clicked();
	}

}
