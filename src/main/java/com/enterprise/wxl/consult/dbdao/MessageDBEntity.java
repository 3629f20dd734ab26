package com.enterprise.wxl.consult.dbdao;

import com.enterprise.wxl.consult.entity.BaseDBEntity;

/**
 * Holds one message record in memory, extending BaseDBEntity, with a string id, a questionId
 * string, and nullable fields for content, file paths, URLs, voice length and several flags. It
 * has no persistence or parcel code of its own: callers fill it through the all-fields constructor
 * or the setters and read it back through the getters. Every field is a wrapper type or a String,
 * so any of them can be null, and callers must check before unboxing.
 */
public class MessageDBEntity extends BaseDBEntity {

    /**
     * Nothing in the class requires messageId to be set; the one-argument constructor sets only
     * this field.
     */
    private String messageId;

    private String voiceFilePath;
    /**
     * Stored as a plain string; nothing here checks that a matching question exists.
     */
    private String questionId;
    private Integer status;
    /**
     * Boolean wrappers have three states (true, false and null), so unboxing one that was never
     * set into a boolean throws NullPointerException.
     */
    private Boolean isNew;
    private Long msgTime;
    private Integer contentType;
    private String content;
    private String localUrl;
    private Boolean isVoiceRead;
    private Integer voiceLen;
    private String thumbnailUrl;
    private String remoteUrl;
    private Integer questionType;
    private Boolean isReceiveMsg;

    public MessageDBEntity() {
    }

    public MessageDBEntity(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Parameters follow the field declaration order, and callers must pass all fifteen in exactly
     * that order. Several adjacent parameters share a type, such as localUrl, thumbnailUrl and
     * remoteUrl, so a swap would still compile.
     */
    public MessageDBEntity(String messageId, String voiceFilePath, String questionId, Integer status, Boolean isNew, Long msgTime, Integer contentType, String content, String localUrl, Boolean isVoiceRead, Integer voiceLen, String thumbnailUrl, String remoteUrl, Integer questionType, Boolean isReceiveMsg) {
        this.messageId = messageId;
        this.voiceFilePath = voiceFilePath;
        this.questionId = questionId;
        this.status = status;
        this.isNew = isNew;
        this.msgTime = msgTime;
        this.contentType = contentType;
        this.content = content;
        this.localUrl = localUrl;
        this.isVoiceRead = isVoiceRead;
        this.voiceLen = voiceLen;
        this.thumbnailUrl = thumbnailUrl;
        this.remoteUrl = remoteUrl;
        this.questionType = questionType;
        this.isReceiveMsg = isReceiveMsg;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public void setVoiceFilePath(String voiceFilePath) {
        this.voiceFilePath = voiceFilePath;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Boolean getters keep the get prefix before the field name, getIsNew rather than isNew, and
     * return the wrapper, not a primitive.
     */
    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public Long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(Long msgTime) {
        this.msgTime = msgTime;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public Boolean getIsVoiceRead() {
        return isVoiceRead;
    }

    public void setIsVoiceRead(Boolean isVoiceRead) {
        this.isVoiceRead = isVoiceRead;
    }

    public Integer getVoiceLen() {
        return voiceLen;
    }

    public void setVoiceLen(Integer voiceLen) {
        this.voiceLen = voiceLen;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public Boolean getIsReceiveMsg() {
        return isReceiveMsg;
    }

    public void setIsReceiveMsg(Boolean isReceiveMsg) {
        this.isReceiveMsg = isReceiveMsg;
    }
}
