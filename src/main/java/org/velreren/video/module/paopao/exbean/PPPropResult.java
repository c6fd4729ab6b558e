/*
 * Parcelable result of a prop send: a result code, a message and a nested PPSendPropEntity.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Parcel;
import android.os.Parcelable;

public class PPPropResult implements Parcelable {
    public static final Parcelable.Creator<PPPropResult> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public PPPropResult createFromParcel(Parcel in) {
            PPPropResult entity = new PPPropResult();
            // Fields are read in the same order writeToParcel writes them (code, entity, message);
            // changing one side without the other shifts every later read.
            entity.resultCode = in.readString();
            // The entity's own class loader is passed so readParcelable can resolve its CREATOR.
            entity.sendPropEntity = (PPSendPropEntity) in.readParcelable(PPSendPropEntity.class.getClassLoader());
            entity.resultMessage = in.readString();
            return entity;
        }

        @Override // android.os.Parcelable.Creator
        public PPPropResult[] newArray(int size) {
            return new PPPropResult[size];
        }
    };
    public String resultCode;
    public String resultMessage;
    public PPSendPropEntity sendPropEntity;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultCode);
        dest.writeParcelable(this.sendPropEntity, flags);
        dest.writeString(this.resultMessage);
    }
}
