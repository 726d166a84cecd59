package com.galnonor.banglacommercebd.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

/**
 * Unified empty-state placeholder component used across the app.
 *
 * Layout (vertical): Icon → Title → Text (description) → Action
 *
 * All views are wired from {@code view_empty.xml} inside this LinearLayout.
 * Custom XML attributes let callers configure the component declaratively
 * without writing any Java code.
 *
 * Programmatic API mirrors the XML attributes and is available after inflation.
 */
public class EmptyView extends LinearLayout {

    public final ImageView icon;
    public final TextView  title;
    public final TextView  text;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet set) {
        super(context, set, 0);

        // 1. Structural defaults (centred vertical stack)
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Default padding is applied only when left and top padding are both zero, so padding set
        // there in XML is kept. For example, at density 2.0 this gives 56 px sideways and 72 px
        // vertically.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0) {
            float density = getResources().getDisplayMetrics().density;
            int px28 = Math.round(28 * density);
            int px36 = Math.round(36 * density);
            setPadding(px28, px36, px28, px36);
        }

        // 2. Inflate common layout and bind views
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
        icon = findViewById(R.id.emptyIcon);
        title = findViewById(R.id.emptyTitle);
        text = findViewById(R.id.emptyText);
        TextView textAction = findViewById(R.id.emptyAction);

        // 3. Apply XML attributes
        if (set == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(set, R.styleable.EmptyView);
        try {
            int iconRes = a.getResourceId(R.styleable.EmptyView_emptyIcon, 0);
            if (iconRes != 0) icon.setImageResource(iconRes);

            String mainTitle = a.getString(R.styleable.EmptyView_emptyTitle);
            // The title is set directly, so a blank XML title stays visible. The text goes through
            // setText, which hides it when blank.
            if (mainTitle != null) title.setText(mainTitle);

            String mainText = a.getString(R.styleable.EmptyView_emptyText);
            if (mainText != null) setText(mainText);

            String btnLabel = a.getString(R.styleable.EmptyView_emptyAction);
            // The action view is made visible only when a label is given, and it is not kept as a
            // field.
            if (btnLabel != null) {
                textAction.setText(btnLabel);
                textAction.setVisibility(VISIBLE);
            }
        } finally {
            // The TypedArray is recycled in finally so it is released even if applying a value
            // throws.
            a.recycle();
        }
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Set the large illustrative icon. The view is hidden automatically if
     * {@code drawableRes} is {@code 0}.
     */
    public void setIcon(int drawableRes) {
        icon.setVisibility(drawableRes == 0 ? GONE : VISIBLE);
        if (drawableRes != 0) icon.setImageResource(drawableRes);
    }

    /**
     * Set the bold primary message. The view is hidden automatically if
     * the string is {@code null} or blank.
     */
    public void setTitle(CharSequence title) {
        boolean has = title != null && title.toString().trim().length() > 0;
        // Null or blank input sets "" so old text is cleared and not just hidden.
        if (!has) title = "";
        this.title.setText(title);
        this.title.setVisibility(has ? VISIBLE : GONE);
    }

    public void setTitle(int res) {
        setTitle(getContext().getString(res));
    }

    /**
     * Set the secondary description message. The view is hidden automatically if
     * the string is {@code null} or blank.
     */
    public void setText(CharSequence description) {
        boolean has = description != null && description.toString().trim().length() > 0;
        if (!has) description = "";
        this.text.setText(description);
        this.text.setVisibility(has ? VISIBLE : GONE);
    }

    public void setText(int res) {
        setText(getContext().getString(res));
    }

}
