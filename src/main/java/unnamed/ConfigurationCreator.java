/*
 * Rebuilds a Configuration from a parcel by reading tagged fields until the end position obtained
 * at the start, then passing the collected id, entry array and string array to its constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.phenotype.Configuration;
import com.google.android.gms.phenotype.zzi;

public final class ConfigurationCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel paramParcel) {
        int end = SafeParcelReader.i0(paramParcel);
        int id = 0;
        zzi[] entries = null;
        String[] strings = null;
        while (paramParcel.dataPosition() < end) {
            int header = SafeParcelReader.X(paramParcel);
            int fieldId = SafeParcelReader.O(header);
            // Field number 2 fills the int id, 3 the entry array built with zzi.CREATOR and 4 the
            // string array; any other number goes to h0 with its header. Fields absent from the
            // parcel keep 0 or null.
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        SafeParcelReader.h0(paramParcel, header);
                    } else {
                        strings = SafeParcelReader.H(paramParcel, header);
                    }
                } else {
                    entries = (zzi[]) SafeParcelReader.K(paramParcel, header, zzi.CREATOR);
                }
            } else {
                id = SafeParcelReader.Z(paramParcel, header);
            }
        }
        SafeParcelReader.N(paramParcel, end);
        return new Configuration(id, entries, strings);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Configuration[i];
    }
}
