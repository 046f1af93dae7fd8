package com.dorremex.sukao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorremex.sukao.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program (not part of the suite): the back end, WelcomeActivity and its start-up chain up to
 * MainActivity, whose name and on-screen texts are printed; the screen goes to target/sukao-start.png.
 * mvn -B -q test -pl sukao -am -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DredirectTestOutput=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends App {
    @Test
    public void launch() throws Exception {
        MainActivity main = start();
        // Lets content that arrives after start show before the texts and screenshot are taken.
        idle(1500);
        View decor = root(main);
        System.out.println("Started: " + chain);
        System.out.println("Screen: " + main.getClass().getName());
        List<String> shown = new ArrayList<>();
        onScreen(decor, shown);
        System.out.println("Texts: " + shown);
        // The screen must be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels only under the NATIVE graphics mode set on the class.
        decor.draw(new Canvas(bitmap));
        // The relative path is resolved from the working directory, which is the module directory
        // under Maven.
        try (FileOutputStream out = new FileOutputStream("target/sukao-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/sukao-start.png");
    }

    private static void onScreen(View view, List<String> out) {
        // Hidden or clipped-off views are skipped with their whole subtree, so only texts on
        // screen are listed.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) onScreen(((ViewGroup) view).getChildAt(i), out);
    }
}
