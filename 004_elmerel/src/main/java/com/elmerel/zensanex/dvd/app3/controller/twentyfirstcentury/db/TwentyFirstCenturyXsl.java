/*
 * Builds an entry's HTML by running the XML event body from the 21st-century DAO through a TFCView
 * transformation. The notes version is the stored HTML from the documents DAO, returned as is.
 * Both DAOs and the resource transformer are injected by setters and must be set before use.
 */
package com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury.db;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dao.TwentyFirstCenturyDAO;
import com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury.TwentyFirstCenturyContentProvider;
import com.elmerel.zensanex.dvd.app3.view.TFCView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

/**
 * This class make the xsl transformation of 21st century from the database.
 */
public class TwentyFirstCenturyXsl implements TwentyFirstCenturyContentProvider
{
	private SimpleResourceTransformer _resourceTransformer;
	private TwentyFirstCenturyDAO     _twentyFirstCenturyDAO;
	private MyDocumentsDAO            _myDocumentsDAO;

	@Override
	public String getContent(String id)
	{
		// Any failure is returned to the caller as null rather than thrown. A null body from the
		// DAO is one such case, because xml.toString() then throws.
		try
		{
			Object xml = this._twentyFirstCenturyDAO.getEventBody(id);

			// A new view is made on each call around the shared transformer.
			TFCView tfcView = new TFCView(
										  this._resourceTransformer);

			TransformResult result = tfcView.transform(xml.toString(),
													   null);

			return result.getResult();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	@Override
	public String getContentWithNotes(String id)
	{

		return _myDocumentsDAO.getDocHtml(id);
	}

	public SimpleResourceTransformer getResourceTransformer()
	{
		return _resourceTransformer;
	}

	public void setResourceTransformer(SimpleResourceTransformer resourceTransformer)
	{
		this._resourceTransformer = resourceTransformer;
	}

	public TwentyFirstCenturyDAO getTwentyFirstCenturyDAO()
	{
		return _twentyFirstCenturyDAO;
	}

	public void setTwentyFirstCenturyDAO(TwentyFirstCenturyDAO twentyFirstCenturyDAO)
	{
		this._twentyFirstCenturyDAO = twentyFirstCenturyDAO;
	}

	public MyDocumentsDAO getMyDocumentsDAO()
	{
		return _myDocumentsDAO;
	}

	public void setMyDocumentsDAO(MyDocumentsDAO myDocumentsDAO)
	{
		_myDocumentsDAO = myDocumentsDAO;
	}
}
