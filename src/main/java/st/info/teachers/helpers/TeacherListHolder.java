/*
 * RecyclerView row holder that finds a teacher row's name text, picture and enclosing LinearLayout
 * once per inflated row, so an adapter can bind them directly.
 */
package st.info.teachers.helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import st.info.teachers.R;

public class TeacherListHolder extends RecyclerView.ViewHolder{
    View mView;
    public TextView  nameView;
    public ImageView picView;
    public LinearLayout llView;

    public TeacherListHolder(View v) {
        super(v);
        nameView=v.findViewById(R.id.teacherNameId);
        picView=v.findViewById(R.id.teacherPicId);
        llView=v.findViewById(R.id.llId);


    }

}
