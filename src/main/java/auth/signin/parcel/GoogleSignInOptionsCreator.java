/*
 * Rebuilds a GoogleSignInOptions from a Parcel. Fields are read in a loop up to the end position
 * into locals, the extension list from field 9 is turned into a map, and the constructor receives
 * everything in field-number order. newArray supplies the typed array.
 */
package auth.signin.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.r(parcel);
        // Absent fields reach the constructor as null, 0 or false; a repeated field number keeps
        // the last value read.
        int i = 0;
        String field7 = null;
        Account account = null;
        String field8 = null;
        String field10 = null;
        List list = null;
        ArrayList scopes = null;
        boolean flag4 = false;
        boolean flag5 = false;
        boolean flag6 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, and only these pick the case;
            // '\b', '\t' and '\n' are 8, 9 and 10, so the cases cover fields 1 to 10.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.m(parcel, readInt);
                    break;
                case 2:
                    scopes = SafeParcelReader.h(parcel, readInt, Scope.CREATOR);
                    break;
                case 3:
                    account = SafeParcelReader.e(parcel, readInt, Account.CREATOR);
                    break;
                case 4:
                    flag4 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 5:
                    flag5 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 6:
                    flag6 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 7:
                    field7 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\b':
                    field8 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\t':
                    list = SafeParcelReader.h(parcel, readInt, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                case '\n':
                    field10 = SafeParcelReader.f(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.q(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.i(parcel, end);
        // Index the extensions by their type key
        HashMap map = new HashMap<>();
        // Without field 9 the map stays empty rather than null, so the options always get a map
        // object. Extensions sharing a key leave only the last one in the list, because put
        // replaces the earlier entry.
        if (list != null) {
            for (GoogleSignInOptionsExtensionParcelable parcelable : (List<GoogleSignInOptionsExtensionParcelable>) list) {
                map.put(parcelable.b, parcelable);
            }
        }
        // Field 9 arrives as the map in place of the list; every other argument keeps field-number
        // order.
        return new GoogleSignInOptions(i, scopes, account, flag4, flag5, flag6, field7, field8, map, field10);
    }

    public final Object[] newArray(int i) {
        return new GoogleSignInOptions[i];
    }
}
