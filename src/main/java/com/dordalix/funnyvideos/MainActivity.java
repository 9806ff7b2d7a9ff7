/*
 * Home screen: once the layout is set, it wires two buttons to start either the video list or the
 * album screen, and asks AdmobAds to load a banner into the placeholder view.
 */
package com.dordalix.funnyvideos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen: opens the video list or the album, and shows the banner.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.btnVideos).setOnClickListener(this);
        findViewById(R.id.btnMyAlbum).setOnClickListener(this);
        // The placeholder is looked up in the layout set above, so this line must come after
        // setContentView.
        new AdmobAds().LoadBanner(this, findViewById(R.id.adplaceHolder));
    }

    @Override
    public void onClick(View v) {
        // This listener is set only on the two buttons above, and any other id falls through and
        // starts nothing.
        switch (v.getId()) {
            case R.id.btnVideos:
                startActivity(new Intent(MainActivity.this, Videolist.class));
                break;

            case R.id.btnMyAlbum:
                startActivity(new Intent(MainActivity.this, MyAlbumActivity.class));
                break;
        }
    }
}
