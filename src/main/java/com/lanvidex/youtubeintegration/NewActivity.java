/*
 * Only inflates the about layout; the list screens' About menu item opens it.
 */
package com.lanvidex.youtubeintegration;

import android.app.Activity;
import android.os.Bundle;

/**
 * The about screen.
 */
public class NewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
