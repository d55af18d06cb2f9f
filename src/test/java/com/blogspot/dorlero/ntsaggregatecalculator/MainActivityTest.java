/*
 * Checks the calculator form under Robolectric: each test launches the manifest's launcher
 * activity, types into fields by id, clicks Calculate and runs the main looper so the posted ad
 * callbacks fire. Results are read as the "degree", "nts" and "result" extras of the intent that
 * starts ResultActivity. The InterstitialAd fill flag is static and shared by every test, hence
 * the @After reset.
 */
package com.blogspot.dorlero.ntsaggregatecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher activity that the manifest names, as the device's launcher would. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null if the manifest declares no launcher activity, so
        // a missing launcher fails here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the views exist when this returns.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Clicks Calculate and runs the ad callbacks; returns the intent that opens the result. */
    static Intent calculate(Activity form) {
        form.findViewById(R.id.btaggregate).performClick();
        // The ad load result is posted to the main looper; without idle() its callback has not run
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, and gives null when the click
        // started nothing.
        return shadowOf(form).getNextStartedActivity();
    }

    static void assertResult(Intent intent, String degree, String nts, String result) {
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(degree, intent.getStringExtra("degree"));
        assertEquals(nts, intent.getStringExtra("nts"));
        assertEquals(result, intent.getStringExtra("result"));
    }

    @After
    public void noFill() {
        // fill is static, so resetting it keeps a filled ad out of later tests.
        InterstitialAd.setFill(false);
    }

    /**
     * 900/1100 × 20 = 16.36 plus 800/1100 × 20 = 14.55 gives the 30.91 degree; adding the 60.00
     * NTS gives 90.91.
     */
    @Test
    public void calculateAddsWeightedMarksAndNts() throws Exception {
        Activity form = launch();
        assertEquals(MainActivity.class, form.getClass());
        assertEquals(View.GONE, form.findViewById(R.id.loadingPanel).getVisibility());
        type(form, R.id.edsscob, "900");
        type(form, R.id.edsscto, "1100");
        type(form, R.id.edfscob, "800");
        type(form, R.id.edfscto, "1100");
        type(form, R.id.ednts, "60");

        form.findViewById(R.id.btaggregate).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.loadingPanel).getVisibility());
        // Until the looper runs, the spinner is up and nothing has started.
        assertNull(shadowOf(form).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, form.findViewById(R.id.loadingPanel).getVisibility());
        assertResult(shadowOf(form).getNextStartedActivity(), "30.91", "60.00", "90.91");
    }

    @Test
    public void halfFilledPairIsSkippedAndEmptyNtsCountsZero() throws Exception {
        Activity form = launch();
        // edbsob has no total, so it adds nothing; 3 of 4 yields 3.75, and the empty NTS becomes
        // 0.00.
        type(form, R.id.edbsob, "3000");
        type(form, R.id.edphdob, "3");
        type(form, R.id.edphdto, "4");
        assertResult(calculate(form), "3.75", "0.00", "3.75");
    }

    @Test
    public void secondClickStartsFromZero() throws Exception {
        Activity form = launch();
        type(form, R.id.edsscob, "550");
        type(form, R.id.edsscto, "1100");
        type(form, R.id.ednts, "50");
        assertResult(calculate(form), "10.00", "50.00", "60.00");
        // An equal second result shows that sums are not carried between clicks.
        assertResult(calculate(form), "10.00", "50.00", "60.00");
    }

    @Test
    public void textThatIsNoNumberShowsAnErrorAndTheNextClickStartsFromZero() throws Exception {
        Activity form = launch();
        type(form, R.id.edsscob, "550");
        type(form, R.id.edsscto, "1100");
        type(form, R.id.edfscob, ".");
        type(form, R.id.edfscto, "1100");
        assertNull(calculate(form));
        assertEquals("Enter numbers, and no total of 0", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edfscob, "");
        // Emptying edfscob makes that pair half filled and skipped; "-" in NTS is the next parse
        // error.
        type(form, R.id.ednts, "-");
        assertNull(calculate(form));
        assertEquals(2, ShadowToast.shownToastCount());

        type(form, R.id.ednts, "50");
        // Nothing from the two failed clicks carries into this sum.
        assertResult(calculate(form), "10.00", "50.00", "60.00");
    }

    @Test
    public void filledAdOpensResultOnlyWhenClosedAndSkipsTheNextClick() throws Exception {
        InterstitialAd.setFill(true);
        Activity form = launch();
        type(form, R.id.ednts, "70");
        ShadowActivity shadow = shadowOf(form);
        View loading = form.findViewById(R.id.loadingPanel);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        // Runs the queued tasks up to onAdLoaded, which hides the spinner and shows the ad.
        form.findViewById(R.id.btaggregate).performClick();
        // Runs one task at a time so the check stops right after onAdLoaded and before onAdClosed;
        // isIdle() ends the loop if the spinner never hides.
        while (loading.getVisibility() == View.VISIBLE && !looper.isIdle()) {
            looper.runOneTask();
        }
        assertEquals(View.GONE, loading.getVisibility());
        assertNull(shadow.getNextStartedActivity());
        // Runs the posted onAdClosed, which starts the result.
        looper.idle();
        assertResult(shadow.getNextStartedActivity(), "0.00", "70.00", "70.00");

        // With the ad already shown, this click starts the result at once and the spinner stays
        // hidden.
        form.findViewById(R.id.btaggregate).performClick();
        assertEquals(View.GONE, loading.getVisibility());
        assertResult(shadow.getNextStartedActivity(), "0.00", "70.00", "70.00");
        looper.idle();
        // No second start waits on the looper for this click.
        assertNull(shadow.getNextStartedActivity());
    }
}
