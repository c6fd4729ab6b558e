/*
 * Parcels a publishing payload after the PPModuleBean data: time, text, mode, the flags field, an
 * attachment of any Parcelable type and a published byte. CREATOR reads these back in the same
 * order and with the same types. The attachment is written with its class name, so the reading
 * side can rebuild it without knowing its type in advance.
 */
package com.iqiyi.paopao.modulemanager.publisher;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import com.iqiyi.paopao.modulemanager.PPModuleBean;

public class PublishBean extends PPModuleBean implements Parcelable {

    private static final Pools.SynchronizedPool<PublishBean> pool = new Pools.SynchronizedPool<>(10);

    public long time;
    public String text;
    public int mode;
    public int flags;
    public Parcelable attachment;
    public boolean published;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(time);
        dest.writeString(text);
        dest.writeInt(mode);
        // this.flags is the field; the bare flags on the next line is the write-flags parameter,
        // passed on to the attachment.
        dest.writeInt(this.flags);
        // A null attachment is allowed and reads back as null.
        dest.writeParcelable(attachment, flags);
        dest.writeByte((byte) (published ? 1 : 0));
    }

    public PublishBean(Parcel in) {
        super(in);
    }

    public static final Creator<PublishBean> CREATOR = new Creator<PublishBean>() {
        @Override
        public PublishBean createFromParcel(Parcel in) {
            // The base class reads its share of the parcel in the constructor, before time.
            PublishBean bean = new PublishBean(in);
            bean.time = in.readLong();
            bean.text = in.readString();
            bean.mode = in.readInt();
            bean.flags = in.readInt();
            bean.attachment = in.readParcelable(Object.class.getClassLoader());
            // Only a byte equal to 1 reads as true, which matches the 1 or 0 written above.
            bean.published = in.readByte() == 1;
            return bean;
        }

        @Override
        public PublishBean[] newArray(int size) {
            return new PublishBean[size];
        }
    };
}
