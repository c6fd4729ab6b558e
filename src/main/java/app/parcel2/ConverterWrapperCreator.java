/*
 * Rebuilds a zaa from a Parcel. Field 1 becomes the version code, field 2 becomes a nested
 * StringToIntConverter read through its CREATOR, and every other id is handed to q.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;

public final class ConverterWrapperCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.r(parcel);
        int versionCode = 0;
        StringToIntConverter stringToIntConverter = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header select the field. If field 2 never appears, the
            // converter stays null and zaa is built with null. A repeated field 2 replaces the
            // earlier converter.
            char fieldId = (char) header;
            if (fieldId == 1) {
                versionCode = SafeParcelReader.m(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.q(parcel, header);
            } else {
                stringToIntConverter = SafeParcelReader.e(parcel, header, StringToIntConverter.CREATOR);
            }
        }
        SafeParcelReader.i(parcel, end);
        return new zaa(versionCode, stringToIntConverter);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zaa[size];
    }
}
