package com.enterprise.wxl.consult.dbdao;

/**
 * Properties of entity MessageDBEntity.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class MessageDBEntityDao$Properties {
    /**
     * The first argument is the column position used by the DAO, and the last is the SQL column
     * name. Both must stay in step with createTable when columns are added or reordered. Only
     * messageId passes true, marking it as the primary key.
     */
    public final static de.greenrobot.a.g messageId = new de.greenrobot.a.g(0, String.class, "messageId", true, "messageId");
    public final static de.greenrobot.a.g voiceFilePath = new de.greenrobot.a.g(1, String.class, "voiceFilePath", false, "voiceFilePath");
    public final static de.greenrobot.a.g questionId = new de.greenrobot.a.g(2, String.class, "questionId", false, "questionId");
    public final static de.greenrobot.a.g status = new de.greenrobot.a.g(3, Integer.class, "status", false, "status");
    public final static de.greenrobot.a.g isNew = new de.greenrobot.a.g(4, Boolean.class, "isNew", false, "isNew");
    public final static de.greenrobot.a.g msgTime = new de.greenrobot.a.g(5, Long.class, "msgTime", false, "msgTime");
    public final static de.greenrobot.a.g contentType = new de.greenrobot.a.g(6, Integer.class, "contentType", false, "contentType");
    public final static de.greenrobot.a.g content = new de.greenrobot.a.g(7, String.class, "content", false, "content");
    public final static de.greenrobot.a.g localUrl = new de.greenrobot.a.g(8, String.class, "localUrl", false, "localUrl");
    public final static de.greenrobot.a.g isVoiceRead = new de.greenrobot.a.g(9, Boolean.class, "isVoiceRead", false, "isVoiceRead");
    public final static de.greenrobot.a.g voiceLen = new de.greenrobot.a.g(10, Integer.class, "voiceLen", false, "voiceLen");
    public final static de.greenrobot.a.g thumbnailUrl = new de.greenrobot.a.g(11, String.class, "thumbnailUrl", false, "thumbnailUrl");
    public final static de.greenrobot.a.g remoteUrl = new de.greenrobot.a.g(12, String.class, "remoteUrl", false, "remoteUrl");
    public final static de.greenrobot.a.g questionType = new de.greenrobot.a.g(13, Integer.class, "questionType", false, "questionType");
    public final static de.greenrobot.a.g isReceiveMsg = new de.greenrobot.a.g(14, Boolean.class, "isReceiveMsg", false, "isReceiveMsg");
}
