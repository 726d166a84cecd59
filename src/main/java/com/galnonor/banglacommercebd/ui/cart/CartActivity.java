/*
 * Shows the lines of the shared CartStore, totals them into pieces, the customers' total and the
 * reseller's profit, and starts checkout. Checkout runs for a result, and a successful order
 * closes this screen too. The list and summary are rebuilt on every resume, because the cart is
 * shared and other screens change it.
 */
package com.galnonor.banglacommercebd.ui.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.CartItem;
import com.galnonor.banglacommercebd.ui.checkout.CustomerDetailsActivity;

import app.core.BaseActivity;
import app.core.CartAdapter;
import app.core.CartStore;
import app.core.MoneyFormat;

/** The cart: its lines (each editable in CartEditSheet), the totals, and on to the customer's details. */
public class CartActivity extends BaseActivity {
    /**
     * The request code that onActivityResult matches to tell a finished checkout apart from other
     * results.
     */
    public static final int CHECKOUT_REQUEST = 4201;

    public CartAdapter cartAdapter;
    public TextView countText, totalText, profitText, emptyText, checkoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        countText = findViewById(R.id.countText);
        totalText = findViewById(R.id.totalText);
        profitText = findViewById(R.id.profitText);
        emptyText = findViewById(R.id.emptyText);
        checkoutButton = findViewById(R.id.checkoutButton);
        cartAdapter = new CartAdapter(this);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(cartAdapter);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        checkoutButton.setOnClickListener(v -> {
            // Checkout does nothing when the cart is empty or ensureSignedIn returns false.
            if (CartStore.items.isEmpty() || !ensureSignedIn()) return;
            startActivityForResult(new Intent(this, CustomerDetailsActivity.class), CHECKOUT_REQUEST);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CartStore.items can change while this screen is away (the order screen clears it), so
        // the whole list is redrawn on every resume.
        cartAdapter.notifyDataSetChanged();
        refreshSummary();
    }

    /** Pieces, what the customers pay and the reseller's profit, over all lines. */
    public void refreshSummary() {
        // Sums are kept in long so large totals over many lines don't overflow.
        int pieces = 0;
        long total = 0, profit = 0;
        for (CartItem item : CartStore.items) {
            pieces += item.qty;
            total += item.lineTotal();
            // Profit per line is sell price minus the product's current price, times the quantity:
            // selling at 550 a product priced 500, three pieces, adds 150.
            profit += (item.getSellPrice() - item.product.currentPrice) * item.qty;
        }
        boolean empty = CartStore.items.isEmpty();
        countText.setText(getString(R.string.cart_count_fmt, pieces));
        totalText.setText(MoneyFormat.format(total));
        profitText.setText(getString(R.string.cart_price_profit, MoneyFormat.format(profit)));
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        checkoutButton.setEnabled(!empty);
        // An empty cart also dims the button, besides disabling it.
        checkoutButton.setAlpha(empty ? 0.5f : 1f);
    }

    /** An order placed from the cart closes it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the details screen means an order was placed and the cart emptied, so
        // this screen closes.
        if (requestCode == CHECKOUT_REQUEST && resultCode == RESULT_OK) finish();
    }
}
