/*
 * Feeds the intent from a real Calculate click on the form into ResultActivity, so the shown
 * values are checked against what the form sends, then checks that OK closes the screen.
 */
package com.blogspot.dorlero.ntsaggregatecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @Test
    public void showsTheCalculatedValuesAndOkCloses() throws Exception {
        Activity form = MainActivityTest.launch();
        MainActivityTest.type(form, R.id.edsscob, "900");
        MainActivityTest.type(form, R.id.edsscto, "1100");
        MainActivityTest.type(form, R.id.ednts, "60");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                MainActivityTest.calculate(form)).setup().get();

        assertEquals("60.00", ((TextView) result.findViewById(R.id.tvnts)).getText().toString());
        // Only edsscob and edsscto are filled: 900/1100 × 20 = 16.36, and 16.36 + 60.00 = 76.36 in
        // the total view.
        assertEquals("16.36", ((TextView) result.findViewById(R.id.tvdegree)).getText().toString());
        assertEquals("76.36", ((TextView) result.findViewById(R.id.tvtotal)).getText().toString());
        result.findViewById(R.id.btaboutok).performClick();
        assertTrue(result.isFinishing());
    }
}
