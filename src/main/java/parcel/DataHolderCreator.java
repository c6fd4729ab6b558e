/*
 * Rebuilds a DataHolder from a SafeParcelReader-framed parcel. It reads column names, cursor
 * windows, a status code, metadata and a version code by field id until the parcel position
 * reaches end. It then constructs the holder and fills two derived tables on it: a name-to-index
 * Bundle and per-window row offsets.
 */
package parcel;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataHolderCreator implements Parcelable.Creator {
    public DataHolderCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.r( parcel );
        int statusCode = 0;
        Bundle metadata = null;
        CursorWindow[] windows = null;
        String[] columns = null;
        int versionCode = 0;
        while(true) {
            if(parcel.dataPosition() >= end) {
                SafeParcelReader.i( parcel, end );
                DataHolder holder = new DataHolder( versionCode, columns, windows, statusCode, metadata );
                // Map each column name to its index.
                holder.c = new Bundle();
                // Bundle.putInt overwrites, so a repeated column name maps to its last index.
                for(int i = 0; i < holder.b.length; ++i) {
                    holder.c.putInt( holder.b[i], i );
                }
                // Row offset of each cursor window.
                holder.g = new int[holder.d.length];
                int rowOffset = 0;
                for(int w = 0; w < holder.d.length; ++w) {
                    holder.g[w] = rowOffset;
                    // Each window adds its rows minus any overlap with rows already counted:
                    // windows starting at 0 with 10 rows and at 8 with 5 rows give offsets 0 and
                    // 10, and a running total of 13.
                    rowOffset += holder.d[w].getNumRows() - (rowOffset - holder.d[w].getStartPosition());
                }
                return holder;
            }
            int header = parcel.readInt();
            switch(((char)header)) {
                case 1: {
                    // Column names are read directly, and the position is then reset to the start
                    // plus size, so this field always consumes exactly size bytes; a size of 0
                    // leaves columns null.
                    int size = SafeParcelReader.p(parcel, header);
                    int position = parcel.dataPosition();
                    columns = size == 0 ? null : parcel.createStringArray();
                    parcel.setDataPosition(position + size);
                    break;
                }
                case 2: {
                    windows = SafeParcelReader.g(parcel, header, CursorWindow.CREATOR);
                    break;
                }
                case 3: {
                    statusCode = SafeParcelReader.m(parcel, header);
                    break;
                }
                case 4: {
                    metadata = SafeParcelReader.b(parcel, header);
                    break;
                }
                case 1000: {
                    versionCode = SafeParcelReader.m(parcel, header);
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
        return new DataHolder[size];
    }
}
