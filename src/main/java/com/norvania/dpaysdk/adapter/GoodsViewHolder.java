package com.norvania.dpaysdk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Goods view holder.
 */
public final class GoodsViewHolder {
    /**
     * Image view.
     */
    public ImageView image;
    /**
     * Goods name.
     */
    public TextView name;
    /**
     * Price.
     */
    public TextView price;
}
