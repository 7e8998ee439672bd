/*
 * Activity that only calls the base onCreate and sets no layout or state.
 */
package com.torrorex.photo.httplibrary;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
