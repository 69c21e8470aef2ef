package com.norvania.dpaysdk.adapter;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * View holder for cart item.
 */
final class CartItemHolder {
    /**
     * Goods name.
     */
    TextView name;
    /**
     * Information about the goods.
     */
    TextView info;
    /**
     * Default quantity.
     */
    TextView defaultNum;
    /**
     * Goods purchase quantity.
     */
    EditText numberField;
    /**
     * The delete button.
     */
    ImageButton deleteButton;
    /**
     * Narrow button.
     */
    ImageButton narrowButton;
    /**
     * Enlarge button.
     */
    ImageButton enlargeButton;
}
