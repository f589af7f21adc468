/*
 * Reads six integer keys from the "MyQuiz" preferences once, when the view is built, and joins
 * them into two summary lines, one for the current quiz and one for all quizzes. The sheet does
 * not refresh while it stays open.
 */
package st.info.teachers.Quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import st.info.teachers.R;

/**
 * Bottom sheet with the current quiz figures and the running totals from "MyQuiz".
 */
public class BottomQuizView extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_quiz_view, container, false);
        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("MyQuiz", Context.MODE_PRIVATE);
        TextView currentTxt = view.findViewById(R.id.bottomCurrentId);
        TextView totalTxt = view.findViewById(R.id.bottomTotalId);
        // A key that is missing reads as 0, so before any quiz this line shows "This quiz: 0 of 0
        // right, 0 points". With currentScore 7, currentQuestions 10 and currentPoints 70 it shows
        // "This quiz: 7 of 10 right, 70 points".
        currentTxt.setText("This quiz: " + sharedPreferences.getInt("currentScore", 0) + " of "
                + sharedPreferences.getInt("currentQuestions", 0) + " right, "
                + sharedPreferences.getInt("currentPoints", 0) + " points");
        totalTxt.setText("All quizzes: " + sharedPreferences.getInt("totalScore", 0) + " of "
                + sharedPreferences.getInt("totalQuestions", 0) + " right, "
                + sharedPreferences.getInt("totalPoints", 0) + " points");
        return view;
    }
}
