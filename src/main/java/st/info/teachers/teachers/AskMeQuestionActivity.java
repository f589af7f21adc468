/*
 * A form for posting a question under a chosen category. The spinner keeps subCategory current,
 * and a text watcher shows the length against a limit of 200. Submit rejects the placeholder
 * category and any trimmed text outside 5 to 200 characters. It then builds one map and adds it to
 * the user's own myquestions subcollection under a generated ID. Only after that succeeds does it
 * copy the same map into the allaskme collection under the same ID. The activity closes only after
 * both writes succeed.
 */
package st.info.teachers.teachers;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import st.info.teachers.R;

public class AskMeQuestionActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    EditText questionTxt;
    TextView countTxt;
    Button submitBtn;
    FirebaseFirestore db;
    FirebaseAuth mAuth;
    FirebaseUser currentUser;
    ProgressDialog progressDialog;
    Spinner spinner;

    /**
     * Label of the selected spinner row; row 0 is the placeholder that submit rejects by its text.
     */
    String subCategory;
    int subPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_me_question);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mAuth=FirebaseAuth.getInstance();
        currentUser=mAuth.getCurrentUser();
        questionTxt=findViewById(R.id.questionTxtId);
        submitBtn=findViewById(R.id.submitButton);
        countTxt=findViewById(R.id.countId);

        spinner=findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);

        List<String> categories = new ArrayList<String>();
        // This text must match the string the submit handler compares against, or the placeholder
        // would be accepted as a category.
        categories.add("Select Category");
        categories.add("Science");
        categories.add("Mathematics");
        categories.add("Social Science");
        categories.add("English");
        categories.add("Technology");
        categories.add("Art");
        categories.add("Sports");


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);


        questionTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Counts raw length, spaces included, while submit checks the trimmed length; for
                // example, 203 characters ending in 5 spaces show red here but pass submit as 198.
                int countChars=questionTxt.length();
                countTxt.setText(countChars+"/200");

                if(countChars>200)
                    countTxt.setTextColor(Color.RED);
                else
                    countTxt.setTextColor(Color.GRAY);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        db=FirebaseFirestore.getInstance();
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(subCategory.equalsIgnoreCase("Select Category"))
                {
                    Toast.makeText(AskMeQuestionActivity.this, "Please select cateogry", Toast.LENGTH_SHORT).show();
                }
                else if(questionTxt.getText().toString().trim().length()>=5 && questionTxt.getText().toString().trim().length()<=200)
                {

                    progressDialog=new ProgressDialog(AskMeQuestionActivity.this);
                    progressDialog.setTitle("Please wait...");
                    progressDialog.show();
                    Map<String, Object> user = new HashMap<>();
                    // The server fills in this timestamp, and AskMeFragment orders its list by
                    // this same field.
                    user.put(getString(R.string.datetime), FieldValue.serverTimestamp());
                    user.put(getString(R.string.tuid), mAuth.getUid());
                    user.put(getString(R.string.subject), subCategory);
                    user.put(getString(R.string.tname), mAuth.getCurrentUser().getDisplayName());
                    user.put(getString(R.string.postType), "Students");
                    // An account without a photo stores none.
                    user.put(getString(R.string.picurl), mAuth.getCurrentUser().getPhotoUrl() == null ? null : mAuth.getCurrentUser().getPhotoUrl().toString());

                    Long time=System.currentTimeMillis();
                    // Keeps the last six digits of the clock in milliseconds; for example,
                    // 98765432109 gives 432109.
                    Long randomNumber=time%1000000;


                    user.put(getString(R.string.question), questionTxt.getText().toString().trim());
                    user.put(getString(R.string.randomnumber), randomNumber);



                    // Add a new document with a generated ID
                    db.collection(getString(R.string.teachersaskme)).document(mAuth.getUid()).collection(getString(R.string.myquestions))
                            .add(user)
                            .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                @Override
                                public void onSuccess(DocumentReference documentReference){
                                    // Reusing the generated ID links the shared copy to the
                                    // private one; the timestamp in the map is resolved again by
                                    // the server on this second write.
                                    db.collection(getString(R.string.allaskme)).document(documentReference.getId()).set(user).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {

                                            progressDialog.dismiss();
                                            // Closing only here keeps the form open whenever
                                            // either write fails.
                                            finish();
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // The question stays saved under the user's own
                                            // questions; only the shared copy is missing.
                                            progressDialog.dismiss();
                                            // The form stays open, so submitting again adds
                                            // another private copy under a new ID.
                                            Toast.makeText(AskMeQuestionActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // The first write failed, so neither copy exists.
                                    progressDialog.dismiss();
                                    Toast.makeText(AskMeQuestionActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });

                }
                else{
                    // One message covers both text that is too short and text that is too long.
                    Toast.makeText(AskMeQuestionActivity.this, "Question cannot be blank and not more than 200 characters", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // On selecting a spinner item
        String item = adapterView.getItemAtPosition(i).toString();

        // Stores the row's label, so the placeholder row also sets subCategory to "Select
        // Category".
        subCategory=item;
        subPosition=i;

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
