/*
 * Rebuilds a StringToIntConverter from a Parcel. Field 1 is read as the version code and field 2
 * as a list of zac entries decoded with zac.CREATOR. Any other id goes to q before the converter
 * is constructed.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zac;

import java.util.ArrayList;

public final class StringToIntConverterCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.r(parcel);
        int versionCode = 0;
        ArrayList entries = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header count as the id. A missing field 2 leaves entries
            // null when the converter is built, and a repeated one replaces the earlier list.
            char fieldId = (char) header;
            if (fieldId == 1) {
                versionCode = SafeParcelReader.m(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.q(parcel, header);
            } else {
                entries = SafeParcelReader.h(parcel, header, zac.CREATOR);
            }
        }
        SafeParcelReader.i(parcel, end);
        return new StringToIntConverter(versionCode, entries);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new StringToIntConverter[size];
    }
}
