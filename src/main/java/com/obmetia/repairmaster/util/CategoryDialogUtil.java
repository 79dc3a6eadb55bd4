/*
 * Shows a cancelable dialog that lists the given entries in a vertical RecyclerView, and item
 * clicks go to the caller's listener.
 */
package com.obmetia.repairmaster.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obmetia.repairmaster.R;
import com.obmetia.repairmaster.common.AdapterClickListener;
import com.obmetia.repairmaster.common.CommonAdapter;
import com.obmetia.repairmaster.common.MixEntity;

import java.util.ArrayList;

public class CategoryDialogUtil {

    /**
     * The guard means no dialog is attempted for a null context or for an activity that is already
     * finishing.
     */
    public static void show(Context context, ArrayList<MixEntity> maintainCategory, AdapterClickListener lisener) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_category_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        view.findFocus();
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout while showing and would otherwise overwrite the inflated view.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        CommonAdapter categoryAdapter = new CommonAdapter(null, lisener);
        categoryAdapter.setObj(dialog);
        recyclerView.setAdapter(categoryAdapter);
        // Entries are appended after the adapter is attached, and notifyDataSetChanged then draws
        // them.
        categoryAdapter.appendToList(maintainCategory);
        categoryAdapter.notifyDataSetChanged();
    }

}
