/*
 * Renders the main screen under Robolectric's native graphics after idling the main looper, so
 * posted ad loads have landed. print walks the view tree depth first. It prints each shown view
 * that has an id or is a TextView, labelled by its resource entry name or "text", plus any text it
 * holds.
 */
package com.almedex.bloodpresure;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

// Starts the app (mvn test -Dtest=StartApp): prints the main screen's views and saves it as target/main-screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        View root = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        ShadowLooper.idleMainLooper();
        print(root);
        // The decor view's laid-out size sets the bitmap size, so drawing into it captures the
        // whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main-screen.png"));
    }

    static void print(View view) {
        // Views without an id report -1, so they print only when they are TextViews.
        if (view.isShown() && (view.getId() > 0 || view instanceof TextView)) {
            System.out.println((view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "text")
                    + (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
        }
        // Children of a hidden group are still visited, but isShown is false for them, so they
        // print nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
