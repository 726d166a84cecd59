/*
 * Rebuilds saved-state objects from a Parcel. The kind byte chosen at construction selects which
 * saved-state class createFromParcel builds and which array type newArray allocates, so each
 * creator instance serves exactly one class. Both createFromParcel overloads use the same mapping;
 * the one without a class loader passes null wherever the other passes its loader. Kinds 0 to 10
 * map to fixed classes, and any other value falls through to the pager state.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Selects the target class for both creation and array allocation, so one value must describe
     * the same class in both methods.
     */
    public final byte kind;

    public ParcelCreator(byte kind) {
        this.kind = kind;
    }

    /**
     * Single-argument form: it follows the same kind mapping as the class-loader overload but
     * always passes a null loader, so nested parcelables must be resolvable without one.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                // Kind 0 accepts only a parcel whose nested parcelable is null and then returns
                // the shared EMPTY_STATE instance instead of a new object; a non-null nested state
                // triggers Errors.fail and a null result.
                Parcelable superState = parcel.readParcelable(null);
                if (superState == null) {
                    return SavedStateBase.EMPTY_STATE;
                }
                Errors.fail("superState must be null");
                return null;
            case 1:
                return new BehaviorSavedState(parcel, (ClassLoader) null);
            case 2:
                return new CheckableSavedState(parcel, (ClassLoader) null);
            case 3:
                return new DrawerSavedState(parcel, (ClassLoader) null);
            case 4:
                return new ExpandableSavedState(parcel, (ClassLoader) null);
            case 5:
                return new NavigationSavedState(parcel, (ClassLoader) null);
            case 6:
                return new RecyclerSavedState(parcel, (ClassLoader) null);
            case 7:
                return new SheetSavedState(parcel, (ClassLoader) null);
            case 8:
                return new SliderSavedState(parcel, (ClassLoader) null);
            case 9:
                return new TextFieldSavedState(parcel, (ClassLoader) null);
            case 10:
                return new ParcelablePayload(parcel);
            default:
                // After the constructor has read its own part, the pager state reads three more
                // values: view id, current item, then adapter state. A parcel is read in sequence,
                // so this order must match the order in which the values were written.
                PagerSavedState pagerState = new PagerSavedState(parcel, (ClassLoader) null);
                pagerState.viewId = parcel.readInt();
                pagerState.currentItem = parcel.readInt();
                pagerState.adapterState = parcel.readParcelable(null);
                return pagerState;
        }
    }

    /**
     * The array element type follows the same kind mapping as createFromParcel, so an unmapped
     * kind such as 11 or 42 also gets a PagerSavedState array.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new SavedStateBase[size];
            case 1:
                return new BehaviorSavedState[size];
            case 2:
                return new CheckableSavedState[size];
            case 3:
                return new DrawerSavedState[size];
            case 4:
                return new ExpandableSavedState[size];
            case 5:
                return new NavigationSavedState[size];
            case 6:
                return new RecyclerSavedState[size];
            case 7:
                return new SheetSavedState[size];
            case 8:
                return new SliderSavedState[size];
            case 9:
                return new TextFieldSavedState[size];
            case 10:
                return new ParcelablePayload[size];
            default:
                return new PagerSavedState[size];
        }
    }

    /**
     * Same mapping as the single-argument form, but the supplied class loader goes to every
     * constructor and to readParcelable, so nested custom parcelables can be resolved by that
     * loader.
     */
    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 0:
                Parcelable superState = parcel.readParcelable(classLoader);
                if (superState == null) {
                    return SavedStateBase.EMPTY_STATE;
                }
                Errors.fail("superState must be null");
                return null;
            case 1:
                return new BehaviorSavedState(parcel, classLoader);
            case 2:
                return new CheckableSavedState(parcel, classLoader);
            case 3:
                return new DrawerSavedState(parcel, classLoader);
            case 4:
                return new ExpandableSavedState(parcel, classLoader);
            case 5:
                return new NavigationSavedState(parcel, classLoader);
            case 6:
                return new RecyclerSavedState(parcel, classLoader);
            case 7:
                return new SheetSavedState(parcel, classLoader);
            case 8:
                return new SliderSavedState(parcel, classLoader);
            case 9:
                return new TextFieldSavedState(parcel, classLoader);
            case 10:
                return new ParcelablePayload(parcel);
            default:
                PagerSavedState pagerState = new PagerSavedState(parcel, classLoader);
                pagerState.viewId = parcel.readInt();
                pagerState.currentItem = parcel.readInt();
                pagerState.adapterState = parcel.readParcelable(classLoader);
                return pagerState;
        }
    }
}
