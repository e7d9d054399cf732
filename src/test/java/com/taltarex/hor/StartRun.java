package com.taltarex.hor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltarex.hor.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/** The README's start command: the app from its launcher to the home screen; prints its texts, saves a screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartRun extends AppTestBase {

    @Test
    public void run() throws Exception {
        // The native graphics runtime sets up its buffer classes on first use: do that on this
        // thread, before image loads start on worker threads (from there it aborts).
        Bitmap warm = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        warm.compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        // 16 bytes is a 2×2 bitmap at 4 bytes per ARGB_8888 pixel.
        warm.copyPixelsToBuffer(ByteBuffer.allocate(16));
        HomeActivity home = launchHome();
        // The first footer message is waited for, so the printout and the screenshot include it.
        waitForText(home, server.data.footers.get(0).message);
        View root = home.getWindow().getDecorView();
        printTexts(root);
        // The size follows from the w411dp-h891dp qualifiers.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static void printTexts(View view) {
        // Only visible, non-empty texts are printed. Groups are still walked into, and isShown
        // filters out children under hidden parents.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
