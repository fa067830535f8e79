/*
 * Returns an entry's stored HTML directly from the 21st-century DAO with no transformation, and
 * its notes HTML from the documents DAO. Both DAOs are set through setters before use.
 */
package com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury.html;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dao.TwentyFirstCenturyDAO;
import com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury.TwentyFirstCenturyContentProvider;

public class TwentyFirstCenturyHtml implements TwentyFirstCenturyContentProvider
{

	private TwentyFirstCenturyDAO _twentyFirstCenturyDAO;
	private MyDocumentsDAO        _myDocumentsDAO;

	/**
	 * Unlike the XSL provider, exceptions here reach the caller, whose catch logs them.
	 */
	public String getContent(String id)
	{
		return _twentyFirstCenturyDAO.getEventBody(id);
	}

	public String getContentWithNotes(String id)
	{
		return _myDocumentsDAO.getDocHtml(id);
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
