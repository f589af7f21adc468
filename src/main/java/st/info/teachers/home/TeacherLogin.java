/*
 * Reads both fields again on each tap and rejects empty input on the device. It then passes the
 * rest to Firebase email sign-in, and the result comes back asynchronously through either the
 * success listener or the failure listener.
 */
package st.info.teachers.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import st.info.teachers.R;

/**
 * Email and password sign-in. Both fields must be filled; the screen closes once signed in and
 * toasts the error message otherwise.
 */
public class TeacherLogin extends AppCompatActivity {

    EditText emailTxt, passwordTxt;
    Button loginBtn;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_login);

        mAuth = FirebaseAuth.getInstance();
        emailTxt = findViewById(R.id.emailId);
        passwordTxt = findViewById(R.id.passwordId);
        loginBtn = findViewById(R.id.loginBtnId);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is trimmed. An email of only spaces counts as empty, while spaces
                // in a password are kept and sent.
                String email = emailTxt.getText().toString().trim();
                String password = passwordTxt.getText().toString();
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(TeacherLogin.this, "Please enter email and password", Toast.LENGTH_SHORT).show();
                    return;
                }
                // FirebaseAuth keeps the signed-in user after success, so the screen that started
                // this one can read it once this one finishes.
                mAuth.signInWithEmailAndPassword(email, password)
                        .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                finish();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Firebase's own message for the failure, such as a wrong password or a
                        // malformed email, is shown as it stands.
                        Toast.makeText(TeacherLogin.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
