package com.norvania.dpaysdk.adapter;

/**
 * Interface that listens to the changes in carts.
 */
public interface CartChangeListener {
    /**
     * Fires when cart has changes.
     */
    void onCartChanged();
}
