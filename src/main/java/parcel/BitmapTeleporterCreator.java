/*
 * Rebuilds a BitmapTeleporter from a SafeParcelReader-framed parcel. It reads a version code, a
 * file descriptor and a type field, in any order, until the parcel position reaches end. It then
 * constructs the object from whatever was read, and absent fields keep 0 or null.
 */
package parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BitmapTeleporterCreator implements Parcelable.Creator {
    public BitmapTeleporterCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.r( parcel );
        int versionCode = 0;
        ParcelFileDescriptor descriptor = null;
        int type = 0;
        while(true) {
            if(parcel.dataPosition() >= end) {
                SafeParcelReader.i( parcel, end );
                return new BitmapTeleporter( versionCode, descriptor, type );
            }
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits as the field id, so a header of 0x00050002
            // selects field 2; unknown ids go to the default branch.
            switch(((char)header)) {
                case 1: {
                    versionCode = SafeParcelReader.m(parcel, header);
                    break;
                }
                case 2: {
                    descriptor = SafeParcelReader.e(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                }
                case 3: {
                    type = SafeParcelReader.m(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.q(parcel, header);
                }
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new BitmapTeleporter[size];
    }
}
