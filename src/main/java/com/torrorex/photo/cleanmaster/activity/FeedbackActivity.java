/*
 * Fills the base activity's two setup hooks with empty bodies, adding no views or data of its own.
 */
package com.torrorex.photo.cleanmaster.activity;

import com.torrorex.photo.cleaner.activity.CleanerBaseActivity;

public class FeedbackActivity extends CleanerBaseActivity {


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
