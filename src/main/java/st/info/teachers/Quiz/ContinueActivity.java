package st.info.teachers.Quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import st.info.teachers.R;

/**
 * Shows the question, its right answer and the teacher from the extras TeacherQuizActivity sends.
 * Its views carry the shared-element names the quiz uses ("qLL", "quesTxt", "button1" for the right
 * answer, "button2", "subpic"). Next finishes, and the quiz's onStart loads the next question.
 */
public class ContinueActivity extends AppCompatActivity {
    TextView questionTxt, answerTxt, teacherNameTxt;
    ImageView teacherPicImg;
    Button nextBtn;
    Intent myintent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue);
        myintent = getIntent();

        questionTxt = findViewById(R.id.conQuestionTxtId);
        answerTxt = findViewById(R.id.conAnswerId);
        teacherNameTxt = findViewById(R.id.conTeacherNameId);
        teacherPicImg = findViewById(R.id.conTeacherPicId);
        nextBtn = findViewById(R.id.conNextId);

        questionTxt.setText(myintent.getStringExtra("question"));
        answerTxt.setText(myintent.getStringExtra("answer"));
        teacherNameTxt.setText(myintent.getStringExtra("tname"));
        Glide.with(ContinueActivity.this)
                .load(myintent.getStringExtra("tpic"))
                .placeholder(R.drawable.backicon)
                .circleCrop()
                .into(teacherPicImg);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
