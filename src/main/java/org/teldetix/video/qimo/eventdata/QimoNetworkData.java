/*
 * Carries a boolean result and a status string as a Parcelable; writeToParcel and the Parcel
 * constructor must keep the same field order, boolean first and then the string, or reading back
 * misaligns the fields.
 */
package org.teldetix.video.qimo.eventdata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import androidx.core.os.ParcelCompat;

@Keep
public class QimoNetworkData implements Parcelable
{

	private boolean	mResult;
	
	private String mStatus;


	public QimoNetworkData(boolean result , String status)
	{
		mResult = result;
		mStatus = status;
	}
	
	public boolean getResult()
	{
		return mResult;
	}
	
	public String getStatus()
	{
		return mStatus;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Written with ParcelCompat so that ParcelCompat.readBoolean in the Parcel constructor
		// reads back the same encoding.
		ParcelCompat.writeBoolean(dest , mResult);
		dest.writeString(mStatus);
	}

	public static final Parcelable.Creator<QimoNetworkData> CREATOR = new Creator()
	{

		@Override
		public QimoNetworkData createFromParcel(Parcel in) {
			return new QimoNetworkData(in);
		}

		@Override
		public QimoNetworkData[] newArray(int size) {
			return new QimoNetworkData[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}
	
	public QimoNetworkData(Parcel dest)
	{
		mResult = ParcelCompat.readBoolean(dest);
		mStatus = dest.readString();
	}

}
