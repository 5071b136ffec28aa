/*
 * Exercises how AskAndAnswerActivity gets pictures: through the album and photo screens and
 * through the camera, plus ClipPictureActivity's crop for the avatar. A small ContentProvider
 * registered under MediaStore's authority answers album queries with one row for a placed picture
 * file, so both grids have an item. Intents are passed through parcel as the system would pass
 * them. Each screen's result code and intent go back to its caller with receiveResult, innermost
 * screen first.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.widget.GridView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.utils.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** Pick a picture from the albums, take one with the camera, crop one. */
public class PicturePickTest extends ServerTestBase {

	/** The device's media store: the pictures placed in its storage, in the album "Camera". */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Path of the placed picture file; while it is null every query returns an empty cursor.
		 */
		static String picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's projection, and the row's four values fill the first
			// four requested columns by position.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Only the external images URI has a row; any other URI gets the empty cursor.
			if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && picture != null) {
				cursor.addRow(new Object[] { "1", "b1", "Camera", picture });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Types, inserts, deletes and updates are not supported and return null or zero.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pickFromTheAlbumAndTakeWithTheCamera() throws Exception {
		MediaStoreProvider.picture = AnswerTest.placePicture("c.jpg");
		// Registering under MediaStore.AUTHORITY sends the screens' media queries to
		// MediaStoreProvider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		CacheManager.getInstance().init(app);

		AskAndAnswerActivity ask = AskTest.open(new Intent().putExtra("type", 1));
		ask.findViewById(R.id.ask_pic).performClick();
		Intent toAlbum = shadowOf(ask).getNextStartedActivityForResult().intent;
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, parcel(toAlbum)).setup().get();
		GridView albums = (GridView) album.findViewById(R.id.gridview);
		// The single cursor row is in one album, so the album grid has one item.
		assertEquals(1, albums.getAdapter().getCount());
		albums.performItemClick(null, 0, 0);
		Intent toPhotos = shadowOf(album).getNextStartedActivityForResult().intent;
		PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, parcel(toPhotos)).setup().get();
		// The view for position 0 is built and clicked to select that photo before finishing.
		photos.gridView.getAdapter().getView(0, null, photos.gridView).performClick();
		new PhotoMenuClickListener(photos).onMenuItemClick(photos.finishItem); // the listener of the finish item
		assertTrue(photos.isFinishing());
		shadowOf(album).receiveResult(toPhotos, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
		assertTrue(album.isFinishing());
		// The album passes on the photo screen's result, so the chosen path reaches picList.
		shadowOf(ask).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		assertEquals(MediaStoreProvider.picture, ask.picList.get(0));

		ask.findViewById(R.id.ask_camera).performClick();
		Intent camera = shadowOf(ask).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Copying the placed picture to EXTRA_OUTPUT stands in for the camera writing the shot.
		copy(new File(MediaStoreProvider.picture), new File(shot.getPath()));
		shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(2, ask.picList.size());
		// The camera result has null data; picList gets the EXTRA_OUTPUT path as its second entry.
		assertEquals(shot.getPath(), ask.picList.get(1));
	}

	@Test
	public void cropAPictureForTheAvatar() throws Exception {
		Uri picture = Uri.fromFile(new File(AnswerTest.placePicture("d.jpg")));
		final ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class,
				new Intent().putExtra("uri", picture).putExtra("from", 2)).setup().get();
		clip.findViewById(R.id.sure).performClick();
		waitUntil(clip::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
		// The result's "bitmap" extra is the path of the cropped file, which must have content.
		assertTrue(new File(shadowOf(clip).getResultIntent().getStringExtra("bitmap")).length() > 0);
	}

	/** The intent as another screen gets it: through a parcel, as the system hands it on. */
	static Intent parcel(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinds to the start so createFromParcel reads the intent just written; without it
		// reading begins at the end.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	static void copy(File from, File to) throws Exception {
		// The output path's directories may not exist yet, so they are made before writing.
		to.getParentFile().mkdirs();
		FileInputStream in = new FileInputStream(from);
		FileOutputStream out = new FileOutputStream(to);
		byte[] buffer = new byte[4096];
		// read returns -1 at end of file, which ends the loop; each pass writes only the n bytes
		// read.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}
}
