/*
 * Drives the album screen over real files in the app folder. Before each test the folder is
 * emptied and two videos of set sizes are written, and a duration is registered in the metadata
 * shadow only for a.mp4. The tests then read the GridView rows, click their buttons, and follow
 * the resulting intents, dialogs and toasts. They check playback, sharing through a scanner
 * shadow, and deletion that first asks for confirmation.
 */
package com.dordalix.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {
    private final File a = new File(Androtech.strAppFolder, "a.mp4");
    private final File b = new File(Androtech.strAppFolder, "b.mp4");
    private MyAlbumActivity album;
    private GridView rows;

    @Before
    public void saveTwoVideosAndOpenTheAlbum() throws Exception {
        // The field initializers above touch Androtech, whose static block makes the folder, so
        // listFiles finds it here. Files left by other tests are removed so that exactly two rows
        // remain.
        for (File old : new File(Androtech.strAppFolder).listFiles()) {
            old.delete();
        }
        // b.mp4 is written before a.mp4, yet the rows below expect a.mp4 first.
        try (RandomAccessFile file = new RandomAccessFile(b, "rw")) {
            // 500,000 / 1024 = 488.28, which the row shows as 488KB.
            file.setLength(500_000);
        }
        try (RandomAccessFile file = new RandomAccessFile(a, "rw")) {
            // 3,500,000 / 1024 / 1024 = 3.34, which the row shows as 3MB.
            file.setLength(3_500_000);
        }
        // Only a.mp4 gets a duration. 65000 ms formats as 1:05, and b.mp4, with none, shows
        // "unknown".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(a.getPath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        album = Robolectric.setupActivity(MyAlbumActivity.class);
        rows = album.findViewById(R.id.rvMyDownloads);
        // Idling lets the grid lay out its rows before getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row index counts the grid's current children, so it is only valid after the grid has
     * been laid out.
     */
    private String text(int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void click(int row, int id) {
        rows.getChildAt(row).findViewById(id).performClick();
        // Idling runs the work the click posts, such as a dialog or a list change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheSavedVideosAndPlaysOne() {
        assertEquals(2, rows.getChildCount());
        assertEquals("a.mp4", text(0, R.id.txttitle));
        assertEquals("3MB", text(0, R.id.txtSize));
        assertEquals("1:05", text(0, R.id.txtTime));
        assertEquals("b.mp4", text(1, R.id.txttitle));
        assertEquals("488KB", text(1, R.id.txtSize));
        assertEquals("unknown", text(1, R.id.txtTime));

        click(1, R.id.btnPlay);
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(Videoview.class.getName(), play.getComponent().getClassName());
        assertEquals(b.getPath(), play.getStringExtra("url"));
        // Opens the player with the intent the album sent, which checks that the "url" extra
        // reaches the VideoView and that playback starts.
        VideoView video = Robolectric.buildActivity(Videoview.class, play).setup().get().findViewById(R.id.videoplays);
        assertEquals(b.getPath(), shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        album.onBackPressed();
        // Pressing back in the album is expected to start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    /** The device's media scanner: it hands back a Uri for the scanned file. */
    @Implements(MediaScannerConnection.class)
    public static class ShadowScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Calls back at once with a file Uri for the first path only. Any other paths get no
            // callback.
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    @Test
    @Config(shadows = ShadowScanner.class)
    public void shareScansTheFileAndOpensAChooser() {
        // Row 0 is a.mp4, so the shared stream must be the Uri the scanner shadow returned for it.
        click(0, R.id.btnShare);
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Video", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(a), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksFirstAndYesRemovesTheFileAndItsRow() {
        click(0, R.id.btnDelete);
        // "No" must close the dialog and keep both the file and both rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(a.exists());
        assertEquals(2, rows.getAdapter().getCount());

        click(0, R.id.btnDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        // Idling lets the grid lay out again with one child, so row 0 becomes b.mp4.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.exists());
        assertEquals(1, rows.getChildCount());
        assertEquals("b.mp4", text(0, R.id.txttitle));

        click(0, R.id.btnDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        // Deleting the last file empties the adapter, and the screen is expected to toast that no
        // video was found.
        assertFalse(b.exists());
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }
}
