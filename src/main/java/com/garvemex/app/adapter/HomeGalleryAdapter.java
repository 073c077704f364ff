/*
 * Binds a list of topics to Gallery items, each showing a rounded image with the topic's name and
 * title. Unlike GalleryAdapter, the count is the list size, so positions do not wrap. getView
 * inflates a layout only when no recycled view is offered, keeps its child views in a ViewHolder
 * tag and sizes it with getWidth and getHeight. It then loads the picture through Picasso
 * according to the GalleryAdapter.Type held in the type field. setDataList replaces the list and
 * the type together, and the screen metrics are cached on the first getWidth call.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.bean.TopicList;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.untils.PicassoRoundTransform;

import java.util.List;

public class HomeGalleryAdapter extends BaseAdapter {

    private List<TopicList> dataList;

    private Context context;

    /**
     * Typed with GalleryAdapter.Type, not the Type enum declared further down in this class, so
     * callers pass GalleryAdapter's constants.
     */
    private GalleryAdapter.Type type;

    private PicassoRoundTransform transform;

    private DisplayMetrics displayMetrics;

    public HomeGalleryAdapter(List<TopicList> dataList, Context context, GalleryAdapter.Type type) {
        super();
        this.dataList = dataList;
        this.type = type;
        this.context = context;
        // One shared transform. It is applied to placeholder and resource loads below, but the
        // remote topic image loads without it.
        transform = new PicassoRoundTransform(15);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the TopicList at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        RoundImageView imageView;

        TextView mTvType;

        TextView mTvCompact;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_gallery_adapter, null);
            // Sizing happens only on first inflation, using the parent's context; recycled views
            // keep the dimensions computed then.
            convertView.setLayoutParams(new Gallery.LayoutParams(
                    getWidth(parent.getContext()), getHeight(parent.getContext())));
            holder.mTvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.mTvCompact = (TextView) convertView.findViewById(R.id.tv_compact);
            holder.imageView = (RoundImageView) convertView.findViewById(R.id.iv_url);
            // Storing the holder on the view lets later binds of a recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set before the image on every bind, whatever the type, so a recycled view
        // never keeps an earlier topic's text.
        holder.mTvType.setText(dataList.get(position).getTopicName());
        holder.mTvCompact.setText(dataList.get(position).getTopicTitle());
        switch (type) {
            case TYPE_PATH:
                if (dataList.size() > 0) {
                    if (!TextUtils.isEmpty(dataList.get(position).getTopicImgUrl())) {
                        Picasso.with(context).invalidate(dataList.get(position).getTopicImgUrl());
                        // The topic's image path is appended to a fixed base address. The
                        // placeholder drawable shows while the image loads and also replaces it if
                        // the request fails.
                        Picasso.with(context).load("http://www.travel-app.example/" + dataList.get(position).getTopicImgUrl()).error(R.drawable.ic_place_holder)
                                .placeholder(R.drawable.ic_place_holder).into(holder.imageView);
                    } else {
                        // A topic without an image path gets the placeholder drawable, passed
                        // through the shared transform.
                        Picasso.with(context).load(R.drawable.ic_place_holder)
                                .error(R.drawable.ic_place_holder)
                                .placeholder(R.drawable.ic_place_holder).transform(transform)
                                .into(holder.imageView);
                    }
                }
                break;

            case TYPE_RESOUCE:
                // The element is turned into text with String.valueOf and parsed as an int. Text
                // that is not a number becomes 0, and 0, null or an empty value all show the
                // placeholder.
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


    public void setDataList(List<TopicList> dataList, GalleryAdapter.Type type) {
        this.dataList = dataList;
        this.type = type;
    }

    public List<TopicList> getDataList() {
        return dataList;
    }

    /**
     * Holds the same two constants as GalleryAdapter.Type.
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
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public int getWidth(Context context) {
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        // Multiplying before dividing keeps integer precision: a 1080px screen gives 1080*520/590
        // = 951px.
        return displayMetrics.widthPixels * 520 / 590;
    }

    public int getHeight(Context context) {
        // Keeps a 520:320 aspect ratio, so a 951px width gives 951*320/520 = 585px.
        return getWidth(context) * 320 / 520;
    }

}
