/*
 * Rebuilds a zac from a Parcel by reading tagged fields until the parcel position reaches the
 * value r returned. Field 1 sets the version code, field 2 the string and field 3 the int. It then
 * constructs the object from those three values. newArray only allocates a typed zac array.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.zac;

public final class ConverterEntryCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.r(parcel);
        int versionCode = 0;
        int intValue = 0;
        String stringValue = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, so header
            // 0x00040003 gives id 3. A repeated id overwrites the earlier value, and an absent id
            // leaves 0 or null. Any id other than 1, 2 or 3 is passed to q.
            char fieldId = (char) header;
            if (fieldId == 1) {
                versionCode = SafeParcelReader.m(parcel, header);
            } else if (fieldId == 2) {
                stringValue = SafeParcelReader.f(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.q(parcel, header);
            } else {
                intValue = SafeParcelReader.m(parcel, header);
            }
        }
        SafeParcelReader.i(parcel, end);
        return new zac(versionCode, stringValue, intValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zac[size];
    }
}
