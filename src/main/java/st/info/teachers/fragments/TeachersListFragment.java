/*
 * Lists teachers live from the teacherlist collection, ordered by "qcount" from highest to lowest,
 * through a FirebaseUI adapter that maps each document to QuestionsPojo. Each row shows the
 * teacher's name and round photo. A tap opens TeacherProfileActivity with the "tname", "purl",
 * "qcount" and "tid" extras and records the row's position. The adapter listens between onStart
 * and onStop, and onResume scrolls back to the recorded row.
 */
package st.info.teachers.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import st.info.teachers.R;
import st.info.teachers.helpers.QuestionsPojo;
import st.info.teachers.helpers.TeacherListHolder;

public class TeachersListFragment extends Fragment {
    FirebaseFirestore mFirestore,db;
    FirestoreRecyclerOptions<QuestionsPojo> options;
    FirestoreRecyclerAdapter adapter;
    RecyclerView recyclerView;
    Query mQuery;
    /**
     * Position of the last tapped row; 0 also means "none", which is harmless because the list
     * already starts at the top.
     */
    int scrollnumber;
    DocumentReference docRef;
    LinearLayoutManager linearLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.teachers_list_frag, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        mFirestore = FirebaseFirestore.getInstance();
        db = FirebaseFirestore.getInstance();
        scrollnumber = 0;
        // Firestore leaves documents that lack a "qcount" field out of a query ordered by that
        // field, so such teachers are not listed.
        mQuery = mFirestore.collection(getString(R.string.teacherlist))
                .orderBy("qcount", Query.Direction.DESCENDING);

        options = new FirestoreRecyclerOptions.Builder<QuestionsPojo>()
                .setQuery(mQuery, QuestionsPojo.class)
                .build();

        adapter = new FirestoreRecyclerAdapter<QuestionsPojo, TeacherListHolder>(options) {

            @Override
            public TeacherListHolder onCreateViewHolder(ViewGroup group, int viewType) {
                View view = LayoutInflater.from(group.getContext())
                        .inflate(R.layout.teachers_list_style, group, false);

                return new TeacherListHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull TeacherListHolder holder, int position, @NonNull QuestionsPojo model) {

                holder.nameView.setText(model.getTname());

                Glide.with(getActivity())
                        .load(model.gettPicUrl())
                        .placeholder(R.drawable.backicon)
                        .circleCrop()
                        .into(holder.picView);

                // The listener captures position and model as they were at bind time.
                holder.llView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TeacherProfileActivity.class);
                        // For example, tapping the row at position 7 stores 7, and the next
                        // onResume scrolls to item 7.
                        scrollnumber=position;
                        intent.putExtra("tname", model.getTname());
                        intent.putExtra("purl",model.gettPicUrl());
                        intent.putExtra("qcount",model.getQcount());
                        intent.putExtra("tid",model.getTuid());
                        startActivity(intent);
                    }
                });
            }
        };

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The RecyclerView's own size does not change with the adapter's contents, so item changes
        // need no new layout of the whole view.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);
        // Listening starts right after the adapter is attached; onStart calls startListening
        // again.
        adapter.startListening();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the Firestore snapshot listener while the fragment is not visible; onStart starts
        // it again.
        adapter.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped when no row other than the first was tapped.
        if (adapter != null && scrollnumber != 0) {
            // Waits 500 ms after resuming, by which time the adapter, listening again since
            // onStart, may have received its rows.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(scrollnumber);
                }
            }, 500);
        }
    }
}
