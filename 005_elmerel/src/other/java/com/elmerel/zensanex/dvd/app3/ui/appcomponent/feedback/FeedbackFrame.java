/*
 * Shows a fixed-size feedback window whose single content panel switches, through a CardLayout,
 * between a home card, an email form card and a confirmation card. Home buttons either open the
 * help page in the system browser or reset the form and switch to it. The form reads the current
 * article URL to fill in its title and pick a default choice, then sends every field as
 * URL-encoded query parameters in a GET request and switches to the confirmation card once the
 * reply has been read. The static `_this`, `_container` and `_layout` are shared by the inner
 * panels and the static `display`, and each construction replaces them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.feedback;

import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCheckBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuHighlightPanel;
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

import org.apache.log4j.Category;

/**
 * Window for sending feedback
 * 
 */
public class FeedbackFrame extends EuFrame {

	/**
	 * Set by every constructor, so it points at the most recently built frame, which is not
	 * necessarily the one held in `_me`.
	 */
	private static FeedbackFrame _this;

	// root panel of all frame (all windows)
	private static JPanel _container;

	// Email panel
	private EmailPanel _emailPanel;

	// layout for frame and panels (card layout)
	private static CardLayout _layout;

	private final static Category _LOG = Category
			.getInstance(FeedbackFrame.class);

	// constants
	// allow to tell which panel is visible in the frame
	private static final String CARD_HOMEPAGE = "HOMEPAGE";
	/**
	 * Card names are the keys given to `_container.add` in `initGUI` and must match those passed
	 * to `_layout.show`.
	 */
	private static final String CARD_EMAIL = "EMAIL";
	private static final String CARD_CONFIRMATION = "CONFIRMATION";

	// URLs
	private static final String HELP_URL = "http://help.example/assistance";
	private static final String FEEDBACK_URL = "https://feedback.example/v17/devousanous.php";

	// Singleton
	private static FeedbackFrame _me = null;

	/**
	 * Construction sets the shared statics before `initGUI` builds the cards, so inner panels
	 * created there can already reach `_this`.
	 */
	public FeedbackFrame() {
		super("DE VOUS À NOUS");
		FeedbackFrame._this = this;
		initGUI();
	}

	/**
	 * On macOS each call builds a new frame and stores it as the singleton; elsewhere it reuses
	 * the statics of the last frame built, so a frame must already exist. Every call returns the
	 * window to the home card before showing it.
	 */
	public static void display() {
		if (Platform.isMacOS)
			_me = new FeedbackFrame();
		_layout.show(_container, CARD_HOMEPAGE);
		_this.setVisible(true);
	}

	/**
	 * Creates the frame on the first call only; later calls return the same instance unless
	 * `display` has replaced it on macOS.
	 */
	public static FeedbackFrame getInstance() {
		if (_me == null)
			_me = new FeedbackFrame();
		return _me;
	}

	/**
	 * Initializes frame and panels
	 */
	private void initGUI() {
		// The container is fixed at 514 by 427 pixels and the frame is not resizable, matching the
		// absolute positions used by the panels.
		_container = new JPanel();
		LayoutUtilities.setFixedSize(_container, 514, 427);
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
	 * Gives the component its preferred size at the given position; this only takes effect in
	 * panels that use a null layout.
	 */
	private void absolutePos(JComponent c, int x, int y) {
		Dimension d = c.getPreferredSize();
		c.setBounds(x, y, d.width, d.height);
	}

	/**
	 * Clearing comes before `setTitle` so that an id or title left from an earlier article does
	 * not survive when no article is found now.
	 */
	public void showEmailFrame() {
		_emailPanel.clear();
		_emailPanel.setTitle();
		_layout.show(_container, CARD_EMAIL);
	}

	/**
	 * Home panel of the frame
	 */
	class HomePanel extends EuPanel {

		public HomePanel() {
			super(
					EuImage.getImage("feedback/homepage-background.png"));

			HomePanelButton goInternetLink = new HomePanelButton(
					"home-go-internet.png", new IHomePanelButton() {
						@Override
						public void clicked() {
							WebBrowser.openURL(HELP_URL);

						}
					});

			HomePanelButton goEmailLink = new HomePanelButton(
					"home-go-mail.png", new IHomePanelButton() {

						@Override
						public void clicked() {
							// Same reset sequence as `showEmailFrame`.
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

			/**
			 * The callback runs on `mouseClicked`, not through an action listener.
			 */
			public HomePanelButton(String image, final IHomePanelButton clickFn) {
				super(
						"feedback/" + image);
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						clickFn.clicked();
					}
				});
			}
		}
	}

	/**
	 * Panel where the email form is shown
	 */
	class EmailPanel extends EuPanel {
		private SRadioButton _topicCommentButton;
		private SRadioButton _encyclopediaCommentButton;
		private EuTextArea _comments;
		private EuTextField _name;
		private EuTextField _email;
		private EuLabel _title;

		private String _currentId;
		private String _currentTitle;
		private EuRoundedPanel pComments;

		public EmailPanel() {
			super(EuImage.getImage("feedback/email.png"));

			// The button group makes the two choices mutually exclusive.
			ButtonGroup bg = new ButtonGroup();
			_topicCommentButton = new SRadioButton();
			_encyclopediaCommentButton = new SRadioButton();
			bg.add(_topicCommentButton);
			bg.add(_encyclopediaCommentButton);

			_title = new EuLabel();
			_title.setFont(EuFont.getFont("EU Normal", Font.BOLD, 13));
			LayoutUtilities.setFixedSize(_title, 460, 40);
			absolutePos(_title, 36, 69);

			pComments = new EuRoundedPanel(0, 0);
			LayoutUtilities.setFixedSize(pComments, 510, 163);
			EuHighlightPanel pSearchArea = new EuHighlightPanel(
					"feedback/textarea");
			_comments = new EuTextArea(true, pSearchArea);
			_comments.setEditable(true);
			EuScrollPane spComments = new EuScrollPane(_comments);
			pSearchArea.add(spComments);
			pComments.add(pSearchArea);

			_name = new EuTextField();
			_name.setWidth(315);
			_email = new EuTextField();
			_email.setWidth(315);

			EuButton previous = new EuButton(
					"feedback/email-previous-button.png");
			previous.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_layout.show(_container, CARD_HOMEPAGE);
				}
			});

