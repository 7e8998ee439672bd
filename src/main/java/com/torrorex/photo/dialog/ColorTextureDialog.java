/*
 * A two-button dialog that reports either a colour choice or a texture choice to a listener and
 * then closes. The constructor stores the listener, and onCreate inflates the layout and wires
 * both buttons to onClick, which picks the callback by view id.
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torrorex.photo.constants.R2;

public class ColorTextureDialog extends BaseDialog implements View.OnClickListener {
    public interface ColorTextureListener {
        public void onColorSelected();
        public void onTextureSelected();
    }

    ColorTextureListener listener;

    private View colorButton;
    private View textureButton;

	public ColorTextureDialog(Context context, ColorTextureListener listener) {
		super(context, R2.Style.MyDialog);
        this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Views exist only after setContentView, which is why the buttons are looked up here and
        // not in the constructor.
        setContentView(R2.Layouts.edit_dialog_border_color_texture);

        colorButton = findViewById(R2.Ids.dialog_color_btn);
        textureButton = findViewById(R2.Ids.dialog_texture_btn);
        colorButton.setOnClickListener(this);
        textureButton.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R2.Ids.dialog_color_btn) {
            // With a null listener a click does nothing and the dialog stays open.
            if (listener != null) {
                listener.onColorSelected();
                dismiss();
            }
        } else if (id == R2.Ids.dialog_texture_btn) {
            if (listener != null) {
                listener.onTextureSelected();
                dismiss();
            }
        }
    }
}
