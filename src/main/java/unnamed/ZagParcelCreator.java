package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

public final class ZagParcelCreator implements Parcelable.Creator {
  /**
   * Creates a {@link zag}.
   *
   * @param parcel a parcel containing the fields of a {@link zag}.
   * @return a {@link zag} containing the fields set with the data in the parcel.
   */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Returns the parcel position where this object ends.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    ArrayList<String> list = null;
    String string = null;
    // Fields may arrive in any order. Field 1 is the list and field 2 the string; any other id is
    // skipped, and a field that never appears stays null.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId == 1) {
        list = SafeParcelReader.createStringList(parcel, header);
      } else if (fieldId != 2) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        string = SafeParcelReader.createString(parcel, header);
      }
    }
    // Fails unless reading stopped exactly at the declared end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zag(list, string);
  }

  /**
   * Returns an array of {@link zag} with size {@code i}.
   *
   * @param i specified size of the array to be returned.
   * @return an array of {@link zag} with size {@code i}.
   */
  @Override
  public final Object[] newArray(int i) {
    // Must be a zag[] so callers can cast the result to the element type.
    return new zag[i];
  }
}
