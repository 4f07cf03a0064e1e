/*
 * Exercises Prima's products page (pager item 4) and social page (item 3) through their widgets.
 * Products tests register codes through the text field and button, then check the list, the detail
 * page with its web view and share intent, and deletion by button or by long press. They also
 * check that registrations persist across a fresh Prima and preset the calendar page's activity
 * toggles. Social tests check that the self-timer seconds are saved on the done key and on focus
 * loss, and that a JPEG in the camera folder appears as a preview and is sent through a share
 * chooser. Toasts are read through ShadowToast, extended by ToastViewShadow so the app can style a
 * toast's view on the host.
 */
package it.melnomex.virtualroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Page 4 (products) and page 3 (social). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProductsSocialTest.ToastViewShadow.class)
public class ProductsSocialTest {

    /**
     * Below targetSdk 30 (the manifest says 18) Toast.makeText gives a toast with a view; Robolectric's
     * makeText never sets one, so the app's getView().setBackgroundColor would fail on the host only.
     */
    @Implements(Toast.class)
    public static class ToastViewShadow extends ShadowToast {
        @Implementation
        protected View getView() {
            // Returns Robolectric's view when it has one and otherwise a new empty View, so a
            // caller that colors the view gets an object instead of null.
            View view = super.getView();
            return view != null ? view : new View(RuntimeEnvironment.getApplication());
        }
    }

    static void idle() {
        // Advances the main looper clock by 300 ms, which lets the posted fragment swaps and list
        // refreshes these tests check take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static Prima openPage(int page) {
        // Each call builds a new Prima through StartupTest, so calling it again re-reads whatever
        // an earlier instance stored.
        Prima prima = StartupTest.startPrima();
        prima.pager.setCurrentItem(page);
        idle();
        return prima;
    }

    /**
     * Types a code and presses the register button. The field must be empty afterwards, whether
     * the code was accepted or rejected. The list is then looked up in whatever fragment
     * productsFragment holds after the click.
     */
    static ListView register(Prima prima, String code) {
        View page = prima.productsFragment.getView();
        EditText field = (EditText) page.findViewById(R.id.prodotti_codice);
        field.setText(code);
        page.findViewById(R.id.Prodotto_bRegistra).performClick();
        idle();
        assertEquals("", field.getText().toString());
        return (ListView) prima.productsFragment.getView().findViewById(R.id.listaprodotti);
    }

