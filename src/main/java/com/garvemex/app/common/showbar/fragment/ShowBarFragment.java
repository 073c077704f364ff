/*
 * Builds the show-bar screen: a horizontal category strip above a two-column staggered image grid,
 * plus a floating satellite menu with three publishing actions. The inflated root is cached in
 * mBaseView, so later onCreateView calls detach and return it instead of inflating again. The init
 * methods must run after mBaseView is set, because each looks up its views inside it. Tapping a
 * category updates the strip adapter's selected index and rebinds it so the highlight moves.
 */
package com.garvemex.app.common.showbar.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.app.R;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.showbar.adapter.ShowBarClassifyAdapter;
import com.garvemex.app.common.showbar.adapter.ShowBarListAdapter;
import com.garvemex.app.myview.ShowBarSpacesItemDecoration;
import com.garvemex.app.myview.SpacesItemDecoration;

import csy.menu.satellitemenulib.view.SatelliteMenu;

import java.util.ArrayList;

public class ShowBarFragment extends BaseFragment {
    private RecyclerView recyclerShowBarClasify;
    private RecyclerView recyclerShowBarList;
    private ShowBarClassifyAdapter showBarAdapter;
    private ShowBarListAdapter showBarListAdapter;
    private SatelliteMenu statellite_right_bottom;//右下角卫星菜单

    private ArrayList stateList;//发布图标集合

    private View mBaseView = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached root is removed from the container that
        // held it before it is returned for attaching again.
        if (mBaseView != null) {
            ViewGroup parent = (ViewGroup) mBaseView.getParent();
            if (parent != null) {
                parent.removeView(mBaseView);
            }
        } else {
            mBaseView = inflater.inflate(R.layout.fragment_show_bar, container, false);
            // These run only for a freshly inflated view; the cached view keeps its adapters
            // and item decorations.
            initView();
            initShowBarClassify();
            initShowBarList();
        }

        return mBaseView;
    }

    @Override
    protected void initView() {

        // The order of ids is the order of menu items, so positions 0, 1 and 2 in the click
        // handler match the photo, video and album icons.
        stateList = new ArrayList();
        stateList.add(R.drawable.ic_photo_show_bar);
        stateList.add(R.drawable.ic_video);
        stateList.add(R.drawable.ic_xc);

        statellite_right_bottom = (SatelliteMenu) mBaseView.findViewById(R.id.statellite_right_bottom);
        statellite_right_bottom.getmBuilder()
                .setMenuImage(R.drawable.ic_fb)
                .setMenuItemImageResource(stateList)
                .setOnMenuItemClickListener(new SatelliteMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Each item tap only shows a short toast naming its action; any position
                        // outside 0 to 2 is ignored.
                        if (position == 0) {
                            // 拍照
                            ToastUtil.toastShortMessage("拍照");
                        } else if (position == 1) {
                            // 视频
                            ToastUtil.toastShortMessage("视频");
                        } else if (position == 2) {
                            // 相册
                            ToastUtil.toastShortMessage("相册");
                        }
                    }
                })
                .creat();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化展示吧商户分类列表
     */
    private void initShowBarClassify() {
        recyclerShowBarClasify = (RecyclerView) mBaseView.findViewById(R.id.recyclerShowBarClasify);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 布局管理
        recyclerShowBarClasify.setLayoutManager(layoutManager);
        recyclerShowBarClasify.addItemDecoration(new SpacesItemDecoration(8));

        // The adapter receives the hosting activity and reads resources from it during binding, so
        // this runs only while the fragment is attached.
        showBarAdapter = new ShowBarClassifyAdapter(getActivity());
        recyclerShowBarClasify.setAdapter(showBarAdapter);

        //设置点击事件
        showBarAdapter.setOnItemClickListener(new ShowBarClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    // Setting the index and then calling notifyDataSetChanged rebinds every
                    // visible tab, which clears the old highlight and draws the new one; without
                    // the refresh nothing would change on screen until rows were rebound.
                    showBarAdapter.setClickPosition(position);
                    showBarAdapter.notifyDataSetChanged();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 初始化展示吧商户列表
     */
    private void initShowBarList() {
        // Nine drawable ids become the grid's tiles in this order; the adapter keeps this list, so
        // its contents decide how many tiles appear.
        ArrayList mDataList = new ArrayList();
        mDataList.add(R.drawable.banner_curic_bean);
        mDataList.add(R.drawable.bg_cssh_sj);
        mDataList.add(R.drawable.bg_d);
        mDataList.add(R.drawable.bg_img);
        mDataList.add(R.drawable.dfhk);
        mDataList.add(R.drawable.discount);
        mDataList.add(R.drawable.dqmyfkxx);
        mDataList.add(R.drawable.e_shang);
        mDataList.add(R.drawable.hot_n);

        recyclerShowBarList = (RecyclerView) mBaseView.findViewById(R.id.recyclerShowBarList);
        // Two vertical columns in a staggered layout let tiles of different heights pack without
        // lining up in rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerShowBarList.setLayoutManager(staggeredGridLayoutManager);
        recyclerShowBarList.addItemDecoration(new ShowBarSpacesItemDecoration(10));

        showBarListAdapter = new ShowBarListAdapter(getActivity(), mDataList);
        recyclerShowBarList.setAdapter(showBarListAdapter);

        //设置点击事件
        showBarListAdapter.setOnItemClickListener(new ShowBarListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    // Records the tapped index on the grid adapter, where getmPosition can read
                    // it, and rebinds all tiles.
                    showBarListAdapter.setClickPosition(position);
                    showBarListAdapter.notifyDataSetChanged();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
