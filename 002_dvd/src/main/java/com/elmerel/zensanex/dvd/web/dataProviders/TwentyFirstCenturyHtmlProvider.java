/*
 * Serves twenty-first-century pages by passing the id straight to a DAO. getContent returns
 * TwentyFirstCenturyDAO's event body, and getContentWithNotes returns MyDocumentsDAO's document
 * HTML, with no transformation or state.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dao.TwentyFirstCenturyDAO;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

@Component
public class TwentyFirstCenturyHtmlProvider implements TwentyFirstCenturyContentProvider
{

    @Inject
    private TwentyFirstCenturyDAO _twentyFirstCenturyDAO;

    @Inject
    private MyDocumentsDAO _myDocumentsDAO;

    @Override
    public String getContent(String id)
    {
        return this._twentyFirstCenturyDAO.getEventBody(id);
    }

    @Override
    public String getContentWithNotes(String id) {
        return this._myDocumentsDAO.getDocHtml(id);
    }
}
