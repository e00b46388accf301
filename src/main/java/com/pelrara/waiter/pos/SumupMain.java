/*
 * Activity that only shows the activity_sumup_main layout and holds no state or other logic.
 */
package com.pelrara.waiter.pos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrara.waiter.R;

public class SumupMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sumup_main);
    }
}
