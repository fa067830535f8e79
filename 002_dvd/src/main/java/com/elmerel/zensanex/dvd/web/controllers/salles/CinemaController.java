/*
 * Serves GET /cinema/{controlPanel} and chooses its reply from pagetype. LOADARTICLES stops the
 * MainBrowserPanel singleton and loads the nref article, answering with 204 and no body.
 * ARTICLESLIST returns result HTML that SallesContentProvider builds from the request. The default
 * returns the cinema browse home page, and resets the cinema control panel beforehand only if
 * nodeId is absent or empty.
 */
package com.elmerel.zensanex.dvd.web.controllers.salles;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.CinemaControlPanel;
import com.elmerel.zensanex.dvd.web.controllers.EUBaseController;
import com.elmerel.zensanex.dvd.web.dataProviders.SallesContentProvider;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CinemaController extends EUBaseController {

	private static final Logger logger = Logger.getLogger(CinemaController.class);

	@Inject
	private CinemaControlPanel cinemaControlPanel;
	@Inject
	private SallesContentProvider sallesContentProvider;

	/**
	 * Each pagetype value must be one of these exact names, because valueOf is case-sensitive.
	 */
	private enum SEARCHTYPE {
		ARTICLESLIST, LOADARTICLES, DEFAULT
	};

	@ResponseBody
	@RequestMapping(value = "/cinema/{controlPanel}", method = RequestMethod.GET)
	public ResponseEntity<byte[]> onOpenCinema(@PathVariable String controlPanel,
			@RequestParam(required = false) String pagetype, @RequestParam(required = false) String nodeId,
			@RequestParam(required = false) String nref, HttpServletRequest request) throws Exception {

		// Missing or empty pagetype resolves to DEFAULT; pagetype=Cinema or any other unknown
		// string throws IllegalArgumentException from valueOf.
		String type = "";
		if (pagetype != null && !pagetype.isEmpty()) {
			type = pagetype;
		} else {
			type = "DEFAULT";
		}

		SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
		byte[] utf8Bytes = null;
		switch (searchType) {
		case LOADARTICLES:
			// The main browser panel is stopped before the article named by nref is loaded; nref
			// is optional and goes through as received.
			MainBrowserPanel.getInstance().stop();
			ArticleBrowserPanel.loadArticle(nref);
			return new ResponseEntity<byte[]>(HttpStatus.NO_CONTENT);
		case ARTICLESLIST:
			String data = sallesContentProvider.getSalleResultContent(getRequestWithQuery(request));
			utf8Bytes = data.getBytes("UTF8");
			break;
		default:
			// The reset runs only when nodeId is null or empty; with nodeId=7 the home page is
			// sent without it.
			if (nodeId == null || nodeId.isEmpty()) {
				cinemaControlPanel.reinitDisplay();
			}
			utf8Bytes = getStaticView("/homepages/cinemaBrowseHome.html").getBytes("UTF8");
			break;
		}
		HttpHeaders responseHeaders = new HttpHeaders();
		responseHeaders.setContentType(MediaType.TEXT_HTML);
		// HTML replies use 201 CREATED with text/html, carrying the UTF-8 bytes encoded above.
		return new ResponseEntity<byte[]>(utf8Bytes, responseHeaders, HttpStatus.CREATED);
	}
}
