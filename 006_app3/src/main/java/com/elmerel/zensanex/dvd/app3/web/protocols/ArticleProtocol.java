package com.elmerel.zensanex.dvd.app3.web.protocols;

import com.elmerel.zensanex.dvd.app3.config.WebAppInitializer;
import com.elmerel.zensanex.dvd.app3.dao.ArticleDao;
import com.elmerel.zensanex.dvd.app3.network.EuURL;

/**
 * Protocol handler for 'article'. Implemented using the data loader
 * 'articleDao'.
 *
 */
class ArticleProtocol extends ProtocolObject
{
	/**
	 * Static, so the bean is looked up once, when the class is first loaded.
	 */
	private static ArticleDao articleDao = WebAppInitializer.getBean(ArticleDao.class);

	public ArticleProtocol()
	{
		super("article", "td_article.gif", true, true, true, true, true, true);
	}

	public String getTitle(String Id)
	{
		return articleDao.getArticleTitle(Id);
	}

	/**
	 * The id is the nref parameter without any anchor, for example "ar.00000#ref12" gives
	 * "ar.00000".
	 */
	public String getId(EuURL uriHelper)
	{
		String Id = uriHelper.getParameter("nref");
		// Fails with NullPointerException if the URL has no nref parameter.
		if (Id.contains("#")) 
		{
			// Manage anchor in news_ref parameter (i.e "nref=ar.00000#ref12") -> we need to remove "#ref12"
			String[] arrUrl = Id.split("#");
			return arrUrl[0];
		}
		else 
		{
			return uriHelper.getParameter("nref");
		}
	}
}
