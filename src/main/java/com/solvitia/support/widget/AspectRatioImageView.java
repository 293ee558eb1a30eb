/*
 * Image view that sizes one side from the other using a ratio read from layout attributes. Mode 0
 * keeps the measured width and sets height to width divided by the ratio. Any other mode keeps the
 * height and sets width to height times the ratio. When attributes are given, the defaults are
 * mode 0 and ratio 1.
 */
package com.solvitia.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.solvitia.creation.R;

@SuppressLint("AppCompatCustomView")
public class AspectRatioImageView extends AppCompatImageView {

    private int aspectMode;
    private float aspectRatio;

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioView, defStyleAttr, 0);
            aspectMode = a.getInt(R.styleable.AspectRatioView_aspectMode, 0);
            aspectRatio = a.getFloat(R.styleable.AspectRatioView_aspectRatio, 1);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectMode == 0) {
            // The width spec is passed for both sides, so the base pass measures against the width
            // only before the height is replaced. For example, width 300 with ratio 1.5 gives
            // height 200.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / aspectRatio));
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            // The same applies in height mode, where height 200 with ratio 1.5 gives width 300.
            setMeasuredDimension((int) (getMeasuredHeight() * aspectRatio), getMeasuredHeight());
        }
    }

}
