package com.dorlario.tongits;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
}
