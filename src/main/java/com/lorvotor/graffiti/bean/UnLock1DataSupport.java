package com.lorvotor.graffiti.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One unlocked item of the first editor (MengActivity1): its log name and when it was unlocked.
 */
public class UnLock1DataSupport extends LitePalSupport {
    /**
     * LitePal maps these fields to table columns; renaming one changes the stored schema.
     */
    private String name;
    private long unLockTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnLockTime(long unLockTime) {
        this.unLockTime = unLockTime;
    }
}
