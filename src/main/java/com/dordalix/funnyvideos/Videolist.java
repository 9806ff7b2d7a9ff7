/*
 * Shows a fullscreen, single-column list built from four JSON documents fetched over the network.
 * onCreate calls bind, which creates the two shared lists and starts the ShowDialog task. Its
 * doInBackground fills one list from two video responses and the other from two image responses.
 * onPostExecute waits three seconds, then gives both lists to LangVideoListAdapter, wrapped in
 * animation adapters, and dismisses the progress dialog. The lists must be filled before that
 * delayed step reads them.
 */
package com.dordalix.funnyvideos;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Videolist extends AppCompatActivity {

    private RecyclerView rv_list;
    public TextView toolbar_tittle;
    /**
     * Filled on the background thread with one entry per string in the two video arrays, and read
     * only when the adapter is built.
     */
    private ArrayList<ModelClassForVideoList> modelClassForVideoLists;
    /**
     * Same as above for the two image arrays; stays empty if either image response is null.
     */
    private ArrayList<ModelClassForVideoList1> modelClassForVideoLists1;
    private LangVideoListAdapter langvideoListAdapter;
    /**
     * Created with the activity on the main thread, so the delayed runnable posted in
     * onPostExecute runs on the UI thread and can touch views.
     */
    Handler handler = new Handler();
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bind();
    }

    /**
     * Has to create the lists before the task starts, because doInBackground adds to them without
     * checking for null.
     */
    private void bind() {
        toolbar_tittle = findViewById(R.id.toolbar_tittle);
        rv_list = findViewById(R.id.rv_list);
        // A span count of 1 gives a plain one-column list.
        rv_list.setLayoutManager(new GridLayoutManager(this, 1));
        modelClassForVideoLists = new ArrayList<>();
        modelClassForVideoLists.clear();
        modelClassForVideoLists1 = new ArrayList<>();
        modelClassForVideoLists1.clear();


        new ShowDialog().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Videolist.this, MainActivity.class));
        finish();
    }

    private JSONArray videoArray1,videoArray2;
    private JSONArray imageArray1,imageArray2;
    private class ShowDialog extends AsyncTask {
        private ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Videolist.this);
            // Not cancelable, so it stays up until the delayed runnable dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading Video List");
            progressDialog.setTitle("Please Wait");
            //show dialog
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            JSONParser jsonParser = new JSONParser();
            JSONObject jsonObject = jsonParser.getJSONFromUrl(Androtech.musicallyvideolist);
            JSONObject jsonObjectvideo = jsonParser.getJSONFromUrl(Androtech.musicallyvideolist1);

            if (jsonObjectvideo != null && jsonObject != null ) {
                try {
                    // the second list's entries come first
                    videoArray1 = jsonObjectvideo.getJSONArray("data");
                    videoArray2 = jsonObject.getJSONArray("data");

                    for (int i = 0; i < videoArray1.length(); i++) {
                        // For an element "a.mp4", the entry holds video_url + "a.mp4" and the raw
                        // "a.mp4".
                        modelClassForVideoLists.add(new ModelClassForVideoList(Androtech.video_url + videoArray1.getString(i),
                                videoArray1.getString(i)

                        ));
                    }

                    for (int i = 0; i < videoArray2.length(); i++) {
                        modelClassForVideoLists.add(new ModelClassForVideoList(Androtech.video_url + videoArray2.getString(i),
                                videoArray2.getString(i)

                        ));
                    }

                } catch (JSONException e) {
                    // A JSONException stops the rest of this block, but entries added before the
                    // failure stay in the list.
                    e.printStackTrace();
                }
            }

            JSONObject jsonObject1 = jsonParser.getJSONFromUrl(Androtech.musicallyimagelist);
            JSONObject jsonObjectimg1 = jsonParser.getJSONFromUrl(Androtech.musicallyimagelist1);

            if (jsonObjectimg1 != null && jsonObject1 != null) {
                try {
                    imageArray1 = jsonObjectimg1.getJSONArray("data");
                    imageArray2 = jsonObject1.getJSONArray("data");

                    for (int i = 0; i < imageArray1.length(); i++) {
                        // Image entries are also prefixed with Androtech.video_url, the same as
                        // video entries.
                        modelClassForVideoLists1.add(new ModelClassForVideoList1(Androtech.video_url + imageArray1.getString(i),
                                imageArray1.getString(i)

                        ));
                    }
                    for (int i = 0; i < imageArray2.length(); i++) {
                        modelClassForVideoLists1.add(new ModelClassForVideoList1(Androtech.video_url + imageArray2.getString(i),
                                imageArray2.getString(i)

                        ));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The result is ignored; onPostExecute reads the activity's lists instead.
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Adds a fixed 3000 ms after loading ends, so the dialog stays up at least that long
            // past the fetches.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    langvideoListAdapter = new LangVideoListAdapter(modelClassForVideoLists, modelClassForVideoLists1, Videolist.this);
                    // The alpha adapter is nested inside the scale adapter, so new rows both fade
                    // and scale in.
                    rv_list.setAdapter(new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(langvideoListAdapter)));
                    progressDialog.dismiss();
                }
            }, 3000);

        }
    }

}
