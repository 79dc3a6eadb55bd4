package com.example.mylibrary.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.mylibrary.R;
import com.example.mylibrary.util.DensityUtil;

/**
 * Placeholder laid over a list: loading (1) or no data / error (3).
 * Builds its own children: a progress bar, a message and a retry text.
 */
public class EmptyLayout extends FrameLayout {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_NO_DATA = 3;

    private static final String DEFAULT_EMPTY_MESSAGE = "暂无数据";

    private final ProgressBar mProgressBar;
    private final TextView mTvMessage;
    private final TextView mTvRetry;

    private int mStatus = STATUS_LOADING;
    private String mEmptyMessage;
    private OnRetryListener mRetryListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        mProgressBar = new ProgressBar(context);
        content.addView(mProgressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mTvMessage = new TextView(context);
        mTvMessage.setGravity(Gravity.CENTER);
        mTvMessage.setTextColor(ContextCompat.getColor(context, R.color.light_black));
        mTvMessage.setTextSize(14);
        mTvMessage.setText(DEFAULT_EMPTY_MESSAGE);
        content.addView(mTvMessage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mTvRetry = new TextView(context);
        mTvRetry.setGravity(Gravity.CENTER);
        mTvRetry.setTextColor(ContextCompat.getColor(context, R.color.yellow_dark));
        mTvRetry.setTextSize(14);
        mTvRetry.setText("点击重试");
        int padding = DensityUtil.dip2px(context, 10);
        mTvRetry.setPadding(padding, padding, padding, padding);
        mTvRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryListener != null) {
                    mRetryListener.onRetry();
                }
            }
        });
        content.addView(mTvRetry, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        // Starts in the loading look; whether the layout itself shows is up to the XML.
        applyStatus();
    }

    /**
     * Shows the layout in status 1 (loading) or 3 (no data or error message, with retry when a
     * retry listener is set).
     */
    public void setEmptyStatus(int status) {
        mStatus = status;
        if (status == STATUS_LOADING) {
            // A message set for an earlier outcome does not carry over to the next load.
            mEmptyMessage = null;
        }
        setVisibility(VISIBLE);
        applyStatus();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Sets and shows the message, and the layout with it; status 3 keeps showing it instead of the
     * default text.
     */
    public void setEmptyMessage(String msg) {
        mEmptyMessage = msg;
        setEmptyStatus(STATUS_NO_DATA);
    }

    /**
     * The listener is called when the retry text is clicked; null hides the retry text.
     */
    public void setRetryListener(OnRetryListener retryListener) {
        mRetryListener = retryListener;
        applyStatus();
    }

    private void applyStatus() {
        switch (mStatus) {
            case STATUS_LOADING:
                mProgressBar.setVisibility(VISIBLE);
                mTvMessage.setVisibility(GONE);
                mTvRetry.setVisibility(GONE);
                break;
            case STATUS_NO_DATA:
                mProgressBar.setVisibility(GONE);
                mTvMessage.setText(TextUtils.isEmpty(mEmptyMessage) ? DEFAULT_EMPTY_MESSAGE : mEmptyMessage);
                mTvMessage.setVisibility(VISIBLE);
                mTvRetry.setVisibility(mRetryListener != null ? VISIBLE : GONE);
                break;
            default:
                break;
        }
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
