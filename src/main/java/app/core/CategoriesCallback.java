package app.core;

import com.galnonor.banglacommercebd.data.model.api.CategoryListResponse;
import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The product form's category list; a failure leaves it empty (the picker then says so). */
public final class CategoriesCallback implements Callback {
    public final AddProductActivity activity;

    public CategoriesCallback(AddProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (activity.isFinishing() || activity.isDestroyed() || !response.isSuccessful() || response.body() == null) return;
        CategoryListResponse list = (CategoryListResponse) response.body();
        activity.categories.clear();
        if (list.data != null) {
            for (CategoryListResponse.Item item : list.data) if (item != null) activity.categories.add(item);
        }
        // An edited product's category gets its name once both are known.
        activity.showCategory();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
