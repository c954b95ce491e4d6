/*
 * Draws one bitmap through a Matrix and changes that matrix from touches. place() fits the bitmap
 * once the view has a size. corners() maps the bitmap's rectangle through the matrix, both to draw
 * the border and to hit-test the two controls. contains() maps a touch back through the inverse
 * matrix. onTouchEvent picks a mode on ACTION_DOWN and applies it on each move, and the
 * OperationListener is told when to raise, edit or delete the sticker.
 */
package com.bramerel.livephotoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the picture. It draws its bitmap through a matrix, at first centred and fitting
 * the view, never larger than its own size. In edit mode it also draws a border, a delete control
 * on the top-left corner and, on the bottom-right corner, a control that scales and rotates the
 * sticker when dragged; dragging the sticker itself moves it. Touches outside the sticker and its
 * controls are not taken.
 */
public class StickerView extends View {

    /**
     * onDeleteClick follows a lift on the delete control. onEdit follows a touch on a sticker not
     * in edit mode. onTop follows the start of every move or scale-rotate gesture.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_SCALE_ROTATE = 2;
    private static final int MODE_DELETE = 3;

    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scaleRotatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is 12 dp in pixels for this screen density, and it is used both to draw the
     * controls and as the hit distance for them.
     */
    private final float controlRadius;
    private Bitmap bitmap;
    /**
     * False until place() has fitted the current bitmap; setBitmap clears it.
     */
    private boolean placed;
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = MODE_NONE;
    /**
     * The last touch point is updated after every event, ACTION_DOWN included, so each move adds
     * only the distance since the previous event.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        controlRadius = 12 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        scaleRotatePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The new bitmap is fitted again on the next draw or touch. This also drops any earlier
        // move, scale or rotation, because place() sets the matrix anew.
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || !place()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps the last edge from the bottom-left corner back to the
                // top-left, which closes the border.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], controlRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], controlRadius, scaleRotatePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN refuses the whole gesture, so the touch can reach
                // the views below.
                if (bitmap == null || !place()) {
                    return false;
                }
                float[] c = corners();
                // Delete is tested first, then scale-rotate, then the body, so a control wins
                // where it overlaps the bitmap. The controls are only hit in edit mode, where they
                // are drawn.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= controlRadius) {
                    mode = MODE_DELETE;
                } else if (inEdit && Math.hypot(x - c[4], y - c[5]) <= controlRadius) {
                    mode = MODE_SCALE_ROTATE;
                } else if (contains(x, y)) {
                    mode = MODE_MOVE;
                } else {
                    return false;
                }
                // A touch on delete does nothing else here. The other modes raise the sticker and,
                // if it was not being edited, ask the owner to put it in edit mode.
                if (mode != MODE_DELETE && operationListener != null) {
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                    operationListener.onTop(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_SCALE_ROTATE) {
                    // Scale and rotation pivot on the bitmap's centre on screen. If the finger was
                    // 100 px from the centre and is now 150 px away, the sticker grows 1.5 times.
                    // If the finger's direction from the centre turned 30 degrees, the sticker
                    // turns 30 degrees, so the control stays under the finger.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    double before = Math.hypot(lastX - centre[0], lastY - centre[1]);
                    double after = Math.hypot(x - centre[0], y - centre[1]);
                    // A zero distance would divide by zero or leave the angle undefined, so such a
                    // step is skipped.
                    if (before > 0 && after > 0) {
                        float scale = (float) (after / before);
                        matrix.postScale(scale, scale, centre[0], centre[1]);
                        double turn = Math.atan2(y - centre[1], x - centre[0])
                                - Math.atan2(lastY - centre[1], lastX - centre[0]);
                        matrix.postRotate((float) Math.toDegrees(turn), centre[0], centre[1]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Deletion waits for the lift, and only a gesture that began on the delete control
                // reaches it.
                if (mode == MODE_DELETE && operationListener != null) {
                    operationListener.onDeleteClick();
                }
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Centres and fits the bitmap the first time the view has a size; false before that. */
    private boolean place() {
        if (!placed && getWidth() > 0 && getHeight() > 0) {
            // The bitmap shrinks to fit but is never enlarged. A 400 x 200 bitmap in a 300 x 300
            // view gets scale min(1, 0.75, 1.5) = 0.75, is drawn 300 x 150, and is moved down by
            // 75. A 100 x 50 bitmap keeps scale 1 and sits at (100, 125).
            float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(),
                    (float) getHeight() / bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                    (getHeight() - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
        return placed;
    }

    /** The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch into bitmap pixels, so the test follows the current rotation and scale
        // rather than an axis-aligned box.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }
}