			EuButton cancel = new EuButton(
					"feedback/email-cancel.png");
			cancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_this.setVisible(false);
				}
			});

			EuButton send = new EuButton(
					"feedback/email-send-button.png");
			send.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					sendRequest();
				}
			});

			// The offset shifts both choice buttons left: they sit at x 9 on Windows (14 - 5) and
			// at x 7 on macOS (14 - 7).
			int macRadioButtonOffset = Platform.isMacOS ? 7 : 5;

			setLayout(null);
			absolutePos(_topicCommentButton, 14 - macRadioButtonOffset, 50);
			absolutePos(_encyclopediaCommentButton, 14 - macRadioButtonOffset,
					114);
			absolutePos(pComments, 9, 133);
			absolutePos(_name, 194, 326);
			absolutePos(_email, 194, 357);
			absolutePos(previous, 215, 399);
			absolutePos(cancel, 315, 399);
			absolutePos(send, 415, 399);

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

		/**
		 * Nulls both cached values and empties every text field, then puts focus in the comment
		 * area.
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
		 * The title is looked up only when an id could be extracted from the current article URL,
		 * with tags stripped from it. With no title, the article choice is disabled and the
		 * general choice is selected; otherwise the article choice is enabled and selected.
		 */
		public void setTitle() {
			ContentPanel.getInstance().getCurrentBrowserPanel();
			String currentUrl = ArticleBrowser.getInstance().getCurrentUrl();
			currentUrl = EuURL.removeServer(currentUrl);
			_currentId = Protocols.getIdFromUrl(currentUrl);
			if (_currentId != null) {
				_currentTitle = Utils.removeTags(Protocols
						.getTitleFromUrl(currentUrl));
			}

			_title.setText(_currentTitle);
			_encyclopediaCommentButton.setIcons("Toolbar/checkbox.png");
			_topicCommentButton.setIcons("Toolbar/checkbox.png");
			if (_currentTitle == null) {
				_topicCommentButton.setEnabled(false);
				_encyclopediaCommentButton.setSelected(true);
			} else {
				_topicCommentButton.setEnabled(true);
				_topicCommentButton.setSelected(true);
			}
		}

		class SRadioButton extends EuCheckBox {
			public SRadioButton() {
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				setOpaque(false);
			}
		}

		/**
		 * A comment made only of whitespace, such as three spaces, trims to length 0 and is
		 * rejected before any network call, with focus returned to the comment area.
		 */
		private void sendRequest() {
			String comments = _comments.getText();

			if (comments.trim().length() == 0) {
				EuMessageDialog.showDialog(_this,
						"Vous devez entrer un commentaire.");
				_comments.setFocus();
				return;
			}

			try {
				String nom = UriHelper.encode(_name.getText());
				String email = UriHelper.encode(_email.getText());
				// The platform is reported as one of two codes, MAC or WIN.
				String system = Platform.isMacOS ? "MAC" : "WIN";
				String text = UriHelper.encode(comments);

				// Name, email and comment are URL-encoded before being appended; the version
				// parameter is always 15.
				String sUrl = FeedbackFrame.FEEDBACK_URL + "?nom=" + nom
						+ "&mail=" + email + "&version=15"
						+ "&systeme=" + system
						+ "&texte=" + text;

				// The article id and title are sent only when setTitle found an article and the
				// article choice is selected.
				if (_currentTitle != null && _topicCommentButton.isSelected()) {
					String title = UriHelper.encode(_currentTitle);
					sUrl += "&nref=" + _currentId;
					sUrl += "&title=" + title;
				}

				_LOG.debug("CALL Feedback URL : [" + sUrl + "]");

				URL url = new URL(sUrl);
				URLConnection conn = url.openConnection();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				// The reply body is read to the end and ignored; success means only that no
				// exception was thrown while connecting or reading.
				while ((in.readLine()) != null) {
				}

				in.close();

				// The confirmation card is shown only after the whole reply has been read.
				_layout.show(_container, CARD_CONFIRMATION);
			} catch (Exception e) {
				// Any failure keeps the form and its content visible so the user can try again.
				_LOG.error("Unable to call feedback server", e);
				EuMessageDialog
						.showDialog(_this,
								"Une erreur est survenue durant l'envoi. Veuillez réessayer.");
				_comments.setFocus();

			}
		}
	}

	class ConfirmationPanel extends EuPanel {

		public ConfirmationPanel() {
			super(
					EuImage.getImage("feedback/email-confirmation.png"));

			EuButton close = new EuButton(
					"feedback/close-button.png");
			close.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_this.setVisible(false);
				}
			});

			// Bounds are set before the null layout is installed, which is harmless since the
			// position is kept once layout is null.
			absolutePos(close, 366, 399);

			setLayout(null);
			add(close);
		}
	}

	/**
	 * Callback used by the home panel buttons to run their action on click.
	 */
	interface IHomePanelButton {
		public void clicked();
	}
}
