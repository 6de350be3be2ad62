/*
 * Parcelable holder for a review confirmation intent and a no-op flag. writeToParcel stores the
 * intent first and then the flag as 1 or 0, which is the order any reader must follow.
 */
package review;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"RestrictedApi"})
public abstract class ReviewInfo implements Parcelable {
    public static final Creator<ReviewInfo> CREATOR = new ReviewInfoCreator();

    abstract PendingIntent getPendingIntent();

    abstract boolean isNoOp();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(getPendingIntent(), 0);
        parcel.writeInt(isNoOp() ? 1 : 0);
    }
}
