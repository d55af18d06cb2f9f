/*
 * Computes a weighted aggregate from nine pairs of obtained and total marks plus an NTS score,
 * then passes the three figures to ResultActivity as formatted strings. On each click of the
 * calculate button, calculate runs once per pair. It adds into the shared degreeNumbers field and
 * raises the shared errorflag on bad input. The click handler then reads the NTS field, checks and
 * clears errorflag, and copies and resets the sums before it navigates. When showads is true it
 * loads an interstitial and starts the result screen only from the ad listener's close or failure
 * callback; otherwise it starts the result screen at once.
 */
package com.blogspot.dorlero.ntsaggregatecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    /**
     * Running sum of weighted degree shares, added to by calculate during one click and reset to 0
     * once the click has copied it or found an error.
     */
    private float degreeNumbers;
    private float nts;
    private float total;

    private InterstitialAd interAd;
    /**
     * Chooses between the ad path and the direct path on each click; the direct path and a failed
     * ad load set it back to true, while a loaded ad leaves it false.
     */
    private Boolean showads = true;

    /**
     * Shared between calculate and the NTS parse, which set it, and the click handler, which reads
     * and clears it before any result is used.
     */
    private boolean errorflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        degreeNumbers = 0.0f;
        nts = 0.0f;
        total = 0.0f;
        errorflag = false;


        AdView adView = findViewById(R.id.adbanner);
        AdRequest adreq = new AdRequest.Builder().build();
        adView.loadAd(adreq);

        interAd = new InterstitialAd(this);
        interAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();

        // Progress view, hidden at start, shown while a calculation waits on the ad, and hidden
        // again when the ad loads, fails or is skipped.
        final View loadingView = findViewById(R.id.loadingPanel);
        loadingView.setVisibility(View.GONE);

        final EditText edsscob = findViewById(R.id.edsscob);
        final EditText edsscto = findViewById(R.id.edsscto);

        final EditText edfscob = findViewById(R.id.edfscob);
        final EditText edfscto = findViewById(R.id.edfscto);

        final EditText edbaob = findViewById(R.id.edbaob);
        final EditText edbato = findViewById(R.id.edbato);

        final EditText edmaob = findViewById(R.id.edmaob);
        final EditText edmato = findViewById(R.id.edmato);

        final EditText edbsob = findViewById(R.id.edbsob);
        final EditText edbsto = findViewById(R.id.edbsto);

        final EditText edbedob = findViewById(R.id.edbedob);
        final EditText edbedto = findViewById(R.id.edbedto);

        final EditText edmedob = findViewById(R.id.edmedob);
        final EditText edmedto = findViewById(R.id.edmedto);

        final EditText edmsob = findViewById(R.id.edmsob);
        final EditText edmsto = findViewById(R.id.edmsto);

        final EditText edphdob = findViewById(R.id.edphdob);
        final EditText edphdto = findViewById(R.id.edphdto);

        final EditText ednts = findViewById(R.id.ednts);


        final Button btcalculate = findViewById(R.id.btaggregate);
        btcalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The weights sum to 140 (four at 20, one at 40, four at 5), so with obtained
                // equal to total in every pair the degree score is 140; a pair with an empty field
                // adds nothing.
                calculate(edsscob.getText().toString(), edsscto.getText().toString(), 20);
                calculate(edfscob.getText().toString(), edfscto.getText().toString(), 20);
                calculate(edbaob.getText().toString(), edbato.getText().toString(), 20);
                calculate(edmaob.getText().toString(), edmato.getText().toString(), 20);
                calculate(edbsob.getText().toString(), edbsto.getText().toString(), 40);
                calculate(edbedob.getText().toString(), edbedto.getText().toString(), 5);
                calculate(edmedob.getText().toString(), edmedto.getText().toString(), 5);
                calculate(edmsob.getText().toString(), edmsto.getText().toString(), 5);
                calculate(edphdob.getText().toString(), edphdto.getText().toString(), 5);

                // An empty NTS field counts as 0. Any other text must parse as a float, or
                // parseFloat throws NumberFormatException and the click only shows an error.
                if (ednts.getText().toString().matches("")) {
                    nts = 0.0f;
                } else {
                    try {
                        nts = Float.parseFloat(ednts.getText().toString());
                    } catch (NumberFormatException e) {
                        errorflag = true;
                    }
                }
                // Any error throws away the whole calculation, including shares already added by
                // valid pairs, and the sums are zeroed so the next click starts from 0.
                if (errorflag) {
                    errorflag = false;
                    nts = 0.0f;
                    degreeNumbers = 0.0f;
                    Toast.makeText(MainActivity.this, R.string.invalid_marks, Toast.LENGTH_SHORT).show();
                    return;
                }

                total = (degreeNumbers + nts);
                loadingView.setVisibility(View.VISIBLE);
                // The listener callbacks run after onClick returns, so they read these final
                // copies; the fields are zeroed at once so the next click sums from 0 even while
                // an ad is pending.
                final float totalnum = total;
                final float ntsnum = nts;
                final float degree = degreeNumbers;
                total = 0.0f;
                nts = 0.0f;
                degreeNumbers = 0.0f;

                // An interstitial is shown at most every other calculation
                if (showads) {
                    showads = false;
                    interAd.loadAd(adRequest);
                    interAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            loadingView.setVisibility(View.GONE);
                            displayInter();
                            Log.i("Ads", "onAdLoad");

                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                            // Each figure is sent as text rounded to two decimals in the default
                            // locale, so 16.3636 becomes 16.36; ResultActivity shows these strings
                            // as they are.
                            intent.putExtra("result", String.format("%.02f", totalnum));
                            intent.putExtra("nts", String.format("%.02f", ntsnum));
                            intent.putExtra("degree", String.format("%.02f", degree));
                            startActivity(intent);
                            Log.i("Ads", "onAdClosed");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            loadingView.setVisibility(View.GONE);
                            // A failed load sets showads back to true, so the next click tries the
                            // ad path again, and goes straight to the results.
                            showads= true;
                            Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                            intent.putExtra("result", String.format("%.02f", totalnum));
                            intent.putExtra("nts", String.format("%.02f", ntsnum));
                            intent.putExtra("degree", String.format("%.02f", degree));
                            startActivity(intent);
                            Log.i("Ads", "faildtoload");
                        }


                    });
                }else{
                    // Direct path, taken when the previous click started an ad that loaded; it
                    // sets showads back to true so the next click tries an ad again.
                    loadingView.setVisibility(View.GONE);
                    showads= true;
                    Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                    intent.putExtra("result", String.format("%.02f", totalnum));
                    intent.putExtra("nts", String.format("%.02f", ntsnum));
                    intent.putExtra("degree", String.format("%.02f", degree));
                    startActivity(intent);
                }
            }
        });

    }

    // Adds the weighted share (obtained / total * max) to the degree score
    public void calculate(String ob, String to, float max) {
        float temp;
        // Skipped when either field is empty. A total of 0 gives Infinity, or NaN when obtained is
        // also 0; either, like text that is no number, sets errorflag. Example: 900 of 1100 with
        // weight 20 adds about 16.36.
        if (!ob.matches("") && !to.matches("")) {

            try {
                // Both fields are parsed before the division, so text that is no number in either
                // field returns before degreeNumbers is touched.
                temp = (Float.parseFloat(ob) / Float.parseFloat(to)) * max;
            } catch (NumberFormatException e) {
                errorflag = true;
                return;
            }
            if (Float.isInfinite(temp) || Float.isNaN(temp)) {
                errorflag = true;
            }

            degreeNumbers += temp;

        }

    }

    /**
     * Shows the interstitial only once loading has finished; it is called from onAdLoaded, and
     * closing the ad then fires onAdClosed, which starts the result screen.
     */
    public void displayInter() {
        if (interAd.isLoaded()) {
            interAd.show();

        }
    }
}
