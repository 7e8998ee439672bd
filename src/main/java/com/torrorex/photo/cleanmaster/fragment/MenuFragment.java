/*
 * Drives a side menu. onCreateView inflates the layout, binds views, creates the reply-count
 * store, shows the version name and shows or hides the recommend entry by build channel. Clicks
 * are routed by view id to settings, an update check, sharing, feedback or the recommend screen.
 * loadReplyCount reads the stored reply count once per instance, writes it back and posts it to a
 * Handler, which sets the reply label if the view still exists. The update checker is created on
 * the first update tap and released in onDestroy.
 */
package com.torrorex.photo.cleanmaster.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrorex.photo.cleaner.image.AnimationHelper;
import com.torrorex.photo.cleaner.image.ShareHelper;
import com.torrorex.photo.cleanmaster.activity.SettingActivity;
import com.torrorex.photo.cleanmaster.helper.ReplyCountStore;
import com.torrorex.photo.cleanmaster.helper.UpdateChecker;
import com.torrorex.photo.cleanmaster.recommend.activity.RecommendActivity;
import com.torrorex.photo.cleanmaster.update.util.VersionUtil2;
import com.torrorex.utils.FeedbackUtils;
import com.photo.clean.master.R;

import java.util.ArrayList;

public class MenuFragment extends Fragment {
    /**
     * The only message code replyHandler acts on.
     */
    private static final int MSG_REPLY_COUNT = 100;
    View rootView;
    UpdateChecker updateChecker;
    ReplyCountStore replyStore;
    ArrayList<Uri> shareUris;
    /**
     * Set on the first reply-count request and never cleared, so the count is loaded at most once
     * per fragment instance.
     */
    private boolean replyRequested;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.iv_version)
    ImageView ivVersion;
    @Bind(R.id.txt_reply)
    TextView tvReply;
    @Bind(R.id.menu_app)
    View menuApp;

    /**
     * Built with no Looper argument, so it runs messages on the thread that constructed the
     * fragment, where the label can be touched.
     */
    private Handler replyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REPLY_COUNT:
                    // saveReplyCount sends the count boxed as an Integer, so toString and parseInt
                    // recover it; a null obj counts as zero.
                    int count = msg.obj == null ? 0 : Integer.parseInt(msg.obj.toString());
                    showReplyCount(count);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        // Must follow inflate, because the bound fields are null until this runs and
        // updateMenuVisibility below dereferences menuApp.
        ButterKnife.bind(this, rootView);
        replyStore = new ReplyCountStore(getActivity());
        tvVersion.setText(getString(R.string.version, VersionUtil2.getVersionName(getActivity())));
        updateMenuVisibility();
        return rootView;
    }

    private void updateMenuVisibility() {
        String channel = null;
        try {
            // Reads the channel string from the app's manifest meta-data; if the lookup fails,
            // channel stays null and the entry stays visible.
            ApplicationInfo appInfo = getActivity().getPackageManager()
                    .getApplicationInfo(getActivity().getPackageName(),PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the exact channel literal hides the recommend entry; null or any other channel
        // shows it.
        menuApp.setVisibility("anzhi".equals(channel) ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.menu_setting, R.id.menu_update, R.id.menu_share, R.id.menu_feedback, R.id.menu_app})
    public void onClick(View view) {
        // Each id listed in the annotation arrives here; an id missing from this switch is
        // ignored.
        switch (view.getId()) {
            case R.id.menu_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.menu_update:
                checkUpdate();
                break;
            case R.id.menu_share:
                if(shareUris == null) {

                }
                ShareHelper.share(getActivity(), null, shareUris, null, null);
                break;
            case R.id.menu_feedback:
                // An exception from sending feedback is printed and does not propagate out of the
                // click.
                try {
                    FeedbackUtils.sendFeedback(getActivity(), getString(R.string.app_name));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.menu_app:
                startActivity(new Intent(getActivity(), RecommendActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the bound view references; tvReply becomes null, which showReplyCount checks
        // for.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * Must run after onCreateView. An earlier call fails inside because replyStore is null, and
     * the exception is swallowed. Since replyRequested is already set by then, no later call
     * retries.
     */
    public void loadReplyCount() {
        try {
            requestReplyCount();
        } catch (Exception e) {

        }
    }

    private void checkUpdate() {
        // The version icon spins until the checker's DismissListener clears the animation.
        AnimationHelper.startCircleAnimation(getActivity(), ivVersion);
        // The checker is created once and reused, so its checking flag blocks overlapping checks
        // from repeated taps.
        if (updateChecker == null) {
            updateChecker = new UpdateChecker(getActivity());
            updateChecker.setListener(new UpdateChecker.DismissListener() {
                @Override
                public void onDismiss() {
                    AnimationHelper.clearAnimation(ivVersion);
                }
            });
        }
        // Passing false means not silent: results appear as toasts or a dialog, and the listener
        // stops the animation.
        updateChecker.checkUpdate(false);
    }

    @Override
    public void onDestroy() {
        // Releasing nulls the checker's context, so answers arriving after destruction are ignored
        // by its default handler.
        if (updateChecker != null) {
            updateChecker.release();
        }
        super.onDestroy();
    }

    private void requestReplyCount() {
        if (!replyRequested) {
            replyRequested = true;
            int count = replyStore.getReplyCount();
            saveReplyCount(count);
        }
    }

    /**
     * Stores the count, then posts it so the label is updated on the handler's thread rather than
     * the caller's.
     */
    private void saveReplyCount(int count) {
        replyStore.saveReplyCount(count);
        Message msg = new Message();
        msg.what = MSG_REPLY_COUNT;
        msg.obj = count;
        replyHandler.sendMessage(msg);
    }

    private void showReplyCount(int count) {
        // tvReply is null after onDestroyView, so a message arriving later changes nothing.
        if (tvReply != null) {
            // Zero or a negative count clears the label; for example 3 fills the received_replies
            // format with 3.
            if (count <= 0) {
                tvReply.setText("");
            } else {
                tvReply.setText(getString(R.string.received_replies, count));
            }
        }
    }
}
