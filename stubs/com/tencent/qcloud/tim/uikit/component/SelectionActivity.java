// Stands in for the Tencent IM chat UI kit's SelectionActivity (com.tencent.qcloud.tim.uikit.component): a screen to edit a
// text (bundle "title", "init_content", "limit") or pick one of a list ("list", "default_select_item_index");
// its title bar's right button hands the text (or the picked index) to the listener and closes it.
package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

import java.util.ArrayList;

public class SelectionActivity extends Activity {

    public interface OnResultReturnListener {
        void onReturn(Object result);
    }

    private static OnResultReturnListener sListener;

    public static void startTextSelection(Activity context, Bundle bundle, OnResultReturnListener listener) {
        start(context, bundle, listener, false);
    }

    public static void startListSelection(Activity context, Bundle bundle, OnResultReturnListener listener) {
        start(context, bundle, listener, true);
    }

    private static void start(Activity context, Bundle bundle, OnResultReturnListener listener, boolean list) {
        sListener = listener;
        Intent intent = new Intent(context, SelectionActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("isList", list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(this);
        titleBar.setTitle(extras.getString("title", ""), ITitleBarLayout.POSITION.MIDDLE);
        titleBar.setTitle("OK", ITitleBarLayout.POSITION.RIGHT);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleBar);
        if (extras.getBoolean("isList")) {
            ArrayList<String> items = extras.getStringArrayList("list");
            final ListView list = new ListView(this);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                    items == null ? new ArrayList<String>() : items));
            list.setItemChecked(extras.getInt("default_select_item_index"), true);
            root.addView(list);
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWith(list.getCheckedItemPosition());
                }
            });
        } else {
            final EditText input = new EditText(this);
            input.setText(extras.getString("init_content", ""));
            int limit = extras.getInt("limit");
            if (limit > 0) {
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
            }
            root.addView(input);
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWith(input.getText().toString());
                }
            });
        }
        setContentView(root);
    }

    private void finishWith(Object result) {
        if (sListener != null) {
            sListener.onReturn(result);
        }
        finish();
    }
}
