/*
 * Saves rendered images and videos to the shared gallery and hands them to other apps. Gallery
 * saving uses MediaStore on Android Q and later; before Q it copies files into public storage and
 * then sends a media-scan broadcast. Bitmap shares first go through saveTempImage, which writes
 * one fixed PNG and exposes it as a FileProvider content URI. createShareIntent then builds the
 * ACTION_SEND intent, which the Instagram routes wrap in a chooser. The Facebook routes instead
 * post a FacebookShareEvent on EventBus. When a target app is missing, openStoreListing opens its
 * store page.
 */
package app.analytics;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.levels.ContentItem;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;

import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import events.FacebookShareEvent;

public class ShareHelper {
    /**
     * Encodes as PNG, where the quality argument has no effect, under Pictures/images, with a name
     * from AppFiles.createImageName.
     */
    public static void saveImageToGallery(Bitmap bitmapImage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = App.getInstance().getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, AppFiles.createImageName(".png"));
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "images");

            // On Q and later a MediaStore row is created first and the bitmap is streamed into the
            // URI it returns. IOExceptions here are dropped, and control still reaches the toast.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                OutputStream fos = resolver.openOutputStream(uri);
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);

                fos.flush();
                fos.close();
            } catch (IOException e) {
            }
        } else {
            // Before Q, writes into the public Pictures/images folder, creating it when absent.
            File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "images");
            if (!path.exists()) {
                path.mkdirs();
            }

            File dest = new File(path, AppFiles.createImageName(".png"));
            try {
                // A failure here is only logged. Opening a FileOutputStream on dest below creates
                // the file anyway.
                dest.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The bitmap is first encoded into the same image.png that saveTempImage uses, so the
            // two overwrite each other. The bytes are then copied to dest. If this write fails,
            // the method returns before the toast.
            File filesSubdir = AppFiles.getFilesSubdir();
            File image;
            try {
                filesSubdir.mkdirs();
                image = new File(filesSubdir, "image.png");
                if (image.exists())
                    image.delete();
                FileOutputStream fos = new FileOutputStream(image);
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);

                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // try-with-resources closes both channels. transferTo copies from position 0 for the
            // full source size.
            try (FileChannel dst = new FileOutputStream(dest).getChannel(); FileChannel src = new FileInputStream(image).getChannel()) {
                src.transferTo(0, src.size(), dst);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Asks the media scanner to index the new file so it appears in gallery apps.
            App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
        }
        Toast.makeText(App.getInstance(), R.string.download_completed_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies an existing file to the gallery, choosing image or video storage from its MIME type.
     * A null file, or an extension with no known MIME type, returns without a toast.
     */
    public static void saveFileToGallery(File source) {
        if (source == null) {
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(source.getAbsolutePath());
        String mimeType = null;
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (mimeType == null) {
            return;
        }

        String directory;
        Uri contentUri;
        // art.png maps to image/png and lands in Pictures/images through the Images collection.
        // clip.mp4 maps to video/mp4 and goes to Movies/images through the Video collection. Any
        // non-image type takes the video route.
        if (mimeType.startsWith("image")) {
            directory = Environment.DIRECTORY_PICTURES;
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            directory = Environment.DIRECTORY_MOVIES;
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = App.getInstance().getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The new name keeps .png only when the source name ends in .png; any other source
            // gets .mp4.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, AppFiles.createImageName(source.getName().endsWith(".png") ? ".png" : ".mp4"));
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, directory + File.separator + "images");

            Uri uri = resolver.insert(contentUri, contentValues);
            try {
                OutputStream fos = resolver.openOutputStream(uri);
                // The copy goes through a file channel, so bytes are written only when the
                // resolver returns a FileOutputStream. For other stream types the row stays empty.
                if (fos instanceof FileOutputStream) {
                    try (FileChannel dst = ((FileOutputStream) fos).getChannel(); FileChannel src = new FileInputStream(source).getChannel()) {
                        src.transferTo(0, src.size(), dst);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
            }
        } else {
            File path = new File(Environment.getExternalStoragePublicDirectory(directory), "images");
            if (!path.exists()) {
                path.mkdirs();
            }

            // Same naming rule as the Q branch: .png only for sources ending in .png, else .mp4.
            File dest = new File(path, AppFiles.createImageName(source.getName().endsWith(".png") ? ".png" : ".mp4"));
            try {
                dest.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try (FileChannel dst = new FileOutputStream(dest).getChannel(); FileChannel src = new FileInputStream(source).getChannel()) {
                src.transferTo(0, src.size(), dst);
            } catch (IOException e) {
                e.printStackTrace();
            }

            App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
        }
        Toast.makeText(App.getInstance(), R.string.download_completed_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Wraps the bitmap with the store-link caption and posts it on the event bus inside a
     * FacebookShareEvent.
     */
    public static void shareImagePost(ContentItem image, Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .setCaption("https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book")
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        // Hands the content to subscribers of FacebookShareEvent on the default bus; this class
        // performs no share itself.
        EventBus.getDefault().post(new FacebookShareEvent(content));
    }

    /**
     * Like shareImagePost, but the photo refers to a URI instead of carrying the bitmap. The image
     * argument is not read.
     */
    public static void shareUriPost(ContentItem image, Uri uri) {
        SharePhoto photo = new SharePhoto.Builder()
                .setImageUrl(uri)
                .setCaption("https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book")
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        EventBus.getDefault().post(new FacebookShareEvent(content));
    }

    /**
     * Wraps a local video URI in ShareVideoContent, with no caption, and posts it the same way.
     */
    public static void shareMediaPost(Uri uri) {
        ShareVideo video = new ShareVideo.Builder()
                .setLocalUrl(uri)
                .build();

        ShareVideoContent content = new ShareVideoContent.Builder()
                .setVideo(video)
                .build();

        EventBus.getDefault().post(new FacebookShareEvent(content));
    }

    /**
     * Builds one chooser with two routes. The first is a plain ACTION_SEND aimed at
     * com.instagram.android. The second, added as an extra initial entry, is its ADD_TO_STORY
     * intent for the video, carrying the store link as content_url.
     */
    public static void shareToInstagramStory(Context context, Uri uri) {
        Intent storiesIntent;
        storiesIntent = createShareIntent(uri, "com.instagram.android");
        Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
        intent.setDataAndType(uri, "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage("com.instagram.android");

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("content_url", "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");
        // Grants the package read access to the URI directly, in addition to the read flag set on
        // each intent.
        App.getInstance().grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(storiesIntent, App.getInstance().getString(R.string.com_facebook_share_button_text));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});

        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, so a
            // missing app ends at its store listing.
            if (App.getInstance().getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES) != null) {
                context.startActivity(chooser);
            } else {
                openStoreListing(context, "com.instagram.android");
            }
        } catch (PackageManager.NameNotFoundException e) {
            openStoreListing(context, "com.instagram.android");
        }
    }

    /**
     * Writes the bitmap to the shared temp PNG first. A failed write ends the share with no
     * feedback.
     */
    public static void shareBitmapToInstagramFeed(Context context, Bitmap bitmap) {
        Uri uri = saveTempImage(bitmap);
        if (uri == null) {
            return;
        }

        shareUriToInstagramFeed(context, uri);
    }

    public static void shareUriToInstagramFeed(Context context, Uri uri) {
        Intent storiesIntent;
        storiesIntent = createShareIntent(uri, "com.instagram.android");
        Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");

        intent.setDataAndType(uri, "image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage("com.instagram.android");

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("content_url", "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");
        App.getInstance().grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(storiesIntent, App.getInstance().getString(R.string.com_facebook_share_button_text));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});

        try {
            if (App.getInstance().getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES) != null) {
                context.startActivity(chooser);
            } else {
                openStoreListing(context, "com.instagram.android");
            }
        } catch (PackageManager.NameNotFoundException e) {
            openStoreListing(context, "com.instagram.android");
        }
    }

    /**
     * Sends straight to one app with no chooser. If no activity in that package accepts the
     * intent, its store page opens instead.
     */
    public static void shareBitmapToPackage(Context context, Bitmap bitmap, String packageApp) {
        Uri uri = saveTempImage(bitmap);
        if (uri == null) {
            return;
        }

        Intent shareIntent = createShareIntent(uri, packageApp);
        try {
            context.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            openStoreListing(context, packageApp);
        }
    }

    public static void shareBitmap(Context context, Bitmap bitmap) {
        Uri uri = saveTempImage(bitmap);
        if (uri == null) {
            return;
        }

        shareUri(context, uri, null);
    }

    /**
     * A null URI does nothing. With a null packageApp, the chooser is not limited to one app.
     */
    public static void shareUri(Context context, Uri uri, String packageApp) {
        if (uri != null) {
            Intent shareIntent = createShareIntent(uri, packageApp);
            context.startActivity(Intent.createChooser(shareIntent, null));
        }
    }

    private static Intent createShareIntent(Uri uri, String packageApp) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType(uri.toString().endsWith("mp4") ? "video/*" : "image/*");

        // Restricting to a package makes a direct start fail with ActivityNotFoundException when
        // that app is absent, which shareBitmapToPackage catches.
        if (packageApp != null) {
            shareIntent.setPackage(packageApp);
        }

        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");
        return shareIntent;
    }

    /**
     * Tries the market: scheme first, then the web store page. If neither can be handled, the
     * request is dropped.
     */
    private static void openStoreListing(Context context, String packageApp) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageApp)));
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageApp)));
            } catch (ActivityNotFoundException e) {

            }
        }
    }

    /**
     * Encodes the bitmap to image.png in AppFiles.getFilesSubdir(), replacing any earlier file,
     * and returns null if writing fails. Each call reuses that single file, so a newer share
     * overwrites an older one.
     */
    private static Uri saveTempImage(Bitmap bitmap) {
        File filesSubdir = AppFiles.getFilesSubdir();
        File file;
        try {
            filesSubdir.mkdirs();
            file = new File(filesSubdir, "image.png");
            if (file.exists())
                file.delete();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The authority must match a FileProvider declared for this app, and the folder must be in
        // its configured paths. Otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(App.getInstance(), "com.jalsario.fileprovider", file);
    }
}
