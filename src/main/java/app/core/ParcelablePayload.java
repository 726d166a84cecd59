/*
 * Carries a list of names and a list of PayloadItem objects across a Parcel, rebuilding both when
 * the parcel is read.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelablePayload implements Parcelable {
    public static final Creator<ParcelablePayload> CREATOR = new ParcelCreator((byte) 10);
    public final ArrayList names;
    public final ArrayList items;

    public ParcelablePayload(Parcel parcel) {
        this.names = parcel.createStringArrayList();
        this.items = parcel.createTypedArrayList(PayloadItem.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes in the same order the constructor reads, names first and then items. Changing one
        // order without the other makes the parcel read back wrong.
        parcel.writeStringList(this.names);
        parcel.writeTypedList(this.items);
    }
}
