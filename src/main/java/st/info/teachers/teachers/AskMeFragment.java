/*
 * Shows the signed-in user's own questions live from Firestore, newest first, and opens
 * AskMeQuestionActivity from the floating button to add one. The query reads the subcollection
 * named by R.string.myquestions, under the user's uid document in the collection named by
 * R.string.teachersaskme. This is the same path that AskMeQuestionActivity writes to. The
 * FirebaseUI adapter maps each document to QuestionsPojo and updates rows while it is listening.
 * onStart and onStop switch that listening on and off with the fragment's visibility.
 */
package st.info.teachers.teachers;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import st.info.teachers.R;
import st.info.teachers.helpers.QuestionsPojo;

public class AskMeFragment extends Fragment {

    FloatingActionButton fab;
    Typeface fonttype;
    FirebaseFirestore mFirestore;
    private FirebaseAuth mAuth;
    FirestoreRecyclerOptions<QuestionsPojo> options;
    FirestoreRecyclerAdapter adapter;
    RecyclerView recyclerView;
    Query mQuery;
    StaggeredGridLayoutManager staggeredGridLayoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ask_me_fragment,
                container, false);
        fab=view.findViewById(R.id.floating_action_button);
        fonttype= Typeface.createFromAsset(getActivity().getAssets(), "fonts/Quicksand-Medium.ttf");

        recyclerView=view.findViewById(R.id.recycler_view);
        mFirestore=FirebaseFirestore.getInstance();
        mAuth=FirebaseAuth.getInstance();
        // The uid names the document, so a signed-in user is required. Ordering by the datetime
        // field puts the newest question first.
        mQuery=mFirestore.collection(getString(R.string.teachersaskme)).document(mAuth.getUid()).collection(getString(R.string.myquestions))
                .orderBy(getString(R.string.datetime),Query.Direction.DESCENDING);

        // Each snapshot is turned into a QuestionsPojo, whose getters feed onBindViewHolder.
        options=new FirestoreRecyclerOptions.Builder<QuestionsPojo>().setQuery(mQuery,QuestionsPojo.class).build();

        adapter=new FirestoreRecyclerAdapter<QuestionsPojo,TeacherPostHolder>(options){

            @Override
            public void onBindViewHolder(@NonNull TeacherPostHolder holder, final int position, @NonNull QuestionsPojo model) {

                // The question text gets the Quicksand font; the second text view shows the
                // subject, not an answer.
                holder.myquestion.setTypeface(fonttype);
                holder.myquestion.setText(model.getQuestion());
                holder.myanswer.setText(model.getSubject());

                holder.myquestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

            @NonNull
            @Override
            public TeacherPostHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_post_style, parent, false);
                // Each row inflates teacher_post_style and is wrapped in TeacherPostHolder.
                return new TeacherPostHolder(view);
            }
        };



        // A single-column staggered grid, which lays rows out as a vertical list.
        staggeredGridLayoutManager=new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // onStart calls startListening again after this, and onStop pauses updates.
        adapter.startListening();


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AskMeQuestionActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }


    @Override
    public void onStart()
    {
        super.onStart();
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // No snapshot updates reach the list while the fragment is stopped; onStart resumes them.
        adapter.stopListening();


    }
}
