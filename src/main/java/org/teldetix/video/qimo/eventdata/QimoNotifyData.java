/*
 * Event message that adds a QimoVideoDesc to the base event-bus message fields and can be passed
 * as a Parcelable. The base class state is written and read before the video descriptor, so both
 * sides must keep that order. Both constructors leave the action as "Qimo": the descriptor
 * constructor sets it, and the Parcel constructor restores it through super(dest). reset clears
 * the descriptor along with the base state.
 */
package org.teldetix.video.qimo.eventdata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import debug.DebugLog;

import org.teldetix.video.qimo.businessdata.QimoVideoDesc;
import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

@Keep
public class QimoNotifyData extends BaseEventBusMessageEvent<QimoNotifyData>
		implements Parcelable {
	public static final String TAG = QimoNotifyData.class.getSimpleName();

	protected QimoVideoDesc mVideoData;

	public QimoNotifyData(QimoVideoDesc videoDesc) {
		this.mMessageInfoAction = "Qimo";
		DebugLog.debugFormat(TAG, "write mMessageInfoAction is: ", "Qimo");
		mVideoData = videoDesc;
	}

	public QimoVideoDesc getVideoData() {
		return mVideoData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void reset() {
		super.reset();
		mVideoData = null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields go first because the Parcel constructor calls super(dest) before it reads
		// the descriptor.
		super.writeToParcel(dest, flags);
		dest.writeParcelable(mVideoData, flags);
	}

	public static final Parcelable.Creator<QimoNotifyData> CREATOR = new Creator<QimoNotifyData>() {

		@Override
		public QimoNotifyData createFromParcel(Parcel in) {
			return new QimoNotifyData(in);
		}

		@Override
		public QimoNotifyData[] newArray(int size) {
			return new QimoNotifyData[size];
		}
	};

	public QimoNotifyData(Parcel dest) {
		super(dest);
		DebugLog.debugFormat(TAG, "read mMessageInfoAction is: ",
				this.mMessageInfoAction);
		// Uses the QimoVideoDesc class loader so the nested Parcelable can be rebuilt.
		mVideoData = dest.readParcelable(QimoVideoDesc.class.getClassLoader());
	}
}
