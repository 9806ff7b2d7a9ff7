/*
 * Binds video rows in a RecyclerView from two parallel lists read at the same position. The first
 * list gives each row's title and the path handed to the player; the second gives the thumbnail
 * path and sets the row count. Each bind also shows two random numbers and sets a click handler
 * that opens VideoViewActivity when a network is available, or shows a toast when it is not.
 */
package com.dordalix.funnyvideos;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

public class LangVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position in onBindViewHolder but not counted, so it must hold at least as many items
     * as mRecyclerViewItems1, or a bind throws IndexOutOfBoundsException.
     */
    private final ArrayList<ModelClassForVideoList> mRecyclerViewItems;
    /**
     * Its size is the row count, and it supplies each row's thumbnail path.
     */
    private final ArrayList<ModelClassForVideoList1> mRecyclerViewItems1;
    private final Context mContext;
    private MediaController mediaController;


    public LangVideoListAdapter(ArrayList<ModelClassForVideoList> recyclerViewItems, ArrayList<ModelClassForVideoList1> recyclerViewItems1, Context context) {
        mRecyclerViewItems = recyclerViewItems;
        mRecyclerViewItems1 = recyclerViewItems1;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trendvideo_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mholder = (ViewHolder) holder;

        final ModelClassForVideoList modelClassForVideoList = mRecyclerViewItems.get(position);
        final ModelClassForVideoList1 strModel = mRecyclerViewItems1.get(position);

        // The title is the fixed prefix, an underscore and the name; for example, the name "cat"
        // shows as "Funny Videos_cat".
        mholder.tvVideoListItem.setText("Funny Videos" + "_" + modelClassForVideoList.getStrVideoName());

        // Only paths ending in ".jpg" load a thumbnail. For other paths an earlier load is
        // cleared, so a recycled row keeps no other video's thumbnail.
        if (mRecyclerViewItems1.get(position).getStrVideoPath().endsWith(".jpg")) {
            Glide.with(mContext)
                    .load(strModel.getStrVideoPath())
                    .placeholder(R.drawable.latest_new)
                    .into(mholder.ivVideoListItem);

        } else {
            Glide.with(mContext).clear(mholder.ivVideoListItem);
        }

        // New values are drawn on every bind, so a row scrolled away and back shows different
        // numbers. nextInt(4000) + 1000 gives 1000 to 4999, and nextInt(400) + 100 below gives 100
        // to 499.
        Random rand = new Random();
        int n = rand.nextInt(4000) + 1000;
        mholder.tv_random_number.setText("" + n);

        int n2 = rand.nextInt(400) + 100;
        mholder.tv_random_number2.setText("" + n2);


        mholder.llVideoListItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("postionclick", "" + position);
                if (isOnline()) {
                    Intent mIntent = new Intent(mContext, VideoViewActivity.class);
                    // The player gets the path and name from the first list, not the thumbnail
                    // list.
                    mIntent.putExtra("video_path", modelClassForVideoList.getStrVideoPath());
                    mIntent.putExtra("video_name", modelClassForVideoList.getStrVideoName());
                    // Needed for startActivity to work when mContext is not an Activity context.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mIntent);
                } else {
                    Toast.makeText(mContext, "Please Enable Network Connection and Try Again...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns true while the active network is connected or still connecting, and false when there
     * is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * Holds the views of one trendvideo_list_item row; the click target is the card with id
     * llVideoListItemContainer1.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvVideoListItem;
        private final ImageView ivVideoListItem;
        private final CardView llVideoListItemContainer;
        private final TextView tv_random_number,tv_random_number2;
        CardView c1;

        public ViewHolder(View itemView) {
            super(itemView);

            tvVideoListItem = itemView.findViewById(R.id.tvVideoListItem);
            ivVideoListItem = itemView.findViewById(R.id.ivVideoListItem);
            llVideoListItemContainer = itemView.findViewById(R.id.llVideoListItemContainer1);
            tv_random_number=itemView.findViewById(R.id.tv_random_number);
            tv_random_number2=itemView.findViewById(R.id.tv_random_number2);


        }
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems1.size();
    }
}
