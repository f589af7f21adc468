/*
 * Shows the subject list and turns a tap on any of the seven subject rows into a quiz launch. Each
 * row's listener writes two keys into the "MyQuiz" shared preferences: "dblink" is always the
 * topic string and "sublink" is that row's subject string. It commits them and then starts
 * QuizActivity without extras, so the preferences are the only channel for the choice.
 * TeacherProfileActivity writes the same two keys for a teacher's quiz, and whichever screen wrote
 * last decides what is stored.
 */
package st.info.teachers.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import st.info.teachers.Quiz.QuizActivity;
import st.info.teachers.R;

public class Homefragment extends Fragment {

    /**
     * Rows are looked up by id in subject_list_frag; a missing id leaves the field null and the
     * setOnClickListener call below throws.
     */
    LinearLayout sciencell,mathll,sstll,englishll,artll,ictll,sportll;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public Homefragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.subject_list_frag, container, false);

        sciencell = view.findViewById(R.id.scienceId);
        mathll = view.findViewById(R.id.mathsId);
        sstll = view.findViewById(R.id.sstId);
        englishll = view.findViewById(R.id.englishId);
        artll = view.findViewById(R.id.artId);
        ictll = view.findViewById(R.id.ictId);
        sportll = view.findViewById(R.id.sportsId);

        // The activity is attached while onCreateView runs, so getActivity() is available here;
        // the file name must match the "MyQuiz" file used by TeacherProfileActivity.
        sharedPreferences = getActivity().getSharedPreferences("MyQuiz", Context.MODE_PRIVATE);
        // One editor is shared by all seven listeners; every click overwrites both keys, so only
        // the latest choice is kept.
        editor = sharedPreferences.edit();

        sciencell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "sublink" differs between rows, so each row is marked by its sublink value
                // alone.
                editor.putString("dblink",getString(R.string.topic));
                editor.putString("sublink", getString(R.string.science));
                // commit writes synchronously, so both keys are stored before the quiz activity is
                // started; its boolean result is not checked.
                editor.commit();
                Intent intent = new Intent(getActivity(), QuizActivity.class);
                startActivity(intent);
            }
        });

        // Same sequence as the science row, with the mathematics string as "sublink".
        mathll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("dblink",getString(R.string.topic));
                editor.putString("sublink", getString(R.string.mathmatics));
                editor.commit();
                Intent intent = new Intent(getActivity(), QuizActivity.class);
                startActivity(intent);
            }
        });

        sstll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("dblink",getString(R.string.topic));
                editor.putString("sublink", getString(R.string.sst));
                editor.commit();
                Intent intent = new Intent(getActivity(), QuizActivity.class);
                startActivity(intent);
            }
        });

        englishll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("dblink",getString(R.string.topic));
                editor.putString("sublink", getString(R.string.english));
                editor.commit();
                Intent intent = new Intent(getActivity(), QuizActivity.class);
                startActivity(intent);
            }
        });

        artll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("dblink",getString(R.string.topic));
                editor.putString("sublink", getString(R.string.arts));
                editor.commit();
                Intent intent = new Intent(getActivity(), QuizActivity.class);
                startActivity(intent);
            }
        });

        ictll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("dblink",getString(R.string.topic));
                editor.putString("sublink", getString(R.string.ict));
                editor.commit();
                Intent intent = new Intent(getActivity(), QuizActivity.class);
                startActivity(intent);
            }
        });

        // Last row; like the others, it stores the keys first and starts the quiz second.
        sportll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("dblink",getString(R.string.topic));
                editor.putString("sublink", getString(R.string.sports));
                editor.commit();
                Intent intent = new Intent(getActivity(), QuizActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }
}
