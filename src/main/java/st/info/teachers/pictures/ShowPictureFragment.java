/*
 * Inflates blog_fragment_layout and returns it with no further setup, while onCreate only calls
 * the superclass.
 */
package st.info.teachers.pictures;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.storage.StorageReference;

import st.info.teachers.R;

public class ShowPictureFragment extends Fragment {
    int randomnumber;
    Query query;
    FirebaseFirestore db;
    DocumentReference docRef;
    FirebaseFirestore mFirestore;
    Query mQuery;
    StorageReference storageRef;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would add it twice.
        View rootView = inflater.inflate(R.layout.blog_fragment_layout, container, false);


        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

}
