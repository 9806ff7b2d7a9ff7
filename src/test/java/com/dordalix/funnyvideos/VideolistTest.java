/*
 * Serves two .mp4 files and two .jpg files from a stub server on a free port, and moves the
 * Androtech feed addresses to that port before the video list opens. The tests wait for the
 * progress dialog to close and for the RecyclerView to lay out every item. They then check the
 * titles, the player intent a tap sends, the offline toast, and an empty list once the server
 * stops.
 */
package com.dordalix.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import videoserver.StubVideoServer;

@RunWith(RobolectricTestRunner.class)
public class VideolistTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubVideoServer server;

    @Before
    public void serveTwoVideos() throws Exception {
        File folder = tmp.newFolder();
        // The files are written unsorted and mixed with .jpg files, yet the list is expected to
        // show only the two .mp4 names, with a before b.
        for (String name : new String[]{"b.mp4", "a.jpg", "a.mp4", "b.jpg"}) {
            Files.write(new File(folder, name).toPath(), name.getBytes());
        }
        server = new StubVideoServer(folder, 0);
        pointAt(server.getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Moves the server address and the feeds derived from it to the port. */
    private static void pointAt(int port) {
        String url = "http://localhost:" + port + "/";
        Androtech.musicallyvideolist1 = Androtech.musicallyvideolist1.replaceFirst("^http://[^/]+/", url);
        Androtech.musicallyvideolist = Androtech.musicallyvideolist.replaceFirst("^http://[^/]+/", url);
        Androtech.musicallyimagelist1 = Androtech.musicallyimagelist1.replaceFirst("^http://[^/]+/", url);
        Androtech.musicallyimagelist = Androtech.musicallyimagelist.replaceFirst("^http://[^/]+/", url);
        // video_url is set as well, so the addresses handed to the player use the server.
        Androtech.video_url = url;
    }

    private static RecyclerView openList(Videolist list) throws Exception {
        // Waits first for the loading dialog to close, then until every adapter item has a child
        // view, so the getChildAt indexes match the items.
        Looping.until(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
        RecyclerView rows = list.findViewById(R.id.rv_list);
        Looping.until(() -> rows.getChildCount() == rows.getAdapter().getItemCount());
        return rows;
    }

    private static String title(RecyclerView rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.tvVideoListItem)).getText().toString();
    }

    @Test
    public void listsTheServedVideosAndATapOpensThePlayer() throws Exception {
        Videolist list = Robolectric.setupActivity(Videolist.class);
        RecyclerView rows = openList(list);

        assertEquals(2, rows.getAdapter().getItemCount());
        // Titles carry the "Funny Videos_" prefix before the file name.
        assertEquals("Funny Videos_a.mp4", title(rows, 0));
        assertEquals("Funny Videos_b.mp4", title(rows, 1));

        rows.getChildAt(1).performClick();
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the full address and the bare name as separate extras.
        assertEquals(Androtech.video_url + "b.mp4", player.getStringExtra("video_path"));
        assertEquals("b.mp4", player.getStringExtra("video_name"));
    }

    @Test
    public void offlineTapOnlyToastsAndAServerThatDoesNotAnswerGivesAnEmptyList() throws Exception {
        Videolist list = Robolectric.setupActivity(Videolist.class);
        RecyclerView rows = openList(list);
        ConnectivityManager connectivity = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null network means offline, so the tap must only toast and start no activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        rows.getChildAt(0).performClick();
        assertEquals("Please Enable Network Connection and Try Again...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // With the server stopped the feed requests fail, and a new list is expected to close its
        // dialog and show no items.
        server.stop();
        RecyclerView empty = openList(Robolectric.setupActivity(Videolist.class));
        assertEquals(0, empty.getAdapter().getItemCount());
    }
}
