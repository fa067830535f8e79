/*
 * Serves /heritage/{controlPanel} for any HTTP method and branches on the pagetype parameter.
 * BIOGRAPHY looks up the author's biography article and redirects to its popup. LOADARTICLES loads
 * one article into ArticleBrowserPanel. ARTICLESLIST returns author article-list HTML from
 * AuthorDescContentProvider, and any other type returns the heritage browse home page. Only the
 * two HTML branches send a body; the other two answer with 204 and no body.
 */
package com.elmerel.zensanex.dvd.web.controllers.heritage;

import com.elmerel.zensanex.dao.HeritageDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.author.HeritageControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.web.controllers.EUBaseController;
import com.elmerel.zensanex.dvd.web.dataProviders.AuthorDescContentProvider;

import java.util.HashMap;

import javax.inject.Inject;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HeritageController extends EUBaseController {

	@Inject
	private HeritageControlPanel _controlPanel;
	@Inject
	private AuthorDescContentProvider authorDescContentProvider;
	@Inject
	private HeritageDAO heritageDAO;

	/**
	 * Constant names must match pagetype exactly, since valueOf is case-sensitive and has no
	 * fallback.
	 */
	private enum SEARCHTYPE {
		ARTICLESLIST, LOADARTICLES, DEFAULT, BIOGRAPHY
	};

	@ResponseBody
	@RequestMapping("/heritage/{controlPanel}")
	public ResponseEntity<byte[]> onOpenHeritage(@PathVariable String controlPanel,
			@RequestParam(required = false) String pagetype, @RequestParam(required = false) String page,
			@RequestParam(required = false) String authorId, @RequestParam(required = false) String nref,
			HttpServletResponse response) throws Exception {

		// A null or empty pagetype becomes DEFAULT; pagetype=ARTICLESLIST selects the list branch,
		// while pagetype=articleslist makes valueOf throw IllegalArgumentException.
		String type = "";
		if (pagetype != null && !pagetype.isEmpty()) {
			type = pagetype;
		} else {
			type = "DEFAULT";
		}
		
		// The map is filled on every request but is passed on only in the ARTICLESLIST branch;
		// page defaults to "1" and authorId may be stored as null.
		HashMap<String, String> params = new HashMap<String, String>();
		if (page == null) page = "1";
		params.put("currentPage", page);		
		params.put("authorId", authorId);
		params.put("protocolName", "heritage");
		params.put("pagetype", type);

		SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
		byte[] utf8Bytes = null;
		switch (searchType) {
		case BIOGRAPHY:
			// redirect to the article popup showing the author's biography
			String biographyId = heritageDAO.getAuthorBiographyId("BIO-"+authorId);
			String articlePopupUrl = "/showarticlepopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + biographyId;
			// The client is sent to the popup URL through the servlet response; the returned
			// entity itself has no body.
			response.sendRedirect(articlePopupUrl);
			response.setStatus(HttpStatus.NO_CONTENT.value());
			return new ResponseEntity<byte[]>(HttpStatus.NO_CONTENT);
		case LOADARTICLES:
			ArticleBrowserPanel.loadArticle(nref);
			return new ResponseEntity<byte[]>(HttpStatus.NO_CONTENT);
		case ARTICLESLIST:
			String data = authorDescContentProvider.getArticleListAuthors(authorId, params);
			utf8Bytes = data.getBytes("UTF8");
			break;
		default:
			// The panel display is reset only when no author is given; with an authorId, the home
			// page is served without a reset.
			if (authorId == null || authorId.isEmpty()) {
				_controlPanel.reinitDisplay();
			}
			utf8Bytes = getStaticView("/homepages/heritageBrowseHome.html").getBytes("UTF8");
			break;
		}
		HttpHeaders responseHeaders = new HttpHeaders();
		responseHeaders.setContentType(MediaType.TEXT_HTML);
		return new ResponseEntity<byte[]>(utf8Bytes, responseHeaders, HttpStatus.CREATED);
	}
}
