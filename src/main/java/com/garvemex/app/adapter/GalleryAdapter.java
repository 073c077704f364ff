/*
 * Supplies an endless, wrapping strip of rounded banner images to an Android Gallery. getCount
 * reports Integer.MAX_VALUE and getView maps each position back into dataList with a modulo, so
 * scrolling never reaches an end. The shared type field decides whether each item is read as an
 * image path or as a drawable resource id, and setDataList swaps the list and the type together.
 * Picasso does all loading with one reused transform, and item width comes from getWidth, which
 * caches the screen metrics on first use.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.myview.RoundedImageView;
import com.garvemex.app.untils.PicassoRoundTransform;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    /**
     * Tells getView how to read each list item: TYPE_PATH as a string handed to Picasso,
     * TYPE_RESOUCE as an integer drawable id.
     */
    public static enum Type {
        TYPE_PATH(1),// 路径
        TYPE_RESOUCE(2);// 资源

        private int type;

        private Type(int type) {
            this.type = type;
        }

    }

    /**
     * Items may be strings or numbers. The list must not be empty, because every getView call
     * divides the position by its size.
     */
    private List<Object> dataList;

    private Context context;

    private Type type;

    private PicassoRoundTransform transform;

    private DisplayMetrics displayMetrics;

    public GalleryAdapter(List<Object> dataList, Context context, Type type) {
        super();
        this.dataList = dataList;
        this.type = type;
        this.context = context;
        // Created once and reused by every Picasso request that getView makes.
        transform = new PicassoRoundTransform(23);
    }

    @Override
    public int getCount() {
        // endless gallery: positions wrap around the data list
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the list element, so callers that need the data read
        // getDataList instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        if (convertView == null) {
            // Only newly created views are sized here, to screen width minus 50dp and a fixed
            // 400px height; recycled views keep the size they were first given.
            imageView = new RoundedImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    getWidth(context), 400));
        } else {
            imageView = (ImageView) convertView;
        }
        switch (type) {
            case TYPE_PATH:
                // The index is position % size, so with 3 items position 7 shows item 1. Null or
                // empty-string items fall through to the banner drawable.
                if (dataList.get(position % dataList.size()) != null && !TextUtils.isEmpty(String.valueOf(dataList.get(position % dataList.size())))) {
                    Uri mUri = Uri.parse(String.valueOf(dataList.get(position % dataList.size())));
                    // Dropping Picasso's cached copy of this URI makes the image load again on
                    // every bind rather than coming from memory.
                    Picasso.with(context).invalidate(mUri);
                    Picasso.with(context).load(String.valueOf(dataList.get(position % dataList.size()))).transform(transform).into(imageView);
                } else {
                    Picasso.with(context).load(R.drawable.ecz_xinzhuceyoujiangbanner)
                            .error(R.drawable.ecz_xinzhuceyoujiangbanner)
                            .placeholder(R.drawable.ecz_xinzhuceyoujiangbanner).transform(transform)
                            .into(imageView);
                }
                break;

            case TYPE_RESOUCE:
                Object obj = dataList.get(position % dataList.size());
                if (obj != null && !"".equals(obj)) {
                    // Items here must be Integers or numeric strings, since parseInt throws
                    // NumberFormatException on anything else. An id of 0 shows the banner drawable
                    // instead.
                    int id = Integer.parseInt(String.valueOf(obj));
                    if (id != 0) {
                        Picasso.with(context).load(id)
                                .error(R.drawable.ecz_xinzhuceyoujiangbanner)
                                .placeholder(R.drawable.ecz_xinzhuceyoujiangbanner).transform(transform)
                                .into(imageView);
                    } else {
                        Picasso.with(context).load(R.drawable.ecz_xinzhuceyoujiangbanner)
                                .error(R.drawable.ecz_xinzhuceyoujiangbanner)
                                .placeholder(R.drawable.ecz_xinzhuceyoujiangbanner).transform(transform)
                                .into(imageView);
                    }
                } else {
                    Picasso.with(context).load(R.drawable.ecz_xinzhuceyoujiangbanner)
                            .error(R.drawable.ecz_xinzhuceyoujiangbanner)
                            .placeholder(R.drawable.ecz_xinzhuceyoujiangbanner).transform(transform)
                            .into(imageView);
                }
                break;
        }
        return imageView;
    }


    public void setDataList(List<Object> dataList, Type type) {
        this.dataList = dataList;
        this.type = type;
    }

    public List<Object> getDataList() {
        return dataList;
    }


    static class ViewHolder {
        ImageView imageView;
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by density and adds 0.5 before truncating, which rounds to the nearest value:
        // 75px at density 1.5 gives 50.5, so 50dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 50dp at density 1.5 gives 75.5, truncated to 75px.
        return (int) (dpValue * scale + 0.5f);
    }

    public int getWidth(Context context) {
        // The metrics come from the first context passed in and are reused for every later call.
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        // For example, a 1080px-wide screen at density 2.0 gives 1080 - 100 = 980px.
        return displayMetrics.widthPixels - dip2px(context, 50);
    }


}
