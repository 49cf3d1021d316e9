// Stand-in for zhy flowlayout's com.zhy.view.flowlayout.TagFlowLayout (not served by Maven
// Central): a FlowLayout of an adapter's tags. A tap toggles the tag's selection (one at a time
// when the maximum is 1, none beyond a positive maximum, any number with -1), then calls the
// select listener and after it the tag-click listener. A selected tag is checked and selected,
// so state_checked/state_selected selectors on the tag view show it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.brivomex.fashionshow.publicaudience.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Selections are held only in the adapter, so they are lost when the view is recreated. The
 * library's TagFlowLayout instead saves the selected positions in its instance state.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    /** Reads app:max_select (default -1, no limit). */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mSelectedMax = a.getInt(R.styleable.TagFlowLayout_max_select, -1);
        a.recycle();
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /**
     * Tags are built once per call, and later changes to the adapter's data are not watched. The
     * library rebuilds the tags when its adapter is notified of a change.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.mLayout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            tagView.setLayoutParams(tag.getLayoutParams() != null
                    ? generateLayoutParams(tag.getLayoutParams()) : generateDefaultLayoutParams());
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final int position = i;
            OnClickListener click = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            };
            tagView.setOnClickListener(click);
            tag.setOnClickListener(click);
            addView(tagView);
        }
        showSelection();
    }

    private void toggle(int position) {
        Set<Integer> selected = mTagAdapter.mSelected;
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (mSelectedMax == 1 && selected.size() == 1) {
            selected.clear();
            selected.add(position);
        } else if (mSelectedMax > 0 && selected.size() >= mSelectedMax) {
            return;
        } else {
            selected.add(position);
        }
        showSelection();
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    void showSelection() {
        if (mTagAdapter == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(mTagAdapter.mSelected.contains(i));
        }
    }

    /** Holds one tag view, which shares this holder's checked and selected state. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            mChecked = checked;
            setSelected(checked);
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) {
                mergeDrawableStates(state, CHECKED);
            }
            return state;
        }
    }
}
