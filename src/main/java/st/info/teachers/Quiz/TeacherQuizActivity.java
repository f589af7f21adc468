/*
 * Runs a timed two-choice quiz: each time the screen starts, onStart picks one question document
 * at random from a Firestore collection named by the "tid" intent extra. It puts the right and
 * wrong answers on randomly chosen buttons, and startTimer begins a 20-step countdown. A tap marks
 * the button with a tick or cross, scores it through quizCount and setScore, and startTransition
 * opens ContinueActivity after a second; if the countdown ends first, timeisOver opens it at once.
 * Both paths pass on the question, the correct answer and the teacher details, and share views
 * with ContinueActivity by transition name. Running tallies live in the "MyQuiz" shared
 * preferences, which setquestionsCount and setScore update.
 */
package st.info.teachers.Quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Random;

import st.info.teachers.R;
import st.info.teachers.helpers.QuestionsPojo;

public class TeacherQuizActivity extends AppCompatActivity {
    TextView questionTxt;
    Button option1,option2;
    LinearLayout qll;
    Typeface boldfont;
    FirebaseFirestore db;
    /**
     * Set to 1 or 2 in onStart; it chooses which side of randomnumber the first query searches.
     */
    int qnumber;
    Random forQuestion;
    /**
     * Bounds of the random search key; with 1000 and 999999 the key falls between 1000 and 999998.
     */
    int startrandom,endrandom;
    int randomnumber;
    CollectionReference quizRef;
    Query query;
    DocumentReference docRef;
    Random answerSideRandom;
    /**
     * A value from 0 to 99. An even value puts the right answer on option1 and an odd one on
     * option2, so each side comes up for 50 of the 100 values.
     */
    int answerSide;
    /**
     * The right and wrong answer texts of the current question. The click handlers compare a
     * button's text with yes, ignoring case.
     */
    String yes,no;
    String mydblink;
    Intent myintent;
    TextView quiztimer;
    /**
     * Seconds left as shown in quiztimer. startTimer resets it to 20 and each tick lowers it by
     * one.
     */
    public int counter = 20;
    CountDownTimer countDownTimer;
    /**
     * 1 or 2 for the button last tapped. quizCount sets it and startTransition reads it; it stays
     * 0 until the first tap.
     */
    int buttonPressed;
    /**
     * Whether the last tapped button held the right answer; read by startTransition to pick the
     * transition names.
     */
    boolean myAnswer;
    ImageView subPicImg;
    /**
     * Set by getQuestion from the same value as yes. It is passed to ContinueActivity and compared
     * with option1 in timeisOver.
     */
    String correctAnswer;
    TextView subjectHeadTxt;
    String teacherPic,teacherName,sublink;
    RelativeLayout rootLayout;
    /**
     * Store named "MyQuiz" holding totalQuestions, currentQuestions, totalScore, currentScore,
     * totalPoints and currentPoints; every write goes through the one editor below.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this request before setContentView. It enables the scene-transition
        // animations used when ContinueActivity opens.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_quiz);
        // Kept for onStart, which reads the "tid" extra as the name of the question collection.
        myintent = getIntent();
        Typeface normalfont = Typeface.createFromAsset(getAssets(),  "fonts/Quicksand-Medium.ttf");
        boldfont = Typeface.createFromAsset(getAssets(),  "fonts/Quicksand-Bold.ttf");
        questionTxt = findViewById(R.id.questionTxtId);
        questionTxt.setTypeface(normalfont);
        option1 = findViewById(R.id.option1Id);
        option2 = findViewById(R.id.option2Id);
        quiztimer = findViewById(R.id.timerId);
        subPicImg = findViewById(R.id.subPicId);
        subjectHeadTxt = findViewById(R.id.subjectHeadId);
        rootLayout = findViewById(R.id.rootLayoutId);
        option1.setTypeface(normalfont);
        option2.setTypeface(normalfont);
        qll = findViewById(R.id.myquestionLLId);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPreferences = getApplicationContext().getSharedPreferences("MyQuiz",MODE_PRIVATE);
        editor=sharedPreferences.edit();

    }

    /**
     * Called once per question, from a query callback in onStart, right after getQuestion. It
     * stores the answers and teacher details, enables both buttons, raises the question counters
     * and assigns a fresh countdown to countDownTimer. All of this runs in one main-thread call,
     * so no click can reach startTransition before countDownTimer is set.
     */
    public void startTimer(final String rightanswer, String wronganswer, String subject, String Tname, String Tpic){
        teacherPic=Tpic;
        teacherName=Tname;
        yes=rightanswer;
        no=wronganswer;
        option1.setEnabled(true);
        option2.setEnabled(true);
        subjectHeadTxt.setText(subject);
        // The question is counted when shown, before any answer. That way setScore sees the
        // current question already included in currentQuestions.
        setquestionsCount();
        // The 21-second span with 1-second ticks leaves room for a tick per displayed value,
        // counting down from 20 for each question. The value is shown first and then decremented.
        counter = 20;
        final long millisInFuture=21000;
        final long countDownInterval=1000;
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long l) {
                quiztimer.setText(String.valueOf(counter));
                counter--;
            }

