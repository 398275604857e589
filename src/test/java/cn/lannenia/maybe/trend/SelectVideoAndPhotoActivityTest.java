/*
 * Robolectric tests drive the media picker against Gallery, a fake content provider, with no real
 * device gallery. open() writes a 400x300 PNG, points Gallery.photo at it and registers Gallery
 * under the "media" authority. It then starts the picker as a trend post would and idles the main
 * looper so the grids hold their items. Each test then taps or inflates grid cells and checks the
 * result intent, the latest toast, or the cell's icon and the grid's background. Gallery.photo is
 * static state, so open() must set it before the activity's first query.
 */
package cn.lannenia.maybe.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.imagepicker.CustomPickerItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * The media picker (SelectVideoAndPhotoActivity) lists the gallery in the look ImagePickerConfig gives
 * (the app's cells on its dark background, a video's with the play icon): a photo tapped from a trend post
 * comes back to the caller cropped at 3:4; a video under 3 seconds is refused with a tip, a longer one
 * comes back with its duration and a cover cut from its first frame.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectVideoAndPhotoActivityTest {

    /** The device gallery: one photo, a 1-second and a 5-second video. */
    public static class Gallery extends ContentProvider {
        /**
         * Path of the PNG that open() writes; the photo row hands it out, so it stays null until
         * open() runs.
         */
        public static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Rows are built on the caller's own projection. MatrixCursor rejects a row whose length
         * differs from the column count, so video queries must ask for exactly three columns (id,
         * path, duration in ms) and photo queries for two (id, path).
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (projection == null) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any URI whose path contains "video" gets the two video rows; every other URI,
            // including images, gets the single photo row.
            if (uri.getPath().contains("video")) {
                // At 1000 ms this clip falls under the 3-second minimum, and it is grid position
                // 0; the 5000 ms clip below passes the minimum and is position 1.
                cursor.addRow(new Object[]{2L, "/sdcard/short.mp4", 1000L});
                cursor.addRow(new Object[]{3L, "/sdcard/walk.mp4", 5000L});
            } else {
                cursor.addRow(new Object[]{1L, photo});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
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

    /**
     * The tests pass 1 to work on the photo grid and 2 for the video grid; a fresh PNG and
     * provider registration are made on every call.
     */
    static ActivityController<SelectVideoAndPhotoActivity> open(int tab) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 400x300 is 4:3, the opposite of 3:4, so the returned file can pass the shape check
            // only if the picker really cropped it.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.photo = photo.getPath();
        // MediaStore URIs use the "media" authority, so this routes the activity's gallery queries
        // to Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectVideoAndPhotoActivity.class)
                .putExtra("select_num", 9).putExtra("from", "TREND").putExtra("show_select_tab", tab);
        ActivityController<SelectVideoAndPhotoActivity> controller = Robolectric.buildActivity(SelectVideoAndPhotoActivity.class, intent).setup();
        // Runs the main-thread work posted during setup, so the fragments' grids hold the gallery
        // rows before a test taps them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void aPickedPhotoReturnsToTheCallerCroppedAt3To4() throws Exception {
        ActivityController<SelectVideoAndPhotoActivity> controller = open(1);
        SelectVideoAndPhotoActivity page = controller.get();
        GridView grid = (GridView) page.photoFragment.getView();
        // Taps position 0, the only photo row, without a child view; the picker should finish at
        // once for a single photo.
        grid.performItemClick(null, 0, 0);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        ArrayList<String> images = shadowOf(page).getResultIntent().getStringArrayListExtra("image_list");
        assertEquals(1, images.size());
        Bitmap cropped = BitmapFactory.decodeFile(images.get(0));
        // Checks width:height is 3:4 by cross-multiplying instead of dividing, which avoids
        // rounding; for example, 225x300 gives 900 on both sides.
        assertEquals(3 * cropped.getHeight(), 4 * cropped.getWidth());
        controller.pause().stop().destroy();
    }

    @Test
    public void aVideoUnderThreeSecondsIsRefusedALongerOneReturnsWithItsCover() throws Exception {
        // Registers the cover frame before the picker opens, so a frame taken from walk.mp4 is
        // this 90x160 bitmap and the cover's height can be told apart from the source photo.
        ShadowMediaMetadataRetriever.addFrame("/sdcard/walk.mp4", 100L, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));
        ActivityController<SelectVideoAndPhotoActivity> controller = open(2);
        SelectVideoAndPhotoActivity page = controller.get();
        GridView grid = (GridView) page.videoFragment.getView();
        grid.performItemClick(null, 0, 0);
        // The 1-second clip must be refused: the page stays open and the tip toast names the
        // 3-second limit.
        assertFalse(page.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3"));

        grid.performItemClick(null, 1, 1);
        // The video result is not set synchronously with the tap, so the test waits for the page
        // to finish before reading the intent.
        testing.Wait.until(() -> page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("/sdcard/walk.mp4", result.getStringExtra("video_url"));
        assertEquals(5000L, result.getLongExtra("VIDEO_DURATION_MS", 0));
        // A height of 160 shows that the cover file was made from the registered frame.
        assertEquals(160, BitmapFactory.decodeFile(result.getStringExtra("video_cover")).getHeight());
        controller.pause().stop().destroy();
    }

    @Test
    public void theGridShowsTheAppsCellsOnItsBackgroundAVideoWithThePlayIcon() throws Exception {
        ActivityController<SelectVideoAndPhotoActivity> controller = open(2);
        GridView grid = (GridView) controller.get().videoFragment.getView();
        // Asks the adapter directly for the cell of position 1 (walk.mp4) instead of laying out
        // the grid.
        CustomPickerItem cell = (CustomPickerItem) grid.getAdapter().getView(1, null, grid);
        assertEquals(R.drawable.icon_video_play, shadowOf(cell.videoIcon.getDrawable()).getCreatedFromResId());
        // 0xFF222536 is the opaque dark background that the picker config sets on the grid.
        assertEquals(0xFF222536, ((ColorDrawable) grid.getBackground()).getColor());
        controller.pause().stop().destroy();
    }
}
