/*
 * Rebuilds a FavaDiagnosticsEntity from a Parcel by walking tagged fields until the parcel
 * position reaches the bound returned by SafeParcelReader.r, keeping ids 1, 2 and 3 and passing
 * any other entry to SafeParcelReader.q. Fields missing from the parcel stay null or zero.
 */
package app.diagnostics2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int vercode = SafeParcelReader.r(parcel);
        String diagnostics = null;
        int errorCode = 0;
        int bestThroughput = 0;
        while(parcel.dataPosition() < vercode) {
            int entry = parcel.readInt();
            // Only the low 16 bits of the entry choose the case, so an entry of 0x00040003 is read
            // as id 3.
            switch((char)entry) {
                case 1:
                    bestThroughput = SafeParcelReader.m(parcel, entry);
                    break;
                case 2:
                    diagnostics = SafeParcelReader.f(parcel, entry);
                    break;
                case 3:
                    errorCode = SafeParcelReader.m(parcel, entry);
                    break;
                default:
                    SafeParcelReader.q(parcel, entry);
            }
        }

        SafeParcelReader.i(parcel, vercode);
        // Arguments follow id order: field 1, then field 2, then field 3.
        return new FavaDiagnosticsEntity(bestThroughput, diagnostics, errorCode);
    }

    @Override
    public Object[] newArray(int i) {
        return new FavaDiagnosticsEntity[i];
    }
}
