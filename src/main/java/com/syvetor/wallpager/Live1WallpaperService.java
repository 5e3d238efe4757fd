/*
 * Provides a live wallpaper whose engines each own a BallView3. Each engine hands the view its
 * surface holder in onCreate, then forwards the surface lifecycle, touch and visibility callbacks
 * to it, and these start, stop and pause the view's render thread.
 */
package com.syvetor.wallpager;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import unnamed.StringDecoder;

public class Live1WallpaperService extends WallpaperService {

    @Override
    public void onCreate() {
        super.onCreate();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Engine onCreateEngine() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Each call gets a fresh engine with its own BallView3, so engines share no rendering
        // state.
        return new WallpaperEngine(this);
    }

    public class WallpaperEngine extends Engine {
        private final Context context;
        private BallView3 surfaceView;

        public WallpaperEngine(Context context) {
            this.context = context;
        }

        /**
         * Creates the view only once per engine, then attaches the engine's holder so that drawing
         * targets the wallpaper surface.
         */
        private void setupSurfaceView() {

            if (surfaceView == null) {
                surfaceView = new BallView3(context);
            }
            surfaceView.setSurfaceHolder(getSurfaceHolder());
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // This must run in onCreate, which comes before the surface callbacks; they
            // dereference surfaceView and would otherwise hit null.
            setupSurfaceView();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            surfaceView.surfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Starts a new render thread for this surface, replacing any earlier one.
            surfaceView.surfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Quits the render thread so that no frame is drawn into a released surface.
            surfaceView.surfaceDestroyed(holder);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            surfaceView.onTouchEvent(event);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + visible;
            // Pauses the frame loop while the wallpaper is hidden and restarts it when it is shown
            // again, so no frames are drawn off-screen.
            surfaceView.setVisible(visible);
        }
    }
}
