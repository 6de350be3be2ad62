/*
 * Shows a full-screen preview of a bitmap and, when sharing is requested, writes it to a PNG in
 * the app's files directory on a background task, then exposes that file through a FileProvider
 * content URI stored in shareUri. Every share handler builds an intent around shareUri and returns
 * early until the save has finished, so the buttons do nothing before then. Download copies the
 * saved file into the public Pictures/images folder: through MediaStore on API 29 and later, or by
 * a direct file copy plus a media-scan broadcast below that. On older versions, a missing write
 * permission posts a PermissionCheckEvent, and the PermissionGrantedEvent received over EventBus
 * runs the download again. The dialog is registered with EventBus between onStart and onStop, and
 * Facebook sharing is handed off by posting a FacebookShareEvent.
 */
package app.dialogs;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import com.facebook.messenger.MessengerUtils;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.analytics.Analytics;
import app.analytics.AchievementStats;
import app.analytics.AppFiles;

import app.ui.binding.ViewImageDialogBinding;

import com.jalsario.premium.coloring.book.event.PermissionCheckEvent;
import events.PermissionGrantedEvent;
import events.FacebookShareEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class ShareDialog extends AppCompatDialog {

    /**
     * Content URI of the saved PNG; it stays null until the save task succeeds, and each share
     * method returns early while it is null.
     */
    private Uri shareUri;
    /**
     * The saved PNG on disk, set together with shareUri; downloadImage reads it back and returns
     * without effect while it is null.
     */
    private File imageFile;
    /**
     * The social button row, made visible again in onPostExecute once the file and its URI exist.
     */
    private View contentView;

    /**
     * With needShare false nothing is written to disk, so the dialog is a plain preview and every
     * share or download button returns early.
     */
    public ShareDialog(@NonNull Context context, Bitmap bitmap, boolean needShare) {
        super(context, R.style.AppTheme);
        ViewImageDialogBinding binding = ViewImageDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCancelable(true);

        contentView = binding.socialButtonRow;

        // The Messenger button is only kept when the helper reports Messenger as installed.
        if (!MessengerUtils.INSTANCE.hasMessengerInstalled(App.getInstance())) {
            binding.messengerButton.setVisibility(View.GONE);
        }

        // Hide the WhatsApp button when no activity can handle a WhatsApp share
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/jpeg");
        intent.setPackage("com.whatsapp");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");

        // The probe intent carries a type and package but no stream; resolveActivity returns null
        // when nothing matches, and the button is then removed.
        if (App.getInstance().getPackageManager().resolveActivity(intent, 0) == null) {
            binding.whatsappButton.setVisibility(View.GONE);
        }

        binding.image.setImageBitmap(bitmap);

        // saveBitmap only starts the background write, so shareUri is still null when the
        // constructor returns.
        if (needShare) {
            saveBitmap(bitmap);

            getWindow().setBackgroundDrawableResource(R.drawable.bg_share);
            binding.socialButtonRow.setVisibility(View.VISIBLE);
        }

        binding.backButton.setOnClickListener(v -> dismiss());

        binding.facebookButton.setOnClickListener(v -> shareToFacebook());
        binding.instagramButton.setOnClickListener(this::onInstagramClick);
        binding.shareButton.setOnClickListener(this::onShareClick);
        binding.downloadButton.setOnClickListener(this::onDownloadClick);
        binding.messengerButton.setOnClickListener(this::onMessengerClick);
        binding.whatsappButton.setOnClickListener(this::onWhatsAppClick);

        // Each arrow press scrolls the horizontal row by 100 pixels, left or right.
        binding.socialLeft.setOnClickListener(v -> scrollLeft(binding, v));
        binding.socialRight.setOnClickListener(v -> scrollRight(binding, v));
    }

    /**
     * Writes to the fixed name image.png, so each save replaces the previous image; on IOException
     * the task returns null, onPostExecute skips the assignments, and shareUri and imageFile stay
     * null.
     */
    private void saveBitmap(Bitmap bitmap) {
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                final File dirFile = AppFiles.getFilesSubdir();
                FileOutputStream fileOutputStream = null;
                try {
                    // The subdirectory is created if needed; mkdirs returning false is not
                    // checked, and a later write failure lands in the catch.
                    dirFile.mkdirs();
                    File file = new File(dirFile, "image.png");
                    if (file.exists()) {
                        file.delete();
                    }
                    fileOutputStream = new FileOutputStream(file);

                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                    fileOutputStream.flush();
                    fileOutputStream.close();

                    return file;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(File result) {
                // onPostExecute runs on the main thread, which is why the fields and the view
                // visibility are set here rather than in doInBackground.
                if (result != null) {
                    imageFile = result;
                    // getUriForFile throws if this authority and the files directory are not set
                    // up for a FileProvider, so both must match that configuration.
                    shareUri = FileProvider.getUriForFile(App.getInstance(), "com.jalsario.fileprovider", result);
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    private void onInstagramClick(@NonNull View v) {
        shareToInstagram();
    }

    private void onShareClick(@NonNull View v) {
        shareGeneric();
    }

    private void onDownloadClick(@NonNull View v) {
        downloadImage();
    }

    private void onMessengerClick(@NonNull View v) {
        shareToMessenger();
    }

    private void onWhatsAppClick(@NonNull View v) {
        shareToWhatsApp();
    }

    private static void scrollLeft(ViewImageDialogBinding binding, @NonNull View v) {
        binding.socialScrollView.smoothScrollBy(-100, 0);
    }

    private static void scrollRight(ViewImageDialogBinding binding, @NonNull View v) {
        binding.socialScrollView.smoothScrollBy(100, 0);
    }


    /**
     * On API below 29 without write permission, it posts a permission request and stops; the
     * matching granted event calls this method again from the start.
     */
    private void downloadImage() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 29) {
            if (App.getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(new PermissionCheckEvent(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));
                return;
            }
        }

        if (imageFile == null) {
            return;
        }

        try {
            File imagesDir;
            // On API 29 and later no storage permission is checked, since the file is added
            // through MediaStore.
            if (sdkVersion >= 29) {
                // Scoped storage: write through MediaStore into Pictures/images
                ContentResolver resolver = App.getInstance().getContentResolver();
                ContentValues valuesImages = new ContentValues();
                valuesImages.put(MediaStore.Images.Media.DISPLAY_NAME, AppFiles.createImageName(".png"));
                valuesImages.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                valuesImages.put(MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + File.separator + "images"
                );

                Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // insert creates a new media row with a generated display name and returns its
                // URI, and the stream writes the image data into that row.
                Uri uriSavedImage = resolver.insert(collection, valuesImages);
                OutputStream imagesOut = resolver.openOutputStream(uriSavedImage);

                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // This branch decodes the saved PNG and encodes it again, while the older branch
                // copies the file bytes unchanged.
                Bitmap b = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bitmapOptions);
                b.compress(Bitmap.CompressFormat.PNG, 100, imagesOut);

                imagesOut.flush();
                imagesOut.close();
            } else {
                // Pre-29 path: the file is written directly into the public Pictures/images
                // directory, which is created if missing.
                imagesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "images");
                if (!imagesDir.exists()) imagesDir.mkdirs();

                if (imageFile == null) return;

                String name = AppFiles.createImageName(".png");
                File dst = new File(imagesDir, name);

                try {
                    dst.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // try-with-resources closes both channels; transferTo copies the whole source from
                // offset 0 to its size.
                try (FileChannel dest = new FileOutputStream(dst).getChannel();
                     FileChannel src = new FileInputStream(imageFile).getChannel()) {
                    src.transferTo(0, src.size(), dest);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Let the media scanner pick up the copied file
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dst)));
            }
        } catch (IOException e) {
        }

        // The toast and the analytics event run after either branch, including when an IOException
        // was caught inside it.
        Toast.makeText(getContext(), R.string.download_completed_message, Toast.LENGTH_SHORT).show();
        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Download");
    }

    /**
     * The photo content is posted as an event for a subscriber elsewhere to show the share dialog;
     * the share is counted as soon as the event is posted.
     */
    private void shareToFacebook() {
        if (shareUri == null) return;

        final SharePhoto photo = new SharePhoto.Builder()
                .setImageUrl(shareUri)
                .setCaption("https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book")
                .build();

        final SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
        EventBus.getDefault().post(new FacebookShareEvent(content));
        AchievementStats.incrementTaskImagesShared();

        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Facebook");
    }

    /**
     * Offers a chooser whose main target is a feed share, with a story intent added as an extra
     * initial choice; both are limited to the same package.
     */
    private void shareToInstagram() {
        if (shareUri == null) return;

        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        shareIntent.setPackage("com.instagram.android");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Story share offered alongside the regular feed share in the chooser
        final Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
        intent.setDataAndType(shareUri, "image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage("com.instagram.android");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("content_url", "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");

        // Read access on the URI is granted to the package directly, independent of the flags set
        // on either intent.
        App.getInstance().grantUriPermission(
                "com.instagram.android", shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The chooser title reuses the Facebook SDK's share-button string resource.
        final Intent feedIntent = Intent.createChooser(shareIntent, App.getInstance().getString(R.string.com_facebook_share_button_text));
        feedIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{
                intent
        });

        // When no activity can handle the feed share, the store app is tried first and then the web
        // store page; each failure is ignored.
        if (App.getInstance().getPackageManager().resolveActivity(shareIntent, 0) != null) {
            getContext().startActivity(feedIntent);
        } else {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")));
            } catch (ActivityNotFoundException ignore) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }

        // The share is counted and logged in every branch, including when only a store page was
        // opened.
        AchievementStats.incrementTaskImagesShared();

        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Instagram");
    }

    /**
     * Resolves the intent first; if an activity matches it is shown in a chooser, otherwise the
     * web store page for the package is opened, and launch failures are ignored.
     */
    private void shareToMessenger() {
        if (shareUri == null) return;

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/jpeg");
        intent.setPackage("com.facebook.orca");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");

        final ResolveInfo resolved = App.getInstance().getPackageManager().resolveActivity(intent, 0);
        if (resolved != null) {
            try {
                // A null chooser title lets the system use its default title.
                getContext().startActivity(Intent.createChooser(intent, null));
            } catch (ActivityNotFoundException e) {
            }
        } else {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.orca")));
            } catch (ActivityNotFoundException e) {
            }
        }

        AchievementStats.incrementTaskImagesShared();

        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Messenger");
    }

    /**
     * No package is set, so the chooser lists every app that accepts an image/jpeg send with a
     * stream.
     */
    private void shareGeneric() {
        if (shareUri == null) return;

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");

        // Unlike the other share methods, this launch is not wrapped in an
        // ActivityNotFoundException handler.
        getContext().startActivity(Intent.createChooser(intent, null));
        AchievementStats.incrementTaskImagesShared();

        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Share");
    }

    /**
     * Starts the send directly instead of resolving first; if no activity is found, the market URI
     * and then the web store page are tried in turn.
     */
    private void shareToWhatsApp() {
        if (shareUri == null) return;

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/jpeg");
        intent.setPackage("com.whatsapp");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");
        try {
            // The application context needs FLAG_ACTIVITY_NEW_TASK to start an activity, which the
            // intent carries.
            App.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException non) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
            } catch (ActivityNotFoundException ignore) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }

        AchievementStats.incrementTaskImagesShared();

        Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "WhatsApp");
    }

    /**
     * The isRegistered check is needed because EventBus throws if the same subscriber is
     * registered twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering here means permission events that arrive while the dialog is stopped are not
     * delivered to it.
     */
    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Called through EventBus after a permission grant and retries the download; on API below 29
     * the permission check runs again first.
     */
    @Subscribe
    public void onPermissionGrantedEvent(@NonNull PermissionGrantedEvent evt) {
        downloadImage();
    }
}
