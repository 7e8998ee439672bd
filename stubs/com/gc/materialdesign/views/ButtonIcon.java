// Replacement for com.gc.materialdesign.views.ButtonIcon (MaterialDesign library, not served): an
// image button whose icon is set with setDrawableIcon.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ButtonIcon extends ImageButton {

    public ButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableIcon(Drawable icon) {
        setImageDrawable(icon);
    }
}
