package st.info.teachers.teachers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import st.info.teachers.R;

/**
 * Holds the question and subject text views of one teacher_post_style row.
 */
public class TeacherPostHolder extends RecyclerView.ViewHolder {
    TextView myquestion, myanswer;

    public TeacherPostHolder(View v) {
        super(v);
        myquestion = v.findViewById(R.id.myQuestionId);
        myanswer = v.findViewById(R.id.myAnswerId);
    }
}
