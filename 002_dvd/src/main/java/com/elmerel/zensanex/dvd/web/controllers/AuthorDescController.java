/*
 * Opens the author description popup for an author, together with the article currently shown,
 * then stops the browsers so they do not keep loading underneath it. Nothing happens when
 * isArticlePopup is absent, and the reply is always 204.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller responsible for opening the author description popup
 */
@Controller
public class AuthorDescController  extends EUBaseController{


	@Autowired
	private AuthorPopup authorDescFrame;



	@RequestMapping(value ="/authordesc/{controlPanel}",method = RequestMethod.GET)
	public void onOpen(@PathVariable String controlPanel, @RequestParam(required = false) String isArticlePopup, @RequestParam(required = false) String authorId,
					   HttpServletResponse response ) {
		if (isArticlePopup != null){
			ArticleBrowserPanel.getInstance().stop();
			// "yes" takes the article id from the article popup dialog. Any other value takes the
			// NREF shown in the main article panel.
			authorDescFrame.init(authorId, !isArticlePopup.equals("yes") ? ArticleBrowserPanel.getInstance().getNREF() : ArticlePopupDialog.getInstance().getCurrentArticleId());
			// The popup browser may not exist when the request did not come from the popup, hence
			// the null check.
			if(ArticlePopupDialog.getBrowser()!=null){
				ArticlePopupDialog.getBrowser().stop();
			}
		}
		response.setStatus(HttpServletResponse.SC_NO_CONTENT);
	}



}
