/*
 * Bean for one scale that can ride in an Intent or Bundle through Parcelable. writeToParcel and
 * the Parcel constructor must keep the same field order: the id as a long, then name, instruction
 * url and introduction url. CREATOR rebuilds instances through the protected constructor.
 */
package com.enterprise.wxl.consult.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 量表 — one scale of the patient file, with its instruction and introduction pages.
 */
public class ScaleEntity implements Parcelable {

	private long scaleId;
	private String scaleName;
	private String instrUrl;
	private String introUrl;

	public ScaleEntity() {
	}

	public long getScaleId() {
		return scaleId;
	}
	public void setScaleId(long scaleId) {
		this.scaleId = scaleId;
	}
	public String getScaleName() {
		return scaleName;
	}
	public void setScaleName(String scaleName) {
		this.scaleName = scaleName;
	}
	public String getInstrUrl() {
		return instrUrl;
	}
	public void setInstrUrl(String instrUrl) {
		this.instrUrl = instrUrl;
	}
	public String getIntroUrl() {
		return introUrl;
	}
	public void setIntroUrl(String introUrl) {
		this.introUrl = introUrl;
	}

	/**
	 * Reads in exactly the order writeToParcel writes; a new field has to go in at the same place
	 * on both sides, or every later string shifts.
	 */
	protected ScaleEntity(Parcel in) {
		scaleId = in.readLong();
		scaleName = in.readString();
		instrUrl = in.readString();
		introUrl = in.readString();
	}

	@Override
	public int describeContents() {
		// 0, because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(scaleId);
		dest.writeString(scaleName);
		dest.writeString(instrUrl);
		dest.writeString(introUrl);
	}

	public static final Creator<ScaleEntity> CREATOR = new Creator<ScaleEntity>() {
		@Override
		public ScaleEntity createFromParcel(Parcel in) {
			return new ScaleEntity(in);
		}

		@Override
		public ScaleEntity[] newArray(int size) {
			return new ScaleEntity[size];
		}
	};
}
