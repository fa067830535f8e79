/*
 * Supplies almanac content for a year with no transformation: getContent returns the almanac DAO's
 * article text as is, and getContentWithNotes returns the documents DAO's HTML. Both DAOs must be
 * set before use, and DAO exceptions reach the caller uncaught.
 */
package com.elmerel.zensanex.dvd.app3.controller.almanac.html;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.controller.almanac.AlmanacContentProvider;

public class AlmanacHtml implements AlmanacContentProvider
{

  private AlmanacDAO _almanacDAO;
  private MyDocumentsDAO _myDocumentsDAO;

  public String getContent(String year)
  {
    return this._almanacDAO.getArticle(year);
  }

  public String getContentWithNotes(String year)
  {
    return this._myDocumentsDAO.getDocHtml(year);
  }

  public AlmanacDAO getAlmanacDAO()
  {
    return this._almanacDAO;
  }

  public void setAlmanacDAO(AlmanacDAO almanacDAO)
  {
    this._almanacDAO = almanacDAO;
  }

  public MyDocumentsDAO getMyDocumentsDAO()
  {
    return this._myDocumentsDAO;
  }

  public void setMyDocumentsDAO(MyDocumentsDAO dao)
  {
    this._myDocumentsDAO = dao;
  }

}
