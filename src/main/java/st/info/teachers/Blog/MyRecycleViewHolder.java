/*
 * Caches the views of one blog row, looked up once by id so binding does not search the layout
 * again.
 */
package st.info.teachers.Blog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import st.info.teachers.R;

public class MyRecycleViewHolder extends RecyclerView.ViewHolder {

    /**
     * imgview is the main picture that sharing captures; myshare is the button that starts the
     * share.
     */
    ImageView imgview,mysubject,myshare;
    TextView mydate,subjectText;

    public MyRecycleViewHolder(View itemView) {
        super(itemView);

        imgview = itemView.findViewById(R.id.digestId);
        myshare = itemView.findViewById(R.id.shareBtnId);
        mysubject = itemView.findViewById(R.id.subjectPicId);
        mydate = itemView.findViewById(R.id.dateTimeId);
        subjectText = itemView.findViewById(R.id.subjectNameId);

    }
}
