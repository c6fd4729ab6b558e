/*
 * Rebuilds an ApiFeatureRequest from a parcel by reading one field header at a time until the
 * parcel's data position reaches the end value returned by SafeParcelReader.r. Field ids 1 to 4
 * fill a Feature list, a boolean and two strings, and any other id is handed to
 * SafeParcelReader.q. Fields that never appear keep null or false.
 */
package app.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.ArrayList;

/**
 * Reads {@link ApiFeatureRequest} instances from a parcel.
 */
public final class ApiFeatureRequestCreator
    implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        String fourthValue = null;
        String thirdValue = null;
        ArrayList<Feature> features = null;

        boolean flag = false;
        int end = SafeParcelReader.r(parcel);

        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();

            // the low 16 bits of the header hold the field id
            switch ((char)header)
            {
                case 1:
                    features = SafeParcelReader.h(parcel, header, Feature.CREATOR);

                    break;

                case 2:
                    flag = SafeParcelReader.j(parcel, header);

                    break;

                case 3:
                    thirdValue = SafeParcelReader.f(parcel, header);

                    break;

                case 4:
                    fourthValue = SafeParcelReader.f(parcel, header);

                    break;

                default:
                    SafeParcelReader.q(parcel, header);

                    break;
            }
        }

        SafeParcelReader.i(parcel, end);

        // The constructor order differs from the field ids: id 3 is passed second, id 4 third, and
        // the boolean from id 2 last.
        return new ApiFeatureRequest(features, thirdValue, fourthValue, flag);
    }

    @Override
    public Object[] newArray(int size)
    {
        // The returned array has the requested size and every element starts as null.
        return new ApiFeatureRequest[size];
    }
}
