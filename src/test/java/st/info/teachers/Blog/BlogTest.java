/*
 * Robolectric tests for the blog tab and for MyRecycleViewAdapter.getTimeAgo. The first test
 * selects the blog item in the bottom navigation and checks the fragment, the rows and their
 * order. It then taps share on the first row and checks the cached image and the chooser intent.
 * The second test pins the wording for ages from seconds to days.
 */
package st.info.teachers.Blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import st.info.teachers.R;
import st.info.teachers.fragments.Blogfragment;
import st.info.teachers.home.ParentHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class BlogTest {

    @Test
    public void blogTabShowsPostsNewestFirstAndSharesThePicture() {
        ParentHomeActivity activity = Robolectric.buildActivity(ParentHomeActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.teac_blog);
        // Lets the fragment transaction and the Firestore success callback run before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(fragment instanceof Blogfragment);
        RecyclerView list = activity.findViewById(R.id.blogRecyclerId);
        // RecyclerView creates view holders only during layout. A 2000 px high layout fits all
        // three rows, so findViewHolderForAdapterPosition does not return null for any of them.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        // This is the expected top-to-bottom order, so "Mathematics" must be the post with the
        // latest timestamp.
        String[] subjects = {"Mathematics", "English", "Science"};
        for (int i = 0; i < subjects.length; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            assertEquals(subjects[i], ((TextView) row.itemView.findViewById(R.id.subjectNameId)).getText().toString());
            assertTrue(((TextView) row.itemView.findViewById(R.id.dateTimeId)).getText().toString().contains("ago"));
        }

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shareBtnId).performClick();

        // Sharing writes the picture to cache/images/image.png before it starts the chooser. A
        // length above zero shows the file is not empty.
        assertTrue(new File(activity.getCacheDir(), "images/image.png").length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes out as a content URI under the app's provider authority, not as a file
        // path.
        assertEquals("content", uri.getScheme());
        assertEquals("st.info.teachers.provider", uri.getAuthority());
    }

    @Test
    public void timeAgoBuckets() {
        // getTimeAgo reads the clock again on each call. Each input sits well inside its bucket,
        // so the few milliseconds between calls cannot move it into another one.
        long now = System.currentTimeMillis();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        // The cases trace as follows: 30 s gives "just now", 90 s "a minute ago", 70 min "an hour
        // ago", 30 h "yesterday" and 72 h "3 days ago".
        assertEquals("just now", MyRecycleViewAdapter.getTimeAgo(now - 30 * 1000L));
        assertEquals("a minute ago", MyRecycleViewAdapter.getTimeAgo(now - 90 * 1000L));
        assertEquals("45 minutes ago", MyRecycleViewAdapter.getTimeAgo(now - 45 * minute));
        assertEquals("an hour ago", MyRecycleViewAdapter.getTimeAgo(now - 70 * minute));
        assertEquals("5 hours ago", MyRecycleViewAdapter.getTimeAgo(now - 5 * hour));
        assertEquals("yesterday", MyRecycleViewAdapter.getTimeAgo(now - 30 * hour));
        assertEquals("3 days ago", MyRecycleViewAdapter.getTimeAgo(now - 72 * hour));
        // a time given in seconds is read as seconds
        assertEquals("5 hours ago", MyRecycleViewAdapter.getTimeAgo((now - 5 * hour) / 1000));
        // A time in the future gives null rather than a phrase.
        assertNull(MyRecycleViewAdapter.getTimeAgo(now + hour));
    }
}
