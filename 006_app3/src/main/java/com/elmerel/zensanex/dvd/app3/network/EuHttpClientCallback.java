/*
 * Run by EuHttpClient.openUrl on its worker thread after the GET, whether the request failed or
 * not.
 */
package com.elmerel.zensanex.dvd.app3.network;

public interface EuHttpClientCallback
{
    public void onResponse();
}
