/*
 * Answers almanac requests. With an "id" parameter it fetches the entry from the injected
 * AlmanacContentProvider and, if a noted version exists, keeps the original head and swaps in the
 * noted body. Without an id it resets the control panel and serves the static almanac home page.
 * The HTML goes out as UTF-8, the card named by the request URL is shown, and the request is
 * marked OK, while any exception is logged and reported as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.almanac;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac.AlmanacControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.util.Debug;

import org.apache.log4j.Category;

public class AlmanacController extends EuProtocolListener
{
    private static final Category _LOG = Category.getInstance(AlmanacController.class);
    
    private AbstractControlPanel _controlPanel;
    private AlmanacContentProvider _almanacContentProvider;
    
    public AlmanacController(AlmanacControlPanel controlPanel)
    {
        _controlPanel = controlPanel;
    }
    
    /**
     * Almanac protocol 
     * @param pe
     */
    @Override
    public void onOpen(EuProtocolEvent pe)
    {
        try 
        {
            String id = pe.getParameter("id");
            byte[] data =null;
            if (id!= null)
            {
                String  article = _almanacContentProvider.getContent(id);
                String articleWithNotes = _almanacContentProvider.getContentWithNotes(id);
                // Blank or whitespace-only notes count as no notes, so the plain entry is sent.
                if (articleWithNotes != null && articleWithNotes.trim().length() > 0)
                {
                    // Keeps everything before the first "<body" of the plain entry and appends a
                    // new clickable body around the notes: "<html><head/><body>x</body></html>"
                    // with notes "y" becomes "<html><head/><body
                    // onclick=\"click()\">y</body></html>"; if "<body" is absent, indexOf returns
                    // -1, substring throws and the request fails.
                    article = article.substring(0, article.indexOf("<body")) + "<body onclick=\"click()\">" + articleWithNotes +"</body></html>";
                }
                Debug.saveIntoFile("test/almanac.html", article);
                data = article.getBytes("UTF8");
            }
            else
            {
                _controlPanel.reinitDisplay();
                pe.onStartRequest("text/html");
                data = getStaticView("/homepages/almanacHome.html").getBytes("UTF8");
            }
            pe.onStartRequest(Constants.MIME_HTML);
            pe.onDataAvailable(data);

            // display almanac panel
            MainBrowser.showDocument(pe.getEuURL().getCard());
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
        } 
        catch (Exception e) 
        {
            _LOG.error("AlmanacController.onOpen: ",e);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    public AlmanacContentProvider getAlmanacContentProvider ()
    {
        return _almanacContentProvider;
    }

    /**
     * The provider is only reached on id requests; until it is set, those requests throw inside
     * onOpen and end as REQUEST_FAILED.
     */
    public void setAlmanacContentProvider (AlmanacContentProvider almanacContentProvider)
    {
        this._almanacContentProvider = almanacContentProvider;
    }
}
