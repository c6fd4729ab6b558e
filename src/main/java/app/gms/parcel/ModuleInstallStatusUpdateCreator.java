package app.gms.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public final class ModuleInstallStatusUpdateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.r(parcel);
        Long bytesDownloaded = null;
        Long totalBytesToDownload = null;
        int sessionId = 0;
        int installState = 0;
        int errorCode = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0001':
                    sessionId = SafeParcelReader.m(parcel, readInt);
                    break;
                case '\u0002':
                    installState = SafeParcelReader.m(parcel, readInt);
                    break;
                case '\u0003':
                    bytesDownloaded = SafeParcelReader.o(parcel, readInt);
                    break;
                case '\u0004':
                    totalBytesToDownload = SafeParcelReader.o(parcel, readInt);
                    break;
                case '\u0005':
                    errorCode = SafeParcelReader.m(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.q(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.i(parcel, end);
        return new ModuleInstallStatusUpdate(sessionId, installState, bytesDownloaded, totalBytesToDownload, errorCode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ModuleInstallStatusUpdate[size];
    }
}
