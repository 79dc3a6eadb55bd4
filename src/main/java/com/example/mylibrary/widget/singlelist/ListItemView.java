/*
 * Builds a horizontal, clickable choice row in code: a title, a value text that fills the
 * remaining width aligned to its end, and a trailing ">" arrow. Title and hint come from the
 * ListItemView styleable and are read once in the constructor. The row holds no choice logic of
 * its own; a caller handles the click and pushes the chosen text in through setText, which
 * replaces the hint on screen.
 */
package com.example.mylibrary.widget.singlelist;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mylibrary.R;
import com.example.mylibrary.util.DensityUtil;

/**
 * A clickable choice row: the title (itemTitle), the chosen value (itemHint until one is set)
 * and an arrow.
 */
public class ListItemView extends LinearLayout {

    private final TextView mTvValue;

    public ListItemView(Context context) {
        this(context, null);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Clickable so the row itself takes taps and a pressed state, not only its children.
        setClickable(true);
        setMinimumHeight(DensityUtil.dip2px(context, 50));
        int padding = DensityUtil.dip2px(context, 15);
        setPadding(padding, 0, padding, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListItemView);
        String title = a.getString(R.styleable.ListItemView_itemTitle);
        String hint = a.getString(R.styleable.ListItemView_itemHint);
        a.recycle();

        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(15);
        tvTitle.setText(title);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTvValue = new TextView(context);
        mTvValue.setTextSize(15);
        mTvValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // The hint shows only while the value text is empty; setText with an empty string brings
        // it back.
        mTvValue.setHint(hint);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = padding;
        addView(mTvValue, params);

        TextView tvArrow = new TextView(context);
        tvArrow.setTextSize(15);
        tvArrow.setTextColor(ContextCompat.getColor(context, R.color.light_black));
        tvArrow.setText(">");
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // An 8dp gap between value and arrow, smaller than the 15dp gap left after the title.
        arrowParams.leftMargin = DensityUtil.dip2px(context, 8);
        addView(tvArrow, arrowParams);
    }

    /**
     * Shows text as the chosen value.
     */
    public void setText(String text) {
        mTvValue.setText(text);
    }
}
