/*
 * Holds the fields of one question record and carries them between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor must handle all 22 fields in the
 * same order with matching write and read calls, because a Parcel stores no field names. CREATOR
 * connects the two by calling that constructor. clone reuses the same pair, so a copy follows the
 * same null rules as any parceled instance, and the remaining members are plain accessors with no
 * checks.
 */
package com.enterprise.wxl.consult.dbdao;

import android.os.Parcel;
import android.os.Parcelable;

import com.enterprise.wxl.consult.entity.BaseDBEntity;

public class QuestionDBEntity  extends BaseDBEntity implements Parcelable {


    /**
     * Android finds this field by the exact name CREATOR when unparceling, including the readValue
     * call in clone, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<QuestionDBEntity> CREATOR = new
            QuestionDBEntityCreator();
    /**
     * 留言提问id
     */
    private String        questionId;
    /**
     * 创建时间
     */
    private Long          createTime;
    /**
     * 性别
     */
    private Integer       sex;
    /**
     * 检查报告图片
     */
    private String        reportUrl;
    /**
     * 留言内容
     */
    private String        questionContent;
    /**
     * 最后一次响应时间
     */
    private Long          msgTime;
    /**
     * 症状类型
     */
    private Integer       symptomType;
    /**
     * 环信id
     */
    private String        hxId;
    /**
     * 未读消息数
     */
    private Integer       unReadConut;
    /**
     * 是否已试用过一次
     */
    private Integer       isTry;
    /**
     * 提问病例问题年龄数
     */
    private Integer       age;
    /**
     * 提问病例问题user id
     */
    private String        userId;
    /**
     * 通知信息服务器，已读未读
     */
    private Integer       notifyServer;
    /**
     * 发送出去的内容
     */
    private String        msgContent;
    /**
     * 病例（提问）状态
     */
    private Integer        questionType;
    /**
     * These fields come last in the parcel order after questionType. Any new field must be added
     * to writeToParcel and the Parcel constructor at the same position.
     */
    private Integer     msgContentType;
    private String    reportName;
    private Integer     orderId;
    private Boolean    isClose;
    private String    mobile;
    private Long    beginTime;
    private Integer    recMsgCount;


