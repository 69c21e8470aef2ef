/*
 * Lists goods from a list given by the caller. Each row shows an image, a name, and a price with
 * the app's currency unit. Rows are recycled through a GoodsViewHolder stored in the view tag.
 * Each row's image is reset to a default drawable before BitmapLoader loads the goods image.
 */
package com.norvania.dpaysdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.util.BitmapLoader;

import java.util.ArrayList;

/**
 * Adapter representating goods list.
 */
public final class GoodsAdapter extends BaseAdapter {
    /**
     * Goods list.
     */
    protected ArrayList<DPayGoods> goods = null;
    /**
     * LayoutInflater object.
     */
    private LayoutInflater inflater;

    /**
     * Constructor.
     * 
     * @param context The context.
     * @param goods The list of goods.
     */
    public GoodsAdapter(Context context, ArrayList<DPayGoods> goods) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (null == goods) {
            this.goods = new ArrayList<DPayGoods>();
        } else {
            // The caller's list is kept by reference, so later changes to it show after
            // notifyDataSetChanged.
            this.goods = goods;
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Get a particular goods.
     * 
     * @param position The position the goods displayed.
     * @return The goods.
     */
    public final DPayGoods getGoods(int position) {
        // There is no range check here, so a bad position throws IndexOutOfBoundsException from
        // the ArrayList.
        return goods.get(position);
    }

    /**
     * {@inheritDoc}
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return goods.size();
    }

    /**
     * {@inheritDoc}
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {
        return getGoods(position);
    }

    /**
     * {@inheritDoc}
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * {@inheritDoc}
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null) {
            // The first use inflates the row and caches its child views in a holder; recycled rows
            // read the holder back from the tag.
            convertView = inflater.inflate(ResourceLookup.getLayoutId("dpay_goods_list_item"),
                    parent, false);
            holder = new GoodsViewHolder();
            holder.image = (ImageView) convertView.findViewById(ResourceLookup
                    .getViewId("dpay_goods_image"));
            holder.name = (TextView) convertView
                    .findViewById(ResourceLookup.getViewId("dpay_goods_name"));
            holder.price = (TextView) convertView
                    .findViewById(ResourceLookup.getViewId("dpay_discount_price"));

            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        // The default image is set first so a recycled row never shows the previous item's picture
        // while loading, or when there is no URL.
        holder.image.setImageDrawable(ResourceLookup.getDrawable("dpay_default_image"));

        DPayGoods item = this.getGoods(position);
        holder.name.setText(item.name);
        // The price has two decimals followed by the currency unit, so 12.5 with unit U shows as
        // 12.50U.
        holder.price.setText(String.format("%1$.2f%2$s", item.getPrice(),
                DPaySdk.getAppInfo().getCurrencyUnit()));
        // An image load starts only for a non-empty URL; otherwise the default image stays.
        if (!TextUtils.isEmpty(item.image)) {
            BitmapLoader.display(item.image, holder.image);
        }

        return convertView;
    }
}
