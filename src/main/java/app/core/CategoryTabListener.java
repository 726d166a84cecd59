package app.core;

import com.galnonor.banglacommercebd.ui.category.CategoryListActivity;

/** Where a category tab tap is reported (ClickHandler's tab branch calls owner.onCategorySelected). */
public final class CategoryTabListener {
    public final CategoryListActivity owner;

    public CategoryTabListener(CategoryListActivity owner) {
        this.owner = owner;
    }
}
