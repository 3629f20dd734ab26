/*
 * Pairs a required user id with one string of read ids and can be written to a Parcel.
 * LocalHistotyEntityDao stores it keyed by userId. writeToParcel and the private Parcel
 * constructor move both strings in the same order, and a null string survives the round trip
 * because writeString and readString keep null.
 */
package com.enterprise.wxl.consult.dbdao;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalHistotyEntity implements Parcelable {

    /**
     * Android needs this field to rebuild instances from a Parcel; it delegates to the private
     * constructor.
     */
    public static final Parcelable.Creator<LocalHistotyEntity> CREATOR = new LocalHistotyEntityCreator();

    /** Not-null value. */
    private String userId;
    /**
     * Kept as one opaque string; nothing here splits or parses it.
     */
    private String readIds;

    public LocalHistotyEntity() {
    }

    public LocalHistotyEntity(String userId) {
        this.userId = userId;
    }

    public LocalHistotyEntity(String userId, String readIds) {
        this.userId = userId;
        this.readIds = readIds;
    }

    /** Not-null value. */
    public String getUserId() {
        return userId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReadIds() {
        return readIds;
    }

    public void setReadIds(String readIds) {
        this.readIds = readIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(readIds);
    }

    private LocalHistotyEntity(Parcel source) {
        this.userId = source.readString();
        this.readIds = source.readString();
    }

    /**
     * Rebuilds the entity from a parcel through the private Parcel constructor.
     */
    static class LocalHistotyEntityCreator implements Parcelable.Creator<LocalHistotyEntity> {
        @Override
        public LocalHistotyEntity createFromParcel(Parcel source) {
            return new LocalHistotyEntity(source);
        }

        @Override
        public LocalHistotyEntity[] newArray(int size) {
            return new LocalHistotyEntity[size];
        }
    }
}
