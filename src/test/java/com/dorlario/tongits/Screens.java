package com.dorlario.tongits;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws an activity's window into target/NAME.png, so a run shows what a person would see. */
final class Screens {
    private Screens() {
    }

    static void save(Activity activity, String name) throws IOException {
        save(activity.getWindow(), name);
    }

    /** A dialog's window, drawn the same way. */
    static void save(android.view.Window window, String name) throws IOException {
        View root = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Fails unless the view lies whole in its window and, for a text, has room for all its lines. */
    static void assertWhole(View view) {
        Rect shown = new Rect();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is off the screen", view.getGlobalVisibleRect(shown));
        // A view at a fractional place may show a pixel more or less.
        assertTrue(name + " is cut: " + shown.toShortString(), shown.width() >= view.getWidth() - 1 && shown.height() >= view.getHeight() - 1);
        // Text is measured with real fonts only under native graphics.
        if (view instanceof TextView && ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            TextView text = (TextView) view;
            assertTrue(name + " has no room for its text",
                    text.getLayout().getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
        }
    }
}
