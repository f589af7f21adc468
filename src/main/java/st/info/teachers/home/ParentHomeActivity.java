/*
 * Main screen with a toolbar, a side drawer and a bottom navigation bar that swaps fragments into
 * frame_container. onCreate builds the views, wires the drawer and shows the games tab. The drawer
 * starts about, sound, email, share and store actions. The toolbar menu opens a privacy page, or
 * opens HomeBitAskActivity or TeacherLogin depending on whether a Firebase user is signed in.
 * onStart runs after onCreate and on every return: it clears saved quiz progress in "MyQuiz" and,
 * if the "art" flag is 1, switches to the home tab once.
 */
package st.info.teachers.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import st.info.teachers.R;
import st.info.teachers.fragments.Blogfragment;
import st.info.teachers.fragments.Gamesfragment;
import st.info.teachers.fragments.Homefragment;
import st.info.teachers.fragments.TeachersListFragment;
import st.info.teachers.helpers.SoundActivity;
import st.info.teachers.teachers.HomeBitAskActivity;

public class ParentHomeActivity extends AppCompatActivity {

    private FirebaseAuth mAuth;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private Toolbar toolbar;

    BottomNavigationView bottomNavigationView;

    /**
     * Editor and file for "MyPrefParentHome", which holds the one-shot "art" flag that onStart
     * reads and resets.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;

    /**
     * editor2 is created fresh in each onStart for the "MyQuiz" file opened in onCreate.
     */
    SharedPreferences.Editor editor2;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_home);

        // The custom font is applied only to the toolbar_title view; the default action bar title
        // is blanked below.
        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/Pacifico-Regular.ttf");

        pref = getApplicationContext().getSharedPreferences("MyPrefParentHome", MODE_PRIVATE);
        editor = pref.edit();
        sharedPreferences=getApplicationContext().getSharedPreferences("MyQuiz",MODE_PRIVATE);
        mAuth = FirebaseAuth.getInstance();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        TextView tView = toolbar.findViewById(R.id.toolbar_title);
        tView.setTypeface(face);
        // Emptying the built-in title leaves only the custom toolbar_title text visible.
        getSupportActionBar().setTitle("");
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        bottomNavigationView = findViewById(R.id.navigation);
        // The menu is inflated in code, and the mycolor state list tints both icons and labels, so
        // checked and unchecked items take their colours from it.
        bottomNavigationView.inflateMenu(R.menu.menu_navigation);
        bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        bottomNavigationView.setBackgroundColor(Color.WHITE);
        bottomNavigationView.setItemIconTintList(ContextCompat.getColorStateList(bottomNavigationView.getContext(), R.color.mycolor));
        bottomNavigationView.setItemTextColor(ContextCompat.getColorStateList(bottomNavigationView.getContext(), R.color.mycolor));

        setUpNavigationView();
        // The games tab shows first; onStart may replace it straight away when the art flag is 1.
        loadFragment(new Gamesfragment());

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each tab builds a new fragment instance, so selecting a tab again resets its
                // state.
                switch (item.getItemId()) {
                    case R.id.home_nav:
                        Gamesfragment gamesfragment = new Gamesfragment();
                        loadFragment(gamesfragment);
                        return true;

                    case R.id.teac_nav:
                        TeachersListFragment tfragment = new TeachersListFragment();
                        loadFragment(tfragment);
                        return true;
                    case R.id.teac_blog:
                        Blogfragment bfragment = new Blogfragment();
                        loadFragment(bfragment);
                        return true;

                    default:


                }
                // Unknown ids also return true, which still lets the bar show the item as
                // selected.
                return true;
            }
        });

    }
    private void setUpNavigationView() {

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                //Check to see which item was being clicked and perform appropriate action
                switch (item.getItemId()) {


                    // Each handled case starts its action, closes the drawer and then breaks out
                    // to the setCheckable call.
                    case R.id.nav_aboutus: {
                        Intent intent = new Intent(ParentHomeActivity.this, AboutActivity.class);
                        startActivity(intent);
                        drawer.closeDrawers();
                        break;
                    }

                    case R.id.nav_feedback: {
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Bit Quiz - Feedback");
                        emailIntent.setType("message/rfc822");
                        // If no app handles the message/rfc822 send intent, startActivity throws
                        // and a toast is shown instead of crashing.
                        try {
                            startActivity(emailIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ParentHomeActivity.this, "No email app found", Toast.LENGTH_SHORT).show();
                        }
                        drawer.closeDrawers();
                        break;
                    }
                    case R.id.nav_invite: {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, " Bit Quiz");
                        String sAux = "Hi check out Bit Quiz - The new learning app";
                        sAux = sAux + "-  " + "https://app.example/get";
                        i.putExtra(Intent.EXTRA_TEXT, sAux);
                        // The chooser lets the user pick any app that accepts plain text to share
                        // the invite message and link.
                        startActivity(Intent.createChooser(i, "Invite Friends "));
                        drawer.closeDrawers();
                        break;
                    }
                    case R.id.nav_moreapps: {
                        // This entry opens the sound settings screen.
                        Intent ii = new Intent(ParentHomeActivity.this, SoundActivity.class);
                        startActivity(ii);
                        drawer.closeDrawers();
                        break;
                    }
                    case R.id.nav_rateme: {
                        Uri uri = Uri.parse("market://details?id=st.info.teachers");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // These flags keep the store page out of this activity's history and open
                        // it as a separate task.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://app.example/get")));
                        }
                        drawer.closeDrawers();
                        break;
                    }
                    default: {
                        // Unhandled ids return here and skip the setCheckable call below.
                        return true;
                    }
                }

                // Handled items are made non-checkable, so the drawer does not keep them
                // highlighted.
                item.setCheckable(false);
                return true;
            }

        });

        // The toggle links the toolbar's menu button to the drawer; its overridden callbacks only
        // call through to the defaults.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer opens

                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);
        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }
    /**
     * Replaces whatever is in frame_container without adding to the back stack, so Back leaves the
     * activity instead of revisiting earlier tabs.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // set Fragment to FrameLayout using framelayout id.
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_parent_home, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The privacy option opens a web page; the other option chooses its target by Firebase
        // sign-in state.
        if (id == R.id.action_privacy){
            Intent i =new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://app.example/privacy-policy"));
            startActivity(i);
        }
        else if(id==R.id.action_cat)
        {      if(mAuth.getCurrentUser()!=null){
                 Intent ii=new Intent(ParentHomeActivity.this,HomeBitAskActivity.class);
                 startActivity(ii);

                   }
                   else{
                   // With no current Firebase user, the login screen opens instead of
                   // HomeBitAskActivity.
                   Intent i=new Intent(ParentHomeActivity.this,TeacherLogin.class);
                   startActivity(i);
              }
        }

        // Handled items still fall through to the superclass, which also receives every other
        // item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the quiz progress keys each time this screen becomes visible, so values saved
        // during a quiz do not carry over once the user is back here.
        editor2=sharedPreferences.edit();
        editor2.remove("currentQuestions");
        editor2.remove("currentScore");
        editor2.remove("dblink");
        editor2.remove("sublink");
        editor2.remove("currentPoints");
        editor2.commit();
        // "art" defaults to 0. When it is 1, the home tab is checked, Homefragment is shown (not
        // the Gamesfragment that the tab's listener loads) and the flag is reset to 0. For
        // example, a return with art=1 switches once, and the next onStart reads 0 and leaves the
        // current tab alone.
        int art=pref.getInt("art",0);
        if(art==1){
            bottomNavigationView.getMenu().findItem(R.id.home_nav).setChecked(true);
            loadFragment(new Homefragment());
            editor.putInt("art",0);
            editor.commit();
        }
    }
}
