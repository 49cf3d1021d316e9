/*
 * One labeled row of a profile form: a title and an input. In select mode the input cannot take
 * focus and is filled by showChoices, which lists LocationData names in a dialog and keeps the
 * chosen item's id next to its name.
 */
package com.brivomex.fashionshow.publicaudience.widget.info;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.model.response.LocationData;

import java.util.List;

/**
 * 资料的一行：标题与输入框；选择行不可输入，点击后从列表中选择（国家、省份、城市）
 */
public class SelectLineEditText extends LinearLayout {

    private final String mKey;
    private final EditText mEdit;
    private String mSelectedId;

    public SelectLineEditText(Context context, String key, String label, boolean select) {
        super(context);
        mKey = key;
        TextView title = new TextView(context);
        title.setText(label);
        // Zero widths with weights 1 and 3 give the title a quarter of the row and the input three
        // quarters.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mEdit = new EditText(context);
        mEdit.setHint(select ? "请选择" + label : "请输入" + label);
        if (select) {
            // Without focus, text cannot be typed and the keyboard does not open; the value comes
            // only from showChoices or setText.
            mEdit.setFocusable(false);
        }
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
    }

    public String getKey() {
        return mKey;
    }

    public EditText getEditText() {
        return mEdit;
    }

    public String getText() {
        // Trimmed, so an input of only spaces reads as empty.
        return mEdit.getText().toString().trim();
    }

    public void setText(String text) {
        mEdit.setText(text);
    }

    /**
     * 选中项的id，作为下一级列表的parentId
     */
    public String getSelectedId() {
        return mSelectedId;
    }

    public void clear() {
        // Resets the id along with the text, so getSelectedId returns null until a new choice is
        // made.
        mSelectedId = null;
        mEdit.setText(null);
    }

    /**
     * 列表选择；选中后写入名称和id，再通知listener
     */
    public void showChoices(final List<LocationData> list, final Runnable onChosen) {
        // Names are shown in list order, and the tapped position picks the same element back. The
        // list must therefore not change while the dialog is open. An empty list opens a dialog
        // with no items.
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id and name are stored before onChosen runs, so the callback can already
                // read the new getSelectedId. onChosen must not be null.
                mSelectedId = list.get(which).getId();
                mEdit.setText(list.get(which).getName());
                onChosen.run();
            }
        }).show();
    }
}
