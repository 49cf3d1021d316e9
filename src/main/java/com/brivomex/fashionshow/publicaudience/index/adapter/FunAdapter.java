/*
 * Shows function entries as a grid of icon-and-title cells, binding each MainIndexFunc from a list
 * the adapter holds by reference and passing row taps to a single listener. A null list becomes an
 * empty one, so the item count is 0. A null entry shows an empty title and the shared placeholder
 * drawable. The listener can be set or replaced at any time, and taps made while it is null are
 * ignored.
 */
package com.brivomex.fashionshow.publicaudience.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.entity.MainIndexFunc;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能入口：图标和标题
 */
public class FunAdapter extends RecyclerView.Adapter<FunAdapter.FunViewHolder> {

    private final Context mContext;
    private final List<MainIndexFunc> mData;
    private OnItemClickListener mOnItemClickListener;

    public FunAdapter(Context context, List<MainIndexFunc> data) {
        mContext = context;
        // A null list is replaced so that get and size never meet null. A non-null list is kept as
        // given, not copied, so changes the caller makes to it appear after a notify.
        mData = data == null ? new ArrayList<MainIndexFunc>() : data;
    }

    /**
     * Returns the live list. The click handler in IndexFragment indexes into it with the position
     * it is handed.
     */
    public List<MainIndexFunc> getData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public FunViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new FunViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_main_func, parent, false));
    }

    @Override
    public void onBindViewHolder(final FunViewHolder holder, int position) {
        MainIndexFunc func = mData.get(position);
        holder.mTextTitle.setText(func == null ? "" : func.getTitle());
        // A null entry or URL loads no image. Both placeholder and error use the same drawable, so
        // a missing or broken icon looks the same as one still loading.
        Glide.with(mContext).load(func == null ? null : func.getIconUrl())
                .placeholder(R.drawable.mrzstx_img).error(R.drawable.mrzstx_img).dontAnimate().into(holder.mImgIcon);
        // The listener is reattached on every bind because holders are reused for other rows. The
        // position is read when the tap happens, not when the row is bound, so it follows later
        // moves. It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FunViewHolder holder);
    }

    /**
     * Holds the icon and title views, found once when the row is inflated.
     */
    public static class FunViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgIcon;
        TextView mTextTitle;

        FunViewHolder(View itemView) {
            super(itemView);
            mImgIcon = itemView.findViewById(R.id.iv_item_func_icon);
            mTextTitle = itemView.findViewById(R.id.tv_item_func_title);
        }
    }
}
