package com.lorvotor.graffiti.bean;

/**
 * One unlocked item of the scene editor (MengActivity2): the same record as the first editor's,
 * kept in a table of its own.
 */
public class UnLock2DataSupport extends UnLock1DataSupport {
}
