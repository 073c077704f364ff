// Stands in for SatelliteMenuLib (csy.menu.satellitemenulib, not served by a registry): a menu button that
// opens a column of item buttons above it; a click on an item tells the listener its position and closes it.
package csy.menu.satellitemenulib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SatelliteMenu extends LinearLayout {

    public interface OnMenuItemClickListener {
        void onClick(View view, int position);
    }

    private final Builder builder = new Builder();

    public SatelliteMenu(Context context) {
        super(context);
        init();
    }

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
    }

    public Builder getmBuilder() {
        return builder;
    }

    public class Builder {
        private int menuImage;
        private List<Integer> itemImages = new ArrayList<Integer>();
        private OnMenuItemClickListener listener;

        public Builder setMenuImage(int resId) {
            menuImage = resId;
            return this;
        }

        public Builder setMenuItemImageResource(List<Integer> resIds) {
            itemImages = resIds;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the buttons: the items (shut at first), then the menu button that opens and shuts them. */
        public void creat() {
            removeAllViews();
            final List<View> items = new ArrayList<View>();
            for (int i = 0; i < itemImages.size(); i++) {
                final int position = i;
                final ImageView item = new ImageView(getContext());
                item.setImageResource(itemImages.get(i));
                item.setVisibility(GONE);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (View each : items) {
                            each.setVisibility(GONE);
                        }
                        if (listener != null) {
                            listener.onClick(v, position);
                        }
                    }
                });
                items.add(item);
                addView(item);
            }
            ImageView menu = new ImageView(getContext());
            menu.setImageResource(menuImage);
            menu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean open = !items.isEmpty() && items.get(0).getVisibility() == VISIBLE;
                    for (View each : items) {
                        each.setVisibility(open ? GONE : VISIBLE);
                    }
                }
            });
            addView(menu);
        }
    }
}
