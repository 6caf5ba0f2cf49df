/*
 * Renders the start screen to an image. After launch the consent activity is brought up and the
 * game's window is drawn into a bitmap. The bitmap is dimmed, the consent window is drawn centred
 * on top, and the result is written as PNG to target/start.png. Native graphics and the 640x360 dp
 * landscape qualifiers make the drawing real and fix its size.
 */
package org.renvora;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: Android starts the app; the screen, the consent over the game, goes to target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class AppStart extends GameTest {
    @Test
    public void start() throws Exception {
        Activity consent = consent(game);
        idle();
        View screenView = game.getWindow().getDecorView();
        View dialog = consent.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        screenView.draw(canvas);
        // Black at alpha 0x99, 153 of 255 or about 60 percent, dims the game behind the dialog.
        canvas.drawColor(0x99000000);
        // Half the size difference centres the dialog: a screen 640 wide and a dialog 400 wide
        // shift it 120 right.
        canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
        dialog.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
