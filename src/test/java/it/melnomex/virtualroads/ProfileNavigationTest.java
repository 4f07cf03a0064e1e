/*
 * Covers Prima's pager navigation and its profile page, and holds the shared helpers that other
 * tests import. The helpers find a pager page's view by the tag FragmentPagerAdapter gives it,
 * click a view on that page, and advance the main looper clock so posted work runs. Profile tests
 * type values the way a user does, then check the derived BMI, weight band, heart-rate figures and
 * the values in the preference file. Other tests cover the timed info screen and its switch, Next,
 * Prev and Info on all seven pages, and Back at each sub-screen level and on the top screen.
 */
package it.melnomex.virtualroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** Profile page, info screen, Prev/Next/Info and Back. */
@RunWith(RobolectricTestRunner.class)
public class ProfileNavigationTest {

    static void idle(long ms) {
        // Runs the main-looper tasks that fall due within ms of simulated time; nothing waits in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The view of the pager's page at pos, as FragmentPagerAdapter tags it. */
    static View page(FragmentActivity activity, int pos) {
        // The tag has the form android:switcher:<pager id>:<position>. It exists only for pages
        // the adapter has already created; for any other page findFragmentByTag returns null and
        // getView throws.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pos).getView();
    }

    static void click(FragmentActivity activity, int pos, int id) {
        // After the click it idles 100 ms, so fragment swaps and page changes posted by the click
        // have happened before the caller checks.
        page(activity, pos).findViewById(id).performClick();
        idle(100);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static SharedPreferences prefs(Context context) {
        // Opens the preference file named by preference_file_key, the file the app's settings are
        // checked in.
        return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /** Types into a profile field and leaves it, as the user does. */
    static void type(View profile, int id, String value) {
        EditText field = (EditText) profile.findViewById(id);
        // Focus, then text, then focus loss, so the field's focus-loss handling runs as it does
        // for a user.
        field.requestFocus();
        field.setText(value);
        field.clearFocus();
    }

    static void select(View profile, int id, int position) {
        ((Spinner) profile.findViewById(id)).setSelection(position);
        // Idles after the selection so the spinner's selection listener has run before the caller
        // reads results.
        idle(100);
    }

    static View profilePage(Prima prima) {
        // The profile is pager page 1, reached by Next on page 0.
        click(prima, 0, R.id.bNext);
        assertEquals(1, prima.pager.getCurrentItem());
        return page(prima, 1);
    }

    @Test
    public void profileSavesRecomputesAndComesBack() {
        View profile = profilePage(StartupTest.startPrima());
        type(profile, R.id.iteta, "40");
        type(profile, R.id.italtezza, "180");
        EditText weight = (EditText) profile.findViewById(R.id.itpeso);
        // Weight is saved through the done key instead of focus loss, which covers the other save
        // path.
        weight.setText("81");
        weight.onEditorAction(EditorInfo.IME_ACTION_DONE);
        select(profile, R.id.spinlivello, 2);

        // Worked values: 81 / 1.80² = 25.00, in the overweight band. The heart-rate figures fit
        // 220 minus age (40 gives 180), and 144 and 108 are 80% and 60% of 180 at this level.
        assertEquals("25.00", text(profile, R.id.itbmi));
        assertEquals("Sovrappeso", text(profile, R.id.lbbmi2));
        assertEquals("180", text(profile, R.id.itfc));
        assertEquals("144", text(profile, R.id.itsogliamax));
        assertEquals("108", text(profile, R.id.itsogliamin));
        SharedPreferences stored = prefs(profile.getContext());
        assertEquals("40", stored.getString("eta", null));
        assertEquals("180", stored.getString("altezza", null));
        assertEquals("81", stored.getString("peso", null));
        // The level is stored as the spinner's label, Avanzato for position 2.
        assertEquals("Avanzato", stored.getString("livello", null));
        assertEquals("144", stored.getString("sogliamax", null));
        assertEquals("108", stored.getString("sogliamin", null));

        // A fresh Prima rebuilds the page from preferences, including the computed BMI and
        // threshold.
        View rebuilt = profilePage(StartupTest.startPrima());
        assertEquals("40", text(rebuilt, R.id.iteta));
        assertEquals("81", text(rebuilt, R.id.itpeso));
        assertEquals("Avanzato", ((Spinner) rebuilt.findViewById(R.id.spinlivello)).getSelectedItem());
        assertEquals("25.00", text(rebuilt, R.id.itbmi));
        assertEquals("144", text(rebuilt, R.id.itsogliamax));
    }

    /** Men's bands break at 25, women's one point lower; empty fields fall back to 43, 170, 65.5. */
    @Test
    public void bmiBandsAtTheBoundaryForBothSexes() {
        View profile = profilePage(StartupTest.startPrima());
        // At 200 cm the divisor is 4. So 99.6 kg gives 24.9, which is normal weight, and 100 kg
        // gives 25.0, which is overweight: 25 itself already counts as overweight for men.
        type(profile, R.id.italtezza, "200");
        type(profile, R.id.itpeso, "99.6");
        assertEquals("Normopeso", text(profile, R.id.lbbmi2));
        type(profile, R.id.itpeso, "100");
        assertEquals("Sovrappeso", text(profile, R.id.lbbmi2));

        // Position 1 of spinSesso switches to the women's bands: 95.6 / 4 = 23.90 is normal, and
        // 96 / 4 = 24.00 is overweight.
        select(profile, R.id.spinSesso, 1);
        type(profile, R.id.itpeso, "95.6");
        assertEquals("23.90", text(profile, R.id.itbmi));
        assertEquals("Normopeso", text(profile, R.id.lbbmi2));
        type(profile, R.id.itpeso, "96");
        assertEquals("Sovrappeso", text(profile, R.id.lbbmi2));

        type(profile, R.id.iteta, "");
        type(profile, R.id.italtezza, "");
        type(profile, R.id.itpeso, "");
        // Empty fields use the fallbacks: 65.5 / 1.70² = 22.66, and age 43 gives 177, three below
        // the 180 for age 40.
        assertEquals("22.66", text(profile, R.id.itbmi));
        assertEquals("177", text(profile, R.id.itfc));
    }

    @Test
    public void infoScreenOpensByItselfLoadsPagesAndSavesTheSwitch() {
        Prima prima = StartupTest.startPrima();
        // Prima opens the info screen by itself once 3000 ms of looper time have passed.
        idle(3000);
        Intent intro = shadowOf(prima).getNextStartedActivity();
        assertEquals(VirtualInfo.class.getName(), intro.getComponent().getClassName());
        // Robolectric only records the launch, so the info activity is built from the recorded
        // intent.
        VirtualInfo info = Robolectric.buildActivity(VirtualInfo.class, intro).setup().get();
        ShadowWebView web = shadowOf((WebView) info.findViewById(R.id.webView));
        // The web view first gets an embedded video player, loaded as data with a base URL.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("youtube.com/embed/"));
        assertEquals("1.0", text(info.getWindow().getDecorView(), R.id.versione));

        // The intro and manual buttons load addresses into the same web view; the legal notes are
        // loaded as inline data.
        info.findViewById(R.id.info_bintro).performClick();
        assertEquals("http://www.youtube.com/watch?feature=player_embedded&v=AjKJiGj5zEU", web.getLastLoadedUrl());
        info.findViewById(R.id.info_bmanuale).performClick();
        assertEquals("http://www.vendor.example/app-manuale", web.getLastLoadedUrl());
        info.findViewById(R.id.info_blegal).performClick();
        assertTrue(web.getLastLoadData().data.contains("Note legali"));

        // The switch writes showintro false at once; the true default passed to getBoolean shows
        // it was written.
        info.findViewById(R.id.switch1).performClick();
        assertFalse(prefs(info).getBoolean("showintro", true));
        info.findViewById(R.id.info_bok).performClick();
        assertTrue(info.isFinishing());

        // With showintro false, a new Prima starts nothing during its first 3000 ms.
        Prima next = StartupTest.startPrima();
        shadowOf(next).clearNextStartedActivities();
        idle(3000);
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void nextPrevAndInfoOnEveryPage() {
        Prima prima = StartupTest.startPrima();
        // On each page, Info starts the info screen and Next moves one page on; on the last page,
        // 6, Next leaves the pager where it is.
        for (int i = 0; i < 7; i++) {
            click(prima, i, R.id.bInfo);
            assertEquals(VirtualInfo.class.getName(),
                    shadowOf(prima).getNextStartedActivity().getComponent().getClassName());
            click(prima, i, R.id.bNext);
            assertEquals(Math.min(i + 1, 6), prima.pager.getCurrentItem());
        }
        // Walking back, Prev on page 0 keeps the pager at 0.
        for (int i = 6; i >= 0; i--) {
            click(prima, i, R.id.bPrev);
            assertEquals(Math.max(i - 1, 0), prima.pager.getCurrentItem());
        }
    }

    /**
     * Page 0 swaps its fragment between list, detail and config screens under the same pager tag,
     * so its class name tells which sub-screen is showing.
     */
    static String pageClass(FragmentActivity activity) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0").getClass().getSimpleName();
    }

    /** Route detail -> training config -> program list -> program detail, then Back one level at a time. */
    @Test
    public void backWalksSubScreensOneLevel() {
        Prima prima = StartupTest.startPrima();
        GridView routes = (GridView) page(prima, 0).findViewById(R.id.gridView1);
        routes.performItemClick(null, 0, 0);
        idle(100);
        assertEquals("PercorsoFragment", pageClass(prima));
        // Back from a route's detail returns to the route list.
        prima.onBackPressed();
        idle(100);
        assertEquals("ConfigPercorsiFragment", pageClass(prima));

        routes = (GridView) page(prima, 0).findViewById(R.id.gridView1);
        routes.performItemClick(null, 0, 0);
        idle(100);
        click(prima, 0, R.id.all_config);
        // Back from the training config returns to the route detail.
        prima.onBackPressed();
        idle(100);
        assertEquals("PercorsoFragment", pageClass(prima));

        click(prima, 0, R.id.all_config);
        click(prima, 0, R.id.all_bprogramma);
        ListView programs = (ListView) page(prima, 0).findViewById(R.id.listaprogrammiall);
        // Program list, then program detail; Back goes up to the program list and no further.
        programs.performItemClick(null, 0, 0);
        idle(100);
        assertEquals("ProgramConfigFragment", pageClass(prima));
        prima.onBackPressed();
        idle(100);
        assertEquals("ProgramListFragment", pageClass(prima));
    }

    @Test
    public void backOnTopScreenAsksAndYesClosesTheApp() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // StartupActivity launches Prima for a result; its recorded intent is used to build Prima,
        // so the result can later be routed back.
        Intent primaIntent = shadowOf(startup).getNextStartedActivityForResult().intent;
        Prima prima = Robolectric.buildActivity(Prima.class, primaIntent).setup().get();
        idle(3100);

        prima.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // No dismisses the dialog and keeps Prima open.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(exit.isShowing());
        assertFalse(prima.isFinishing());

        prima.onBackPressed();
        // Yes finishes Prima with RESULT_OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(prima.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prima).getResultCode());
        // Robolectric does not return results by itself: hand Prima's result to StartupActivity.
        shadowOf(startup).receiveResult(primaIntent, shadowOf(prima).getResultCode(), shadowOf(prima).getResultIntent());
        // Receiving that result makes StartupActivity finish too, so Yes closes both activities.
        assertTrue(startup.isFinishing());
    }
}
