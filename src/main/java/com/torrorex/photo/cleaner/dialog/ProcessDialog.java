/*
 * Shows a progress dialog with a message, a looping animation and a percentage label. The ready
 * callback runs synchronously inside onCreate once the views exist, so work started there can
 * report through updateProgress. A tap on the root layout cancels the dialog only when it was
 * created cancelable. A progress of exactly 100 calls dismissIfShowing.
 */
package com.torrorex.photo.cleaner.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.cleaner.R2;

public class ProcessDialog extends com.torrorex.photo.dialog.BaseDialog {

    View rootView;
    TextView progressText;
    ReadyCallback callback;
    boolean cancelable;
    int messageRes;

    public ProcessDialog(Context context, boolean cancelable, int messageRes,  ReadyCallback callback) {
        super(context, R2.style.MyDialog);
        this.callback = callback;
        this.cancelable = cancelable;
        this.messageRes = messageRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.dialog_process3);
        rootView = findViewById(R2.id.layout_root);
        progressText = (TextView) findViewById(R2.id.tv_process);
        // messageRes is a string resource id. Its text stays until the first progress update
        // replaces it.
        progressText.setText(messageRes);

        if(callback != null) {
            callback.run();
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelable){
                    ProcessDialog.this.cancel();
                }
            }
        });

        ImageView loadImage = (ImageView) findViewById(R2.id.load_content_iv);
        ((AnimationDrawable) loadImage.getDrawable()).start();
    }

    public void updateProgress(String text, int progress) {
        // Nothing changes unless the inherited attached flag is set.
        if(attached) {
            progressText.setText(text + "(" + progress + "%)");
            // Only exactly 100 closes the dialog. For example, 99 shows "(99%)" and stays open,
            // 100 shows "(100%)" and then closes, and 120 just shows "(120%)".
            if (progress == 100)
                this.dismissIfShowing();
        }
    }

    /*####################################################################################################
	###############################################callback Interface
	 ##################################################################################################*/

    public interface ReadyCallback {
        void run();
    }
}
