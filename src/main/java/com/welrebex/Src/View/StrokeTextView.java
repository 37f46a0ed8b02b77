/*
 * TextView that draws an outline beneath its normal text. A second TextPaint in stroke style
 * shares the typeface and bold setting. It is synced with the main paint's size, flags and alpha
 * on every draw. The outline is rendered through a StaticLayout first and the regular fill is
 * drawn over it, so the inner part of the stroke is covered.
 */
package com.welrebex.Src.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class StrokeTextView extends TextView {
    private Context context = null;
    private TextPaint strokePaint = null;

    private String fontPath = "";
    private Integer stroke = 0;
    private String strokeColor = "";
    private Boolean bold = false;

    public StrokeTextView(Context context) {
        super(context);
        init(context);
    }
    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        strokePaint = new TextPaint();
        strokePaint.setStyle(Paint.Style.STROKE);
        // Defaults are no stroke width, a black outline and no bold, and the setters can change
        // these at any time.
        setStroke(0);
        setStrokeColor("#000000");
        setBold(false);
    }

    public void setBold(Boolean bold){
        this.bold = bold;
        getPaint().setFakeBoldText(this.bold);
        strokePaint.setFakeBoldText(this.bold);
    }

    public void setStroke(Integer stroke){
        this.stroke = stroke;
        // The width is in pixels, and a stroke width of 0 draws a hairline.
        strokePaint.setStrokeWidth(this.stroke);
    }

    public void setStrokeColor(String stroke){
        strokeColor = stroke;
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
        strokePaint.setColor(Color.parseColor(strokeColor));
    }

    public void setFont(String fontPath){
        this.fontPath = fontPath;
        // Both paints get the same typeface so that the outline follows the glyph shapes.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),fontPath);
        this.setTypeface(typeface);
        strokePaint.setTypeface(typeface);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // These are copied on each draw so that size, flag or alpha changes made on the TextView
        // reach the outline.
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setFlags(paint.getFlags());
        strokePaint.setAlpha(paint.getAlpha());
        String testStr = getText().toString();
        // The outline is laid out across the full view width, centred, with no padding offset, and
        // drawn from the canvas origin. super.onDraw then paints the fill on top.
        StaticLayout staticLayout = new StaticLayout(testStr, strokePaint, getWidth(), Layout.Alignment.ALIGN_CENTER,
                1, 0, false);
        canvas.translate(0, 0);
        staticLayout.draw(canvas);
        super.onDraw(canvas);
    }
}
