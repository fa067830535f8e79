/*
 * Supplies almanac content for a year. getContent fetches the year's article from the almanac DAO
 * and runs it through an AlmanacView built on the injected resource transformer, returning the
 * transformed text. getContentWithNotes returns the documents DAO's HTML for the same key
 * unchanged. Both DAOs and the transformer must be set through the setters before use.
 */
package com.elmerel.zensanex.dvd.app3.controller.almanac.db;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.controller.almanac.AlmanacContentProvider;
import com.elmerel.zensanex.dvd.app3.view.AlmanacView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

public class AlmanacXsl implements AlmanacContentProvider
{

  private SimpleResourceTransformer _resourceTransformer;
  private AlmanacDAO _almanacDAO = null;
  private MyDocumentsDAO _myDocumentsDAO = null;

  private static final Category _LOG = Category.getInstance(AlmanacXsl.class);
  private AlmanacView almanacView;

  public String getContent(String year)
  {
    try
    {

      String xml = _almanacDAO.getArticle(year);

      // The view is built on the first call and then reused, so a transformer set after that call
      // is not picked up.
      if (almanacView == null)
        almanacView = new AlmanacView(_resourceTransformer);

      Map<String, String> params = new HashMap<String, String>();
      TransformResult result = almanacView.transform(xml, params, false);

      return result.getResult();

    }
    catch (Exception e)
    {
      // Any failure, in the DAO or in the transform, is logged and turned into a null result
      // instead of being thrown.
      _LOG.error("Almanac XSL : ", e);
      return null;
    }

  }

  public String getContentWithNotes(String year)
  {
    return _myDocumentsDAO.getDocHtml(year);
  }

  public SimpleResourceTransformer getResourceTransformer()
  {
    return this._resourceTransformer;
  }

  public void setResourceTransformer(SimpleResourceTransformer resourceTransformer)
  {
    this._resourceTransformer = resourceTransformer;
  }

  public AlmanacDAO getAlmanacDAO()
  {
    return this._almanacDAO;
  }

  public void setAlmanacDAO(AlmanacDAO dao)
  {
    this._almanacDAO = dao;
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
