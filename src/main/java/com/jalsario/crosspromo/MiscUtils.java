/*
 * Static helpers for the promo manager and its activities: they build density-specific icon and
 * image URLs under the manager's content path, locate the local video cache directory, open an
 * app's store page and decide whether a package is installed.
 */
package com.jalsario.crosspromo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalsario.crosspromo.model.CrossPromoApp;

import java.io.File;
import java.util.List;

public class MiscUtils {
    private MiscUtils() {
    }

    /**
     * Example: icon "a" on a device with density 2.75 gives BASE_URL + "images/a.3.0.webp".
     */
    public static String getAppIconUrl(Context context, CrossPromoApp crossPromoApp) {
        return CrossPromoManager.BASE_URL + CrossPromoManager.CONTENT_PATH + crossPromoApp.getIcon() + "." + getImageDensity(context) + ".webp";
    }

    /**
     * Picks a bucket by the thresholds 1.1, 1.6, 2.1 and 3.1: 1.0 gives "1.0", 1.5 gives "1.5",
     * 2.6 gives "3.0", and anything from 3.1 up gives "4.0".
     */
    private static String getImageDensity(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density < 1.1f) {
            return "1.0";
        } else if (density < 1.6f) {
            return "1.5";
        } else if (density < 2.1f) {
            return "2.0";
        } else if (density < 3.1f) {
            return "3.0";
        } else {
            return "4.0";
        }
    }

    /**
     * Same URL scheme as getAppIconUrl, built from the app's interstitial image name instead of
     * its icon.
     */
    public static String getInterstitialUrl(Context context, CrossPromoApp crossPromoApp) {
        return CrossPromoManager.BASE_URL + CrossPromoManager.CONTENT_PATH + crossPromoApp.getIntImage() + "." + getImageDensity(context) + ".webp";
    }

    /**
     * Directory "promo" under the app's files dir; downloads write there, and the prepare and show
     * methods look up videos there by name. The directory is not created here.
     */
    public static File getTmpDir(Context appContext) {
        return new File(appContext.getFilesDir(), "promo");
    }

    /**
     * Tries the market: scheme first and falls back to the web store page only on
     * ActivityNotFoundException; if neither resolves, nothing happens. FLAG_ACTIVITY_NEW_TASK lets
     * a non-activity context start it.
     */
    public static void goToPlayStore(Context context, CrossPromoApp crossPromoApp) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + crossPromoApp.getAppPackage() + "&referrer=utm_source%" + crossPromoApp.getAppPackage() + ""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + crossPromoApp.getAppPackage() + "&referrer=utm_source%" + crossPromoApp.getAppPackage() + ""));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    static boolean isPackageInstalled(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("examplepromo://"));
            List<ResolveInfo> packageInstalledCrossPromo = context.getPackageManager().
                    queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo info : packageInstalledCrossPromo) {
                if (info.activityInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
            ApplicationInfo info;
            info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info != null;
        } catch (Exception e) {
        }
        return false;
    }
}
