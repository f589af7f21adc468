/*
 * RecyclerView row holder that finds the subjectId TextView once per inflated row, so an adapter
 * can set its text directly.
 */
package st.info.teachers.helpers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import st.info.teachers.R;

public class SubjectListHolder extends RecyclerView.ViewHolder {
    View mView;
    public TextView  textView;

    public SubjectListHolder(View v) {
        super(v);
        textView=v.findViewById(R.id.subjectId);

    }
}
