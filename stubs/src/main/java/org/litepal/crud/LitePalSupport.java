// Stand-in for the LitePal ORM (published on JCenter only, not served): base class of the stored models.
package org.litepal.crud;

public class LitePalSupport {
    long baseObjId;

    public boolean save() {
        return LitePalDb.save(this);
    }

    public int delete() {
        return LitePalDb.delete(this);
    }
}
