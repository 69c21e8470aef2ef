/*
 * Confirm button handler for the shopping cart removal dialog. It removes each listed goods id
 * from the cart and refreshes the total.
 */
package com.norvania.dpaysdk.activity;

import android.content.DialogInterface;
import android.text.Html;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.GoodsCache;
import com.norvania.dpaysdk.resource.ResourceLookup;

final class ShoppingCartRemoveListener implements DialogInterface.OnClickListener {
    /**
     * Comma-separated goods ids, for example "3,7".
     */
    private final String goodsIds;
    final DPayActivityShoppingCart shoppingCart;

    ShoppingCartRemoveListener(DPayActivityShoppingCart shopcart, String goodsIds) {
        this.shoppingCart = shopcart;
        this.goodsIds = goodsIds;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // For example, "3,x,7" removes 3, prints the stack trace for x and still removes 7.
        String[] id = this.goodsIds.split(",");
        for (String s_id : id) {
            try {
                int goods_id = Integer.parseInt(s_id);
                // Removal is keyed by DPaySdk.getCoins(), the same key used when goods are added
                // from the detail screen.
                GoodsCache.getInstance().removeGoodsById(DPaySdk.getCoins(), goods_id);
                // The adapter is notified after each id, not once at the end.
                this.shoppingCart.goodsAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The total is recomputed once after all removals, using the same format as
        // ShoppingCartTotalUpdater.
        this.shoppingCart.totalPaymentText.setText(Html.fromHtml(String.format(ResourceLookup.getString("dpay_total_payment"), this.shoppingCart.calculateTotal(), DPaySdk.getAppInfo().getCurrencyName())));
    }
}