            @Override
            public void onFinish() {
                // Reached only if no button was pressed, because startTransition cancels this
                // timer.
                timeisOver();
            }
        }.start();


    }

    /**
     * Shows a BottomQuizView under the tag "example" through the support fragment manager.
     */
    public void callBottomView(){
        final BottomQuizView quizBottom = new BottomQuizView();
        quizBottom.show(getSupportFragmentManager(),
                "example");
    }

    /**
     * Called by both click handlers after quizCount. It stops the countdown so onFinish cannot
     * also open ContinueActivity, then opens ContinueActivity after a delay with shared-element
     * transitions. In every branch the button holding the right answer gets the name "button1" and
     * the other gets "button2". For example, a wrong tap on option1 means option2 held the right
     * answer, so option2 gets "button1".
     */
    public void startTransition(){

        countDownTimer.cancel();
        // Disabled until startTimer shows the next question, so a second tap on either button in
        // the pause below is neither scored nor starts ContinueActivity again.
        option1.setEnabled(false);
        option2.setEnabled(false);
        final Handler handler = new Handler();
        // The 1000 ms delay keeps the tick or cross visible for a second before ContinueActivity
        // opens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(TeacherQuizActivity.this,ContinueActivity.class);
                intent.putExtra("question",questionTxt.getText().toString());
                intent.putExtra("answer",correctAnswer);
                intent.putExtra("tname",teacherName);
                intent.putExtra("tpic",teacherPic);

                if (myAnswer==true && buttonPressed==1){
                    Pair<View,String> p1 = Pair.create(qll,"qLL");
                    Pair<View,String> p2 = Pair.create(questionTxt,"quesTxt");
                    Pair<View,String> p3 = Pair.create(option1,"button1");
                    Pair<View,String> p4 = Pair.create(option2,"button2");
                    Pair<View,String> p5 = Pair.create(subPicImg,"subpic");
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(TeacherQuizActivity.this,
                            p1,p2,p3,p4,p5);
                    startActivity(intent,activityOptionsCompat.toBundle());

                }
                else if (myAnswer==true && buttonPressed==2){
                    Pair<View,String> p1 = Pair.create(qll,"qLL");
                    Pair<View,String> p2 = Pair.create(questionTxt,"quesTxt");
                    Pair<View,String> p3 = Pair.create(option1,"button2");
                    Pair<View,String> p4 = Pair.create(option2,"button1");
                    Pair<View,String> p5 = Pair.create(subPicImg,"subpic");
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(TeacherQuizActivity.this,
                            p1,p2,p3,p4,p5);
                    startActivity(intent,activityOptionsCompat.toBundle());

                }
                else if (buttonPressed==1){
                    Pair<View,String> p1 = Pair.create(qll,"qLL");
                    Pair<View,String> p2 = Pair.create(questionTxt,"quesTxt");
                    Pair<View,String> p3 = Pair.create(option1,"button2");
                    Pair<View,String> p4 = Pair.create(option2,"button1");
                    Pair<View,String> p5 = Pair.create(subPicImg,"subpic");
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(TeacherQuizActivity.this,
                            p1,p2,p3,p4,p5);
                    startActivity(intent,activityOptionsCompat.toBundle());
                }
                else if (buttonPressed==2){
                    Pair<View,String> p1 = Pair.create(qll,"qLL");
                    Pair<View,String> p2 = Pair.create(questionTxt,"quesTxt");
                    Pair<View,String> p3 = Pair.create(option1,"button1");
                    Pair<View,String> p4 = Pair.create(option2,"button2");
                    Pair<View,String> p5 = Pair.create(subPicImg,"subpic");
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(TeacherQuizActivity.this,
                            p1,p2,p3,p4,p5);
                    startActivity(intent,activityOptionsCompat.toBundle());
                }
            }
        },1000);
    }

    /**
     * Stores the correct answer and sets the subject picture. Subject names are matched ignoring
     * case, and a subject outside the seven listed leaves whatever image subPicImg already shows.
     * The callers set the question text themselves.
     */
    public void getQuestion(String myQuestion,String correct,String subject){
        correctAnswer=correct;
        if (subject.equalsIgnoreCase("Science")){
            subPicImg.setImageResource(R.drawable.science_sub);
        } else if (subject.equalsIgnoreCase("Mathematics")){
            subPicImg.setImageResource(R.drawable.math_sub);
        } else if (subject.equalsIgnoreCase("English")){
            subPicImg.setImageResource(R.drawable.grammar_sub);
        } else if (subject.equalsIgnoreCase("Sports")){
            subPicImg.setImageResource(R.drawable.sports_sub);
        } else if (subject.equalsIgnoreCase("Art")){
            subPicImg.setImageResource(R.drawable.art_sub);
        } else if (subject.equalsIgnoreCase("ICT")){
            subPicImg.setImageResource(R.drawable.comp_sub);
        } else if (subject.equalsIgnoreCase("Social Science")){
            subPicImg.setImageResource(R.drawable.social_sub);
        }


    }


    /**
     * Keeps the outcome and the pressed button for startTransition. A wrong answer still goes
     * through setScore with 0, which leaves all four totals unchanged.
     */
    public void quizCount(boolean quizScore,int pressedID){
        myAnswer=quizScore;
        buttonPressed=pressedID;
        if (quizScore==true){
            setScore(1);}
        else {
            setScore(0);
        }
    }

    /**
     * Runs from the timer's onFinish, so no button was tapped and no score is recorded for this
     * question. It opens ContinueActivity at once and follows the same rule as startTransition:
     * whichever button's text matches correctAnswer, ignoring case, takes the "button1" name.
     */
    public void timeisOver(){
        Intent intent = new Intent(this,ContinueActivity.class);
        intent.putExtra("question",questionTxt.getText().toString());
        intent.putExtra("answer",correctAnswer);
        intent.putExtra("tname",teacherName);
        intent.putExtra("tpic",teacherPic);
        if (option1.getText().toString().equalsIgnoreCase(correctAnswer)){
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    Pair.create(qll,"qLL"),
                    Pair.create(questionTxt,"quesTxt"),
                    Pair.create(option1,"button1"),
                    Pair.create(option2,"button2"),
                    Pair.create(subPicImg,"subpic"));
            startActivity(intent,activityOptionsCompat.toBundle());

        } else {
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    Pair.create(qll,"qLL"),
                    Pair.create(questionTxt,"quesTxt"),
                    Pair.create(option1,"button2"),
                    Pair.create(option2,"button1"),
                    Pair.create(subPicImg,"subpic"));
            startActivity(intent,activityOptionsCompat.toBundle());
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(TeacherQuizActivity.this,QuitDialogActivity.class);
        startActivity(intent);
    }


    /**
     * check is 1 for a right answer and 0 for a wrong one. Both scores rise by check, and both
     * point totals rise by 10 × currentQuestions × check, so later questions in the current run
     * are worth more. On the third question a right answer adds 1 to each score and 30 to each
     * point total. The current and total values always change together.
     */
    public void setScore(int check){
        // Each key reads as 0 before it has ever been written.
        int currentquestion = sharedPreferences.getInt("currentQuestions",0);
        int myTotalPoints = sharedPreferences.getInt("totalPoints",0);
        int currentscore = sharedPreferences.getInt("currentPoints",0);
        int myTotalScore = sharedPreferences.getInt("totalScore",0);
        int currentPerformance = sharedPreferences.getInt("currentScore",0);
        editor.putInt("totalScore",myTotalScore+check);
        editor.putInt("currentScore",currentPerformance+check);
        editor.putInt("totalPoints",myTotalPoints+10*currentquestion*check);
        editor.putInt("currentPoints",currentscore+10*currentquestion*check);

        // commit writes synchronously, so the new totals are stored before startTransition's
        // delayed start of ContinueActivity.
        editor.commit();
        Toast.makeText(this,"points "+currentscore,Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds one to both the all-time and the current question counters. startTimer calls it for
     * every question shown, whether the question is later answered or times out. On first use both
     * start from 0, so the first question makes them 1.
     */
    public void setquestionsCount(){

        int myProgress = sharedPreferences.getInt("totalQuestions",0);
        int myprogress2=sharedPreferences.getInt("currentQuestions",0);
        editor.putInt("totalQuestions",myProgress+1);
        editor.putInt("currentQuestions",myprogress2+1);
        editor.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer stays null until the first question arrives, hence the check. Cancelling here
        // keeps onFinish from opening ContinueActivity while this screen is hidden.
        if(countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Starting ContinueActivity or QuitDialogActivity pauses this screen, so the countdown
        // stops here and cannot fire timeisOver behind it.
        if(countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onStart() {
        // Runs on first show and again each time the activity returns to the front, such as after
        // ContinueActivity. Each start loads a new question and sets the click handlers again,
        // replacing the earlier ones.
        super.onStart();
        // The buttons stay disabled until a question arrives and startTimer enables them. If both
        // queries find nothing, or a query fails, they remain disabled and only an error toast
        // appears.
        option2.setEnabled(false);
        option1.setEnabled(false);
        // The tick or cross of the previous answer is cleared before the next question.
        option1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        option2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        forQuestion = new Random();
        // nextInt(2) gives 0 or 1, so qnumber is 1 or 2 and one of the two branches below always
        // runs.
        qnumber = forQuestion.nextInt(2)+1;
        db = FirebaseFirestore.getInstance();
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's text is compared with yes, ignoring case. The tick or cross is
                // drawn at the right end of the button and stays until the next onStart clears it.
                if (option1.getText().toString().equalsIgnoreCase(yes)){
                    option1.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, R.drawable.outline_done_black_24, 0);
                    quizCount(true,1);
                }else {option1.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.drawable.outline_clear_black_24, 0);
                    quizCount(false,1);
                }


                startTransition();
            }
        });
        // Mirrors option1's handler, passing 2 as the pressed button.
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (option2.getText().toString().equalsIgnoreCase(yes)){
                    option2.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, R.drawable.outline_done_black_24, 0);
                    quizCount(true,2);
                } else {option2.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.drawable.outline_clear_black_24, 0);
                    quizCount(false,2);}


                startTransition();

            }
        });


        startrandom = 1000;
        endrandom = 999999;
        // Math.random() lies in [0,1), so the key is 1000 plus at most 998998, from 1000 to
        // 999998. It is compared with each document's randomnumber field.
        randomnumber = startrandom + (int) (Math.random() * (endrandom - startrandom));

        // Pick a random question by searching on one side of a random key, falling back to the other side
        if (qnumber == 1){
            // Descending order with limit 1 returns the largest randomnumber below the key. With
            // documents at 5000 and 800000 and a key of 300000 it returns 5000. With a key of 3000
            // nothing lies below, so the fallback runs. The inequality is on the ordered field, as
            // Firestore requires when it is combined with orderBy.
            query = db.collection(myintent.getStringExtra("tid")).
                    orderBy("randomnumber", Query.Direction.DESCENDING)
                    .whereLessThan("randomnumber",randomnumber).limit(1);
            query.get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            if (!queryDocumentSnapshots.isEmpty()){
                                DocumentSnapshot documentSnapshot = queryDocumentSnapshots.getDocuments().get(0);
                                // toObject fills a QuestionsPojo from the document's fields. Its
                                // yes and no values become the two answer texts.
                                QuestionsPojo questionsPojo = documentSnapshot.toObject(QuestionsPojo.class);
                                questionTxt.setText(questionsPojo.getQuestion());

                                getQuestion(questionsPojo.getQuestion(),questionsPojo.getYes(),questionsPojo.getSubject());
                                startTimer(questionsPojo.getYes(),questionsPojo.getNo(),
                                        questionsPojo.getSubject(),questionsPojo.getTname(),questionsPojo.gettPicUrl());
                                answerSideRandom = new Random();
                                answerSide = answerSideRandom.nextInt(100);
                                if (answerSide % 2 == 0){
                                    option1.setText(questionsPojo.getYes());
                                    option2.setText(questionsPojo.getNo());
                                }
                                else {
                                    option1.setText(questionsPojo.getNo());
                                    option2.setText(questionsPojo.getYes());
                                }

                            }
                            else {
                                Toast.makeText(TeacherQuizActivity.this,"2",Toast.LENGTH_LONG).show();
                                // The fallback returns the smallest randomnumber at or above the
                                // key; with a key of 3000 and documents at 5000 and 800000 it
                                // returns 5000. The two queries together cover both sides of the
                                // key, so an empty result here means neither side holds a
                                // document.
                                query = db.collection(myintent.getStringExtra("tid")).
                                        orderBy("randomnumber", Query.Direction.ASCENDING)
                                        .whereGreaterThanOrEqualTo("randomnumber",randomnumber).limit(1);
                                query.get()
                                        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                                            @Override
                                            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                                if (!queryDocumentSnapshots.isEmpty()){
                                                    DocumentSnapshot documentSnapshot = queryDocumentSnapshots.getDocuments().get(0);
                                                    QuestionsPojo questionsPojo = documentSnapshot.toObject(QuestionsPojo.class);
                                                    questionTxt.setText(questionsPojo.getQuestion());
                                                    getQuestion(questionsPojo.getQuestion(),questionsPojo.getYes(),questionsPojo.getSubject());
                                                    startTimer(questionsPojo.getYes(),questionsPojo.getNo(),
                                                            questionsPojo.getSubject(),questionsPojo.getTname(),questionsPojo.gettPicUrl());
                                                    answerSideRandom = new Random();
                                                    answerSide = answerSideRandom.nextInt(100);
                                                    if (answerSide % 2 == 0){
                                                        option1.setText(questionsPojo.getYes());
                                                        option2.setText(questionsPojo.getNo());
                                                    }
                                                    else {
                                                        option1.setText(questionsPojo.getNo());
                                                        option2.setText(questionsPojo.getYes());
                                                    }
                                                }
                                                else {
                                                    Toast.makeText(TeacherQuizActivity.this,"error",Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                Toast.makeText(TeacherQuizActivity.this,"error",Toast.LENGTH_LONG).show();
                                            }
                                        });
                            }

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(TeacherQuizActivity.this,"error",Toast.LENGTH_LONG).show();
                        }
                    });
        }
        else if (qnumber == 2){
            // Uses the default ascending order to return the smallest randomnumber at or above the
            // key.
            query = db.collection(myintent.getStringExtra("tid")).orderBy("randomnumber")
                    .whereGreaterThanOrEqualTo("randomnumber",randomnumber).limit(1);

            query.get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            if (!queryDocumentSnapshots.isEmpty()){
                                Toast.makeText(TeacherQuizActivity.this,"3",Toast.LENGTH_LONG).show();
                                DocumentSnapshot documentSnapshot = queryDocumentSnapshots.getDocuments().get(0);
                                QuestionsPojo questionsPojo = documentSnapshot.toObject(QuestionsPojo.class);
                                questionTxt.setText(questionsPojo.getQuestion());
                                getQuestion(questionsPojo.getQuestion(),questionsPojo.getYes(),questionsPojo.getSubject());
                                answerSideRandom = new Random();
                                answerSide = answerSideRandom.nextInt(100);
                                startTimer(questionsPojo.getYes(),questionsPojo.getNo(),
                                        questionsPojo.getSubject(),questionsPojo.getTname(),questionsPojo.gettPicUrl());
                                if (answerSide % 2 == 0){
                                    option1.setText(questionsPojo.getYes());
                                    option2.setText(questionsPojo.getNo());
                                }
                                else {
                                    option1.setText(questionsPojo.getNo());
                                    option2.setText(questionsPojo.getYes());
                                }
                            }
                            else {
                                Toast.makeText(TeacherQuizActivity.this,"error",Toast.LENGTH_LONG).show();
                                Toast.makeText(TeacherQuizActivity.this,"4",Toast.LENGTH_LONG).show();
                                // Used for a key above every document. Ascending order with limit
                                // 1 returns the lowest randomnumber at or below the key. With
                                // documents at 5000 and 200000 and a key of 300000 it returns
                                // 5000.
                                query = db.collection(myintent.getStringExtra("tid")).
                                        orderBy("randomnumber")
                                        .whereLessThanOrEqualTo("randomnumber",randomnumber).limit(1);
                                query.get()
                                        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                                            @Override
                                            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                                if (!queryDocumentSnapshots.isEmpty()){
                                                    DocumentSnapshot documentSnapshot = queryDocumentSnapshots.getDocuments().get(0);
                                                    QuestionsPojo questionsPojo = documentSnapshot.toObject(QuestionsPojo.class);
                                                    getQuestion(questionsPojo.getQuestion(),questionsPojo.getYes(),questionsPojo.getSubject());
                                                    questionTxt.setText(questionsPojo.getQuestion());
                                                    startTimer(questionsPojo.getYes(),questionsPojo.getNo(),
                                                            questionsPojo.getSubject(),questionsPojo.getTname(),questionsPojo.gettPicUrl());
                                                    answerSideRandom = new Random();
                                                    answerSide = answerSideRandom.nextInt(100);
                                                    if (answerSide % 2 == 0){
                                                        option1.setText(questionsPojo.getYes());
                                                        option2.setText(questionsPojo.getNo());
                                                    }
                                                    else {
                                                        option1.setText(questionsPojo.getNo());
                                                        option2.setText(questionsPojo.getYes());
                                                    }
                                                }
                                                else {
                                                    Toast.makeText(TeacherQuizActivity.this,"error",Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                Toast.makeText(TeacherQuizActivity.this,"error",Toast.LENGTH_LONG).show();
                                            }
                                        });
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(TeacherQuizActivity.this,"error",Toast.LENGTH_LONG).show();
                        }
                    });
        }

    }

}
