package com.elmerel.zensanex.dvd.app3.controller.articlepopup;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dao.DossiersDAO;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import java.io.File;

import org.apache.log4j.Category;

/**
 * Answers popup article requests by building one HTML page and writing it to the event as start,
 * data, stop; any exception ends the request as failed.
 */
public class ArticlePopupController extends EuProtocolListener {

	private static final Category _LOG = Category
			.getInstance(ArticlePopupController.class);

	private ArticlePopupContentProvider _articleContentProvider;

	private DossiersDAO _dossiersDAO;

	private AtlasDAO _atlasDAO;

	@Override
	public void onOpen(EuProtocolEvent pe) {
		try {
			// Analyse de l'URL
			EuURL uriHelper = new EuURL(pe.getURL());
			String popupData = "";
			String nref = uriHelper.getParameter("nref"); //$NON-NLS-1$ 
			// si c'est un dossier, on va chercher l'article stocké en DB
			if (DocTypes.isDossier(uriHelper.getParameter("type"))) { //$NON-NLS-1$ 
				popupData = "";
				String pageUrl = getDossiersDAO().getUrlById(
						uriHelper.getParameter("id")); //$NON-NLS-1$
				popupData = getStaticView("/dossiers/"
						+ pageUrl);

			} else if ("worlddata".equals(uriHelper.getParameter("type"))) { //$NON-NLS-1$ //$NON-NLS-2$
				String url = "/atlas/"
						+ getAtlasDAO().getCountryPage(
								uriHelper.getParameter("id")); //$NON-NLS-1$ 

				popupData = getStaticView(url);

			} else if ("salleworlddata".equals(uriHelper.getParameter("type"))) { //$NON-NLS-1$ //$NON-NLS-2$
				String url = "/atlas/"
						+ getAtlasDAO().getCountryPage(
								uriHelper.getParameter("id")); //$NON-NLS-1$ 
				popupData = getStaticView(url);

				ResultBrowser.getInstance().stop();
				MainBrowser.getInstance().stop();
				pe.onStartRequest(Constants.MIME_HTML);
				// This branch answers on its own and returns, encoding as UTF-8 like the
				// shared path below.
				byte[] utf8Bytes = popupData.getBytes("UTF8");
				pe.onDataAvailable(utf8Bytes);
				pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
				return;
			} else {
				// on definit l'article sur lequel le lecteur est actuellement
				ArticlePopupDialog.getInstance().setCurrentArticleId(nref);
				popupData = ""; //$NON-NLS-1$
				// impression ou non
				boolean print = (uriHelper.getParameter("print") != null && uriHelper
						.getParameter("print").equalsIgnoreCase("ok")); //$NON-NLS-1$ //$NON-NLS-2$ 
				// chargement de l'article
				String articleWithNotes = getArticlePopupContentProvider()
						.getContentWithNotes(nref);
				// chargement de l'article complet
				String completeArticle = getArticlePopupContentProvider()
						.getContent(nref);
				// on remplace l'article par l'article + les notes
				if (articleWithNotes != null
						&& articleWithNotes.trim().length() != 0) {
					// Keeps everything before the first header marker and appends the annotated
					// version; if the marker is absent, indexOf gives -1 and substring throws, so
					// the request fails.
					completeArticle = completeArticle.substring(0, completeArticle
							.indexOf("<!--HEADER-->"))
							+ articleWithNotes + "</body></html>";
				}
				String title = null;
				if (!print) {
					// on extrait l'entête de l'article
					int start = completeArticle.indexOf("<!--HEADER-->");
					int end = completeArticle.indexOf("<!--!HEADER-->");
					title = completeArticle.substring(start, end);
					// on masque l'entête en la passant en commentaire
					completeArticle = ( ( completeArticle.replace(
							"<!--HEADER-->", "<!--HEADER" ) ) ).replace(
									"<!--!HEADER-->", "!HEADER-->" );

					// Both tags are tested, but the cut below also needs a closing div after the
					// first list that follows the block; the +6 is the length of that closing tag.
					if (completeArticle.indexOf("<ul>") != -1
							&& completeArticle
									.indexOf("<div class=\"associated-subjects\">") != -1) {
						String completeRelatedThemes = completeArticle
								.substring(
										completeArticle
												.indexOf("<div class=\"associated-subjects\">"),
										completeArticle
												.indexOf(
														"</div>",
														completeArticle.indexOf(
																"<ul>",
																completeArticle
																		.indexOf("<div class=\"associated-subjects\">")))
												+ 6);
						// replace hides every copy of the extracted block, not only the first.
						completeArticle = completeArticle.replace(
								completeRelatedThemes, "<!--"
										+ completeRelatedThemes + "-->");
					}

					// on configure l'affichage des différents objets de la
					// popup
					ArticlePopupDialog articlePanel = ArticlePopupDialog
							.getInstance();

					// on crée le titre dans la partie haute de la popup
					title = title.substring(
							// ouverture
							title.indexOf("<div class=\"title\">"),
							// fermeture
							title.indexOf("</div>", title
									.indexOf("<div class=\"title\">")) + 6);

					articlePanel.setTitle(title, nref);
					// on initialise la sidebar
					articlePanel.initSidebar(nref);
				} else { // IMPRESSION
						// chargment du sommaire de l'article
					String toc = getArticlePopupContentProvider().getToc(nref);
					// si le sommaire existe
					if (toc != null) {
						// Relative image paths in the table of contents are rewritten to /docroot
						// so they resolve under the base set below.
						toc = toc.replaceAll("images/", "/docroot/images/"); //$NON-NLS-1$ //$NON-NLS-2$

						// Only an empty printTOC, written as an open and close pair or self-closed,
						// gets the table of contents.
						completeArticle = completeArticle.replaceFirst(
								"<div id=\"printTOC\"(/?></div>|/>)",
								"<div id=\"printTOC\">" + toc + "</div>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
					completeArticle = completeArticle
							.replaceFirst(
									"<!--PRINT CSS-->", "<link rel=\"stylesheet\" type=\"text/css\" href=\"/docroot/css/UEArticlePrint.css\" />"); //$NON-NLS-1$ 
				}

				// pour que les liens externes fonctionnent dans tous les cas
				String htmlBase = "<base href=\""
						+ new File("html").toURL().toExternalForm() + "\"/>";
				// The base points at the local html folder as a file URL, so relative links inside
				// the article resolve on disk.
				completeArticle = completeArticle.replaceFirst(
						"<base/?>(</base>)?", htmlBase);

				// on redirige le bandeau de gauche de navigation
				completeArticle = completeArticle.replaceAll(
						"/article/nochangeControlPanel",
						"/showarticlepopup/nochangeControlPanel");

				completeArticle = completeArticle.replaceFirst(
						"/article/article.js", "/articlepopup/articlePopup.js");

				// Flags author links so the author controller reads the current article from the
				// popup instead of from the main browser.
				completeArticle = completeArticle.replaceAll(
						"/authordesc/nochangeControlPanel/\\?authorId=",
						"/authordesc/nochangeControlPanel/\\?isArticlePopup=yes&authorId=");

				popupData = completeArticle;

			}
			// Both browsers are stopped before the popup data is sent.
			ResultBrowser.getInstance().stop();
			MainBrowser.getInstance().stop();
			pe.onStartRequest(Constants.MIME_HTML);
			byte[] utf8Bytes = popupData.getBytes("UTF8");
			pe.onDataAvailable(utf8Bytes);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

		} catch (Exception e1) {
			_LOG.error("Article Popup controller onOpen : ", e1);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}

	public void setArticlePopupContentProvider(
			ArticlePopupContentProvider articlePopupContentProvider) {
		_articleContentProvider = articlePopupContentProvider;
	}

	public ArticlePopupContentProvider getArticlePopupContentProvider() {
		return _articleContentProvider;
	}

	public void setDossiersDAO(DossiersDAO dossiersDAO) {
		_dossiersDAO = dossiersDAO;
	}

	public DossiersDAO getDossiersDAO() {
		return _dossiersDAO;
	}

	public void setAtlasDAO(AtlasDAO dao) {
		_atlasDAO = dao;
	}

	public AtlasDAO getAtlasDAO() {
		return _atlasDAO;
	}

}
