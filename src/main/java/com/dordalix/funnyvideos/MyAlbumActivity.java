/*
 * Shows the videos listed by Androtech.listAllVideo for Androtech.strAppFolder in a full-screen
 * grid through SavedVideoAdapter, and starts MainActivity when back is pressed.
 */
package com.dordalix.funnyvideos;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings("deprecation")
public class MyAlbumActivity extends AppCompatActivity {

    SavedVideoAdapter fvideoAdp;
    private GridView rvMyDownloads;
    public static boolean clickCheck = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rvMyDownloads = findViewById(R.id.rvMyDownloads);
        // The adapter's list is taken once here. The two prints below call listAllVideo again, so
        // each one runs its own listing.
        fvideoAdp = new SavedVideoAdapter(MyAlbumActivity.this, Androtech.listAllVideo(Androtech.strAppFolder));
        rvMyDownloads.setAdapter(fvideoAdp);
        System.out.println("DD--" + Androtech.listAllVideo(Androtech.strAppFolder));
        System.out.println("DD--" + Androtech.listAllVideo(Androtech.strAppFolder).size());
    }


    /**
     * Same check as in LangVideoListAdapter: false when there is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity first, and then MainActivity is started
        // with a plain intent with no flags added.
        super.onBackPressed();
        Intent mIntent = new Intent(this, MainActivity.class);
        startActivity(mIntent);

    }

}
