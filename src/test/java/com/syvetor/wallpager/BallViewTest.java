/*
 * Draws one BallView 100 times through a canvas that reports 200x150 but sits shifted inside a
 * 400x300 bitmap, checking that each frame leaves the border transparent and differs from the
 * frame before.
 */
package com.syvetor.wallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BallViewTest {

    @Test
    public void ballsMoveEachFrameAndStayInsideTheCanvas() {
        // a 200x150 canvas drawn into the middle of a 400x300 bitmap: whatever lands outside it shows
        // (past the one ring of pixels that anti-aliasing may tint)
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap) {
            @Override
            public int getWidth() {
                return 200;
            }

            @Override
            public int getHeight() {
                return 150;
            }
        };
        canvas.translate(100, 75);
        // A 0,0 size makes the first onDraw see a change and scatter the balls inside the reported
        // 200x150.
        BallView view = new BallView(RuntimeEnvironment.getApplication(), 0, 0);
        int[] pixels = new int[400 * 300];
        Bitmap previous = null;
        for (int frame = 0; frame < 100; frame++) {
            bitmap.eraseColor(Color.TRANSPARENT);
            view.draw(canvas);
            bitmap.getPixels(pixels, 0, 400, 0, 0, 400, 300);
            for (int i = 0; i < pixels.length; i++) {
                // Maps a bitmap index to canvas coordinates: index 0 is (-100, -75).
                int x = i % 400 - 100;
                int y = i / 400 - 75;
                if (x < -1 || x > 200 || y < -1 || y > 150) {
                    assertEquals("frame " + frame + " at " + x + "," + y, 0, pixels[i]);
                }
            }
            // sameAs(null) is false, so frame 0 passes; later frames must differ because the balls
            // keep moving.
            assertFalse(bitmap.sameAs(previous));
            // A copy, because bitmap is erased and redrawn on the next frame.
            previous = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }
}
