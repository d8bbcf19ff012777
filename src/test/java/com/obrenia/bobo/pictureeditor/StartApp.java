package com.obrenia.bobo.pictureeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import com.obrenia.bobo.pictureeditor.activity.ExcessiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start command: runs the app from its launcher in Robolectric, through the splash to
 * Home, prints the screen in front and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static void printTexts(View view) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        ExcessiveActivity splash = (ExcessiveActivity) Run.launch();
        // Native graphics here has no render thread to run the circular reveal: once it has
        // started, it is ended, and its listener opens Home.
        Run.waitUntil(() -> splash.rlContent.getBackground().getAlpha() == 255);
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(splash.rlContent, "mRenderNode"), "endAllAnimators");
        Run.waitUntil(splash::isFinishing);
        Activity screen = Run.next(splash);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen in front: " + screen.getClass().getName());
        printTexts(root);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("Dialog over it:");
            printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
