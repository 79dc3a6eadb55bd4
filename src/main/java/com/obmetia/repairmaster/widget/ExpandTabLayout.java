/*
 * A dropdown overlay that lists MixEntity rows. Tapping a row or the layout outside the list hides
 * it and passes a title to onHideListener. init must be called before setData, show or hide,
 * because init finds the RecyclerView, creates the adapter and stores the listener.
 */
package com.obmetia.repairmaster.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obmetia.repairmaster.R;
import com.obmetia.repairmaster.common.AdapterClickListener;
import com.obmetia.repairmaster.common.CommonAdapter;
import com.obmetia.repairmaster.common.ExtabEntity;
import com.obmetia.repairmaster.common.MixEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ExpandTabLayout extends LinearLayout implements View.OnClickListener, AdapterClickListener {
    Context baseListActivity;
    public RecyclerView recyclerView;
    public RecyclerView recyclerView1;
    CommonAdapter commonAdapter;
    onHideListener listener;
    public String selectId;
    public String selectParentId;

    public ExpandTabLayout(Context context) {
        super(context);
        onCreate(context);
    }

    public ExpandTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onCreate(context);
    }

    public ExpandTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context);
    }

    public void onCreate(Context context) {
        this.setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_expand_view, this, true);
    }

    public void init(Context activity, onHideListener listener) {
        this.baseListActivity = activity;
        this.listener = listener;
        // The id comes from the picture library's R class. layout_expand_view must contain a view
        // with that id, or setLayoutManager is called on null.
        recyclerView = findViewById(com.luck.picture.lib.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        commonAdapter = new CommonAdapter(null, this);
        recyclerView.setAdapter(commonAdapter);
        // A tap on the layout outside the list hides it with an empty title.
        this.setOnClickListener(this);
    }

    public void setData(List<MixEntity> dataList) {
        // Rows are appended, so repeated calls add to the rows already shown.
        commonAdapter.appendToList(dataList);
        commonAdapter.notifyDataSetChanged();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide(String name) {
        setVisibility(GONE);
        // listener is set only by init. If init was not called, this call fails.
        listener.onHide(name);
    }

    @Override
    public void onClick(View view) {
        hide("");
    }

    @Override
    public void onAdapterClick(@NotNull View view, int position, @org.jetbrains.annotations.Nullable MixEntity data) {
        // An ExtabEntity row passes its title; any other row passes an empty string.
        if (data instanceof ExtabEntity) {
            ExtabEntity entity = (ExtabEntity) data;
            hide(entity.getTitle());
        } else {
            hide("");
        }
    }

    public interface onHideListener {
        void onHide(String title);
    }
}
