package com.enterprise.wxl.consult.dbdao;

/**
* Properties of entity AllQuestionEntity.
*/
public class AllQuestionEntityDao$Properties {
    /**
     * The first argument is the column index from createTable. The fourth is true only here, for
     * the TEXT primary key questionId. Names and indices must stay in step with createTable,
     * bindValues and readEntity.
     */
    public final static de.greenrobot.a.g questionId = new de.greenrobot.a.g(0, String.class, "questionId", true, "questionId");
    public final static de.greenrobot.a.g createTime = new de.greenrobot.a.g(1, Long.class, "createTime", false, "createTime");
    public final static de.greenrobot.a.g sex = new de.greenrobot.a.g(2, Integer.class, "sex", false, "sex");
    public final static de.greenrobot.a.g saveTime = new de.greenrobot.a.g(3, Long.class, "saveTime", false, "saveTime");
    public final static de.greenrobot.a.g reportUrl = new de.greenrobot.a.g(4, String.class, "reportUrl", false, "reportUrl");
    public final static de.greenrobot.a.g age = new de.greenrobot.a.g(5, Integer.class, "age", false, "age");
    public final static de.greenrobot.a.g questionContent = new de.greenrobot.a.g(6, String.class, "questionContent", false, "questionContent");
    public final static de.greenrobot.a.g userId = new de.greenrobot.a.g(7, String.class, "userId", false, "userId");
    public final static de.greenrobot.a.g questionType = new de.greenrobot.a.g(8, Integer.class, "questionType", false, "questionType");
    public final static de.greenrobot.a.g symptomType = new de.greenrobot.a.g(9, Integer.class, "symptomType", false, "symptomType");
    public final static de.greenrobot.a.g reportName = new de.greenrobot.a.g(10, String.class, "reportName", false, "reportName");
    public final static de.greenrobot.a.g hxId = new de.greenrobot.a.g(11, String.class, "hxId", false, "hxId");
    public final static de.greenrobot.a.g mobile = new de.greenrobot.a.g(12, String.class, "mobile", false, "mobile");
}
