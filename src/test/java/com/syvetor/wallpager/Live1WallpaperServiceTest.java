/*
 * Drives Live1WallpaperService's WallpaperEngine by hand through a fake SurfaceHolder and judges
 * it by the frames it posts: drawing starts once the surface has a size, pauses while hidden,
 * resumes when shown, and starts each frame from a clear surface. posted and frames are volatile
 * because the holder may be called from a thread other than the test's.
 */
package com.syvetor.wallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Live1WallpaperServiceTest {
    private final Bitmap screen = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
    private volatile Bitmap posted;
    private volatile int frames;

    /** The system's part: a surface that draws into a Bitmap at a display's pace and keeps each posted frame. */
    private final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                if (method.getName().equals("lockCanvas")) {
                    // Paces locks at about 100 per second; every canvas wraps the one shared
                    // screen bitmap, so content from earlier frames stays unless the engine clears
                    // it.
                    Thread.sleep(10);
                    return new Canvas(screen);
                }
                if (method.getName().equals("unlockCanvasAndPost")) {
                    posted = screen.copy(Bitmap.Config.ARGB_8888, false);
                    frames++;
                }
                // Other holder calls do nothing: boolean methods answer false, the rest null.
                return method.getReturnType() == boolean.class ? false : null;
            });

    @Test
    public void engineDrawsMovingBallsWhileShown() throws Exception {
        Live1WallpaperService service = Robolectric.setupService(Live1WallpaperService.class);
        // service.new supplies the outer instance that the inner engine class needs; the override
        // hands the engine the proxy.
        WallpaperService.Engine engine = service.new WallpaperEngine(service) {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 360);
        waitFor(() -> frames > 0);
        assertTrue(painted(posted) > 0);

        engine.onVisibilityChanged(false);
        Thread.sleep(200); // a frame already under way may still be posted
        int hiddenFrames = frames;
        Bitmap hidden = posted;
        // No post during these 500 ms shows that drawing stopped while hidden.
        Thread.sleep(500);
        assertEquals(hiddenFrames, frames);

        engine.onVisibilityChanged(true);
        waitFor(() -> frames > hiddenFrames + 5);
        assertFalse(posted.sameAs(hidden));
        // each frame is drawn on a cleared surface: the balls leave no trails
        BallView balls = new BallView(service, 0, 0);
        // With 8 balls of radius 40 the bound is 8 x π x 41², about 42,250 pixels, the extra pixel
        // allowing for anti-aliased rims; leftover trails would exceed it.
        assertTrue(painted(posted) <= balls.getBallCount() * Math.PI * Math.pow(balls.getBallRadius() + 1, 2));
        engine.onSurfaceDestroyed(holder);
    }

    private static long painted(Bitmap bitmap) {
        int[] pixels = new int[480 * 360];
        bitmap.getPixels(pixels, 0, 480, 0, 0, 480, 360);
        return Arrays.stream(pixels).filter(pixel -> pixel != 0).count();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds, then asserts once more so a timeout
        // fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
