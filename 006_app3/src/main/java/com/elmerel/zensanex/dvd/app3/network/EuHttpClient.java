package com.elmerel.zensanex.dvd.app3.network;

import com.elmerel.zensanex.dvd.app3.Application;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fires GET requests at the embedded local server on background threads; callers never receive the
 * response body or errors.
 */
public class EuHttpClient
{

    /***
     * Fait un appel sur l url passee en parametre depuis un nouveau thread
     *
     * @param url
     */
    public static void openUrl ( String url )
    {
        // A new single-thread executor is created per call and never shut down, so each call
        // leaves its own worker thread behind.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit ( new Runnable()
        {
            @Override
            public void run()
            {
                doGet ( url );
            }
        } );
    }

    /***
     * Fait un appel sur l url passee en parametre depuis un nouveau thread
     * Et appelle ensuite le callback
     *
     * @param url
     * @param callback
     */
    public static void openUrl ( String url, EuHttpClientCallback callback )
    {
        // The callback runs on the worker thread, not the Swing thread, and is called even when
        // the request failed.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit ( new Runnable()
        {
            @Override
            public void run()
            {
                doGet ( url );

                // callback must not be null; a null callback throws inside the task and is lost
                // with the discarded Future.
                callback.onResponse();
            }
        } );
    }

    /***
     * Recupere la page passee en parametre sur le serveur local
     *
     * @param url
     */
    private static void doGet ( String url )
    {
        try
        {
            URL localUrl = new URL ( "http://localhost:" + Application.getServerPort() + url );
            HttpURLConnection con = ( HttpURLConnection ) localUrl.openConnection();

            // optional default is GET
            con.setRequestMethod ( "GET" );

            // Reading the response code is what actually sends the request; the body is never read
            // and the connection is not closed.
            con.getResponseCode(); // appel la page

        }
        catch ( ProtocolException e )
        {
            e.printStackTrace();
        }
        catch ( MalformedURLException e )
        {
            e.printStackTrace();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
        }
    }
}
