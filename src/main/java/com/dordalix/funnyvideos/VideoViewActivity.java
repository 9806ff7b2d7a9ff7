/*
 * Plays one video from the path passed in the intent and lets the user save it to the app folder
 * and share it. The local copy at outputFile acts as the shared flag. Bind picks the save or check
 * icon from whether it exists, the social share cases and the album button refuse to act without
 * it, and DownloadingTask creates it on a background thread and deletes it again on failure. A
 * NetworkChangeReceiver, registered while the activity is resumed, starts playback when
 * connectivity returns and pauses it when the connection drops.
 */
package com.dordalix.funnyvideos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "VideoViewActivity";
    private TextView tv_song_name;
    private String strVideoPath;
    private ProgressBar progress,progress1;
    private VideoView vd_show;
    static int id;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    private String strVideoName;
    private ImageView Iv_share;
    private File outputFile;
    /**
     * Server-reported length in bytes, or -1 when none is sent; doInBackground sets it before
     * reading any bytes.
     */
    private int fileLength;
    /**
     * Running total of bytes written, reset to 0 at the start of each download. It is a long so
     * that len1 * 100 can't overflow an int.
     */
    private long len1;
    private ImageView showmyalbum;
    private CircleProgressBar line_progress;
    public ImageView download;
    public ImageView whatsappshare;
    public ImageView facebookshare;
    public ImageView instragramshare;
    public TextView showmsg;
    private String video_namelink;
    private TextView tv_path;
    private MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // video_path is what plays; video_name names both the remote file and the local copy.
        strVideoPath = getIntent().getStringExtra("video_path");
        Log.e("Video_path", "" + strVideoPath);
        strVideoName = getIntent().getStringExtra("video_name");
        video_namelink=getIntent().getStringExtra("video_namelink");
        // outputFile must be set before Bind, which checks whether it exists to pick the download
        // icon.
        outputFile = new File(Androtech.strAppFolder + "/" + strVideoName);

        // Registering the network change receiver
        filter = new IntentFilter();
        // The two wifi action strings plus CONNECTIVITY_ACTION make the receiver fire on wifi
        // changes and on general connectivity changes.
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, filter);
        Bind();


        // VideoView accepts start() before the source is prepared and begins playback once
        // preparation finishes.
        vd_show.setVideoURI(Uri.parse(strVideoPath));

        mediaController = new MediaController(this);
        mediaController.setAnchorView(vd_show);
        mediaController.setMediaPlayer(vd_show);
        vd_show.setMediaController(mediaController);

        vd_show.start();

        // After the source is prepared, the loading spinner and its message are hidden.
        vd_show.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("onPrepared","onPrepared");
                progress1.setVisibility(View.GONE);
                showmsg.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Looks up the views and makes this activity the click handler for the album, share, download
     * and three social buttons; onClick tells them apart by view id.
     */
    private void Bind() {
        vd_show = findViewById(R.id.vd_show);
        progress1 = findViewById(R.id.progress); // Progressbar for the Video loading
        tv_song_name = findViewById(R.id.tv_song_name);
        showmyalbum = findViewById(R.id.showmyalbum);
        showmyalbum.setOnClickListener(this);
        Iv_share = findViewById(R.id.Iv_share);
        Iv_share.setOnClickListener(this);
        tv_path=findViewById(R.id.tv_path);


        download = findViewById(R.id.download);
        // The check icon marks an existing local copy; the save icon invites a download.
        if(outputFile.exists()) {
            download.setImageResource(R.drawable.ic_check);
        }else {
            download.setImageResource(R.drawable.save);
        }

        download.setOnClickListener(this);

        line_progress = findViewById(R.id.line_progress);

        whatsappshare = findViewById(R.id.whatsappshare);
        whatsappshare.setOnClickListener(this);
        facebookshare = findViewById(R.id.facebookshare);
        facebookshare.setOnClickListener(this);
        instragramshare = findViewById(R.id.instragramshare);
        instragramshare.setOnClickListener(this);
        showmsg = findViewById(R.id.showmsg);

        if(outputFile.exists())
        {
            tv_path.setVisibility(View.GONE);
            tv_path.setText("Path :-  " + Androtech.strAppFolder + "/" + strVideoName);
        }

    }

    @Override
    public void onClick(View v) {

        // One ACTION_SEND intent is created per click and filled in by whichever case matches; the
        // download and album cases don't use it.
        Intent intent = new Intent(Intent.ACTION_SEND);



        switch (v.getId()) {

            case R.id.whatsappshare:

                // getUriForFile needs the authority to match a FileProvider declared for the app,
                // and it runs before the existence check. The read grant lets the target app open
                // the content Uri.
                Uri uriwhatsapp = FileProvider.getUriForFile(this, "com.dordalix.funnyvideos.provider",
                        outputFile);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Only a downloaded copy can be shared. A missing package shows a toast before any
                // send, and ActivityNotFoundException covers an installed app that has no matching
                // handler.
                if (outputFile.exists()) {
                    boolean installed = appInstalledOrNot("com.whatsapp");

                    if (installed) {
                        intent.setPackage("com.whatsapp");

                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " " + "Create By : " + Glob.app_link);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra(Intent.EXTRA_STREAM, uriwhatsapp);
                        } else {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                        }

                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(this, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                        }

                    } else {//If app is not installed show the toast message
                        Toast.makeText(this, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                }
                break;

            // Follows the same flow as the WhatsApp case, aimed at the Facebook package.
            case R.id.facebookshare:
                Uri uriface = FileProvider.getUriForFile(this, "com.dordalix.funnyvideos.provider",
                        outputFile);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (outputFile.exists()) {
                    boolean installed = appInstalledOrNot("com.facebook.katana");

                    if (installed) {
                        intent.setPackage("com.facebook.katana");
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " " + "Create By : " + Glob.app_link);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra(Intent.EXTRA_STREAM, uriface);
                        } else {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                        }

                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(this, "Install Facebook first", Toast.LENGTH_SHORT).show();
                        }

                    }
                    else {//If app is not installed show the toast message
                        Toast.makeText(this, "Install Facebook first", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                }
                break;

            // Follows the same flow again, aimed at the Instagram package.
            case R.id.instragramshare:

                Uri uriinstagram = FileProvider.getUriForFile(this, "com.dordalix.funnyvideos.provider",
                        outputFile);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (outputFile.exists()) {
                    boolean installed = appInstalledOrNot("com.instagram.android");

                    if (installed) {
                        intent.setPackage("com.instagram.android");

                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " " + "Create By : " + Glob.app_link);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.putExtra(Intent.EXTRA_STREAM, uriinstagram);
                        } else {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                        }

                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(this, "Install Instragram first", Toast.LENGTH_SHORT).show();
                        }

                    } else {//If app is not installed show the toast message
                        Toast.makeText(this, "Install Instragram first", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                }
                break;


            // Sharing the video to other social apps
            case R.id.Iv_share:

                // Sharing through the chooser has no package check. On N and later the content Uri
                // is sent whether or not the file exists. On older versions a missing file only
                // adds a toast, and the chooser opens either way.
                Uri uri = FileProvider.getUriForFile(this, "com.dordalix.funnyvideos.provider",
                        outputFile);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " " + "Create By : " + Glob.app_link);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);

                } else {

                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                    if (!outputFile.exists()) {
                        Toast.makeText(this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                    }

                }
                startActivity(Intent.createChooser(intent, "Share Video using"));
                break;


            // Start Download Button here

            case R.id.download:
                // A download starts only when there is no local copy. Playback pauses and the
                // button hides until onPostExecute shows it again, with the check icon once saved.
                if (outputFile.exists()) {
                    Toast.makeText(VideoViewActivity.this, "File Already downloaded...", Toast.LENGTH_SHORT).show();
                } else {
                    vd_show.pause();
                    download.setVisibility(View.GONE);
                    DownloadingTask downloadingTask = new DownloadingTask();
                    downloadingTask.execute();
                }

                break;

            case R.id.showmyalbum:
                // The album opens only after a download, with MyAlbumActivity passed to
                // AdmobAds.showadmobads as the next screen; the listener callbacks here do
                // nothing.
                if (outputFile.exists()) {
                    AdmobAds admobAds = new AdmobAds();
                    admobAds.showadmobads(this, MyAlbumActivity.class, new AdmobAds.OnIntertistialAdsListner() {
                        @Override
                        public void onAdsFailedToLoad(int errCode) {

                        }

                        @Override
                        public void onAdsLoaded() {

                        }

                        @Override
                        public void onAdsDismissed() {

                        }

                        @Override
                        public void onLoggingImpression() {

                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAllEmpty() {

                        }
                    });
                } else {
                    Toast.makeText(VideoViewActivity.this, "Please Download Video First", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not on the device, and
     * that is read as not installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    // Call back on Pause and Resume
    @Override
    protected void onPause() {
        // The receiver is registered in onResume and unregistered here, so network changes only
        // drive playback while the activity is in front.
        super.onPause();
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkChangeReceiver, filter);
    }


    /**
     * getActiveNetworkInfo returns null when there is no active network, and that counts as
     * offline; a network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    // Resumes playback when online, pauses it when the connection is lost
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // Any broadcast received while online calls start, whatever the current playback
            // state.
            if (isOnline()) {
                vd_show.start();
            } else {
                // The toast appears on every offline broadcast; playback is paused only if it was
                // running.
                Toast.makeText(context, "Please Enable your network connnection to Play Video...", Toast.LENGTH_SHORT).show();
                if (vd_show.isPlaying()) {
                    vd_show.pause();
                }
            }
        }
    }

    // Creating Class for Downloading the Video
    private class DownloadingTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground and shows the circular bar before any
            // bytes arrive.
            super.onPreExecute();
            line_progress.setVisibility(View.VISIBLE); // Progressbar in the form of circle
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate();

            // values[0] is the percent string from publishProgress, parsed back to an int for the
            // bar.
            line_progress.setProgress(Integer.parseInt(values[0]));

        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread after doInBackground, whose null result is ignored; success is
            // judged only by whether outputFile now exists.
            super.onPostExecute(s);

            tv_path.setVisibility(View.GONE);

            tv_path.setText("Path :-  " + Androtech.strAppFolder + "/" + strVideoName);
            // A failed download leaves no file, so the save icon stays for another try.
            boolean saved = outputFile.exists();
            Toast.makeText(VideoViewActivity.this, saved ? "Video Successfully Saved." : "Download Failed, Please Try Again...", Toast.LENGTH_SHORT).show();

            // Hides the circular bar and brings back the download button that onClick hid.
            line_progress.setVisibility(View.GONE);
            download.setVisibility(View.VISIBLE);
            download.setImageResource(saved ? R.drawable.ic_check : R.drawable.save);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs on a worker thread. The remote file is Androtech.video_url joined with the
                // video name, the same name used for the local copy.
                URL url = new URL(Androtech.video_url + "/" + strVideoName);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                // getContentLength returns -1 when the server sends no length. The percent below
                // divides by this value, so it is published only for a known length.
                fileLength = connection.getContentLength();

                // log and fail when the server doesn't answer HTTP 200 OK
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("Videoview server",
                            "Server returned HTTP " + connection.getResponseCode()
                                    + " " + connection.getResponseMessage());
                    // Throwing here sends a non-200 answer into the catch below, which removes
                    // outputFile.
                    throw new IOException("HTTP " + connection.getResponseCode());
                }

                if (!outputFile.exists()) {
                    outputFile.createNewFile();

                }
                // Opening the stream without append truncates any existing file, so every download
                // writes from byte 0.
                FileOutputStream fileOutput = new FileOutputStream(outputFile);

                // download the file
                InputStream inputStream = connection.getInputStream();
                // Each pass reads up to 1024 bytes, and read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                len1 = 0;

                while ((bufferLength = inputStream.read(buffer)) != -1) {
                    fileOutput.write(buffer, 0, bufferLength);
                    len1 += bufferLength;

                    if (fileLength > 0) {
                        // For fileLength 2,000,000 and len1 500,000, (500,000 * 100) / 2,000,000
                        // publishes "25". The long product keeps large files from overflowing.
                        publishProgress("" + (int) ((len1 * 100) / fileLength));
                    }
                }
                fileOutput.close();
                inputStream.close();

            } catch (final Exception e) {
                e.printStackTrace();
                // An empty or partial copy would count as downloaded, so it is removed.
                outputFile.delete();
            }
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and Videolist is then started as a new
        // screen.
        super.onBackPressed();

        startActivity(new Intent(VideoViewActivity.this, Videolist.class));
    }


}
