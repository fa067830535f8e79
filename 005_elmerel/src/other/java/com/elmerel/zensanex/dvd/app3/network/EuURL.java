package com.elmerel.zensanex.dvd.app3.network;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Decodes url parts. <br>
 * Usage :<br>
 * 1) using an url, init a helper object<br>
 * EuURL urh = new EuURL(some url);<br>
 *<br>
 * 2) using an url minus parameters plus a parameter list, init a helper object<br>
 * HashMap<String, String> parms = new HashMap<String, String>();<br>
 * parms.put("nref", "23221");<br>
 * parms.put("titleline", "titre");<br>
 * EuURL urh = new EuURL("euorus://arts", parms);<br>
 * 
 * Note : url args cannot be encoded because getFilePath() cannot decode them
 */
public class EuURL
{
    /**
     * Contains ALL url data (protocol|url) and url args
     * ex: dossiers://dossiers/domaine_arts/tex/t96423/aim.html
     */
    private String _url;

    /**
     * Does NOT contain url arguments.
     * ex: euorus://media-aff
     */
    private String _bareUrl;

    /**
     * Parameter names and values; values are URL-decoded when parsed from an url.
     */
    private HashMap<String, String> _parameters;


    /**
     * Takes a url with arguments:
     * euorus://arts?val=0
     *
     * @param url
     */
    public EuURL(String url)
    {
        // _bareUrl stays null with this constructor, so getBareUrl(), getBareUrlNoProtocolCard()
        // and getFilePath() depend on the other constructor.
        _url = url;
        initParameters();
    }


    /**
     * Create a new url with parameters<br>
     * @param  bareUrl ex: dossiers://dossiers/domaine_arts/tex/t96422/aim.html
     * @param  parameters  ex: nref="deterritorialisation" ->nref=deterritorialisation
     */
    public EuURL(String bareUrl, HashMap<String, String> parameters)
    {
        _bareUrl = bareUrl;
        _url = bareUrl;

        if (_url.contains("://"))
            _url = removeServer(_url);

        _parameters = parameters;

        boolean firstParm = true;
        // Iteration follows HashMap order, so the argument order in _url is not the order the
        // entries were put in.
        for (Iterator iterator = parameters.keySet().iterator(); iterator.hasNext();)
        {
            String parm = iterator.next().toString();
            String value = _parameters.get(parm);
            _url += ((firstParm) ? "?" : "&");
            // Names and values are appended as given, with no encoding.
            _url += parm + "=" + value;
            firstParm = false;
        }
    }

    /**
     * Returns the asbolute path to the html root directory.<br>
     *
     * @return empty string if root dir is not valid
     */
    public String getRootDirectoryAbsolutePath()
    {
        String rootAbsolutePath = "";
        File homeDir = EuWebServer.getInstance().getRootFolder();
        if (homeDir.isDirectory())
            rootAbsolutePath = homeDir.getAbsolutePath();
        return rootAbsolutePath;
    }

    public String getFilePath()
    {
        // remove protocol_name://card_name part
        return getRootDirectoryAbsolutePath() + getBareUrlNoProtocolCard().trim().replace('/', File.separatorChar);
    }

    public String getProtocolName()
    {
        String[] sarr = getUrlParts();
        return sarr[0];
    }

    public String getCard()
    {
        String card = null;
        try
        {
            // For a scheme url, index 1 is the empty piece between the two slashes; for
            // "/arts?x=1" it is "arts?x=1", cut here to "arts".
            card = getUrlParts()[1];
            // A "?" at index 0 is kept, since only a positive index cuts.
            if (card.indexOf("?")>0)
                card = card.substring(0, card.indexOf("?"));
        }
        catch (Exception e)
        {
        }
        // Null when the url has fewer than two parts; callers treat null as no card change.
        return card;
    }

    /**
     * @return ex: euorus://arts?val=0->euorus://arts
     */
    public String getBareUrl()
    {
        return _bareUrl;
    }

    /**
     * Removes the protocol name and card name parts of the bare url<br>
     * ex: /dossier/zoom2/tet34/t931324/page.html _> /tet34/t931324/page.html<br>
     */
    public String getBareUrlNoProtocolCard()
    {
        String u = _bareUrl;
        if (_bareUrl.startsWith("/"))
            u = u.substring(1);

        // remove protocol name (ex: voc)
        int p = u.indexOf("/");
        // No slash after the first piece: the whole string is returned unchanged.
        if (p<0)
            return u;

        // remove card name (ex: domaine_sciences/encyclo_sciences)
        int next = u.indexOf("/", p+1);
        // Only one slash left: "/voc/x" gives "/x".
        if (next<0)
            return u.substring(p);

        // Result keeps its leading slash: "/dossier/zoom2/tet34/p.html" gives
        // "/zoom2/tet34/p.html"; the next segment is dropped as the card name.
        return u.substring(next);
    }

    @Override
    public String toString()
    {
        return _url;
    }

    public HashMap<String, String> getParameters()
    {
        return _parameters;
    }

    /**
     *
     * @param parm the parameter
     */
    public String getParameter(String parm)
    {
        return  _parameters.get(parm);
    }



    /**
     * Remove the protocol and server name if any (ex: euorus://arts?nref=34 -> /arts?nref=34)
     * @param url
     * @return the input url without protocol and server name
     */
    public static String removeServer(String url)
    {
        // Skips past "://" so the next slash found is the one after the server name.
        int p = url.indexOf("://");
        if (p>-1)
            url = url.substring(p+3);

        // A url with no slash after the server is returned as the bare server name.
        p = url.indexOf("/");
        if (p>-1)
            url = url.substring(p);

        return url;
    }

    private String[] getUrlParts()
    {
        if (_url.startsWith("/"))
        {
            return _url.substring(1).split("/");
        } else {
            return _url.split("/");
        }
    }

    /**
     * Fills the parameters map from the parameter string of the url
     * (ex: xxx?param1=val1&param2=val2)
     */
    private void initParameters()
    {
        _parameters = new HashMap<String, String>();

        int p = _url.indexOf("?");
        // Without "?" the map stays empty but is never null.
        if (p<0) return;
        String s = _url.substring(p+1);

        // values are stored decoded
        String[] params = s.split("&");
        for ( String param : params )
        {
            // A pair without "=" throws on temp[1] and is skipped; "a=b=c" keeps only "b".
            String[] temp = param.split("=");
            try
            {
                // URLDecoder turns "+" into a space, so a value such as "a+b" is stored as "a b".
                String value = URLDecoder.decode(temp[1], "UTF-8");
                _parameters.put(temp[0], value);
            }
            catch (Exception ex)
            {
            }
        }
    }

}
