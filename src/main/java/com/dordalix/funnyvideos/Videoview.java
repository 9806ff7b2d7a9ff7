/*
 * Plays, in fullscreen, the video whose address comes in the launching intent's "url" string
 * extra. onCreate parses it into a Uri and starts VideoView playback at once.
 */
package com.dordalix.funnyvideos;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class Videoview extends AppCompatActivity {

    VideoView videoplays;
    Uri videoUri;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        String videoUrl = getIntent().getStringExtra("url");
        videoUri = Uri.parse(videoUrl);

        videoplays = findViewById(R.id.videoplays);
        videoplays.setVideoURI(videoUri);
        videoplays.start();

    }
}
