/*
 * Shows recommended locations in a Gallery, one card per list entry, each with a rounded picture,
 * title, depot name, minimum price and browse count. getView inflates the card layout only when no
 * recycled view is given, caches its five child views in a ViewHolder tag and sizes the card with
 * getWidth and getHeight. It rebinds the texts and then loads the picture according to the type
 * field. Picasso does the loading, and a placeholder drawable stands in for missing or failed
 * images. setDataList swaps the list and the type together.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.bean.LocationList;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.untils.PicassoRoundTransform;

import java.util.List;

public class HomeRommendGalleryAdapter extends BaseAdapter {

    private List<LocationList> dataList;

    private Context context;

    /**
     * Typed with this class's own nested Type, unlike the sibling gallery adapters, so callers
     * pass HomeRommendGalleryAdapter.Type constants.
     */
    private Type type;

    private PicassoRoundTransform transform;

    private DisplayMetrics displayMetrics;

    public HomeRommendGalleryAdapter(List<LocationList> dataList, Context context, Type type) {
        super();
        this.dataList = dataList;
        this.type = type;
        this.context = context;
        // Shared transform, used only for placeholder and resource loads; remote pictures load
        // without it.
        transform = new PicassoRoundTransform(10);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the LocationList entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        RoundImageView imageView;

        TextView mTvName;

        TextView mTvPlace;

        TextView mTvPick;

        TextView mTvNum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_rommend_home_gallery_adapter, null);
            // Only newly inflated cards are sized, using the parent's context; recycled cards keep
            // the size they were given then.
            convertView.setLayoutParams(new Gallery.LayoutParams(
                    getWidth(parent.getContext()), getHeight(parent.getContext())));
            holder.imageView = (RoundImageView) convertView.findViewById(R.id.iv_recommend_url);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_recommend_name);
            holder.mTvPlace = (TextView) convertView.findViewById(R.id.tv_recommend_place);
            holder.mTvPick = (TextView) convertView.findViewById(R.id.tv_recommend_picke);
            holder.mTvNum = (TextView) convertView.findViewById(R.id.tv_recommend_num);
            // The holder stored as the tag lets recycled cards skip the five findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four texts are rebound on every call, so a recycled card never keeps a previous
        // location's details.
        holder.mTvName.setText(dataList.get(position).getLocationTitle());
        holder.mTvPlace.setText(dataList.get(position).getDepotName());
        // Price and browse count are numeric and go through String.valueOf before display.
        holder.mTvPick.setText(String.valueOf(dataList.get(position).getMinPrice()));
        holder.mTvNum.setText(String.valueOf(dataList.get(position).getBrowseBase()));
        switch (type) {
            case TYPE_PATH:
                if (dataList != null) {
                    Picasso.with(context).invalidate(dataList.get(position).getPictureUrl());
                    // The picture path is appended to a fixed base address as it is. The
                    // placeholder drawable covers both the loading period and a failed request,
                    // and no transform is applied.
                    Picasso.with(context).load("http://www.travel-app.example/" + dataList.get(position).getPictureUrl()).error(R.drawable.ic_place_holder)
                            .placeholder(R.drawable.ic_place_holder).into(holder.imageView);
                } else {
                    Picasso.with(context).load(R.drawable.ic_place_holder)
                            .error(R.drawable.ic_place_holder)
                            .placeholder(R.drawable.ic_place_holder).transform(transform)
                            .into(holder.imageView);
                }
                break;

            case TYPE_RESOUCE:
                // The element's text form is parsed as an int. Unparsable text becomes 0, and 0,
                // null or an empty value show the placeholder.
                Object obj = dataList.get(position % dataList.size());
                if (obj != null && !"".equals(obj)) {
                    int id;
                    try {
                        id = Integer.parseInt(String.valueOf(obj));
                    } catch (NumberFormatException e) {
                        id = 0;
                    }
                    if (id != 0) {
                        Picasso.with(context).load(id)
                                .error(R.drawable.ic_place_holder)
                                .placeholder(R.drawable.ic_place_holder).transform(transform)
                                .into(holder.imageView);
                    } else {
                        Picasso.with(context).load(R.drawable.ic_place_holder)
                                .error(R.drawable.ic_place_holder)
                                .placeholder(R.drawable.ic_place_holder).transform(transform)
                                .into(holder.imageView);
                    }
                } else {
                    Picasso.with(context).load(R.drawable.ic_place_holder)
                            .error(R.drawable.ic_place_holder)
                            .placeholder(R.drawable.ic_place_holder).transform(transform)
                            .into(holder.imageView);
                }
                break;
        }
        return convertView;
    }


    public void setDataList(List<LocationList> dataList, Type type) {
        this.dataList = dataList;
        this.type = type;
    }

    public List<LocationList> getDataList() {
        return dataList;
    }

    /**
     * This is the enum the type field, constructor and setDataList take; its constants mirror
     * GalleryAdapter.Type.
     */
    public static enum Type {
        TYPE_PATH(1),// 路径
        TYPE_RESOUCE(2);// 资源

        private int type;

        private Type(int type) {
            this.type = type;
        }

    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest dp: 75px at density 1.5 gives 50.5, so 50.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 50dp at density 1.5 gives 75.5, so 75.
        return (int) (dpValue * scale + 0.5f);
    }

    public int getWidth(Context context) {
        // The metrics are read from the first context passed in and cached for later calls.
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        // Multiplying first keeps integer precision: 1080px gives 1080*520/590 = 951px.
        return displayMetrics.widthPixels * 520 / 590;
    }

    public int getHeight(Context context) {
        // Keeps a 520:330 aspect ratio: a 951px width gives 951*330/520 = 603px.
        return getWidth(context) * 330 / 520;
    }

}
