/*
 * Animates eight coloured balls: every onDraw moves each ball one step and bounces it off the
 * canvas edges, so the animation runs only as fast as something redraws the view. width and height
 * track the last canvas drawn on; when that size changes every ball is scattered again, keeping
 * its velocity, so the constructor's size may be 0,0.
 */
package com.syvetor.wallpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * 小球：每次 draw 走一步，碰到边缘反弹；没有布局，活动区域就是传入的画布
 */
public class BallView extends View {
    private static final int BALL_COUNT = 8;
    private static final int BALL_RADIUS = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[][] balls = new float[BALL_COUNT][4]; // x, y, dx, dy
    private final int[] colors = new int[BALL_COUNT];
    private int width;
    private int height;

    public BallView(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        for (int i = 0; i < BALL_COUNT; i++) {
            balls[i][2] = speed();
            balls[i][3] = speed();
            // Hues spread evenly: ball i gets i*45 degrees, 0 through 315.
            colors[i] = Color.HSVToColor(new float[]{i * 360f / BALL_COUNT, 0.8f, 1f});
        }
        placeBalls();
    }

    public int getBallCount() {
        return balls.length;
    }

    public int getBallRadius() {
        return BALL_RADIUS;
    }

    private float speed() {
        // Magnitude in [6, 12) pixels per step on each axis, with a random sign.
        return (6 + random.nextFloat() * 6) * (random.nextBoolean() ? 1 : -1);
    }

    private void placeBalls() {
        for (float[] ball : balls) {
            // For width 200 and radius 40, x falls in [40, 160), keeping the whole ball inside;
            // max(0, ...) pins it at the radius when the canvas is narrower than a ball.
            ball[0] = BALL_RADIUS + random.nextFloat() * Math.max(0, width - 2 * BALL_RADIUS);
            ball[1] = BALL_RADIUS + random.nextFloat() * Math.max(0, height - 2 * BALL_RADIUS);
        }
    }

    /**
     * 沿一个方向走一步，出界则反弹
     */
    private static void step(float[] ball, int axis, int size) {
        // Axis 0 adds dx from index 2, axis 1 adds dy from index 3.
        ball[axis] += ball[axis + 2];
        if (ball[axis] < BALL_RADIUS || ball[axis] > size - BALL_RADIUS) {
            ball[axis + 2] = -ball[axis + 2];
            // Example: size 200, x 158, dx 8 gives 166, past 160, so dx becomes -8 and x is
            // clamped back to 160.
            ball[axis] = Math.max(BALL_RADIUS, Math.min(ball[axis], size - BALL_RADIUS));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (width != canvas.getWidth() || height != canvas.getHeight()) {
            width = canvas.getWidth();
            height = canvas.getHeight();
            placeBalls();
        }
        for (int i = 0; i < BALL_COUNT; i++) {
            step(balls[i], 0, width);
            step(balls[i], 1, height);
            paint.setColor(colors[i]);
            canvas.drawCircle(balls[i][0], balls[i][1], BALL_RADIUS, paint);
        }
    }
}
