/*
 * Stands in for LitePal's LitePalSupport: the base of stored beans; save() writes the bean's
 * simple fields to its class's table through org.litepal.LitePal.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /** Row id once saved, 0 before. */
    public long baseObjId;

    public boolean save() {
        return LitePal.save(this);
    }
}
