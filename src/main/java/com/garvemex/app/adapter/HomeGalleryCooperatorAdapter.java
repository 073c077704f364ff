/*
 * Fills a Gallery with rounded advertisement images from a list of AdvList entries, one per
 * position, with no wrapping. getView inflates a single-image layout, keeps the image view in a
 * ViewHolder tag and sizes new views with getWidth and getHeight, both fractions of the screen
 * width. The GalleryAdapter.Type in the type field chooses between a remote image built from each
 * entry's image path and a drawable-id lookup. Picasso does the loading, and a placeholder
 * drawable covers missing data. setDataList replaces the list and the type together.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.common.bean.AdvList;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.untils.PicassoRoundTransform;

import java.util.List;

public class HomeGalleryCooperatorAdapter extends BaseAdapter {

    private List<AdvList> dataList;

    private Context context;

    /**
     * Typed with GalleryAdapter.Type, so the nested Type enum below is not what the constructor
     * accepts.
     */
    private GalleryAdapter.Type type;

    private PicassoRoundTransform transform;

    private DisplayMetrics displayMetrics;

    public HomeGalleryCooperatorAdapter(List<AdvList> dataList, Context context, GalleryAdapter.Type type) {
        super();
        this.dataList = dataList;
        this.type = type;
        this.context = context;
        // Shared transform used only for placeholder and resource loads; remote advertisement
        // images load without it.
        transform = new PicassoRoundTransform(15);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the AdvList entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        RoundImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_gallery_cooperator_adapter, null);
            // New views get 95% of the screen width and a height of 38% of that same width, for
            // example 1026 x 410 on a 1080px screen.
            convertView.setLayoutParams(new Gallery.LayoutParams(
                    getWidth(parent.getContext()), getHeight(parent.getContext())));
            holder.imageView = (RoundImageView) convertView.findViewById(R.id.iv_url);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (type) {
            case TYPE_PATH:
                if (dataList.size() > 0) {
                    if (!TextUtils.isEmpty(dataList.get(position).getImage())) {
                        Picasso.with(context).invalidate(dataList.get(position).getImage());
                        // The base address loses its last character, its trailing slash, and the
                        // entry's image path is appended directly, so that path supplies the
                        // separator. Failed or pending loads show the placeholder drawable.
                        Picasso.with(context).load("http://www.travel-app.example/".trim().substring(0,"http://www.travel-app.example/".length()-1) + dataList.get(position).getImage()).error(R.drawable.ic_place_holder)
                                .placeholder(R.drawable.ic_place_holder).into(holder.imageView);
                    } else {
                        Picasso.with(context).load(R.drawable.ic_place_holder)
                                .error(R.drawable.ic_place_holder)
                                .placeholder(R.drawable.ic_place_holder).transform(transform)
                                .into(holder.imageView);
                    }
                }
                break;

            case TYPE_RESOUCE:
                // The element's text form is parsed as an int. Anything unparsable becomes 0, and
                // 0, null or an empty value fall back to the placeholder.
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


    public void setDataList(List<AdvList> dataList, GalleryAdapter.Type type) {
        this.dataList = dataList;
        this.type = type;
    }

    public List<AdvList> getDataList() {
        return dataList;
    }

    /**
     * Holds the same constants as GalleryAdapter.Type; the type field and constructor use
     * GalleryAdapter.Type instead.
     */
    public static enum Type {
        TYPE_PATH(1),// 路径
        TYPE_RESOUCE(2);// 资源

        private int type;

        private Type(int type) {
            this.type = type;
        }

    }


    public int getWidth(Context context) {
        // Either sizing method may run first, so each one fills the cached metrics if they are
        // still null.
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        // The cast truncates, so 1080 * 0.95 = 1026.0 gives 1026px.
        return (int) (displayMetrics.widthPixels * 0.95);
    }

    public int getHeight(Context context) {
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        // Height comes from screen width, not screen height: 1080 * 0.38 = 410.4, truncated to
        // 410px.
        return (int) (displayMetrics.widthPixels * 0.38);
    }

}