    static String row(ListView list, int position) {
        // Builds the row view from the adapter and joins code and description with one space, for
        // example "BIKE001 Cyclette".
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.prodotto_codice)).getText() + " "
                + ((TextView) row.findViewById(R.id.prodotto_desc)).getText();
    }

    @Test
    public void registerListDetailShareDelete() {
        Prima prima = openPage(4);
        ListView list = register(prima, "bike001");
        assertEquals(1, list.getAdapter().getCount());
        // Registration stores the code in upper case and fills in the description: "bike001" is
        // listed as BIKE001.
        assertEquals("BIKE001 Cyclette", row(list, 0));

        // Tapping the row replaces productsFragment with a ProductDetailFragment.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertTrue(prima.productsFragment instanceof ProductDetailFragment);
        View detail = prima.productsFragment.getView();
        // The detail HTML is loaded with a base URL; the check reads that data and expects an
        // image source built from the lower-case code.
        String html = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("src= \"http://www.vendor.example/img/bike001.jpg\""));
        assertEquals("Cyclette", ((TextView) detail.findViewById(R.id.prodotto_desc)).getText().toString());

        // Share starts an ACTION_VIEW intent on the product's page address, also built from the
        // lower-case code.
        detail.findViewById(R.id.bCondividi).performClick();
        Intent web = shadowOf(prima).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.vendor.example/prodotti/bike001", web.getDataString());
        ((ProductDetailFragment) prima.productsFragment).openUrl("www.vendor.example/x");
        assertEquals("http://www.vendor.example/x", shadowOf(prima).getNextStartedActivity().getDataString());

        // Delete returns to the configuration fragment, and the rebuilt list is empty.
        detail.findViewById(R.id.bDelete).performClick();
        idle();
        assertTrue(prima.productsFragment instanceof ProductConfigFragment);
        list = (ListView) prima.productsFragment.getView().findViewById(R.id.listaprodotti);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void unknownDuplicateAndEmptyCodes() {
        Prima prima = openPage(4);
        ListView list = register(prima, "NOPE01");
        // An unknown code adds no row and shows a toast.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Codice inesistente", ShadowToast.getTextOfLatestToast());

        register(prima, "RUN001");
        // Codes are compared without regard to case, so run001 after RUN001 is rejected as already
        // registered.
        list = register(prima, "run001");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Prodotto già registrato", ShadowToast.getTextOfLatestToast());

        register(prima, "");
        // The count is still 2, which are the unknown-code and duplicate toasts. So neither the
        // accepted RUN001 nor the empty code showed a toast, and the empty code added no row.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(1, list.getAdapter().getCount());

        // A detail for a code that no product has shows no name and shares nothing.
        prima.onStart("DettaglioProdotto", "NOPE01");
        // Idling lets the detail page requested for the unknown code replace the list.
        idle();
        View detail = prima.productsFragment.getView();
        assertEquals("", ((TextView) detail.findViewById(R.id.prodotto_desc)).getText().toString());
        // Earlier launches are cleared, so a null afterwards shows that Share started nothing.
        shadowOf(prima).clearNextStartedActivities();
        detail.findViewById(R.id.bCondividi).performClick();
        assertNull(shadowOf(prima).getNextStartedActivity());
    }

    @Test
    public void longPressDeletesAfterConfirmation() {
        Prima prima = openPage(4);
        register(prima, "RUN001");
        ListView list = register(prima, "STEP001");

        // A long press on the first row opens a confirmation that names the row's code.
        list.showContextMenuForChild(list.getChildAt(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sicuro di voler cancellare RUN001", shadowOf(dialog).getMessage().toString());
        // Confirming removes RUN001, which leaves STEP001 as the only row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("STEP001 Stepper", row(list, 0));

        // the next start reads the products again
        list = (ListView) openPage(4).productsFragment.getView().findViewById(R.id.listaprodotti);
        // The fresh Prima still shows one product, so the deletion was stored and not only taken
        // out of the adapter.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void registeredProductsPresetCalendarActivities() {
        // Registering only the stepper product leaves just the step toggle on when a new Prima
        // opens calendar page 5; run and bike stay off.
        register(openPage(4), "STEP001");
        View calendar = openPage(5).calendarFragment.getView();
        assertFalse(((ToggleButton) calendar.findViewById(R.id.Cal_bRun)).isChecked());
        assertFalse(((ToggleButton) calendar.findViewById(R.id.Cal_bBike)).isChecked());
        assertTrue(((ToggleButton) calendar.findViewById(R.id.Cal_bStep)).isChecked());
    }

    static SocialConfigFragment social(Prima prima) {
        // The social fragment is found by type among the activity's fragments; if none is
        // attached, the test fails with an AssertionError.
        for (android.support.v4.app.Fragment f : prima.getSupportFragmentManager().getFragments()) {
            if (f instanceof SocialConfigFragment) return (SocialConfigFragment) f;
        }
        throw new AssertionError("no social page");
    }

    @Test
    public void selfTimerSecondsSavedOnDoneAndFocusLoss() {
        Prima prima = openPage(3);
        EditText seconds = (EditText) social(prima).getView().findViewById(R.id.tempoautoscatto);
        SharedPreferences prefs = prima.getSharedPreferences(prima.getString(R.string.preference_file_key), 0);
        // With nothing stored yet, the field starts at 10 seconds.
        assertEquals("10", seconds.getText().toString());

        seconds.setText("25");
        // The done key saves the seconds as a string and also writes false for autoscatto and
        // postfb. The defaults passed to getBoolean are true, so false shows they were written.
        seconds.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("25", prefs.getString("autoscattotime", null));
        assertFalse(prefs.getBoolean("autoscatto", true));
        assertFalse(prefs.getBoolean("postfb", true));

        // Focus loss is the second save path: 40 is stored without the done key.
        seconds.requestFocus();
        seconds.setText("40");
        seconds.clearFocus();
        assertEquals("40", prefs.getString("autoscattotime", null));

        // A new Prima shows the stored 40 in the field.
        assertEquals("40", ((EditText) social(openPage(3)).getView().findViewById(R.id.tempoautoscatto)).getText().toString());
    }

    @Test
    public void previewAndPublishTheSavedScreenshot() throws Exception {
        // The screenshot is written before the page is opened: a 32 by 24 JPEG saved as
        // DCIM/Camera/virtualroads.jpg.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File shot = new File(dir, "virtualroads.jpg");
        FileOutputStream out = new FileOutputStream(shot);
        Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();

        Prima prima = openPage(3);
        View page = social(prima).getView();
        Bitmap preview = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.socialfoto2)).getDrawable()).getBitmap();
        // A preview width of 32 ties the preview to the file written above.
        assertEquals(32, preview.getWidth());

        page.findViewById(R.id.social_bPubblica).performClick();
        Intent chooser = shadowOf(prima).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(shot), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
