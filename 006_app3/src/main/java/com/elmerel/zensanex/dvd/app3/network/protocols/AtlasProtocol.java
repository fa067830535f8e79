/*
 * Atlas protocol with the td_atlas.gif icon and only the title panel flag set. getId reads the id
 * parameter, but the inherited getTitle returns null, so atlas URLs get no title.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;

class AtlasProtocol extends ProtocolObject {
    public AtlasProtocol() {
        super( "atlas", "td_atlas.gif",
                false, false, false , false, false, true);
    }

    public String getId( EuURL uriHelper )
    {
        return uriHelper.getParameter( "id" );
    }
}
