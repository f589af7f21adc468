/*
 * Binds a list of photo posts to RecyclerView rows. Each row gets two images loaded with Glide, a
 * relative age label, a subject name and a share button. onCreateViewHolder inflates the row
 * layout into a MyRecycleViewHolder, and onBindViewHolder fills it from the PhotoPojo at that
 * position. Sharing writes the row's rendered image to a PNG in the app cache and offers it to
 * other apps through a FileProvider content URI. getTimeAgo is static and turns an epoch time into
 * phrases such as "5 hours ago".
 */
package st.info.teachers.Blog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import st.info.teachers.R;
import st.info.teachers.helpers.PhotoPojo;

public class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewHolder> {
    FragmentActivity homeActivity;
    /**
     * Millisecond units for getTimeAgo; DAY_MILLIS is 86,400,000, which still fits in an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    ArrayList<PhotoPojo> photoPojos;
    private int STORAGE_PERMISSION_CODE = 23;
    long now = System.currentTimeMillis();
    /**
     * Set on every bind to that row's timestamp in millis, so it only holds the value of the row
     * bound last.
     */
    long time;

    /**
     * Keeps the caller's list itself, so getItemCount and binding read whatever that list holds at
     * the time.
     */
    public MyRecycleViewAdapter(ArrayList<PhotoPojo> photoPojos, FragmentActivity homeActivity) {
        this.photoPojos = photoPojos;
        this.homeActivity = homeActivity;

    }


    @Override
    public MyRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = layoutInflater.inflate(R.layout.blog_style, parent, false);
        MyRecycleViewHolder mvh = new MyRecycleViewHolder(view);
        return mvh;
    }

    @Override
    public void onBindViewHolder(final MyRecycleViewHolder holder, final int position) {
        Glide.with(homeActivity).load(photoPojos.get(position).getImgurl()).placeholder(R.drawable.backicon).into(holder.imgview);
        Glide.with(homeActivity).load(photoPojos.get(position).getSubUrl()).placeholder(R.drawable.backicon).into(holder.mysubject);

        //for converting date to time format
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(photoPojos.get(position).getTimestamp().toDate().getTime());
        time = cal.getTimeInMillis();
        String ago = getTimeAgo(time);
        holder.mydate.setText(ago);

        // A new listener is set on each bind, so a recycled holder shares the image of the row it
        // now shows.
        holder.myshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.imgview.setDrawingCacheEnabled(true);
                holder.imgview.buildDrawingCache();
                // The drawing cache holds what the ImageView currently displays, which is the
                // placeholder if Glide has not finished loading.
                Bitmap bitmap = holder.imgview.getDrawingCache();
                try {
                    // Every share writes to the same cache path, images/image.png, replacing the
                    // previous file.
                    File file = new File(homeActivity.getApplicationContext().getCacheDir(), "images");
                    file.mkdirs();
                    FileOutputStream stream = new FileOutputStream(file + "/image.png");
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Sharing now would send a missing or stale image.
                    Toast.makeText(homeActivity, "Unable to share the image", Toast.LENGTH_SHORT).show();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(homeActivity, "Unable to share the image", Toast.LENGTH_SHORT).show();
                    return;
                }
                File imagePath = new File(homeActivity.getApplicationContext().getCacheDir(), "images");
                File newFile = new File(imagePath, "image.png");
                // The authority string must name a FileProvider set up to expose this cache
                // folder; the resulting URI plus the read grant below lets the receiving app open
                // the file.
                Uri contentUri = FileProvider.getUriForFile(homeActivity.getApplicationContext(), "st.info.teachers.provider", newFile);
                if (contentUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                    // The provider derives the MIME type from the file extension, so this file is
                    // sent as image/png.
                    shareIntent.setDataAndType(contentUri, homeActivity.getApplicationContext().getContentResolver().getType(contentUri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Bit Quiz - The new learning app. Download now!  https://download.example/app");
                    homeActivity.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                }
            }

        });

        holder.subjectText.setText(photoPojos.get(position).getSubName());
    }




    @Override
    public int getItemCount() {
        return photoPojos.size();
    }

    /**
     * Phrases the age of an epoch time relative to now; the buckets are checked in order, so the
     * first bound the gap falls under decides the text.
     */
    public static String getTimeAgo(long time) {
        // Any value under 10^12 is read as seconds: 1,500,000,000 becomes 1,500,000,000,000 ms.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // Future times and non-positive values give null instead of a phrase.
        if (time > now || time <= 0) {
            return null;
        }

        // TODO: localize
        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            // Integer division truncates: a 49.9-minute gap gives "49 minutes ago"; from 50 up to
            // 90 minutes the text is "an hour ago".
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            // A gap of 5.5 hours gives 19,800,000 / 3,600,000 = 5, so "5 hours ago".
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            // From 48 hours on, whole days are counted: 3.5 days gives "3 days ago".
            return diff / DAY_MILLIS + " days ago";
        }
    }

}
