/*
 * Robolectric tests drive the home activity and its helper classes through real views, menus and
 * stored preferences. startHome sets up the activity and drains the main looper, so fragment
 * transactions and Firestore callbacks finish before any check. tap clicks a bottom tab and drains
 * the looper again. shown reads whichever fragment currently fills the frame container. prefs
 * opens a named preferences file of the test application. resolvable registers a handler for one
 * view URI, so tests can choose which outside intents can be opened. The tests rely on Robolectric
 * giving each test a fresh application, so every preference starts unset.
 */
package st.info.teachers.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import st.info.teachers.Moregames.AddActivity;
import st.info.teachers.Moregames.AlphaElementsActivity;
import st.info.teachers.Moregames.AlphaMathActivity;
import st.info.teachers.Moregames.ChemicalElementsActivity;
import st.info.teachers.Moregames.ColorMatchActivity;
import st.info.teachers.Moregames.DivisionActivity;
import st.info.teachers.Moregames.ElementsListActivity;
import st.info.teachers.Moregames.MemorizeActivity;
import st.info.teachers.Moregames.MixActivity;
import st.info.teachers.Moregames.MultiplyActivity;
import st.info.teachers.Moregames.SubActivity;
import st.info.teachers.Moregames.Timescheduler;
import st.info.teachers.R;
import st.info.teachers.fragments.Blogfragment;
import st.info.teachers.fragments.Gamesfragment;
import st.info.teachers.fragments.Homefragment;
import st.info.teachers.fragments.TeachersListFragment;
import st.info.teachers.helpers.PrefManager;
import st.info.teachers.helpers.RateusActivity;
import st.info.teachers.helpers.SoundActivity;
import st.info.teachers.pictures.PictureQuizActivity;
import st.info.teachers.wordGame.EightActivity;
import st.info.teachers.wordGame.FiveActivity;
import st.info.teachers.wordGame.FourActivity;
import st.info.teachers.wordGame.SevenActivity;
import st.info.teachers.wordGame.SixActivity;

