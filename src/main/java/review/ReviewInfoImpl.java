/*
 * Immutable value form of ReviewInfo that rejects a null intent at construction and compares
 * instances by intent and flag.
 */
package review;

import android.app.PendingIntent;

final class ReviewInfoImpl extends ReviewInfo {
    private final boolean noOp;
    private final PendingIntent pendingIntent;

    ReviewInfoImpl(PendingIntent pendingIntent2, boolean noOp2) {
        // The null check runs before any field is set, so no instance ever holds a null intent;
        // equals and hashCode rely on this.
        if (pendingIntent2 != null) {
            this.pendingIntent = pendingIntent2;
            this.noOp = noOp2;
            return;
        }
        throw new NullPointerException("Null pendingIntent");
    }

    @Override
    final PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Compares against any ReviewInfo through its getters, not only against ReviewInfoImpl
        // instances.
        if (object instanceof ReviewInfo) {
            ReviewInfo reviewInfo = (ReviewInfo) object;
            if (this.pendingIntent.equals(reviewInfo.getPendingIntent()) && this.noOp == reviewInfo.isNoOp()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the intent hash with 1000003 and adds the Boolean hash codes, 1231 for true and
        // 1237 for false, so equal objects always give equal hashes.
        return ((this.pendingIntent.hashCode() ^ 1000003) * 1000003) ^ (true != this.noOp ? 1237 : 1231);
    }

    @Override
    public final String toString() {
        return "ReviewInfo{pendingIntent=" + this.pendingIntent + ", isNoOp=" + this.noOp + "}";
    }

    @Override
    final boolean isNoOp() {
        return this.noOp;
    }
}