    /**
     * Leaves every field null, to be filled through setters.
     */
    public QuestionDBEntity() {
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Strings and the other boxed fields
     * round-trip null as null. symptomType, isTry, notifyServer and orderId are written as -1 when
     * null and come back as -1, not null.
     */
    private QuestionDBEntity(Parcel in) {
        this.questionId = in.readString();
        // A null class loader is enough here because boxed primitives are decoded from Parcel's
        // own type tag without loading any class.
        this.createTime = (Long) in.readValue(null);
        this.sex = (Integer) in.readValue(null);
        this.reportUrl = in.readString();
        this.questionContent = in.readString();
        this.msgTime = (Long) in.readValue(null);
        // readInt returns a primitive int, which is boxed on assignment, so this field is never
        // null after unparceling.
        this.symptomType = in.readInt();
        this.hxId = in.readString();
        this.unReadConut = (Integer) in.readValue(null);
        this.isTry = in.readInt();
        this.age = (Integer) in.readValue(null);
        this.userId = in.readString();
        this.notifyServer = in.readInt();
        this.msgContent = in.readString();
        this.questionType = (Integer) in.readValue(null);
        this.msgContentType = (Integer) in.readValue(null);
        this.reportName = in.readString();
        this.orderId = in.readInt();
        this.isClose = (Boolean) in.readValue(null);
        this.mobile = in.readString();
        this.beginTime = (Long) in.readValue(null);
        this.recMsgCount = (Integer) in.readValue(null);
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public QuestionDBEntity(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Parameters follow the parcel order. Many neighbours share a type (Integer, Long, String), so
     * swapped arguments compile without error.
     */
    public QuestionDBEntity(String questionId, Long createTime, Integer sex,
            String reportUrl, String questionContent, Long msgTime, Integer symptomType,
            String hxId, Integer unReadConut, Integer isTry, Integer age, String userId,
            Integer notifyServer, String msgContent, Integer questionType,
            Integer msgContentType, String reportName, Integer orderId, Boolean isClose,
            String mobile, Long beginTime, Integer recMsgCount) {
        this.questionId = questionId;
        this.createTime = createTime;
        this.sex = sex;
        this.reportUrl = reportUrl;
        this.questionContent = questionContent;
        this.msgTime = msgTime;
        this.symptomType = symptomType;
        this.hxId = hxId;
        this.unReadConut = unReadConut;
        this.isTry = isTry;
        this.age = age;
        this.userId = userId;
        this.notifyServer = notifyServer;
        this.msgContent = msgContent;
        this.questionType = questionType;
        this.msgContentType = msgContentType;
        this.reportName = reportName;
        this.orderId = orderId;
        this.isClose = isClose;
        this.mobile = mobile;
        this.beginTime = beginTime;
        this.recMsgCount = recMsgCount;
    }

    public Integer getAge() {
        return age;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getHxId() {
        return hxId;
    }

    public Boolean getIsClose() {
        return isClose;
    }

    /**
     * On an instance that came through a parcel, including a clone, this returns -1 where the
     * source held null. The same holds for getSymptomType, getNotifyServer and getOrderId.
     */
    public Integer getIsTry() {
        return isTry;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public Integer getMsgContentType() {
        return msgContentType;
    }

    public Long getMsgTime() {
        return msgTime;
    }

    public Integer getNotifyServer() {
        return notifyServer;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public Integer getRecMsgCount() {
        return recMsgCount;
    }

    public String getReportName() {
        return reportName;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public Integer getSex() {
        return sex;
    }

    public Integer getSymptomType() {
        return symptomType;
    }

    public Integer getUnReadConut() {
        return unReadConut;
    }

    public String getUserId() {
        return userId;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public void setIsClose(Boolean isClose) {
        this.isClose = isClose;
    }

    public void setIsTry(Integer isTry) {
        this.isTry = isTry;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgContentType(Integer msgContentType) {
        this.msgContentType = msgContentType;
    }

    public void setMsgTime(Long msgTime) {
        this.msgTime = msgTime;
    }

    public void setNotifyServer(Integer notifyServer) {
        this.notifyServer = notifyServer;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public void setRecMsgCount(Integer recMsgCount) {
        this.recMsgCount = recMsgCount;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSymptomType(Integer symptomType) {
        this.symptomType = symptomType;
    }

    public void setUnReadConut(Integer unReadConut) {
        this.unReadConut = unReadConut;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Each write pairs with a read at the same position in the Parcel constructor: writeString
     * with readString, writeValue with readValue, and writeInt with readInt. writeValue records a
     * type tag, which is how null boxed fields survive; flags are not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(questionId);
        dest.writeValue(createTime);
        dest.writeValue(sex);
        dest.writeString(reportUrl);
        dest.writeString(questionContent);
        dest.writeValue(msgTime);
        // For example, a null symptomType writes the int -1 and a symptomType of 5 writes 5. The
        // conditional yields an int, so no null reaches writeInt.
        dest.writeInt(symptomType == null ? -1 : symptomType);
        dest.writeString(hxId);
        dest.writeValue(unReadConut);
        dest.writeInt(isTry == null ? -1 : isTry);
        dest.writeValue(age);
        dest.writeString(userId);
        dest.writeInt(notifyServer == null ? -1 : notifyServer);
        dest.writeString(msgContent);
        dest.writeValue(questionType);
        dest.writeValue(msgContentType);
        dest.writeString(reportName);
        dest.writeInt(orderId == null ? -1 : orderId);
        dest.writeValue(isClose);
        dest.writeString(mobile);
        dest.writeValue(beginTime);
        dest.writeValue(recMsgCount);
    }

    @Override
    public QuestionDBEntity clone() {
        // deep copy through a parcel round trip
        Parcel p = Parcel.obtain();
        // writeValue stores the class name along with the fields written by writeToParcel, so
        // readValue can find CREATOR.
        p.writeValue(this);
        // Rewinds to the start; without this, readValue would begin reading at the end of the
        // written data.
        p.setDataPosition(0);
        // The class loader resolves the class name that writeValue stored, and the cast holds
        // because that name is this class.
        QuestionDBEntity copy = (QuestionDBEntity) p.readValue(QuestionDBEntity.class.getClassLoader());
        // Returns the parcel to Android's pool, so the parcel must not be used after this line;
        // the copy has already been fully read.
        p.recycle();
        return copy;
    }

    /**
     * Rebuilds the entity from a parcel through the private Parcel constructor.
     */
    static class QuestionDBEntityCreator implements Parcelable.Creator<QuestionDBEntity> {
        @Override
        public QuestionDBEntity createFromParcel(Parcel in) {
            // Reads from the parcel's current position, so the caller must have positioned it at
            // the start of this object's fields.
            return new QuestionDBEntity(in);
        }

        @Override
        public QuestionDBEntity[] newArray(int size) {
            // Returns an array of nulls, which Parcel fills when it reads arrays of this type.
            return new QuestionDBEntity[size];
        }
    }
}
