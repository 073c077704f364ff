/*
 * Shows recommended locations in a gallery, each card giving title, depot name, lowest price and
 * browse count plus an image. The Type chosen at construction decides how the image is found.
 * TYPE_PATH treats pictureUrl as a path on the site and loads it over the network. TYPE_RESOUCE
 * treats it as a drawable resource id and draws it with the shared rounded transform. Both use
 * ic_place_holder while loading, on error and when no image is given, and getWidth and getHeight
 * give card dimensions scaled from the screen width.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.bean.LocationList;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.untils.PicassoRoundTransform;

import java.util.List;

/**
 * 	discover gallery set up an adapter
 */
public class DiscoverGalleryAdapter extends BaseAdapter {
    private Context context;
    private List<LocationList> dataList;
    private DisplayMetrics displayMetrics;
    /**
     * Created once in the constructor and reused for every image that is loaded with a transform.
     */
    private PicassoRoundTransform transform;

    /**
     * Fixed at construction; getView switches on it for every card.
     */
    private Type type;


    public static enum Type {
        TYPE_PATH(1),TYPE_RESOUCE(2);

        Type(int type){
            this.type = type;
        }
        private  int type;

    }
    public DiscoverGalleryAdapter(List<LocationList> dataList,Context context,Type type){
        this.dataList = dataList;
        this.type = type;
        this.context = context;
        transform=new PicassoRoundTransform(23);
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=View.inflate(context, R.layout.item_rommend_discover_gallery_adapter,null);
            viewHolder.imageView= (RoundImageView) convertView.findViewById(R.id.iv_discover_url);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_discover_name);
            viewHolder.mTvPlace = (TextView) convertView.findViewById(R.id.tv_discover_place);
            viewHolder.mTvPick = (TextView) convertView.findViewById(R.id.tv_discover_picke);
            viewHolder.mTvNum = (TextView) convertView.findViewById(R.id.tv_discover_num);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        if (dataList != null) {
            viewHolder.mTvName.setText(dataList.get(position).getLocationTitle());
            viewHolder.mTvPlace.setText(dataList.get(position).getDepotName());
            viewHolder.mTvPick.setText(String.valueOf(dataList.get(position).getMinPrice()));
            viewHolder.mTvNum.setText(String.valueOf(dataList.get(position).getBrowseBase()));
        }

        switch (type) {
            case TYPE_PATH:
                if(dataList!=null){
                    Picasso.with(context).invalidate(dataList.get(position).getPictureUrl());
                            // The remote image is loaded without the rounded transform; only the
                            // resource and placeholder loads apply it.
                            Picasso.with(context)
                            .load("http://www.travel.example/" + dataList.get(position).getPictureUrl())
                            .error(R.drawable.ic_place_holder)
                            .placeholder(R.drawable.ic_place_holder)
                            .into(viewHolder.imageView);
                }else{
                    // With no data list the placeholder is shown, rounded like the resource
                    // images.
                    Picasso.with(context)
                            .load(R.drawable.ic_place_holder)
                            .error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder)
                            .transform(transform)
                            .into(viewHolder.imageView);
                }
                break;
            case TYPE_RESOUCE:
                // The modulo wraps position into the list; position 7 with 5 items uses item 2.
                // The element's pictureUrl must parse as an int resource id, or parseInt
                // throws NumberFormatException. A null, empty or 0 value falls back to the
                // placeholder.
                Object resouce = dataList.get(position % dataList.size()).getPictureUrl();
                if(resouce!=null && !"".equals(resouce)){
                    int resId = Integer.parseInt(String.valueOf(resouce));
                    if(resId != 0){
                        Picasso.with(context)
                                .load(resId)
                                .error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder)
                                .transform(transform)
                                .into(viewHolder.imageView);
                    }else{
                        Picasso.with(context)
                                .load(R.drawable.ic_place_holder)
                                .error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder)
                                .transform(transform)
                                .into(viewHolder.imageView);
                    }
                }else{
                    Picasso.with(context)
                            .load(R.drawable.ic_place_holder)
                            .error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder)
                            .transform(transform)
                            .into(viewHolder.imageView);
                }
                break;
            default:
                break;
        }
        return convertView;
    }
    /**
     * Caches the display metrics on the first call, so later calls reuse them and ignore the
     * context passed in. Width is 520/590 of the screen: 1080 pixels gives 1080*520/590 = 951
     * after integer division.
     */
    public int getWidth(Context activity){
        if(displayMetrics==null){
            displayMetrics=activity.getResources().getDisplayMetrics();
        }
        return displayMetrics.widthPixels*520/590;
    }

    /**
     * Keeps a 520:320 aspect ratio on the width, e.g. 951*320/520 = 585 pixels; multiplying before
     * dividing keeps integer precision.
     */
    public int getHeight(Context activity){
        return getWidth(activity)*320/520;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder{
        public RoundImageView imageView;
        public TextView mTvName;
        public TextView mTvPlace;
        public TextView mTvPick;
        public TextView mTvNum;

    }
}
