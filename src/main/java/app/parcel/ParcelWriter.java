/*
 * Writes values into a Parcel as tagged sections: a header int holding the type, a length int,
 * then the payload. beginSection writes the header and a zero placeholder and returns where the
 * payload starts; endSection goes back to that placeholder, stores the payload's byte length and
 * restores the write position. Each write method therefore brackets its payload with the two
 * calls. A null value writes nothing, not even a header.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public final class ParcelWriter {

    public static void writeBundle(@NonNull Parcel dest, int type, @NonNull Bundle val) {
        if (val == null)
            return;
        int tokenPos = beginSection(dest, type);
        dest.writeBundle(val);
        endSection(dest, tokenPos);
    }

    public static void writeBinder(@NonNull Parcel dest, int type, @NonNull IBinder val) {
        if (val == null)
            return;
        int tokenPos = beginSection(dest, type);
        dest.writeStrongBinder(val);
        endSection(dest, tokenPos);
    }

    public static void writeParcelable(@NonNull Parcel dest, int type, @NonNull Parcelable val, int parcelableFlags) {
        if (val == null)
            return;
        int tokenPos = beginSection(dest, type);
        val.writeToParcel(dest, parcelableFlags);
        endSection(dest, tokenPos);
    }

    public static void writeString(@NonNull Parcel dest, int type, @NonNull String val) {
        if (val == null)
            return;
        int tokenPos = beginSection(dest, type);
        dest.writeString(val);
        endSection(dest, tokenPos);
    }

    public static void writeParcelableArray(@NonNull Parcel dest, int type, @NonNull Parcelable[] val, int parcelableFlags) {
        if (val == null) {
            return;
        }
        int tokenPos = beginSection(dest, type);
        final int N = val.length;
        // The element count comes first; each element then gets a marker int, 0 for null, followed
        // by its payload.
        dest.writeInt(N);
        for (int i = 0; i < N; i++) {
            Parcelable parcelable = val[i];
            if (parcelable == null) {
                dest.writeInt(0);
            } else {
                int sizePos = dest.dataPosition();
                dest.writeInt(1);
                int startPos = dest.dataPosition();
                parcelable.writeToParcel(dest, parcelableFlags);
                int endPos = dest.dataPosition();
                // Overwrites the placeholder 1 at sizePos with the element's byte length, so a
                // 16-byte payload leaves 16 there, then moves back to the end of the element.
                dest.setDataPosition(sizePos);
                dest.writeInt(endPos - startPos);
                dest.setDataPosition(endPos);
            }
        }
        endSection(dest, tokenPos);
    }

    public static void writeParcelableList(@NonNull Parcel dest, int type, @NonNull List val) {
        if (val == null) {
            return;
        }
        int tokenPos = beginSection(dest, type);
        final int N = val.size();
        dest.writeInt(N);
        for (int i = 0; i < N; i++) {
            Parcelable parcelable = (Parcelable) val.get(i);
            if (parcelable == null) {
                dest.writeInt(0);
            } else {
                int sizePos = dest.dataPosition();
                dest.writeInt(1);
                int startPos = dest.dataPosition();
                // List elements are always written with flags 0, unlike the array form, and an
                // element that is not Parcelable fails the cast above with ClassCastException.
                parcelable.writeToParcel(dest, 0);
                int endPos = dest.dataPosition();
                dest.setDataPosition(sizePos);
                dest.writeInt(endPos - startPos);
                dest.setDataPosition(endPos);
            }
        }
        endSection(dest, tokenPos);
    }

    public static int beginSection(Parcel dest, int type) {
        // The high 16 bits are forced to ones and the type keeps its low bits; for example, type 3
        // gives 0xffff0003.
        dest.writeInt(type | 0xffff0000);
        dest.writeInt(0);
        int dataPos = dest.dataPosition();
        return dataPos;
    }

    public static void endSection(Parcel dest, int dataPos) {
        final int dataEnd = dest.dataPosition();
        // dataPos - 4 is the placeholder int written by beginSection; a 12-byte payload stores 12
        // there.
        dest.setDataPosition(dataPos - 4);
        dest.writeInt(dataEnd - dataPos);
        dest.setDataPosition(dataEnd);
    }

    public static void writeSmallValue(Parcel dest, int svType, int val) {
        // Packs val into the high 16 bits and svType into the low ones; for example, val 5 and
        // svType 2 give 0x00050002. Any bits of val above the lower 16 are shifted out.
        dest.writeInt((val << 16) | svType);
    }
}
