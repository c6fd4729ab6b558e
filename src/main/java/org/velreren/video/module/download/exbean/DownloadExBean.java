/*
 * Bundles one request or reply of the download module: an action code from ModuleBean plus
 * whichever value slots that action uses. Every slot is optional and starts null, zero or false.
 * It crosses process boundaries as a Parcelable: the Parcel constructor and writeToParcel handle
 * the fields in one fixed order after the ModuleBean part, and CREATOR rebuilds the bean on the
 * receiving side.
 */
package org.velreren.video.module.download.exbean;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * One message between the app and the download module / download service: the action number
 * (mAction, read with getAction()) and the values of that action. mObj, mContext and mBinder only make sense in the process that set
 * them; mObj and mContext are not parcelled, mBinder travels as a binder.
 */
public class DownloadExBean extends ModuleBean implements Parcelable {
    /**
     * Generic number and text slots; what each holds depends on the action.
     */
    public int iValue;
    public long lValue;
    public String sValue1;
    public String sValue2;

    public DownloadObject mVideoObj;
    public List<DownloadObject> mVideoList;
    public List<String> mDownloadKeyList;
    public List<_SD> mBList;
    public List<_SSD> mSSDList;
    public List<DownloadFileObjForCube> mFileObjectList;
    public List<FeedbackObject> mFeedbackList;
    public AutoEntity mAutoEnitity;
    public List<AutoEntity> mAutoEnitityList;
    public ParamBean mParamBean;
    public Map<String, Object> mVideoCache;
    public Bundle bundle;

    public Object mObj;
    public Context mContext;
    public IBinder mBinder;

    public DownloadExBean() {
    }

    /**
     * Sets only the inherited action code; every other slot keeps its default.
     */
    public DownloadExBean(int action) {
        this.mAction = action;
    }

    @SuppressWarnings("unchecked")
    protected DownloadExBean(Parcel in) {
        // Reads the ModuleBean part first, matching super.writeToParcel, so both sides start at
        // the same offset.
        super(in);
        // The lists, the map and the bundle are read with this class's loader, so the bean types
        // stored inside them can be found in the receiving process.
        ClassLoader loader = DownloadExBean.class.getClassLoader();
        iValue = in.readInt();
        lValue = in.readLong();
        sValue1 = in.readString();
        sValue2 = in.readString();
        mVideoObj = in.readParcelable(loader);
        mVideoList = in.readArrayList(loader);
        mDownloadKeyList = in.readArrayList(loader);
        mBList = in.readArrayList(loader);
        mSSDList = in.readArrayList(loader);
        mFileObjectList = in.readArrayList(loader);
        mFeedbackList = in.readArrayList(loader);
        // AutoEntity and ParamBean travel through Java serialization, so both classes must stay
        // Serializable for the parcel to be written and read.
        mAutoEnitity = (AutoEntity) in.readSerializable();
        mAutoEnitityList = in.readArrayList(loader);
        mParamBean = (ParamBean) in.readSerializable();
        mVideoCache = in.readHashMap(loader);
        bundle = in.readBundle(loader);
        // This is read last, matching the last write. A new field has to be inserted at the same
        // position in both methods, or every value after it is read from the wrong bytes.
        mBinder = in.readStrongBinder();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // DownloadExBean(Parcel) reads in this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(iValue);
        dest.writeLong(lValue);
        dest.writeString(sValue1);
        dest.writeString(sValue2);
        // mVideoObj is written through DownloadObject's own writeToParcel; a null is written as a
        // null marker and read back as null.
        dest.writeParcelable(mVideoObj, flags);
        dest.writeList(mVideoList);
        dest.writeList(mDownloadKeyList);
        dest.writeList(mBList);
        dest.writeList(mSSDList);
        dest.writeList(mFileObjectList);
        dest.writeList(mFeedbackList);
        dest.writeSerializable(mAutoEnitity);
        dest.writeList(mAutoEnitityList);
        dest.writeSerializable(mParamBean);
        dest.writeMap(mVideoCache);
        dest.writeBundle(bundle);
        dest.writeStrongBinder(mBinder);
    }

    /**
     * Parcel calls this to rebuild beans, including those sent inside lists written with
     * writeList.
     */
    public static final Creator<DownloadExBean> CREATOR = new Creator<DownloadExBean>() {
        @Override
        public DownloadExBean createFromParcel(Parcel in) {
            return new DownloadExBean(in);
        }

        @Override
        public DownloadExBean[] newArray(int size) {
            return new DownloadExBean[size];
        }
    };
}
