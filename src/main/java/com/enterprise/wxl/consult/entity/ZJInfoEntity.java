/*
 * Parcelable bean, so the pick can travel in Intent extras. writeToParcel writes id and type as
 * ints, then name, logo, title and brief as strings, and the Parcel constructor reads them back in
 * that same order. Parcel rebuilds instances through CREATOR, and newArray only sizes an empty
 * array.
 */
package com.enterprise.wxl.consult.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 转诊 — the picked consultant or doctor; carried in intents and sent in the chat as JSON.
 */
public class ZJInfoEntity implements Parcelable {

	private int id;
	private int type;
	private String name;
	private String logo;
	private String title;
	private String brief;

	public ZJInfoEntity() {
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBrief() {
		return brief;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}

	/**
	 * Must mirror writeToParcel; reading a string where an int was written would misalign every
	 * later field.
	 */
	protected ZJInfoEntity(Parcel in) {
		id = in.readInt();
		type = in.readInt();
		name = in.readString();
		logo = in.readString();
		title = in.readString();
		brief = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(type);
		dest.writeString(name);
		dest.writeString(logo);
		dest.writeString(title);
		dest.writeString(brief);
	}

	public static final Creator<ZJInfoEntity> CREATOR = new Creator<ZJInfoEntity>() {
		@Override
		public ZJInfoEntity createFromParcel(Parcel in) {
			return new ZJInfoEntity(in);
		}

		@Override
		public ZJInfoEntity[] newArray(int size) {
			return new ZJInfoEntity[size];
		}
	};
}
