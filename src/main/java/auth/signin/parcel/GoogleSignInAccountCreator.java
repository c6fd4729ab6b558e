/*
 * Rebuilds a GoogleSignInAccount from a Parcel. createFromParcel reads headed fields in a loop up
 * to the end position, keeps each in a local, and hands all twelve to the constructor in
 * field-number order. newArray supplies the matching typed array.
 */
package auth.signin.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.r(parcel);
        // A field missing from the parcel leaves its local at null or 0, and that default reaches
        // the constructor; a field number seen twice keeps the last value read.
        ArrayList scopes = null;
        Uri uri = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field7 = null;
        String field9 = null;
        String field11 = null;
        String field12 = null;
        int i = 0;
        long field8 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The cast keeps only the low 16 bits of the header, and only those bits choose the
            // case; for example, a header of 0x00050002 lands in case 2.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.m(parcel, readInt);
                    break;
                case 2:
                    field2 = SafeParcelReader.f(parcel, readInt);
                    break;
                case 3:
                    field3 = SafeParcelReader.f(parcel, readInt);
                    break;
                case 4:
                    field4 = SafeParcelReader.f(parcel, readInt);
                    break;
                case 5:
                    field5 = SafeParcelReader.f(parcel, readInt);
                    break;
                case 6:
                    uri = SafeParcelReader.e(parcel, readInt, Uri.CREATOR);
                    break;
                case 7:
                    field7 = SafeParcelReader.f(parcel, readInt);
                    break;
                // '\b', '\t', '\n' and '\f' are the char values 8, 9, 10 and 12, so with the plain
                // numbers the cases cover field numbers 1 through 12.
                case '\b':
                    field8 = SafeParcelReader.n(parcel, readInt);
                    break;
                case '\t':
                    field9 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\n':
                    scopes = SafeParcelReader.h(parcel, readInt, Scope.CREATOR);
                    break;
                case 11:
                    field11 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\f':
                    field12 = SafeParcelReader.f(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.q(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.i(parcel, end);
        // Arguments follow field numbers: 1 the int, 2 to 5 strings, 6 the Uri, 7 a string, 8 the
        // long, 9 a string, 10 the scope list, 11 and 12 strings; reordering them would put values
        // into the wrong constructor slots.
        return new GoogleSignInAccount(i, field2, field3, field4, field5, uri, field7, field8, field9, scopes, field11, field12);
    }

    public final Object[] newArray(int i) {
        return new GoogleSignInAccount[i];
    }
}
