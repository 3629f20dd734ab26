package com.enterprise.wxl.consult.dbdao;

/**
* Properties of entity LocalHistotyEntity.
*/
public class LocalHistotyEntityDao$Properties {
    /**
     * Index 0, flagged true as the primary key. readIds is column 1.
     */
    public final static de.greenrobot.a.g userId = new de.greenrobot.a.g(0, String.class, "userId", true, "userId");
    public final static de.greenrobot.a.g readIds = new de.greenrobot.a.g(1, String.class, "readIds", false, "readIds");
}
