/*
 * Turns a view's touch events into changes of its translation, scale and rotation. Each call
 * reduces up to two active pointers to a point (the finger, or the midpoint of two), a span and an
 * angle. On a move, the change since the last event is added to the view, and every event then
 * stores the new values as the base for the next one.
 */
package com.bramerel.livephotoeditor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on: one finger drags it, two fingers scale it (pinch) and rotate it
 * (turn). Points are mapped into the parent's frame, so the view's own movement does not feed
 * back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // On a pointer lift, the lifting finger is dropped at once. The stored base then comes
        // from the fingers that stay, so the view does not jump.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float[] points = new float[4];
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i != lifted) {
                points[2 * count] = event.getX(i);
                points[2 * count + 1] = event.getY(i);
                count++;
            }
        }
        // Touch points come in the view's own coordinates, which shift as the view moves. The
        // view's matrix maps them back so each change is measured once.
        view.getMatrix().mapPoints(points);
        float x = points[0];
        float y = points[1];
        float span = 0;
        float angle = 0;
        if (count == 2) {
            x = (points[0] + points[2]) / 2;
            y = (points[1] + points[3]) / 2;
            span = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
            angle = (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
        }
        if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            // lastSpan is 0 after a one-finger event, so no scale is taken then. Fingers 100 apart
            // spreading to 200 apart double the scale, and turning them from level to upright adds
            // 90 degrees.
            if (count == 2 && lastSpan > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        // Taking every event, ACTION_DOWN included, keeps the rest of the gesture coming here.
        return true;
    }
}
