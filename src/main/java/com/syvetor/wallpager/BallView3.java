/*
 * Draws a BallView onto a surface on a background HandlerThread instead of the UI thread.
 * RenderThread runs the frame loop: postFrame drops any queued work and posts one draw, and after
 * that draw an endlessly repeating ValueAnimator is started whose ticks post the next frame.
 * surfaceCreated starts a fresh thread, surfaceDestroyed quits it, and setVisible posts a stop or
 * a restart onto it. setSurfaceHolder lets a wallpaper engine supply its own holder, which
 * drawFrame and getHolder then use. drawFrame, setVisible and surfaceDestroyed all lock on this
 * view.
 */
package com.syvetor.wallpager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import unnamed.StringDecoder;

/**
 * SurfaceView 负责调度 BallView主要方法的执行
 * 使用HandlerThread
 */
public class BallView3 extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    private BallView ballView;

    /**
     * Runs on the render thread. It clears the locked canvas to fully transparent with CLEAR and
     * lets ballView paint into it, so the balls appear over whatever lies behind the surface. Any
     * exception is swallowed, so one failed frame does not end the render thread.
     */
    private void drawFrame() {
        synchronized (this) {
            SurfaceHolder holder = surfaceHolder;
            Canvas canvas = null;
            try {
                holder.setFormat(PixelFormat.RGBA_8888); // 透明色
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    // 透明色 清屏
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    ballView.draw(canvas);
                }
            } catch (Exception e) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } finally {
                if (holder != null)
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
            }
        }
    }

    /**
     * Returns the injected holder when there is one, so callers reach the wallpaper engine's
     * surface rather than this view's own.
     */
    @Override
    public SurfaceHolder getHolder() {
        if (surfaceHolder != null) {
            return surfaceHolder;
        }
        return super.getHolder();
    }

    public int getBallCount() {
        return ballView.getBallCount();
    }

    /**
     * Registers this view as a callback so the surface events of the new holder start and stop
     * rendering.
     */
    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        surfaceHolder.addCallback(this);
    }

    /**
     * 隐藏时停止刷新，显示时重新开始；在渲染线程上执行，与动画回调不并发
     */
    public void setVisible(boolean visible) {
        synchronized (this) {
            RenderThread thread = renderThread;
            if (thread != null) {
                // This uses a new Handler on the thread's looper rather than the thread's own
                // handler, because stopRendering sets that handler to null. Showing posts a frame,
                // which restarts the loop; hiding cancels it. Before surfaceCreated, or after
                // surfaceDestroyed, renderThread is null and the call does nothing.
                new Handler(thread.getLooper()).post(visible ? () -> thread.postFrame(this::drawFrame) : thread::stopRendering);
            }
        }
    }

    public int getBallRadius() {
        return ballView.getBallRadius();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        //避免在fragment或者Activity里面一直切换可能会创建 多个RenderThread，这里将上个RenderThread 退出
        if (renderThread != null) {
            renderThread.stopRendering();
            renderThread.quitSafely();
            renderThread = null;
        }

        renderThread = new RenderThread(this::drawFrame);
        // postFrame calls getLooper, and HandlerThread.getLooper waits until the started thread
        // has prepared its looper, so posting right after start() works.
        renderThread.start();
        renderThread.postFrame(this::drawFrame);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        synchronized (this) {
            if (renderThread != null) {
                // quitSafely lets messages that are already due run and then ends the looper.
                // Clearing the field makes later setVisible calls do nothing until the next
                // surfaceCreated.
                renderThread.quitSafely();
                renderThread = null;
            }
        }
    }

    public BallView3(Context context) {
        this(context, null);
    }

    public BallView3(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BallView3(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public BallView3(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Registering with the view's own holder here lets it render as an ordinary SurfaceView
        // when no holder is injected.
        surfaceHolder = super.getHolder();
        surfaceHolder.addCallback(this);

        ballView = new BallView(context, 0, 0);
        ballView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Written in the surface callbacks and read under this view's lock in setVisible and
     * surfaceDestroyed.
     */
    private RenderThread renderThread;

    /**
     * 刷新UI操作，在HandlerThread中进行
     */
    public static class RenderThread extends HandlerThread implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Created lazily on this thread's looper; it is null after stopRendering until the next
         * postFrame.
         */
        private Handler handler;
        /**
         * Non-null only while the frame loop is running; at most one exists at a time.
         */
        private ValueAnimator animator;
        private final Runnable refreshTask;

        public RenderThread(Runnable task) {
            super(StringDecoder.decode(new byte[]{}, new byte[]{}));
            refreshTask = task;
        }

        private void startAnimator() {
            // It is built only when none exists, so each frame's call after the first does
            // nothing. The 0 to 1 values are ignored: the infinitely repeating animator serves
            // only as a per-frame tick. It is started on this thread, so its updates arrive on
            // this looper.
            if (refreshTask != null && animator == null) {
                animator = ValueAnimator.ofInt(0, 1);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(this);
                animator.start();
            }
        }

        private void runAndSchedule(Runnable runnable) {
            runnable.run();
            startAnimator();
        }

        /**
         * Removing every pending message first keeps at most one frame queued, so a slow draw
         * cannot build up a backlog.
         */
        public void postFrame(Runnable runnable) {
            if (handler == null)
                handler = new Handler(getLooper());
            handler.removeCallbacksAndMessages(null);
            handler.post(() -> runAndSchedule(runnable));
        }

        /**
         * Update listeners are removed before cancel so that no last tick posts another frame
         * after stopping.
         */
        public void stopRendering() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (animator != null) {
                animator.removeAllUpdateListeners();
                animator.cancel();
                animator = null;
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each animator tick queues a redraw through postFrame. The startAnimator call in
            // runAndSchedule does nothing then because the animator already exists, so the loop
            // goes on until stopRendering.
            postFrame(refreshTask);
        }
    }
}
