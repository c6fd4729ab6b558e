/*
 * Event-bus message that carries an integer article flag and an optional Bundle and can be
 * parceled across processes.
 */
package org.velreren.video.module.message.exbean.message;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

public class PublishArticleMessageEvent extends BaseEventBusMessageEvent<PublishArticleMessageEvent> implements Parcelable {
    public int articleFlag;
    public Bundle extraBundle;

    @Override
    public final void reset() {
        articleFlag = 0;
        extraBundle = null;
    }

    public PublishArticleMessageEvent() {

    }

    /**
     * Base fields are read first, then the flag and the bundle, in the same order writeToParcel
     * writes them. A null bundle comes back as null.
     */
    public PublishArticleMessageEvent(Parcel in) {
        super(in);
        articleFlag = in.readInt();
        extraBundle = in.readBundle(Bundle.class.getClassLoader());
    }

    public static final Creator<PublishArticleMessageEvent> CREATOR = new Creator<PublishArticleMessageEvent>() {
        @Override
        public PublishArticleMessageEvent createFromParcel(Parcel in) {
            return new PublishArticleMessageEvent(in);
        }

        @Override
        public PublishArticleMessageEvent[] newArray(int size) {
            return new PublishArticleMessageEvent[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The superclass must write first, because the Parcel constructor hands the stream to
        // super before reading these fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(articleFlag);
        dest.writeBundle(extraBundle);
    }
}
