/*
 * Serves the author-browse screen and picks one of three modes from pagetype, with DEFAULT used
 * when it is null or empty. A pagetype that is not an enum constant name makes valueOf throw
 * IllegalArgumentException. ARTICLESLIST returns an HTML article list for one author, and page
 * defaults to "1". LOADARTICLES opens the article with reference nref in the article panel and
 * returns 204. The default mode resets the control panel and returns the static author home page.
 * The HTML responses are sent with status 201 CREATED.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.author.AuthorBrowseControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.web.dataProviders.ResultContentProvider;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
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

/**
 * Controller responsible for managing Author Browse logic
 */
@Controller
public class AuthorBrowseController  extends EUBaseController{

	@Autowired
	private AuthorBrowseControlPanel authorBrowseControlPanel;

	@Autowired
	private ResultContentProvider resultContentProvider;
	
	/**
	 * The names must match the pagetype values exactly, because they are looked up with valueOf.
	 */
	private enum SEARCHTYPE {ARTICLESLIST, LOADARTICLES,DEFAULT};


	@ResponseBody
	@RequestMapping(value ="/author/{controlPanel}", method = RequestMethod.GET)
	public ResponseEntity<byte[]> onOpen(@PathVariable String controlPanel,@RequestParam(required = false) String page,
			@RequestParam(required = false)  String pagetype,@RequestParam(required = false)  String authorId,@RequestParam(required = false)  String nref) throws Exception {
		String type = "";
		if ((pagetype!= null) && (!pagetype.isEmpty())) {
			type = pagetype;
		} else {
			type = "DEFAULT";
		}
		SEARCHTYPE searchType = SEARCHTYPE.valueOf(type);
		byte[] data = null;
		switch (searchType) {
		case ARTICLESLIST:
			HashMap<String, String> params = new HashMap<String, String>();
			if (page == null) {
				page = "1";
			}
			params.put("currentPage", page);
			params.put("authorId", authorId);
			params.put("protocolName", "author");
			params.put("pagetype", type);
			// The map carries the paging and protocol data the provider uses to build the list,
			// alongside the author id.
			String article = resultContentProvider.getArticleListAuthors(authorId, params) ;
			data=article.getBytes( "UTF8" );
			break;
		case LOADARTICLES:
			// The main browser is stopped before the article panel takes over loading.
			MainBrowserPanel.getInstance().stop();
			ArticleBrowserPanel.loadArticle(nref);
			return new ResponseEntity(HttpStatus.NO_CONTENT);
		default:
			authorBrowseControlPanel.reinitDisplay();
			data=getStaticView("/homepages/authorBrowseHome.html").getBytes( "UTF8" );
		}
		HttpHeaders responseHeaders = new HttpHeaders();
		responseHeaders.setContentType(MediaType.TEXT_HTML);
		return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);

	}
}
