// Stand-in for the Parcelable creator of Play review's ReviewInfo (com.google.android.play:review, whose own
// is internal to the library), for the project's copy of that class in this package. It reads what
// ReviewInfo.writeToParcel writes: the pending intent, then the no-op flag as an int.
package review;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Any nonzero int after the pending intent reads as a true flag.
 */
final class ReviewInfoCreator implements Parcelable.Creator<ReviewInfo> {

    @Override
    public ReviewInfo createFromParcel(Parcel parcel) {
        PendingIntent pendingIntent = parcel.readParcelable(PendingIntent.class.getClassLoader());
        return new ReviewInfoImpl(pendingIntent, parcel.readInt() != 0);
    }

    @Override
    public ReviewInfo[] newArray(int size) {
        return new ReviewInfo[size];
    }
}
