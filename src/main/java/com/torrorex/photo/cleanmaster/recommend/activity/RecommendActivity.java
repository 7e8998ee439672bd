/*
 * Shows a single text view holding the recommend title string as the whole screen; no layout file
 * and no list are used.
 */
package com.torrorex.photo.cleanmaster.recommend.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.photo.clean.master.R;

/**
 * Recommended apps (cross-promotion). The app carries no list of apps to recommend, so the
 * screen shows its title only.
 */
public class RecommendActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code, so it keeps the default size and text style.
        TextView title = new TextView(this);
        title.setText(R.string.txt_recommend);
        setContentView(title);
    }
}
