/*
 * Shows the activity_sumup_settings layout and adds no behaviour of its own.
 */
package com.pelrara.waiter.views;

import android.app.Activity;
import android.os.Bundle;

import com.pelrara.waiter.R;

public class SumupSettings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sumup_settings);
    }
}
