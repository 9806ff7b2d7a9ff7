/*
 * Exercises the player screen. It covers playback of the address built from Androtech.video_url,
 * pausing and resuming on connectivity broadcasts, and downloading from a stub server into the app
 * folder. It also covers the share and album buttons, which need the saved file. Before each test
 * saved.mp4 is written into the app folder, so play("saved.mp4") counts as downloaded while other
 * names do not. Tests that start a server point video_url at its port and stop the server in
 * finally.
 */
package com.dordalix.funnyvideos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import videoserver.StubVideoServer;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
    /**
     * The content Uri that shares are expected to carry for saved.mp4, rather than a file Uri.
     */
    private static final Uri SAVED_URI = Uri.parse("content://com.dordalix.funnyvideos.provider/app_folder/saved.mp4");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final File saved = new File(Androtech.strAppFolder, "saved.mp4");

    @Before
    public void saveOneVideo() throws Exception {
        // The app folder is fixed once per process; external storage, whose part FileProvider
        // shares, is made anew for each test.
        ShadowEnvironment.setExternalStorageDirectory(new File(Androtech.strAppFolder).getParentFile().toPath());
        // Three bytes are enough, because the tests only need the file to exist.
        Files.write(saved.toPath(), new byte[]{1, 2, 3});
    }

    /**
     * Builds the player with the two extras Videolist sends: the full address and the bare name.
     * Because video_url is read here, any test that moves the server must set it first.
     */
    private static VideoViewActivity play(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("video_path", Androtech.video_url + name)
                .putExtra("video_name", name);
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
    }

    private static void setOnline(VideoViewActivity player, boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. The broadcast reaches the activity's receiver once
        // the looper is idled.
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheVideoPathAndFollowsTheNetwork() {
        VideoViewActivity player = play("clip.mp4");
        VideoView video = player.findViewById(R.id.vd_show);
        assertEquals(Androtech.video_url + "clip.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // Firing the prepared callback by hand should hide both the progress view and the message.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.showmsg).getVisibility());

        setOnline(player, false);
        assertEquals("Please Enable your network connnection to Play Video...", ShadowToast.getTextOfLatestToast());
        // Going offline is expected to toast and to pause the video.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        setOnline(player, true);
        // Playback goes on from where it paused; resume() would reopen the video from the start.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        player.onBackPressed();
        assertEquals(Videolist.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadSavesTheServedVideoIntoTheAppFolder() throws Exception {
        // The fixed seed 7 gives the same 5000 bytes on every run.
        byte[] video = new byte[5000];
        new Random(7).nextBytes(video);
        File served = tmp.newFolder();
        Files.write(new File(served, "clip.mp4").toPath(), video);
        // Port 0 is given, and the test reads the port actually used from getPort below.
        StubVideoServer server = new StubVideoServer(served, 0);
        File copy = new File(Androtech.strAppFolder, "clip.mp4");
        // A copy left by an earlier run would make the click report that the file was already
        // downloaded.
        copy.delete();
        try {
            // Set before play() because play() builds the address from video_url.
            Androtech.video_url = "http://localhost:" + server.getPort() + "/";
            VideoViewActivity player = play("clip.mp4");
            ImageView download = player.findViewById(R.id.download);
            assertEquals(R.drawable.save, shadowOf(download.getDrawable()).getCreatedFromResId());

            download.performClick();
            // The download runs off the main thread, and the button becoming visible again marks
            // its end. Looping.until idles the looper and sleeps in turns, up to 200 rounds.
            Looping.until(() -> download.getVisibility() == View.VISIBLE);
            assertArrayEquals(video, Files.readAllBytes(copy.toPath()));
            assertEquals("Video Successfully Saved.", ShadowToast.getTextOfLatestToast());
            // After success the icon switches from save to a check mark.
            assertEquals(R.drawable.ic_check, shadowOf(download.getDrawable()).getCreatedFromResId());

            download.performClick();
            // A second click with the file present only toasts and downloads nothing.
            assertEquals("File Already downloaded...", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFailedDownloadLeavesNothingSaved() throws Exception {
        // The folder is empty, so the request for missing.mp4 fails.
        StubVideoServer server = new StubVideoServer(tmp.newFolder(), 0);
        try {
            Androtech.video_url = "http://localhost:" + server.getPort() + "/";
            VideoViewActivity player = play("missing.mp4");
            ImageView download = player.findViewById(R.id.download);
            download.performClick();
            Looping.until(() -> download.getVisibility() == View.VISIBLE);
            // A failed download must leave no partial file, and the icon stays on save.
            assertFalse(new File(Androtech.strAppFolder, "missing.mp4").exists());
            assertEquals("Download Failed, Please Try Again...", ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.save, shadowOf(download.getDrawable()).getCreatedFromResId());

            // Nothing was saved, so sharing asks for the download first.
            player.findViewById(R.id.whatsappshare).performClick();
            assertEquals("Please Download Video First", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /**
     * other.mp4 is never saved, so the button must toast and start nothing.
     */
    private static void assertAsksForTheDownloadFirst(int button) {
        VideoViewActivity notSaved = play("other.mp4");
        notSaved.findViewById(button).performClick();
        assertEquals("Please Download Video First", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(notSaved).getNextStartedActivity());
    }

    @Test
    public void sharesTheSavedVideoOnlyToAnInstalledApp() {
        assertAsksForTheDownloadFirst(R.id.whatsappshare);
        VideoViewActivity player = play("saved.mp4");
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering the package makes it count as installed. The send intent is then addressed
        // to it, with the provider Uri and Glob's text.
        shadowOf(player.getPackageManager()).installPackage(whatsapp);
        player.findViewById(R.id.whatsappshare).performClick();
        Intent send = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(SAVED_URI, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Glob.app_name + " Create By : " + Glob.app_link, send.getStringExtra(Intent.EXTRA_TEXT));

        // No app is registered for this button, so it only toasts and starts nothing.
        player.findViewById(R.id.facebookshare).performClick();
        assertEquals("Install Facebook first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void sharesWithAChooser() {
        VideoViewActivity player = play("saved.mp4");
        // The general share button wraps the send intent in a chooser with its own title.
        player.findViewById(R.id.Iv_share).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Video using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SAVED_URI, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void albumOpensOnlyOnceTheVideoIsSaved() {
        // The album opens only once the video exists in the app folder.
        assertAsksForTheDownloadFirst(R.id.showmyalbum);
        VideoViewActivity player = play("saved.mp4");
        player.findViewById(R.id.showmyalbum).performClick();
        assertEquals(MyAlbumActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }
}
