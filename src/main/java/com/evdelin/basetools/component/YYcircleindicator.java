/*
 * Draws a horizontal row of page-indicator dots: pageCount small circles of radius, with a larger
 * circle of selectRadius painted over the slot at currentPage. Each slot is 2*selectRadius wide
 * and slots are separated by circleInterval, and the same spacing drives both measuring and
 * drawing, so a change to one formula must be mirrored in the other. Colours and sizes come from
 * XCircleIndicator styleable attributes, and most setters store a value and then invalidate.
 */
package com.evdelin.basetools.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evdelin.basetools.R;

public class YYcircleindicator extends View{

    /**
     * Pixel defaults; the attribute constructor replaces them with dimensions from XML, while the
     * context-only constructor keeps them.
     */
    private int radius = 4;
    private int selectRadius = 6;
    /**
     * strokePaint draws each unselected dot and fillPaint the selected one; both use FILL style.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int reservedE = 0;
    private int reservedF = 0;
    private int pageCount = 1;
    private int currentPage = 0;
    /**
     * Copies radius's default at construction, so later setRadius calls do not change it.
     */
    private int circleInterval = radius;

    public YYcircleindicator(Context context) {
        super(context);
        applyColors(Color.WHITE, Color.WHITE);
    }

    public YYcircleindicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XCircleIndicator);
        try{
            int fillColor = typedArray.getColor(R.styleable.XCircleIndicator_fillColor, Color.WHITE);
            int strokeColor = typedArray.getColor(R.styleable.XCircleIndicator_strokeColor, Color.WHITE);
            // Dimensions are truncated to whole pixels. selectradius and circleInterval fall back
            // to the radius just read, not to 6 and 4, so XML that sets only a radius of 10px
            // gives selectRadius 10 and interval 10.
            radius = (int)typedArray.getDimension(R.styleable.XCircleIndicator_radius,radius);
            selectRadius = (int)typedArray.getDimension(R.styleable.XCircleIndicator_selectradius, radius);
            circleInterval=(int)typedArray.getDimension(R.styleable.XCircleIndicator_circleInterval, radius);
            applyColors(fillColor, strokeColor);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Runs in finally so the TypedArray is returned even after an exception.
            typedArray.recycle();
        }
    }

    private void applyColors(int fillColor, int strokeColor){
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(strokeColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }
    private int measureWidth(int widthMeasureSpec){
        int result = 0;

        //Measure Width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Width example: 3 pages, selectRadius 6, interval 4, no padding gives 3*12 + 2*4 = 44px;
        // under AT_MOST 40 the result is clipped to 40, and under UNSPECIFIED it stays 44.
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            result = widthSize;
        } else {
            //Be whatever you want
            //最少也要显示 pageCount个圆点
            result =  getPaddingLeft() + getPaddingRight() + (pageCount * selectRadius * 2) + ((pageCount-1) * circleInterval);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (widthMode == MeasureSpec.AT_MOST) {
                //AT_MOST表示子布局限制在一个最大值内，一般为WRAP_CONTENT
                result = Math.min(result, widthSize);
            }
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int result = 0;

        //Measure Height
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Height is one selected-dot diameter plus vertical padding, e.g. selectRadius 6 with 2px
        // top and bottom gives 16px.
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            result = heightSize;
        } else {
            //Be whatever you want
            result = 2 * selectRadius + getPaddingTop() + getPaddingBottom();

            //Respect AT_MOST value if that was what is called for by measureSpec
            if (heightMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, heightSize);
            }
        }
        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dot i is centred at paddingLeft + selectRadius + i*(2*selectRadius + circleInterval),
        // e.g. x = 6, 22, 38 for selectRadius 6 and interval 4; all share y = paddingTop +
        // selectRadius.
        for(int i=0;i<pageCount;i++) {
            canvas.drawCircle(getPaddingLeft() + selectRadius +(2*selectRadius+this.circleInterval)*i, getPaddingTop()+selectRadius, radius, strokePaint);
        }
        // Drawn after the loop so the selected dot covers the small dot in the same slot.
        canvas.drawCircle(getPaddingLeft() + selectRadius +(2*selectRadius+this.circleInterval)*currentPage, getPaddingTop()+selectRadius, selectRadius, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = measureWidth(widthMeasureSpec);
        int measureHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    public void setPageTotalCount(int count){
        // The measured width depends on pageCount, so a new layout pass is requested.
        this.pageCount = count;
        requestLayout();
        invalidate();
    }
    /**
     * Pages 0 to 4 also recolour the selected dot from fixed colour resources; any other page
     * keeps the previous fill colour, and the final invalidate redraws in that case.
     */
    public void setCurrentPage(int page){
        this.currentPage = page;
        switch (page){
            case 0:setFillColor(getResources().getColor(R.color.shamsix_name));break;
            case 1:setFillColor(getResources().getColor(R.color.shamsix_phone));break;
            case 2:setFillColor(getResources().getColor(R.color.shamsix_code));break;
            case 3:setFillColor(getResources().getColor(R.color.shamsix_sum));break;
            case 4:setFillColor(getResources().getColor(R.color.shamsix_data));break;
        }

        invalidate();
    }
    /**
     * Only invalidates: measured size depends on selectRadius, not radius, so no new layout is
     * needed.
     */
    public void setRadius(int radius){
        this.radius = radius;
        invalidate();
    }
    /**
     * Affects measured size and dot positions, but shows only at the next measure or draw, which
     * this setter does not request itself.
     */
    public void setSelectradius(int selectradius) {
        this.selectRadius = selectradius;
    }
    public void setFillColor(int fillColor){
        this.fillPaint.setColor(fillColor);
        invalidate();
    }
    public void setStrokeColor(int strokeColor){
        this.strokePaint.setColor(strokeColor);
        invalidate();
    }
    /**
     * Only invalidates, so the measured width keeps the old interval until another layout pass.
     */
    public void setCircleInterval(int circleInterval){
        this.circleInterval = circleInterval;
        invalidate();
    }

}
