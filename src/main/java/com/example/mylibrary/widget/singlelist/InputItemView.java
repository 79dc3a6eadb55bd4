/*
 * Builds a horizontal form row in code: a wrap-content title TextView followed by an EditText that
 * takes all remaining width. Title, hint and input type come from the InputItemView styleable in
 * XML and are read once in the constructor, so the title cannot change afterwards. Callers read
 * what was typed through getText and watch edits through addTextWatch, both of which go straight
 * to the one EditText.
 */
package com.example.mylibrary.widget.singlelist;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mylibrary.R;
import com.example.mylibrary.util.DensityUtil;

/**
 * A labelled input row: the title (itemTitle) on the left, a text field (itemHint,
 * android:inputType) filling the rest.
 */
public class InputItemView extends LinearLayout {

    private final EditText mEditText;

    public InputItemView(Context context) {
        this(context, null);
    }

    public InputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The 50dp minimum height and 15dp side padding are converted to pixels with DensityUtil;
        // the same padding value is reused below as the gap between title and field.
        setMinimumHeight(DensityUtil.dip2px(context, 50));
        int padding = DensityUtil.dip2px(context, 15);
        setPadding(padding, 0, padding, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputItemView);
        String title = a.getString(R.styleable.InputItemView_itemTitle);
        String hint = a.getString(R.styleable.InputItemView_itemHint);
        // Without android:inputType in XML, or when attrs is null, the field falls back to plain
        // text input.
        int inputType = a.getInt(R.styleable.InputItemView_android_inputType, InputType.TYPE_CLASS_TEXT);
        a.recycle();

        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(15);
        tvTitle.setText(title);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setTextSize(15);
        // A null background drops the EditText's default underline, so the row looks like plain
        // text.
        mEditText.setBackground(null);
        mEditText.setHint(hint);
        mEditText.setInputType(inputType);
        // Zero width with weight 1 lets the field take all the space the wrap-content title leaves
        // over.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = padding;
        addView(mEditText, params);
    }

    /**
     * @return the text typed in the field
     */
    public String getText() {
        return mEditText.getText().toString();
    }

    public void addTextWatch(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }
}
