/*
 * Makes a progress bar spin indeterminately and tints its indeterminate drawable with the app's
 * accent color. SRC_IN keeps the drawable's shape and replaces its colors.
 */
package com.almedex.bloodpresure;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;

public class SettingUI {

    public static void settingProgressbar(ProgressBar progressBar) {
        progressBar.setIndeterminate(true);
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(progressBar.getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
    }
}
