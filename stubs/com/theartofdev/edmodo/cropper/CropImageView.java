// Small replacement for the unserved image cropper library (android-image-cropper): a view that
// shows a bitmap fitted inside it with a crop window over it. Dragging inside the window moves
// it; dragging near a corner resizes it. getCroppedImage() cuts the window's part out of the
// bitmap. Nested: CropResult = a crop result (getUri(), getError()), CropShape = window shape,
// Guidelines = when the guidelines show, RequestSizeOptions = how a requested result size applies.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * This view extends plain View and draws the bitmap itself. The library's view is a FrameLayout
 * that holds an image view and a crop overlay and supports zoom, rotation and fixed aspect ratios,
 * none of which exist here.
 */
public class CropImageView extends View {

    public static class CropResult {
        private final Uri mUri;
        private final Exception mError;

        public CropResult(Uri uri, Exception error) {
            this.mUri = uri;
            this.mError = error;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /**
     * NONE keeps the cropped size, SAMPLING samples down by a power of two, RESIZE_INSIDE shrinks
     * to fit inside, RESIZE_FIT fits inside (shrink or grow), RESIZE_EXACT gives exactly the size.
     */
    public enum RequestSizeOptions {
        NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT
    }

    private Bitmap bitmap;
    private CropShape shape = CropShape.RECTANGLE;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    // crop window in bitmap pixels
    private final RectF window = new RectF();
    private final RectF imageBounds = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private boolean touching;
    private int dragCorner = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xAAFFFFFF);
        linePaint.setStrokeWidth(1f);
        shadePaint.setColor(0xB0000000);
    }

    public void setImage(Bitmap image, CropShape windowShape, Guidelines showGuidelines) {
        bitmap = image;
        shape = windowShape;
        guidelines = showGuidelines;
        float padX = image.getWidth() * 0.1f;
        float padY = image.getHeight() * 0.1f;
        window.set(padX, padY, image.getWidth() - padX, image.getHeight() - padY);
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect cut = new Rect();
        window.round(cut);
        cut.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (cut.width() <= 0 || cut.height() <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cut.left, cut.top, cut.width(), cut.height());
    }

    private float scale() {
        return imageBounds.width() / bitmap.getWidth();
    }

    private void updateImageBounds() {
        float fit = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * fit;
        float h = bitmap.getHeight() * fit;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        imageBounds.set(left, top, left + w, top + h);
    }

    private RectF windowOnScreen() {
        float s = scale();
        return new RectF(imageBounds.left + window.left * s, imageBounds.top + window.top * s,
                imageBounds.left + window.right * s, imageBounds.top + window.bottom * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        updateImageBounds();
        canvas.drawBitmap(bitmap, null, imageBounds, bitmapPaint);
        RectF onScreen = windowOnScreen();

        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(imageBounds, Path.Direction.CW);
        if (shape == CropShape.OVAL) {
            shade.addOval(onScreen, Path.Direction.CW);
        } else {
            shade.addRect(onScreen, Path.Direction.CW);
        }
        canvas.drawPath(shade, shadePaint);

        if (shape == CropShape.OVAL) {
            canvas.drawOval(onScreen, borderPaint);
        } else {
            canvas.drawRect(onScreen, borderPaint);
        }
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            for (int line = 1; line < 3; line++) {
                float x = onScreen.left + onScreen.width() * line / 3f;
                float y = onScreen.top + onScreen.height() * line / 3f;
                canvas.drawLine(x, onScreen.top, x, onScreen.bottom, linePaint);
                canvas.drawLine(onScreen.left, y, onScreen.right, y, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageBounds.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF onScreen = windowOnScreen();
                // Only the four corners resize the window here, whereas the library also resizes
                // when an edge is dragged.
                dragCorner = nearCorner(onScreen, x, y);
                if (dragCorner < 0 && !onScreen.contains(x, y)) {
                    return false;
                }
                touching = true;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                float s = scale();
                moveWindow((x - lastX) / s, (y - lastY) / s);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                dragCorner = -1;
                invalidate();
                return true;
        }
        return false;
    }

    // 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, -1 none
    private int nearCorner(RectF r, float x, float y) {
        float reach = 24f * getResources().getDisplayMetrics().density;
        float[][] corners = {{r.left, r.top}, {r.right, r.top}, {r.left, r.bottom}, {r.right, r.bottom}};
        for (int c = 0; c < corners.length; c++) {
            if (Math.abs(corners[c][0] - x) <= reach && Math.abs(corners[c][1] - y) <= reach) {
                return c;
            }
        }
        return -1;
    }

    private void moveWindow(float dx, float dy) {
        // The smallest window side is a tenth of the bitmap's shorter side, whereas the library
        // takes fixed minimum window and result sizes from its options.
        float minSide = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.1f;
        if (dragCorner < 0) {
            dx = Math.max(-window.left, Math.min(dx, bitmap.getWidth() - window.right));
            dy = Math.max(-window.top, Math.min(dy, bitmap.getHeight() - window.bottom));
            window.offset(dx, dy);
            return;
        }
        if (dragCorner == 0 || dragCorner == 2) {
            window.left = Math.max(0f, Math.min(window.left + dx, window.right - minSide));
        } else {
            window.right = Math.min(bitmap.getWidth(), Math.max(window.right + dx, window.left + minSide));
        }
        if (dragCorner == 0 || dragCorner == 1) {
            window.top = Math.max(0f, Math.min(window.top + dy, window.bottom - minSide));
        } else {
            window.bottom = Math.min(bitmap.getHeight(), Math.max(window.bottom + dy, window.top + minSide));
        }
    }
}
