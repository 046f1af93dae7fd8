/*
 * Launches the program in Robolectric with native graphics and follows each started activity until
 * it reaches either the guide or the main screen. For the screen it reaches, it logs the class
 * name and collected texts and saves a PNG of the window. When that screen is the guide, it walks
 * on to main and captures that screen too. Navigation, waiting and text collection come from
 * helpers inherited from Sim; show is the only local helper.
 */
package com.talrator.channel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talrator.channel.activity.GuideActivity;
import com.talrator.channel.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts the program from its launcher and prints the screen it reaches; writes target/channel-start.png.
 * From the guide it goes on the way a user does to MainActivity (target/channel-main.png). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends Sim {

    @Test
    public void start() throws Exception {
        launch();
        Activity screen = follow(Activity.class);
        while (!(screen instanceof GuideActivity) && !(screen instanceof MainActivity)) screen = follow(Activity.class);
        show(screen, "target/channel-start.png");
        if (screen instanceof GuideActivity) {
            noDialog();
            show(toMain((GuideActivity) screen), "target/channel-main.png");
        }
    }

    private static void show(Activity screen, String png) throws Exception {
        idle(3000);
        View decor = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + texts);
        // The bitmap takes the decor view's laid-out size, so the window must already be measured;
        // a zero width or height makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored by the encoder.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
