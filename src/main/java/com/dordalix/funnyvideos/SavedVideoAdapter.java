/*
 * Shows video files from a list of path strings as rows with a name, size, duration and thumbnail,
 * plus play, share and delete buttons on each row. getView builds each row from the path at its
 * position: the size comes from the file, the duration from one shared MediaMetadataRetriever, and
 * the frame from Glide. The ArrayList handed to the constructor is the same object the adapter
 * reads and shrinks on delete, so the caller's list changes too. Sharing first runs a media scan
 * and only builds the share intent once the scan returns a content Uri.
 */
package com.dordalix.funnyvideos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class SavedVideoAdapter extends BaseAdapter {

    /**
     * Static, so each new adapter overwrites it in its constructor, and every instance then
     * inflates with the most recently stored inflater.
     */
    private static LayoutInflater inflater = null;
    Context context;
    ArrayList<String> videoList;
    /**
     * One retriever serves every row; getView points it at each row's file in turn before reading
     * the duration.
     */
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public SavedVideoAdapter(Activity a, ArrayList<String> videoList) {
        this.videoList = videoList;
        context = a;
        inflater = (LayoutInflater) a
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path, so getItem(3) gives 3 rather than the entry
        // at index 3.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        ImageView img;
        ImageView btnShare, btnDelete;
        public TextView txtTitle;
        TextView txtSize, txtTime, tv;
        public ImageView imgplay;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        // A new row and a new holder are made on every call because convertView is not reused, so
        // each row's listeners capture this position afresh.
        rowView = inflater.inflate(R.layout.item_album_video_list, null);

        holder.txtTitle = rowView.findViewById(R.id.txttitle);
        holder.txtTime = rowView.findViewById(R.id.txtTime);
        holder.txtSize = rowView.findViewById(R.id.txtSize);
        holder.img = rowView.findViewById(R.id.imageView1);
        holder.btnShare = rowView.findViewById(R.id.btnShare);
        holder.btnDelete = rowView.findViewById(R.id.btnDelete);
        holder.imgplay = rowView.findViewById(R.id.btnPlay);

        String strFile = videoList.get(position);

        String videoName = Androtech.substringBetween(strFile, Androtech.strAppFolder + "/",
                ".mp4");
        System.out.println("okko--" + videoName);

        // Size is in whole KB by integer division. 5,242,880 bytes gives 5120 KB, which is over
        // 1024, so the row shows "5MB". 1,048,576 bytes gives exactly 1024 KB, which is not over
        // the limit, so it shows "1024KB". A missing file has length 0 and shows "0KB".
        long lengthb = new File(strFile).length();
        int sizeKb = (int) (lengthb / 1024);

        if (sizeKb > 1024) {
            holder.txtSize.setText(sizeKb / 1024 + "MB");
        } else {
            holder.txtSize.setText(sizeKb + "KB");
        }

        File file = new File(videoList.get(position));
        holder.txtTitle.setText(file.getName());
        try {
            // The duration key holds milliseconds as text. When the file can't be read or has no
            // duration, the null or bad value makes parseLong throw and the row shows "unknown".
            retriever.setDataSource(context, Uri.parse(videoList.get(position)));
            holder.txtTime.setText(Androtech.milliSecondsToTimer(Long
                    .parseLong(retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
        } catch (Exception e) {
            holder.txtTime.setText("unknown");
        }


        holder.imgplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The path to play is taken at this position from a fresh listing of the app
                // folder, not from videoList.
                ArrayList<String> videoList = Androtech.listAllVideo(Androtech.strAppFolder);
                String path = videoList.get(position);
                MyAlbumActivity.clickCheck = true;

                Intent myintent;
                myintent = new Intent(context, Videoview.class);
                myintent.putExtra("url", path);
                context.startActivity(myintent);

            }
        });

        // Clicking on Share button
        holder.btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareVideo("Share", videoList.get(position));
            }
        });

        // Clicking on Delete button
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The full-screen translucent theme and the transparent window background leave
                // only the confirmation layout visible; tapping outside it cancels.
                final Dialog dialog = new Dialog(context,
                        android.R.style.Theme_Translucent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.delete_confirmation);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);


                dialog.findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Deletes the file, then removes the same index from videoList.
                        // notifyDataSetChanged must come after the removal so that getCount and
                        // getView see the shorter list.
                        File fdelete = new File(
                                videoList.get(position));
                        if (fdelete.exists()) {
                            fdelete.delete();
                        }
                        videoList.remove(position);
                        // A scan request for the now missing path lets the media store drop its
                        // entry.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(fdelete)));
                        notifyDataSetChanged();

                        // A toast is shown when the list is empty, since no rows remain to
                        // display.
                        if(videoList.size()==0)
                        {

                            Toast.makeText(context, "No Video Found..", Toast.LENGTH_LONG).show();
                        }

                        dialog.dismiss();

                    }
                });

                dialog.findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

                dialog.show();


            }
        });

        // Glide draws a frame from the video path, cropped to fill the view, and shows the
        // launcher icon until it loads.
        Glide.with(context).load(videoList.get(position)).centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img);

        System.gc();

        return rowView;
    }

    /**
     * Scans strPath so the media store gives it a content Uri, then opens a chooser with that Uri
     * as the stream and strTitle as subject and title. The intent is built inside the scan
     * callback because the Uri only exists once the scan ends.
     */
    public void shareVideo(final String strTitle, String strPath) {


        MediaScannerConnection.scanFile(context, new String[]{strPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " " + "Created By : " + Glob.app_link);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, strTitle);
                        shareIntent.putExtra(Intent.EXTRA_TITLE, strTitle);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        context.startActivity(Intent.createChooser(shareIntent,
                                "Share Video"));
                    }
                });
    }


}
