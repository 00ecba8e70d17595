/*
 * Draws a single-colour rounded-rectangle outline around a LinearLayout. The constructors fix the
 * stroke width and colour. init then turns the width from density-independent units into whole
 * pixels, and builds one Paint and two scratch rectangles. onDraw reuses these on each pass to
 * trace the canvas clip bounds, inset by a pixel, using the current corner radius.
 */
package com.mironix.android.rt.impl.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BorderedLinearLayout extends LinearLayout {

    private Paint strokePaint;
    private Rect r;
    private RectF rectF;
    private float cornerRadius;
    /**
     * This is an ARGB value with full alpha. init copies it into the Paint, so changing the field
     * only matters before init runs.
     */
    private int borderColor = 0xFFCCCCCC;

    private final float defaultStroke = 1.5f;

    private final float halfPixel = 0.5f;

    private float strokeW = defaultStroke;

    public BorderedLinearLayout(final Context pContext) {

        super(pContext);
        this.init(pContext);
        // Without this, LinearLayout skips onDraw and no border is drawn.
        this.setWillNotDraw(false);
    }

    public BorderedLinearLayout(final Context pContext, final AttributeSet pAttrs) {

        super(pContext, pAttrs);
        this.init(pContext);
        this.setWillNotDraw(false);
    }

    public BorderedLinearLayout(final Context pContext, final float pStrokeWidth) {

        super(pContext);
        // This must be assigned before init, which reads it once into the Paint.
        strokeW = pStrokeWidth;
        this.init(pContext);
        this.setWillNotDraw(false);
    }

    public BorderedLinearLayout(final Context pContext, final float pStrokeWidth, final int pBorderColor) {

        super(pContext);
        strokeW = pStrokeWidth;
        borderColor = pBorderColor;
        this.init(pContext);
        this.setWillNotDraw(false);
    }

    private void init(final Context pContext) {

        strokePaint = new Paint();
        strokePaint.setColor(borderColor);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Determine conversion according to pixel density
        float scale = pContext.getResources().getDisplayMetrics().density;
        // The half pixel is added before the int cast so the width rounds to the nearest pixel.
        // For example, 1.5 at density 2.0 gives 3.5, which casts to 3. At density 1.5 it gives
        // 2.75, which casts to 2.
        strokePaint.setStrokeWidth((int) ((strokeW * scale) + halfPixel));

        r = new Rect();
        rectF = new RectF(r);
    }

    @Override
    protected void onDraw(Canvas pCanvas) {

        pCanvas.getClipBounds(r);

        // For example, a clip of 0,0,200,100 becomes 1,1,199,99. Left and top are set to 1
        // outright rather than offset from the clip origin.
        r.left = 1;
        r.top = 1; // keeping consistent with round corners
        r.right--;
        r.bottom--;

        rectF.left = r.left;
        rectF.top = r.top;
        rectF.right = r.right;
        rectF.bottom = r.bottom;

        pCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, strokePaint);
    }

    public float getCornerRadius() {

        return cornerRadius;
    }

    public void setCornerRadius(final float pCornerRadius) {

        // The value is only stored here and is read on the next onDraw. The default of zero draws
        // square corners.
        cornerRadius = pCornerRadius;
    }


}