/** The home screen: toolbar, bottom tabs, Games tiles, drawer and toolbar menu, the "art" flag. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeOpensWithTitleAndGamesTabAndTabsSwapFragments() {
        // The toolbar title is checked as text, so a change to the title string resource breaks
        // this test.
        ParentHomeActivity home = startHome();
        assertEquals("Bit Quiz", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        BottomNavigationView tabs = home.findViewById(R.id.navigation);
        // On startup the home tab is the selected tab, and it is paired with Gamesfragment rather
        // than Homefragment.
        assertEquals(R.id.home_nav, tabs.getSelectedItemId());
        assertTrue(shown(home) instanceof Gamesfragment);

        // Each tap goes through the bottom navigation listener, which replaces the fragment in
        // frame_container. Going back to home_nav at the end shows the Games fragment can be shown
        // again after being replaced.
        tap(home, R.id.teac_nav);
        assertTrue(shown(home) instanceof TeachersListFragment);
        tap(home, R.id.teac_blog);
        assertTrue(shown(home) instanceof Blogfragment);
        tap(home, R.id.home_nav);
        assertTrue(shown(home) instanceof Gamesfragment);
    }

    @Test
    public void eachGamesTileStartsItsScreenAndSubjectQuizShowsTheSubjects() {
        // names and screens are parallel arrays: entry i of both describes the tile at grid
        // position i + 1. For example, i = 0 is "Add" at position 1 and leads to AddActivity, and
        // i = 16 is "Picture quiz" at position 17 and leads to PictureQuizActivity.
        String[] names = {"Add", "Subtract", "Multiply", "Divide", "Mix", "Alphabet maths",
                "Elements quiz", "Colour match", "Memorize", "Elements list", "Alphabet list",
                "Words 4", "Words 5", "Words 6", "Words 7", "Words 8", "Picture quiz"};
        Class<?>[] screens = {AddActivity.class, SubActivity.class, MultiplyActivity.class,
                DivisionActivity.class, MixActivity.class, AlphaMathActivity.class,
                ChemicalElementsActivity.class, ColorMatchActivity.class, MemorizeActivity.class,
                ElementsListActivity.class, AlphaElementsActivity.class, FourActivity.class,
                FiveActivity.class, SixActivity.class, SevenActivity.class, EightActivity.class,
                PictureQuizActivity.class};
        ParentHomeActivity home = startHome();
        GridView grid = home.findViewById(R.id.gamesGridId);
        // The adapter holds one entry more than names because position 0 is the "Subject quiz"
        // tile, which is checked separately below.
        assertEquals(names.length + 1, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], grid.getAdapter().getItem(i + 1));
            // performItemClick calls the grid's item click listener with position and id both set
            // to i + 1. A null view is enough because the listener only needs the position.
            grid.performItemClick(null, i + 1, i + 1);
            // getNextStartedActivity removes the intent from Robolectric's queue, so each pass
            // sees only the launch caused by its own click.
            Intent started = shadowOf(home).getNextStartedActivity();
            // The tile name is the failure message, so a failure shows which tile went to the
            // wrong screen.
            assertEquals(names[i], screens[i].getName(), started.getComponent().getClassName());
            // No tile adds extras, so each game starts in its default mode.
            assertNull(started.getExtras());
        }

        assertEquals("Subject quiz", grid.getAdapter().getItem(0));
        grid.performItemClick(null, 0, 0);
        // The Subject quiz tile commits a fragment transaction instead of starting an activity.
        // The looper must be drained before the container shows Homefragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof Homefragment);
        // The loop above emptied the queue, so a null here proves position 0 started no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void drawerAndToolbarItemsFireTheirIntents() {
        ParentHomeActivity home = startHome();
        NavigationView drawer = home.findViewById(R.id.nav_view);

        // performIdentifierAction sends the drawer item to the activity's navigation listener,
        // just as a tap in the open drawer would.
        drawer.getMenu().performIdentifierAction(R.id.nav_aboutus, 0);
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The About screen is built from the captured intent itself, so whatever that intent
        // carries reaches the screen.
        Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 1.7", ((TextView) aboutScreen.findViewById(R.id.versionId)).getText().toString());

        drawer.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        Intent mail = shadowOf(home).getNextStartedActivity();
        // Feedback is sent as a plain ACTION_SEND with the email MIME type, with the recipient in
        // EXTRA_EMAIL. Only the first recipient is checked.
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        drawer.getMenu().performIdentifierAction(R.id.nav_invite, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Invite is wrapped in a chooser. The real share intent sits in the chooser's EXTRA_INTENT
        // and carries the app link at the end of its text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", invite.getType());
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://app.example/get"));

        // clickMenuItem goes through the options menu handler of the toolbar, not the drawer
        // listener.
        shadowOf(home).clickMenuItem(R.id.action_privacy);
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://app.example/privacy-policy", privacy.getDataString());
    }

    @Test
    public void rateAndFeedbackCopeWithoutTheAppsTheyOpen() {
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, as on a device. At this point only the web link is
        // resolvable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        resolvable("https://app.example/get");
        ParentHomeActivity home = startHome();
        NavigationView drawer = home.findViewById(R.id.nav_view);

        // No email app: feedback tells so instead of crashing.
        drawer.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        // The feedback intent has no handler, so the home screen catches the failure and shows
        // this toast.
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());

        drawer.getMenu().performIdentifierAction(R.id.nav_rateme, 0);
        // The store URI cannot be resolved yet, so rating falls back to the web link.
        assertEquals("https://app.example/get", shadowOf(home).getNextStartedActivity().getDataString());

        // Once the store URI resolves, rating opens it instead. This store-first order is what the
        // two rate clicks pin down.
        resolvable("market://details?id=st.info.teachers");
        drawer.getMenu().performIdentifierAction(R.id.nav_rateme, 0);
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=st.info.teachers", market.getDataString());
        // NO_HISTORY keeps the store page off the back stack once the user leaves it.
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
    }

    @Test
    public void moreAppsOpensTheSoundSwitchWhichStoresSound() {
        ParentHomeActivity home = startHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_moreapps, 0);
        // The "more apps" drawer item actually opens the sound settings screen.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SoundActivity.class.getName(), started.getComponent().getClassName());

        SoundActivity sound = Robolectric.buildActivity(SoundActivity.class, started).setup().get();
        Switch toggle = sound.findViewById(R.id.Button11);
        // No "sound" key is stored yet, and the switch starts checked, so an unset preference
        // reads as sound on.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // One click stores false under "sound" in MyQuiz and closes the screen straight away.
        assertFalse(prefs("MyQuiz").getBoolean("sound", true));
        assertTrue(sound.isFinishing());

        // A new instance reads the stored false, so the switch starts unchecked, and a click
        // stores true. The default of false in the read proves that a real write took place.
        sound = Robolectric.buildActivity(SoundActivity.class).setup().get();
        toggle = sound.findViewById(R.id.Button11);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(prefs("MyQuiz").getBoolean("sound", false));
    }

    @Test
    public void artFlagShowsTheSubjectsOnceAndClearsTheQuizKeys() {
        // art = 1 asks the next home start to open on the subjects fragment and to reset the quiz
        // progress keys.
        prefs("MyPrefParentHome").edit().putInt("art", 1).commit();
        prefs("MyQuiz").edit().putInt("currentQuestions", 4).putInt("currentScore", 3)
                .putString("dblink", "topic").putString("sublink", "Science")
                .putInt("currentPoints", 30).putBoolean("sound", false).commit();

        ParentHomeActivity home = startHome();
        assertTrue(shown(home) instanceof Homefragment);
        // The flag is written back to 0 at startup, which makes it a one-time request.
        assertEquals(0, prefs("MyPrefParentHome").getInt("art", -1));
        SharedPreferences quiz = prefs("MyQuiz");
        for (String key : new String[]{"currentQuestions", "currentScore", "dblink", "sublink", "currentPoints"}) {
            assertFalse(key, quiz.contains(key));
        }
        // sound was stored as false and still reads false with a default of true, so the reset
        // leaves this key untouched.
        assertFalse(quiz.getBoolean("sound", true));

        // A second start now sees art = 0 and opens on the Games fragment as usual.
        assertTrue(shown(startHome()) instanceof Gamesfragment);
    }

    @Test
    public void rateusAndTestScreensShowTheirLayouts() {
        Activity rateus = Robolectric.buildActivity(RateusActivity.class).setup().get();
        // Each screen is only expected to put one root view into the content frame.
        assertEquals(1, ((ViewGroup) rateus.findViewById(android.R.id.content)).getChildCount());
        Activity test = Robolectric.buildActivity(Test_activity.class).setup().get();
        assertEquals(1, ((ViewGroup) test.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void prefManagerDefaultsAndStoresLaunchFlagsAndRating() {
        PrefManager manager = new PrefManager(RuntimeEnvironment.getApplication());
        // On a fresh preferences file both launch flags read true and the rating reads 1.
        assertTrue(manager.isFirstTimeLaunch());
        assertTrue(manager.isSecondTimeLaunch());
        assertEquals(1, manager.getrate());
        manager.setFirstTimeLaunch(false);
        // setSecondTimeLaunch stores the flag and the rating together, and a new instance reads
        // both back from storage.
        manager.setSecondTimeLaunch(false, 5);
        PrefManager again = new PrefManager(RuntimeEnvironment.getApplication());
        assertFalse(again.isFirstTimeLaunch());
        assertFalse(again.isSecondTimeLaunch());
        assertEquals(5, again.getrate());
    }

    @Test
    public void timeschedulerDefaultsAndFirstLaunchResetsTheTime() {
        Timescheduler timer = new Timescheduler(RuntimeEnvironment.getApplication());
        assertTrue(timer.isFirstTimeLaunch());
        // The time starts at 6500 when nothing is stored. Setting it to 3000 holds only until the
        // first-launch flag is cleared.
        assertEquals(6500, timer.getmytime());
        timer.setmytime(3000);
        assertEquals(3000, timer.getmytime());
        timer.setFirstTimeLaunch(false);
        assertFalse(timer.isFirstTimeLaunch());
        // Clearing the first-launch flag also resets the time to 5000, so calling it after
        // setmytime overwrites the custom value.
        assertEquals(5000, timer.getmytime());
        assertFalse(timer.getlevelCompleted("level2"));
        timer.setlevelcompleted("level2", true);
        // Level completion is stored per key and read back by a new instance. Keys that were never
        // set, such as level3, read false.
        assertTrue(new Timescheduler(RuntimeEnvironment.getApplication()).getlevelCompleted("level2"));
        assertFalse(timer.getlevelCompleted("level3"));
    }

    private static ParentHomeActivity startHome() {
        ParentHomeActivity home = Robolectric.buildActivity(ParentHomeActivity.class).setup().get();
        // setup runs onCreate through onResume, but posted work and fragment commits wait in the
        // paused main looper until idle runs them.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static void tap(ParentHomeActivity home, int tabId) {
        // The tab is looked up inside the bottom navigation view, so the click reaches its item
        // listener.
        home.findViewById(R.id.navigation).findViewById(tabId).performClick();
        // The tab's fragment replacement is committed asynchronously, so the looper is drained
        // before the caller calls shown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(ParentHomeActivity home) {
        // Returns null if no fragment has been committed to frame_container yet.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void resolvable(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer.example";
        info.activityInfo.name = "Viewer";
        // The handler matches ACTION_VIEW with exactly this URI. Any other URI stays unresolvable
        // while checkActivities is on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }
}
