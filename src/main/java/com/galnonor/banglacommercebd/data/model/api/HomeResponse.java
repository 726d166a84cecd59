/*
 * Home screen payload in one response: banners, categories, three catalog sections, suppliers,
 * notices, the unread count, the premium upgrade fee and a referral code. The sections reuse the
 * standalone list response types, so each one keeps its own paging fields.
 */
package com.galnonor.banglacommercebd.data.model.api;

import com.galnonor.banglacommercebd.data.model.Banner;

import java.util.List;

import app.core.JsonField;

public class HomeResponse {
    @JsonField("banners")
    public List<Banner> banners;
    @JsonField("categories")
    public List<CategoryListResponse.Item> categories;
    @JsonField("flash")
    public CatalogResponse flash;
    @JsonField("trending")
    public CatalogResponse trending;
    @JsonField("products")
    public CatalogResponse products;
    @JsonField("suppliers")
    public SupplierListResponse suppliers;
    @JsonField("notices")
    public NoticeListResponse notices;
    @JsonField("unread_count")
    public int unreadCount;
    @JsonField("premium_upgrade_fee")
    public long premiumUpgradeFee;
    @JsonField("referral_code")
    public String referralCode;
}
