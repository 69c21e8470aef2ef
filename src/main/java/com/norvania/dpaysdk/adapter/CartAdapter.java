/*
 * Shows the cart's goods in a list, reading them live from GoodsCache for the list keyed by
 * DPaySdk.getCoins(). getView binds each row through a CartItemHolder and attaches new decrease,
 * increase and delete listeners on every bind. This way a recycled row acts on its current item,
 * not an earlier one. Those listeners change the goods or the cache, then call the shared
 * changeListener. The delete path also calls notifyDataSetChanged so the list re-reads its count.
 */
package com.norvania.dpaysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.GoodsCache;
import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.resource.ResourceLookup;

/**
 * Adapter reprensenting items in shopping cart.
 */
public final class CartAdapter extends BaseAdapter {
    /**
     * The context.
     */
    Context context;
    /**
     * Listener notified of changes in the cart.
     */
    CartChangeListener changeListener;
    /**
     * Cart item manager.
     */
    GoodsCache cartManager;

    /**
     * LayoutInflater object.
     */
    protected LayoutInflater inflater;

    /**
     * Constructor.
     * 
     * @param context The context
     */
    public CartAdapter(Context context) {
        this.context = context;

        // The adapter stores no copy of the goods; every read goes back to this shared cache.
        this.cartManager = GoodsCache.getInstance();
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Get a particular goods.
     * 
     * @param position The position the goods displayed.
     * @return The goods.
     */
    public final DPayGoods getGoods(int position) {
        // Out-of-range positions, including any position when the cart is empty, give null instead
        // of throwing.
        if (position < 0 || position >= this.getCount()) {
            return null;
        }

        // The list is fetched again on each call, so it always reflects the cache's current
        // contents for the current getCoins() key.
        return cartManager.getGoodsList(DPaySdk.getCoins()).get(
                position);
    }

    public final void setChangeListener(CartChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * {@inheritDoc}
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        // The count follows the cache, so the list sees removals only after notifyDataSetChanged
        // is called.
        return cartManager.getGoodsList(DPaySdk.getCoins()).size();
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
        DPayGoods item = this.getGoods(position);
        // Goods that can't be found give an id of 0 instead of throwing.
        return (null == item ? 0 : item.id);
    }

    /**
     * {@inheritDoc}
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CartItemHolder holder;
        // A new row is inflated and its child views are looked up once. Recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    ResourceLookup.getLayoutId("dpay_shopping_cart_item"), parent, false);
            holder = new CartItemHolder();
            holder.name = (TextView) convertView.findViewById(ResourceLookup
                    .getViewId("dpay_goods_name"));
            holder.info = (TextView) convertView.findViewById(ResourceLookup
                    .getViewId("dpay_tv_purchase_info"));
            holder.numberField = (EditText) convertView.findViewById(ResourceLookup
                    .getViewId("dpay_goods_number"));
            holder.deleteButton = (ImageButton) convertView.findViewById(ResourceLookup
                    .getViewId("dpay_btn_trash"));
            holder.narrowButton = (ImageButton) convertView.findViewById(ResourceLookup
                    .getViewId("dpay_narrow"));
            holder.enlargeButton = (ImageButton) convertView.findViewById(ResourceLookup
                    .getViewId("dpay_enlarge"));
            holder.defaultNum = (TextView) convertView.findViewById(ResourceLookup
                    .getViewId("dpay_default_num"));
            convertView.setTag(holder);
        } else {
            holder = (CartItemHolder) convertView.getTag();
        }

        // Listeners are set below on each bind, so a recycled row always acts on this position's
        // item.
        DPayGoods item = getGoods(position);
        holder.name.setText(item.name);
        // The price is shown with two decimals, so a price of 3.5 shows as 3.50 after the label.
        holder.info.setText(String.format("单价：%1$.2f", item.getPrice()));
        holder.numberField.setText((new StringBuilder(String.valueOf(item.count)).toString()));
        // Type 2 goods show a fixed quantity label instead of the -/+ buttons and the editable
        // count. Both branches set every visibility, so a recycled row can't keep another item's
        // state.
        if (item.type == 2) {
            holder.narrowButton.setVisibility(View.GONE);
            holder.enlargeButton.setVisibility(View.GONE);
            holder.numberField.setVisibility(View.GONE);
            holder.defaultNum.setVisibility(View.VISIBLE);
        } else {
            holder.narrowButton.setVisibility(View.VISIBLE);
            holder.enlargeButton.setVisibility(View.VISIBLE);
            holder.numberField.setVisibility(View.VISIBLE);
            holder.defaultNum.setVisibility(View.GONE);
        }
        // Listener for narrow button.
        holder.narrowButton.setOnClickListener(new CartDecreaseListener(this, item, holder));

        // Listener for enlarge button.
        holder.enlargeButton.setOnClickListener(new CartIncreaseListener(this, item, holder));

        // Listener for delete button.
        holder.deleteButton.setOnClickListener(new CartDeleteListener(this, position, item));

        return convertView;
    }

}
