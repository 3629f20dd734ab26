/*
 * Holds one consultation question record: a required string id plus nullable numbers and strings,
 * as a bean that extends BaseDBEntity and can be written to a Parcel. AllQuestionEntityDao stores
 * it in a table keyed by questionId, filling it through the all-fields constructor or the setters.
 * For parceling, writeToParcel and the private Parcel constructor must handle the fields in the
 * same order, and CREATOR is the field Android looks up to rebuild an instance.
 */
package com.enterprise.wxl.consult.dbdao;

import android.os.Parcel;
import android.os.Parcelable;

import com.enterprise.wxl.consult.entity.BaseDBEntity;

public class AllQuestionEntity extends BaseDBEntity implements Parcelable {

    /**
     * Android finds this static field by name when unparceling, and reading an AllQuestionEntity
     * from a Parcel fails without it.
     */
    public static final Parcelable.Creator<AllQuestionEntity> CREATOR = new AllQuestionEntityCreator();

    /** Not-null value. */
    private String questionId;
    /**
     * Boxed types let null stand for an unset value; the DAO stores such a field as SQL NULL and
     * reads NULL back as null.
     */
    private Long createTime;
    private Integer sex;
    private Long saveTime;
    private String reportUrl;
    private Integer age;
    private String questionContent;
    private String userId;
    private Integer questionType;
    private Integer symptomType;
    private String reportName;
    private String hxId;
    private String mobile;

    public AllQuestionEntity() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public AllQuestionEntity(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Argument order matches the table's column order, which the DAO's readEntity relies on when
     * it passes cursor values positionally.
     */
    public AllQuestionEntity(String questionId, Long createTime, Integer sex, Long saveTime, String reportUrl, Integer age, String questionContent, String userId, Integer questionType, Integer symptomType, String reportName, String hxId, String mobile) {
        this.questionId = questionId;
        this.createTime = createTime;
        this.sex = sex;
        this.saveTime = saveTime;
        this.reportUrl = reportUrl;
        this.age = age;
        this.questionContent = questionContent;
        this.userId = userId;
        this.questionType = questionType;
        this.symptomType = symptomType;
        this.reportName = reportName;
        this.hxId = hxId;
        this.mobile = mobile;
    }

    /** Not-null value. */
    public String getQuestionId() {
        return questionId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public Integer getSymptomType() {
        return symptomType;
    }

    public void setSymptomType(Integer symptomType) {
        this.symptomType = symptomType;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is a contract with the Parcel constructor: if one side is reordered
        // without the other, every later field is read from the wrong slot. writeValue adds a type
        // tag, so a null Long or Integer survives the trip.
        dest.writeString(questionId);
        dest.writeValue(createTime);
        dest.writeValue(sex);
        dest.writeValue(saveTime);
        dest.writeString(reportUrl);
        dest.writeValue(age);
        dest.writeString(questionContent);
        dest.writeString(userId);
        dest.writeValue(questionType);
        // symptomType is the one Integer written as a raw int, with null stored as -1. A null
        // symptomType therefore reads back as -1, and after the trip a real -1 cannot be told
        // apart from null.
        dest.writeInt(symptomType== null ? -1:symptomType);
        dest.writeString(reportName);
        dest.writeString(hxId);
        dest.writeString(mobile);
    }

    /**
     * Reads the fields in writeToParcel order. The Integer and Long fields come back as written,
     * null included, except symptomType (see writeToParcel).
     */
    private AllQuestionEntity(Parcel source) {
        this.questionId = source.readString();
        // readValue with a null class loader is enough because only boxed primitives are read this
        // way; each cast must match the type that writeValue was given.
        this.createTime = (Long) source.readValue(null);
        this.sex = (Integer) source.readValue(null);
        this.saveTime = (Long) source.readValue(null);
        this.reportUrl = source.readString();
        this.age = (Integer) source.readValue(null);
        this.questionContent = source.readString();
        this.userId = source.readString();
        this.questionType = (Integer) source.readValue(null);
        // readInt yields a primitive that autoboxes, so after unparceling this field is never
        // null.
        this.symptomType = source.readInt();
        this.reportName = source.readString();
        this.hxId = source.readString();
        this.mobile = source.readString();
    }

    /**
     * Rebuilds the entity from a parcel through the private Parcel constructor.
     */
    static class AllQuestionEntityCreator implements Parcelable.Creator<AllQuestionEntity> {
        @Override
        public AllQuestionEntity createFromParcel(Parcel source) {
            return new AllQuestionEntity(source);
        }

        @Override
        public AllQuestionEntity[] newArray(int size) {
            // Used by Parcel when reading typed arrays; it returns an array of nulls of the
            // requested size.
            return new AllQuestionEntity[size];
        }
    }
}
