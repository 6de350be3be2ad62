/*
 * Shows a bitmap full-screen in a dialog and, when sharing is requested, saves it as a PNG in the
 * share directory on a background task, then exposes it to the share buttons as a FileProvider
 * content URI. The constructor hides the Messenger and WhatsApp buttons when no app for them
 * resolves, and every share handler returns early until the background save has set shareUri.
 * Download copies the saved file into the public Pictures/images folder, through MediaStore on
 * Android 10 and later. On older versions without storage permission it posts a
 * PermissionCheckEvent instead, and the dialog, registered on EventBus between onStart and onStop,
 * retries the download when a PermissionGrantedEvent arrives. Share and download actions log an
 * analytics event, and the share actions also bump an achievement counter.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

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
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.facebook.messenger.MessengerUtils;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.R;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import events.FacebookShareEvent;
import events.PermissionGrantedEvent;
import com.jalsario.premium.coloring.book.event.PermissionCheckEvent;

import app.analytics.Analytics;
import com.jalsario.premium.coloring.book.utils.FileUtils;
import app.analytics.AchievementStats;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class ViewImageDialog extends AppCompatDialog {
	/**
	 * Content URI of the saved PNG; stays null until the background save succeeds, and every share
	 * handler returns early while it is null.
	 */
	private Uri shareUri;
	/**
	 * The PNG written in the share directory; set together with shareUri and read by
	 * onDownloadButton as the source to copy.
	 */
	private File imageFile;

	@BindView(R.id.image)
	ImageView image;
	@BindView(R.id.messengerButton)
	View messengerBtn;
	@BindView(R.id.whatsappButton)
	View whatsappBtn;
	@BindView(R.id.socialScrollView)
	HorizontalScrollView socialScrollView;
	/**
	 * Container of the share buttons; made visible here when showShare is true and again after the
	 * save completes.
	 */
	@BindView(R.id.linearLayout2)
	ViewGroup socialBtnsRoot;

	/**
	 * With showShare false the dialog only displays the bitmap; with true it also starts the save
	 * and shows the share UI. ButterKnife.bind must follow setContentView so the bound views
	 * already exist.
	 */
	public ViewImageDialog(Context context, Bitmap bitmap, boolean showShare) {
		super(context, R.style.AppTheme);
		setContentView(R.layout.dialog_view_image);
		setCancelable(true);
		ButterKnife.bind(this);

		// Hides the Messenger button when Messenger is not installed;
		// the button stays bound and clickable in code.
		if (!MessengerUtils.INSTANCE.hasMessengerInstalled(App.getInstance())) {
			messengerBtn.setVisibility(View.GONE);
		}

		// Probe intent used only to ask whether the WhatsApp package can receive an image send; it
		// is never started.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendIntent.setType("image/jpeg");
		sendIntent.setPackage("com.whatsapp");
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");
		// resolveActivity returns null when no activity in that package handles the intent, and
		// then the button is hidden.
		ResolveInfo whatsapp1 = App.getInstance().getPackageManager().resolveActivity(sendIntent, 0);
		if (whatsapp1 == null) {
			whatsappBtn.setVisibility(View.GONE);
		}

		image.setImageBitmap(bitmap);

		// The buttons appear at once, but clicks on them do nothing until onPostExecute sets
		// shareUri.
		if (showShare) {
			saveImageForSharing(bitmap);
			getWindow().setBackgroundDrawableResource(R.drawable.bg_share);
			socialBtnsRoot.setVisibility(View.VISIBLE);
		}
	}

	private void saveImageForSharing(final Bitmap bitmap) {
		// Compression runs in doInBackground off the main thread; onPostExecute runs on the main
		// thread, so the fields and views are updated there.
		new AsyncTask<Void, Void, File>() {
			@Override
			protected File doInBackground(Void... voids) {
				File dir = FileUtils.getShareDir();

				try {
					dir.mkdirs();
					// The fixed name means each save replaces the previous share file, which is
					// deleted first.
					File output = new File(dir, "image.png");
					if (output.exists()) {
						output.delete();
					}
					FileOutputStream out = new FileOutputStream(output);
					// PNG is lossless, so the quality value 100 has no effect on the output.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();

					return output;
				} catch (IOException e) {
					e.printStackTrace();
				}

				// On an IOException the null result leaves shareUri and imageFile null, so sharing
				// and download stay no-ops.
				return null;
			}

			@Override
			protected void onPostExecute(File file) {
				if (file != null) {
					imageFile = file;
					// getUriForFile throws IllegalArgumentException unless a FileProvider with
					// this authority covers the share directory.
					shareUri = FileProvider.getUriForFile(App.getInstance(), "com.jalsario.fileprovider", file);
					socialBtnsRoot.setVisibility(View.VISIBLE);
				}
			}
		}.execute();
	}

	/**
	 * The binding class attaches this to the backButton view, so that button closes the dialog.
	 */
	@OnClick
	void onImageClick() {
		dismiss();
	}

	@OnClick
	void onShareButton() {
		if (shareUri == null) {
			return;
		}
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendIntent.setType("image/jpeg");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");
		// A chooser with no title lists every app that accepts the ACTION_SEND image intent.
		getContext().startActivity(Intent.createChooser(sendIntent, null));

		{
			// The counter rises when the chooser opens, whether or not the user finishes sharing.
			AchievementStats.incrementTaskImagesShared();
		}

		Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Share");
	}

	@OnClick
	void onDownloadButton() {
		// Below Android 10, writing into the public Pictures folder needs WRITE_EXTERNAL_STORAGE;
		// the request is handed off over EventBus, and onPermissionGrantedEvent calls this method
		// again after a grant.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
			&& App.getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			EventBus.getDefault().post(new PermissionCheckEvent(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));
			return;
		}

		if (imageFile == null) {
			return;
		}

		File imageFileCopy = null;
		try {
			// On Android 10 and later the MediaStore insert needs no storage permission.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// Scoped storage: write the image through MediaStore
				ContentResolver resolver = App.getInstance().getContentResolver();
				ContentValues contentValues = new ContentValues();
				contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, FileUtils.getDownloadFileName());
				contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
				// RELATIVE_PATH places the file under Pictures/images, the same folder the
				// older-version branch writes to.
				contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "images");

				// insert returns the URI of the new media row; the saved PNG is decoded from disk
				// and re-compressed into that row's stream.
				Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
				OutputStream fos = resolver.openOutputStream(imageUri);

				BitmapFactory.Options options = new BitmapFactory.Options();
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} else {
				// Older versions write straight to the public Pictures/images directory, creating
				// it if absent.
				File imagesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "images");

				if (!imagesDir.exists()) {
					imagesDir.mkdirs();
				}

				if (imageFile == null) {
					return;
				}

				// Named by FileUtils.getDownloadFileName, the same source as DISPLAY_NAME in the
				// MediaStore branch.
				imageFileCopy = new File(imagesDir, FileUtils.getDownloadFileName());
				try {
					imageFileCopy.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// try-with-resources closes both channels; transferTo copies the bytes from offset
				// 0 to the source size without decoding the image.
				try (FileChannel dst = new FileOutputStream(imageFileCopy).getChannel();
					 FileChannel src = new FileInputStream(imageFile).getChannel()) {
					src.transferTo(0, src.size(), dst);
				} catch (IOException e) {
					e.printStackTrace();
				}

				// The scan broadcast makes the new copy show up in gallery apps.
				getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFileCopy)));
			}
		} catch (IOException e) {
		}

		// Reached after either storage branch once the permission and imageFile checks have
		// passed.
		Toast.makeText(getContext(), R.string.download_completed_message, Toast.LENGTH_SHORT).show();

		Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Download");
	}

	@OnClick
	void onMessengerClick() {
		if (shareUri == null) {
			return;
		}
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendIntent.setType("image/jpeg");
		sendIntent.setPackage("com.facebook.orca");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");
		PackageManager pm = App.getInstance().getPackageManager();
		// A null result means no activity in the Messenger package handles the send, so its store
		// web page is opened instead.
		ResolveInfo mInfo = pm.resolveActivity(sendIntent, 0);
		try {
			if (mInfo != null) {
				getContext().startActivity(Intent.createChooser(sendIntent, null));
			} else {
				// Messenger is not installed: open its store page
				getContext().startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.orca")));
			}
		} catch (ActivityNotFoundException ex) {
		}

		// Counted even when only the store page opened or no activity started.
		AchievementStats.incrementTaskImagesShared();

		Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Messenger");
	}

	@OnClick
	void onWhatsAppClick() {
		if (shareUri == null) {
			return;
		}
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendIntent.setType("image/jpeg");
		sendIntent.setPackage("com.whatsapp");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");
		try {
			// Started directly, without a chooser; if WhatsApp is absent it falls back to the
			// market: store link, then to the web store page, and does nothing if neither opens.
			App.getInstance().startActivity(sendIntent);
		} catch (ActivityNotFoundException ex) {
			try {
				getContext().startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + "com.whatsapp")));
			} catch (ActivityNotFoundException e) {
				try {
					getContext().startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + "com.whatsapp")));
				} catch (ActivityNotFoundException f) {

				}
			}
		}

		AchievementStats.incrementTaskImagesShared();

		Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "WhatsApp");
	}

	@OnClick
	void onFacebookButton() {
		if (shareUri == null) {
			return;
		}
		// The content URI is passed as the photo URL, and the content is posted on EventBus for a
		// FacebookShareEvent subscriber to present.
		SharePhoto photo = new SharePhoto.Builder()
				.setImageUrl(shareUri)
				.setCaption("https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book")
				.build();
		SharePhotoContent content = new SharePhotoContent.Builder()
				.addPhoto(photo)
				.build();

		EventBus.getDefault().post(new FacebookShareEvent(content));

		AchievementStats.incrementTaskImagesShared();

		Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Facebook");
	}

	@OnClick
	void onInstagramButton() {
		if (shareUri == null) {
			return;
		}
		// Plain image send aimed at the Instagram package; it becomes the chooser's main target.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("image/*");
		sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
		sendIntent.setPackage("com.instagram.android");
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Story intent, offered as an extra initial entry in the chooser next to the plain send.
		Intent storyIntent = new Intent("com.instagram.share.ADD_TO_STORY");
		storyIntent.setDataAndType(shareUri, "image/jpeg");
		storyIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		storyIntent.setPackage("com.instagram.android");
		storyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		storyIntent.putExtra("content_url", "https://play.google.com/store/apps/details?id=com.jalsario.premium.coloring.book");

		// Grants the Instagram package read access to the URI up front, so whichever of the two
		// intents the user picks can open the file.
		App.getInstance().grantUriPermission("com.instagram.android", shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

		Intent chooser = Intent.createChooser(sendIntent, App.getInstance().getString(R.string.com_facebook_share_button_text));
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{storyIntent});

		// The plain Instagram send is resolved here; without Instagram its store page opens.
		if (App.getInstance().getPackageManager().resolveActivity(sendIntent, 0) != null) {
			getContext().startActivity(chooser);
		} else {
			try {
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")));
			} catch (ActivityNotFoundException e) {
				try {
					getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
				} catch (ActivityNotFoundException f) {

				}
			}
		}

		AchievementStats.incrementTaskImagesShared();

		Analytics.logEventWithItem(Analytics.AnalyticsEvent.OnShareClick, "Instagram");
	}

	@SuppressWarnings("unused")
    @Subscribe
	public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
		onDownloadButton();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// EventBus throws when an object registers twice, so registration is skipped if it already
		// happened.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registration in onStart, so events are received only while the dialog is
		// started.
		EventBus.getDefault().unregister(this);
	}

	@OnClick
	void onSocialLeftClick() {
		// Scrolls the share row 100 pixels left; onSocialRightClick scrolls the same distance
		// right.
		socialScrollView.smoothScrollBy(-100, 0);
	}

	@OnClick
	void onSocialRightClick() {
		socialScrollView.smoothScrollBy(100, 0);
	}
}
