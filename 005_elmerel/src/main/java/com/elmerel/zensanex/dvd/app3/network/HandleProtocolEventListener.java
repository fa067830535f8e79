/*
 * Callback reporting through onResult whether to open the url; also carries a settable int state,
 * initially zero.
 */
package com.elmerel.zensanex.dvd.app3.network;

public abstract class HandleProtocolEventListener
{
    private int state = 0;

    public abstract void onResult(boolean openUrl);

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }
}
