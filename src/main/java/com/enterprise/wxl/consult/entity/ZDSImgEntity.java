/*
 * Parcelable bean, so image lists can pass between screens in Intents; both fields are strings,
 * written and read in the same order.
 */
package com.enterprise.wxl.consult.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 证代书 — one image of a record: thumbnail and full picture.
 */
public class ZDSImgEntity implements Parcelable {

	private String icon;
	private String url;

	public ZDSImgEntity() {
	}

	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Order must match writeToParcel, icon first and then url; swapping either side would swap the
	 * two links.
	 */
	protected ZDSImgEntity(Parcel in) {
		icon = in.readString();
		url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(icon);
		dest.writeString(url);
	}

	public static final Creator<ZDSImgEntity> CREATOR = new Creator<ZDSImgEntity>() {
		@Override
		public ZDSImgEntity createFromParcel(Parcel in) {
			return new ZDSImgEntity(in);
		}

		@Override
		public ZDSImgEntity[] newArray(int size) {
			return new ZDSImgEntity[size];
		}
	};
}
