/*
 * Builds a plain list dialog from LocaleUtils' locale list, labelled by each entry's
 * getDisplayName2. A tap saves that same name through FileUtils and then passes it to
 * LocaleUtils.changeLocale, so the saved value and the applied locale always match.
 */
package com.torrorex.photo.cleanmaster.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torrorex.photo.cleanmaster.update.util.FileUtils;
import com.torrorex.photo.cleanmaster.update.util.LocaleUtils;

import java.util.List;

/**
 * Language chooser of the settings: the languages of LocaleUtils ("device" keeps the system's);
 * the choice is saved, applied now and again at each start.
 */
public class LanguageDialog {
    /**
     * Builds the dialog and applies the change; AlertDialog needs a context with a window, such as
     * an Activity.
     */
    private final Context context;

    public LanguageDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // Final so the click listener maps the tapped index back to the same list, in the same
        // order as the labels.
        final List<LocaleUtils.LocaleInfo> locales = LocaleUtils.getLocaleList();
        String[] names = new String[locales.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = locales.get(i).getDisplayName2();
        }
        new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = locales.get(which).getDisplayName2();
                        // Saved before the change is applied, so the choice is kept for the next
                        // start.
                        FileUtils.setLocaleName(name);
                        LocaleUtils.changeLocale(context, name);
                    }
                })
                .show();
    }
}
