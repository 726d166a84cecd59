/*
 * Bottom-sheet dialog fragment that edits one cart entry, chosen by the "cart_index" argument from
 * CartStore.items. onCreateView inflates the layout and builds a CartEditBinding. onViewCreated
 * fills that binding from the item and wires the color and size option lists and the button and
 * text listeners. onDestroyView clears the binding again. getSellingPrice reads the typed price
 * and updateProfit turns it into the shown price and profit text; both fall back or return early
 * when no binding exists. onStart opens the sheet fully expanded and resizes the window for the
 * keyboard.
 */
package app.core;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.CartItem;
import com.galnonor.banglacommercebd.data.model.Product;
import com.galnonor.banglacommercebd.data.model.ProductColor;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

public class CartEditSheet extends BottomSheetDialogFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; loadImage, updateProfit and
     * getSellingPrice check it so that late calls from listeners do nothing or use stored values.
     */
    public CartEditBinding binding;
    public CartAdapter adapter;

    public CartItem cartItem;
    public OptionAdapter colorAdapter, sizeAdapter;

    /**
     * Working quantity, seeded from the item's qty in onViewCreated and shown in qtyView.
     */
    public int quantity = 1;

    @Override
    public final void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {

            if (dialog.getWindow() != null) {
                // Resize mode shrinks the window when the keyboard opens for the sell price field,
                // instead of letting the keyboard cover the lower part of the sheet.
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                );
            }

            // design_bottom_sheet is the Material container that holds the inflated content; its
            // BottomSheetBehavior controls expansion.
            View sheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (sheet != null) {
                BottomSheetBehavior<View> behavior =
                        BottomSheetBehavior.from(sheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // With collapsed skipped, dragging the expanded sheet down hides it rather than
                // stopping at the peek height.
                behavior.setSkipCollapsed(true);
            }
        }
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        // Missing arguments give -1, so they dismiss just like an index past the end of the list.
        // For example, index 3 with only 2 stored items closes the sheet before any binding
        // access.
        int index = getArguments() != null ? getArguments().getInt("cart_index", -1) : -1;
        if (index < 0 || index >= CartStore.items.size()) {
            dismiss();
            return;
        }
        cartItem = (CartItem) CartStore.items.get(index);
        quantity = cartItem.qty;

        binding.nameView.setText(cartItem.product.name);
        // This first price text is the stored sell price; updateProfit below overwrites it with
        // the clamped typed price.
        binding.priceView.setText(MoneyFormat.format(cartItem.getSellPrice()));
        ((TextView) binding.qtyView).setText(String.valueOf(quantity));
        loadImage(cartItem.product.getColorImage(cartItem.color));

        ((EditText) binding.sellPriceInput).setText(String.valueOf(cartItem.getSellPrice()));
        ((EditText) binding.sellPriceInput).setSelection(((EditText) binding.sellPriceInput).getText().length());

        // The hint shows the allowed range from the product's currentPrice to its maxPrice.
        binding.priceHintView.setText(requireContext().getResources().getString(R.string.cart_price_range,
                MoneyFormat.format(cartItem.product.currentPrice), MoneyFormat.format(cartItem.product.maxPrice)));

        // The listener and text watcher receive this sheet plus a byte selector that picks their
        // behaviour; minus, plus and this link share the listener class.
        binding.maxPriceView.setOnClickListener(new SheetClickListener(this, (byte) 2));

        ((EditText) binding.sellPriceInput).addTextChangedListener(new SheetTextWatcher(this, (byte) 2));

        // Runs once so that profit and price text are filled before the user types anything.
        updateProfit();

        List<ColorOption> colorList = new ArrayList<>();
        for (ProductColor c : (List<ProductColor>) cartItem.product.getColors()) {
            c.getFirstImage();
            colorList.add(new ColorOption(c.name, c.swatch, c.getImageUrls(), true));
        }

        // The color label and list are hidden together when the product has no colors.
        boolean hasColors = !colorList.isEmpty();
        binding.colorLabel.setVisibility(hasColors ? View.VISIBLE : View.GONE);
        ((RecyclerView) binding.colorList).setVisibility(hasColors ? View.VISIBLE : View.GONE);

        colorAdapter = new OptionAdapter(new SheetAction(this, (byte) 1));
        binding.colorList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        ((RecyclerView) binding.colorList).setAdapter(colorAdapter);
        // An empty image list or an empty first URL both leave selectedImage null.
        String firstImage = cartItem.product.getImageUrls().isEmpty()
                ? null : (String) cartItem.product.getImageUrls().get(0);
        colorAdapter.selectedImage = (firstImage != null && !firstImage.isEmpty()) ? firstImage : null;
        // The adapter is attached even without colors, but it only receives options when there are
        // some.
        if (hasColors) colorAdapter.submit(cartItem.color, colorList);

        List<ColorOption> sizeList = new ArrayList<>();
        for (String s : (List<String>) cartItem.product.getSizes())
            sizeList.add(new ColorOption(s));

        boolean hasSizes = !sizeList.isEmpty();
        binding.sizeLabel.setVisibility(hasSizes ? View.VISIBLE : View.GONE);
        ((RecyclerView) binding.sizeList).setVisibility(hasSizes ? View.VISIBLE : View.GONE);

        // Unlike the color adapter, the size adapter's action is not bound to this sheet.
        sizeAdapter = new OptionAdapter(new MultiAction((byte) 4));
        binding.sizeList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        ((RecyclerView) binding.sizeList).setAdapter(sizeAdapter);
        if (hasSizes) sizeAdapter.submit(cartItem.size, sizeList);

        binding.minusButton.setOnClickListener(new SheetClickListener(this, (byte) 0));

        // The remove and save listeners that follow also receive the cart index, so they act on
        // the same CartStore position that was read above.
        binding.plusButton.setOnClickListener(new SheetClickListener(this, (byte) 1));

        ((TextView) binding.removeButton).setOnClickListener(new CartItemClickListener(this, index, (byte) 0));

        ((TextView) binding.saveButton).setOnClickListener(new CartItemClickListener(this, index, (byte) 1));
    }

    /**
     * Null or empty URLs set the photo placeholder directly without Glide. Otherwise Glide shows
     * bg_placeholder while loading and bg_photo_placeholder on failure, center-cropped.
     */
    public final void loadImage(String url) {
        if (binding == null) return;
        if (url == null || url.isEmpty()) {
            ((ShapeableImageView) binding.imageView)
                    .setImageResource(R.drawable.bg_photo_placeholder);
            return;
        }
        Glide.with(this).load(url)
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_photo_placeholder)
                .centerCrop()
                .into((ShapeableImageView) binding.imageView);
    }

    public final void updateProfit() {
        if (binding == null) return;
        Product product = cartItem.product;
        // Profit is the clamped selling price minus currentPrice. For example, a clamped 650
        // against currentPrice 500 gives 150, which shows as cart_price_profit. Zero or a negative
        // value shows cart_price_loss instead.
        long profit = product.clampPrice(getSellingPrice()) - product.currentPrice;
        // The price label shows the clamped value, while the input field keeps the raw text the
        // user typed.
        binding.priceView.setText(MoneyFormat.format(cartItem.product.clampPrice(getSellingPrice())));
        TextView tv = (TextView) binding.profitView;
        tv.setText(profit > 0
                ? requireContext().getResources().getString(R.string.cart_price_profit, MoneyFormat.format(profit))
                : getString(R.string.cart_price_loss));
    }

    public final long getSellingPrice() {
        // Without a view, the item's stored sell price is used.
        if (binding == null) return cartItem.getSellPrice();
        String txt = ((EditText) binding.sellPriceInput).getText().toString().trim();
        // Text is trimmed first, so "  750 " parses to 750. Blank input falls back to
        // currentPrice.
        if (txt.isEmpty()) return cartItem.product.currentPrice;
        try {
            return Long.parseLong(txt);
        } catch (NumberFormatException e) {
            // Text that is not a long, such as "12a" or a digit run beyond the long range, falls
            // back to maxPrice.
            return cartItem.product.maxPrice;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sheet_cart_edit, container, false);
        // id always holds the view currently being looked up, so the failure message names the
        // first missing one.
        int id = R.id.eColors;
        // Each lookup breaks out of this labeled block as soon as a view is missing. Only when all
        // sixteen views are found is the binding built and the layout returned.
        lookup:
        {
            RecyclerView colorsView    = ViewBindings.findChildViewById(root, id);
            if (colorsView == null) break lookup;
            id = R.id.eImage;
            ShapeableImageView imageView  = ViewBindings.findChildViewById(root, id);
            if (imageView == null) break lookup;
            id = R.id.eLblColor;
            TextView labelColor      = ViewBindings.findChildViewById(root, id);
            if (labelColor == null) break lookup;
            id = R.id.eLblSize;
            TextView labelSize       = ViewBindings.findChildViewById(root, id);
            if (labelSize == null) break lookup;
            id = R.id.eMaxPrice;
            TextView maxPrice        = ViewBindings.findChildViewById(root, id);
            if (maxPrice == null) break lookup;
            id = R.id.eMinus;
            ImageView minusButton   = ViewBindings.findChildViewById(root, id);
            if (minusButton == null) break lookup;
            id = R.id.eName;
            TextView nameView        = ViewBindings.findChildViewById(root, id);
            if (nameView == null) break lookup;
            id = R.id.ePlus;
            ImageView plusButton    = ViewBindings.findChildViewById(root, id);
            if (plusButton == null) break lookup;
            id = R.id.ePrice;
            TextView priceView       = ViewBindings.findChildViewById(root, id);
            if (priceView == null) break lookup;
            id = R.id.ePriceHint;
            TextView priceHint       = ViewBindings.findChildViewById(root, id);
            if (priceHint == null) break lookup;
            id = R.id.eProfit;
            TextView profitView      = ViewBindings.findChildViewById(root, id);
            if (profitView == null) break lookup;
            id = R.id.eQty;
            TextView qtyView         = ViewBindings.findChildViewById(root, id);
            if (qtyView == null) break lookup;
            id = R.id.eRemove;
            TextView removeView      = ViewBindings.findChildViewById(root, id);
            if (removeView == null) break lookup;
            id = R.id.eSave;
            TextView saveView        = ViewBindings.findChildViewById(root, id);
            if (saveView == null) break lookup;
            id = R.id.eSellPrice;
            EditText sellPriceEdit  = ViewBindings.findChildViewById(root, id);
            if (sellPriceEdit == null) break lookup;
            id = R.id.eSizes;
            RecyclerView sizesView    = ViewBindings.findChildViewById(root, id);
            if (sizesView == null) break lookup;
            LinearLayout layout = (LinearLayout) root;
            binding = new CartEditBinding(layout,
                    colorsView, imageView, labelColor, labelSize, maxPrice,
                    minusButton, nameView, plusButton, priceView, priceHint, profitView,
                    qtyView, removeView, saveView, sellPriceEdit, sizesView);
            return layout;
        }
        // The missing view's resource name is passed to ErrorReporter.fail; the null return
        // follows it.
        ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view hierarchy and makes the helper methods' null
        // checks stop later calls.
        binding = null;
    }
}
