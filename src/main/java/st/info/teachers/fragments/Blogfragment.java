/*
 * Binds a vertical list to an ArrayList that it shares with the adapter, then fills that list from
 * a single Firestore read ordered by timestamp. The success callback refills the shared list in
 * place and notifies the adapter, so the rows appear once the read returns.
 */
package st.info.teachers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import st.info.teachers.Blog.MyRecycleViewAdapter;
import st.info.teachers.R;
import st.info.teachers.helpers.PhotoPojo;

/**
 * Blog tab: reads the blog collection newest first and shows each post through
 * MyRecycleViewAdapter.
 */
public class Blogfragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * This instance is the adapter's data. Replacing it with a new list would leave the adapter
     * showing the old one.
     */
    ArrayList<PhotoPojo> photoPojos = new ArrayList<>();
    MyRecycleViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.blog_fragment_layout, container, false);

        recyclerView = view.findViewById(R.id.blogRecyclerId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyRecycleViewAdapter(photoPojos, getActivity());
        recyclerView.setAdapter(adapter);

        // get() is a one-time read, not a live listener, so posts added later appear only when the
        // view is built again.
        FirebaseFirestore.getInstance().collection(getString(R.string.blog))
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // The field outlives the view, and onCreateView can run again on the same
                        // fragment. Clearing first keeps a second read from adding duplicate rows.
                        photoPojos.clear();
                        for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                            // Documents keep the query order, so row 0 is the newest post.
                            // toObject fills each PhotoPojo through its empty constructor.
                            photoPojos.add(documentSnapshot.toObject(PhotoPojo.class));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
        return view;
    }
}
