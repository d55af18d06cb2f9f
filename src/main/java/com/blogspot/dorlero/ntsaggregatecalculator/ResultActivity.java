/*
 * Shows the NTS, degree and total figures that MainActivity passes as preformatted string extras
 * under the keys nts, degree and result, and closes when the OK button is pressed.
 */
package com.blogspot.dorlero.ntsaggregatecalculator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ResultActivity extends AppCompatActivity{
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_layout);

        TextView tvnts = findViewById(R.id.tvnts);
        TextView tvdegree = findViewById(R.id.tvdegree);
        TextView tvtotal = findViewById(R.id.tvtotal);

        // The values arrive already rounded to two decimals, so they are set on the views without
        // parsing.
        String nts = getIntent().getStringExtra("nts");
        String result = getIntent().getStringExtra("result");
        String degree = getIntent().getStringExtra("degree");

        tvnts.setText(nts);
        tvtotal.setText(result);
        tvdegree.setText(degree);

        final Button btok= findViewById(R.id.btaboutok);
        btok.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // Finishing closes this screen; MainActivity cleared its sums before starting it, so the
        // next calculation begins from 0.
        ResultActivity.this.finish();
        }
        });
        }
        }
