/*
 * Draws two straight lines over an image that is scaled to fit inside the view. onMeasure records
 * the size, the horizontal center and a guide height, and onDraw reads these fields to place the
 * lines.
 */
package com.lannovo.certieyebase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SyteTixTutorial2View extends ImageView {
    public int measuredWidth = -1;
    public int measuredHeight = -1;
    public int centerX = -1;
    public int guideY = -1;
    
    public SyteTixTutorial2View(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        configureView();
    }

    /**
     * Configure the view with proper scaling type.
     */
    public void configureView() {
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The fields hold -1 until onMeasure runs, so nothing is drawn over the image before a
        // positive size is known.
        if(measuredWidth <=0 || measuredHeight <= 0) return;

        Paint guideLine = new Paint();
        guideLine.setColor(Color.parseColor("#F5000F"));
        guideLine.setStrokeWidth(2);
        guideLine.setStyle(Paint.Style.STROKE);

        // Offsets are in hundredths of the height: a 1000-pixel tall view gives 10, so 13 units is
        // 130 pixels.
        float unitValue = ((float)measuredHeight)/100;

        Paint normalLine = new Paint();
        normalLine.setColor(Color.parseColor("#17F518"));
        normalLine.setStrokeWidth(2);

        // Runs from just left of center and above the guide height up to the top edge, ending 20
        // units short of the right edge.
        canvas.drawLine(centerX - 3 * unitValue, guideY - 13 * unitValue, measuredWidth - 20 * unitValue, 0, guideLine);

        canvas.drawLine(centerX, guideY + 20* unitValue, + 20* unitValue, measuredHeight, normalLine);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        centerX = measuredWidth / 2;
        //Set at guideFraction (56%) of the height
        final double guideFraction = 0.56;
        // For a height of 1000 this gives 560, and the cast drops any fraction.
        guideY = (int) (measuredHeight * guideFraction);
    }

}
