package app.wakelock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.r(parcel);
        String stringField4 = null;
        ArrayList<String> stringListField6 = null;
        String stringField12 = null;
        String stringField10 = null;
        String stringField13 = null;
        String stringField17 = null;
        long longField2 = 0L;
        long longField8 = 0L;
        long longField16 = 0L;
        int intField1 = 0;
        int intField11 = 0;
        int intField5 = 0;
        int intField14 = 0;
        float floatField15 = 0.0F;
        boolean booleanField18 = false;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case '\u0001':
                    intField1 = SafeParcelReader.m(parcel, header);
                    continue;
                case '\u0002':
                    longField2 = SafeParcelReader.n(parcel, header);
                    continue;
                case '\u0004':
                    stringField4 = SafeParcelReader.f(parcel, header);
                    continue;
                case '\u0005':
                    intField5 = SafeParcelReader.m(parcel, header);
                    continue;
                case '\u0006': {
                    int size = SafeParcelReader.p(parcel, header);
                    int start = parcel.dataPosition();
                    if (size == 0) {
                        stringListField6 = null;
                        continue;
                    }
                    stringListField6 = parcel.createStringArrayList();
                    parcel.setDataPosition(start + size);
                    continue;
                }
                case '\b':
                    longField8 = SafeParcelReader.n(parcel, header);
                    continue;
                case '\n':
                    stringField10 = SafeParcelReader.f(parcel, header);
                    continue;
                case '\u000b':
                    intField11 = SafeParcelReader.m(parcel, header);
                    continue;
                case '\f':
                    stringField12 = SafeParcelReader.f(parcel, header);
                    continue;
                case '\r':
                    stringField13 = SafeParcelReader.f(parcel, header);
                    continue;
                case '\u000e':
                    intField14 = SafeParcelReader.m(parcel, header);
                    continue;
                case '\u000f':
                    floatField15 = SafeParcelReader.k(parcel, header);
                    continue;
                case '\u0010':
                    longField16 = SafeParcelReader.n(parcel, header);
                    continue;
                case '\u0011':
                    stringField17 = SafeParcelReader.f(parcel, header);
                    continue;
                case '\u0012':
                    booleanField18 = SafeParcelReader.j(parcel, header);
                    continue;
                default:
                    SafeParcelReader.q(parcel, header);
                    continue;
            }
        }
        SafeParcelReader.i(parcel, end);
        return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, stringListField6, stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16, stringField17, booleanField18);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WakeLockEvent[size];
    }
}
