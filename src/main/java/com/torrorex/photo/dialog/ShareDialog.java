/*
 * A share sheet with three item views and a surrounding area that closes it when tapped. Item taps
 * are turned into position numbers for a listener. The constructor registers the dismiss listener.
 * onCreate inflates the layout and wires the clicks, and then setupViews applies the theme
 * backgrounds and picks the "more" icon according to whether the theme is dark.
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torrorex.photo.constants.R2;
import com.torrorex.photo.theme.ThemeResolver;

public class ShareDialog extends BaseDialog implements View.OnClickListener {
    public interface ShareItemListener {
	    public void onShareItemSelected(int position);
    }

    /**
     * Holds the same Context as the inherited field and is passed to the ThemeResolver calls in
     * setupViews.
     */
    private Context context2;
    private ShareItemListener listener;

    LinearLayout rootLayout;
    LinearLayout mainLayout;
    ListView itemList;
    RelativeLayout bottomLayout;

    /**
     * Also given to setOnDismissListener, so it runs on every dismissal, including the one
     * triggered by tapping layout_main.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public ShareDialog(Context context, ShareItemListener listener, DialogInterface.OnDismissListener dismissListener) {
        super(context, R2.Style.MyDialogWithAnim);
        this.listener = listener;
        context2 = context;
        this.dismissListener = dismissListener;
        setOnDismissListener(dismissListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R2.Layouts.public_edit_share);

        rootLayout = (LinearLayout) findViewById(R2.Ids.layout_root);
        mainLayout = (LinearLayout) findViewById(R2.Ids.layout_main);
        // A tap on layout_main closes the dialog; see onClick.
        mainLayout.setOnClickListener(this);
        findViewById(R2.Ids.item_1).setOnClickListener(this);
        findViewById(R2.Ids.item_2).setOnClickListener(this);
        findViewById(R2.Ids.item_3).setOnClickListener(this);

        setupViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R2.Ids.layout_main) {
            dismiss();
        } else if (id == R2.Ids.item_1) {
            if (listener != null) {
                listener.onShareItemSelected(1);
            }
        } else if (id == R2.Ids.item_2) {
            if (listener != null) {
                listener.onShareItemSelected(2);
            }
        } else if (id == R2.Ids.item_3) {
            if (listener != null) {
                listener.onShareItemSelected(0);
            }
        }
    }

    private void setupViews() {
        ThemeResolver.resetTheme(context2);
        ThemeResolver.setItemBackground(context2, new View[]{rootLayout});
        ThemeResolver.setItemBackground(context2, new View[]{bottomLayout});

        // The dark theme uses the share_more_h drawable and any other theme uses share_more_b.
        if (ThemeResolver.isDarkTheme()) {
            ((ImageView) findViewById(R2.Ids.share_more)).setImageResource(R2.Drawables.share_more_h);
        } else {
            ((ImageView) findViewById(R2.Ids.share_more)).setImageResource(R2.Drawables.share_more_b);
        }
    }
}
