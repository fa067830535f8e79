/*
 * List row for a saved document: the id, type and name go to EuListEntity, and the asset reference
 * is kept in nref.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocs;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;

public class DocumentEntity extends EuListEntity {

    public String nref;

    public DocumentEntity(String id, String type, String name, String assetId) {
        super(id, type, name);
        nref = assetId;
    }
}
