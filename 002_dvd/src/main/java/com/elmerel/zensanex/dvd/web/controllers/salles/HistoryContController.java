/*
 * Serves GET /historycont/{controlPanel} and branches on pagetype. LOADARTICLES stops the
 * ResultBrowserPanel singleton and loads the article given by nref, answering with 204.
 * ARTICLESLIST returns SallesContentProvider's result HTML for the request. Any other type returns
 * the history browse home page, resetting the history control panel first when nodeId is not
 * supplied.
 */
package com.elmerel.zensanex.dvd.web.controllers.salles;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.HistoryContControlPanel;
import com.elmerel.zensanex.dvd.web.controllers.EUBaseController;
import com.elmerel.zensanex.dvd.web.dataProviders.SallesContentProvider;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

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
public class HistoryContController extends EUBaseController {

	@Inject
	private HistoryContControlPanel historyContControlPanel;
	@Inject
	private SallesContentProvider sallesContentProvider;

	/**
	 * valueOf maps pagetype onto these names by exact match, so case matters.
	 */
	private enum SEARCHTYPE {
		ARTICLESLIST, LOADARTICLES, DEFAULT
	};

	@ResponseBody
	@RequestMapping(value = "/historycont/{controlPanel}", method = RequestMethod.GET)
	public ResponseEntity<byte[]> onOpenHistory(@PathVariable String controlPanel,
			@RequestParam(required = false) String pagetype, @RequestParam(required = false) String nodeId,
			@RequestParam(required = false) String nref, HttpServletRequest request) throws Exception {

		// An empty or missing pagetype becomes DEFAULT; any other string must be a listed name, or
		// valueOf throws IllegalArgumentException.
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
			// As in the art controller, the result panel is the one stopped before the article
			// loads, not MainBrowserPanel.
			ResultBrowserPanel.getInstance().stop();
			ArticleBrowserPanel.loadArticle(nref);
			return new ResponseEntity<byte[]>(HttpStatus.NO_CONTENT);
		case ARTICLESLIST:
			String data = sallesContentProvider.getSalleResultContent(getRequestWithQuery(request));
			utf8Bytes = data.getBytes("UTF8");
			break;
		default:
			// The reset is skipped whenever nodeId has a value; for example nodeId=3 yields the
			// home page with the panel left as it was.
			if (nodeId == null || nodeId.isEmpty()) {
				historyContControlPanel.reinitDisplay();
			}
			utf8Bytes = getStaticView("/homepages/histoireBrowseHome.html").getBytes("UTF8");
			break;
		}
		HttpHeaders responseHeaders = new HttpHeaders();
		responseHeaders.setContentType(MediaType.TEXT_HTML);
		return new ResponseEntity<byte[]>(utf8Bytes, responseHeaders, HttpStatus.CREATED);
	}

}
