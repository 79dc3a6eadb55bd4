/*
 * Image view whose height is measured from its width, so a width-driven layout gives a square. The
 * three constructors only pass through to AppCompatImageView; the shape comes from onMeasure
 * alone.
 */
package com.example.mylibrary.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Square image view: its height follows its width.
 */
public class RatioImageView extends AppCompatImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so an EXACTLY 200px width also becomes
        // an EXACTLY 200px height, giving 200x200.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
