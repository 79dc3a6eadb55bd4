/*
 * A two-step city and district picker meant to sit inside a BottomSheetDialog. It holds two
 * RecyclerViews with this view as their click listener, placed as pages 0 and 1 of a ViewPager.
 * setData fills the city page. Tapping a city loads that city's children into the district page
 * and moves to it. Tapping a district, or a city with no children, reports the choice through
 * onAdapterSureClickListener and dismisses the dialog. The dialog must be supplied through
 * setDialog before the close icon or any item is tapped.
 */
package com.obmetia.repairmaster.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmetia.repairmaster.R;
import com.obmetia.repairmaster.common.AdapterClickListener;
import com.obmetia.repairmaster.common.CityEntity;
import com.obmetia.repairmaster.common.CommonAdapter;
import com.obmetia.repairmaster.common.DistrictEntity;
import com.obmetia.repairmaster.common.MixEntity;
import com.example.mylibrary.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddressSelectView extends LinearLayout implements AdapterClickListener {
    RelativeLayout rlCity;
    RelativeLayout rlDistrict;
    CustomViewPager viewPager;
    TextView tvCity;
    TextView tvDistrict;
    TextView cityLine;
    TextView districtLine;
    public RecyclerView cityRecycler;
    public RecyclerView districtRecycler;
    public CommonAdapter cityAdapter;
    public CommonAdapter districtAdapter;
    /**
     * Only the two-argument constructor sets this listener. Views built from XML must have it
     * assigned before a selection is made.
     */
    public onAdapterSureClickListener sureClickListener;
    BottomSheetDialog dialog;

    public AddressSelectView(Context context, onAdapterSureClickListener sureClickListener) {
        super(context);
        this.sureClickListener = sureClickListener;
        onCreate(context);
    }

    public AddressSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context);
    }

    public AddressSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context);
    }

    /**
     * Page views in pager order: index 0 is the city list and index 1 is the district list.
     * BottomPagerAdapter takes its count and views from this list.
     */
    List<RecyclerView> listData;

    public void onCreate(Context context) {
        this.setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_address_select, this, true);
        listData = new ArrayList<>();

        ImageView closeView = findViewById(R.id.ivClose);
        tvCity = findViewById(R.id.tvCity);
        tvDistrict = findViewById(R.id.tvDistrict);
        cityLine = findViewById(R.id.cityLine);
        districtLine = findViewById(R.id.districtLine);
        rlCity = findViewById(R.id.rlCity);
        rlDistrict = findViewById(R.id.rlDistrict);
        viewPager = findViewById(R.id.viewPager);

        // The district tab stays hidden until changeTab(1) reveals it after a city is picked.
        rlDistrict.setVisibility(GONE);

        cityRecycler = new RecyclerView(context);
        cityRecycler.setLayoutManager(new LinearLayoutManager(context));
        cityAdapter = new CommonAdapter(null, this);
        cityAdapter.setWhat(0);
        cityRecycler.setAdapter(cityAdapter);
        listData.add(cityRecycler);

        districtRecycler = new RecyclerView(context);
        districtRecycler.setLayoutManager(new LinearLayoutManager(context));
        districtAdapter = new CommonAdapter(null, this);
        districtAdapter.setWhat(1);
        districtRecycler.setAdapter(districtAdapter);
        listData.add(districtRecycler);

        viewPager.setAdapter(new BottomPagerAdapter());
        // With only two pages and a limit of 2, both lists stay attached to the pager.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the underline under the tab that matches the page now selected.
                if (position == 0) {
                    cityLine.setVisibility(VISIBLE);
                    districtLine.setVisibility(GONE);
                } else {
                    cityLine.setVisibility(GONE);
                    districtLine.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvCity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tvDistrict.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

    }

    public BottomSheetDialog getDialog() {
        return dialog;
    }

    public void setDialog(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdapterClick(@NotNull View view, int position, @Nullable MixEntity data) {
        if (data instanceof CityEntity) {
            CityEntity entity = (CityEntity) data;
            // The previous city's districts are cleared before the new ones are appended, so the
            // district list never mixes two cities.
            districtAdapter.clear();
            districtAdapter.appendToList(entity.getChildren());
            districtAdapter.notifyDataSetChanged();
            changeTab(1, entity.getName());
            // A city without districts is itself the final choice. It is reported with its own
            // name passed as parentName, and the picker closes even though changeTab has just
            // moved to the district page.
            if (entity.getChildren() == null || entity.getChildren().size() == 0) {
                sureClickListener.onSureClick(entity.getId(), entity.getName(), entity.getParent_id(), entity.getName());
                dialog.dismiss();
            }
        } else if (data instanceof DistrictEntity) {
            DistrictEntity entity = (DistrictEntity) data;
            changeTab(2, entity.getName());
            // parentName is read from the city tab label, which changeTab(1) set to the chosen
            // city's name.
            sureClickListener.onSureClick(entity.getId(), entity.getName(), entity.getParent_id(), tvCity.getText().toString());
            dialog.dismiss();
        }
    }

    public void setData(ArrayList<CityEntity> cityList) {
        // Cities are appended to whatever the adapter already holds. The district list is emptied
        // and both tabs reset to the prompt text.
        cityAdapter.appendToList(cityList);
        cityAdapter.notifyDataSetChanged();
        districtAdapter.clear();
        districtAdapter.notifyDataSetChanged();
        changeTab(0, "请选择");
    }

    /**
     * Position 0 shows the city page and resets both labels. Position 1 shows the district page,
     * reveals its tab and labels the city. Position 2 only labels the district and leaves the page
     * unchanged. Any other value does nothing.
     */
    public void changeTab(int position, String text) {
        if (position == 0) {
            viewPager.setCurrentItem(0);
            tvCity.setText("请选择");
            tvDistrict.setText("请选择");
        } else if (position == 1) {
            viewPager.setCurrentItem(1);
            rlDistrict.setVisibility(VISIBLE);
            tvCity.setText(text);
            tvDistrict.setText("请选择");
        } else if (position == 2) {
            tvDistrict.setText(text);
        }
    }

    public class BottomPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is hidden rather than removed, so instantiateItem can show it again without
            // adding it twice.
            listData.get(position).setVisibility(GONE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is added only when the container has no child at this index. For example,
            // position 1 on first use finds just one child (index 0), so the view is added; after
            // that it is only made visible again.
            if (container.getChildAt(position) == null) {
                container.addView(listData.get(position));
            } else {
                listData.get(position).setVisibility(VISIBLE);
            }
            return listData.get(position);
        }

        /**
         * @param arg0 当前的View
         * @param arg1 onCreate方法创建的view
         * @return arg0 == arg1
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return arg0 == arg1; //覆写该方法返回正确的值，否则数据加载不出来
        }
    }

    public interface onAdapterSureClickListener {
        void onSureClick(String id, String name, String parentId, String parentName);
    }


}
