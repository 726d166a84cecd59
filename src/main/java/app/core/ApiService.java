/*
 * Declares the app's HTTP endpoints as annotated interface methods, each returning a Call
 * typed to its response model. Paths are relative. {id} segments are filled from @Path
 * arguments, @Query arguments become the query string, and a @Body object is the
 * serialized body. @Multipart methods send @Part files alongside a @PartMap map of
 * named text parts.
 */
package app.core;

import com.galnonor.banglacommercebd.data.model.api.AddressListResponse;
import com.galnonor.banglacommercebd.data.model.api.AddressRequest;
import com.galnonor.banglacommercebd.data.model.api.AddressResponse;
import com.galnonor.banglacommercebd.data.model.api.AppUpdateResponse;
import com.galnonor.banglacommercebd.data.model.api.AuthTokenResponse;
import com.galnonor.banglacommercebd.data.model.api.AvatarResponse;
import com.galnonor.banglacommercebd.data.model.api.BonusHistoryResponse;
import com.galnonor.banglacommercebd.data.model.api.CancelOrderRequest;
import com.galnonor.banglacommercebd.data.model.api.CancelOrderResponse;
import com.galnonor.banglacommercebd.data.model.api.CatalogResponse;
import com.galnonor.banglacommercebd.data.model.api.CategoryListResponse;
import com.galnonor.banglacommercebd.data.model.api.DeviceTokenRequest;
import com.galnonor.banglacommercebd.data.model.api.FavouriteResponse;
import com.galnonor.banglacommercebd.data.model.api.HomeResponse;
import com.galnonor.banglacommercebd.data.model.api.IncentiveActionResponse;
import com.galnonor.banglacommercebd.data.model.api.IncentiveApplyRequest;
import com.galnonor.banglacommercebd.data.model.api.IncentiveClaimRequest;
import com.galnonor.banglacommercebd.data.model.api.IncentiveHistoryResponse;
import com.galnonor.banglacommercebd.data.model.api.IncentiveResponse;
import com.galnonor.banglacommercebd.data.model.api.LeaderboardResponse;
import com.galnonor.banglacommercebd.data.model.api.LoginRequest;
import com.galnonor.banglacommercebd.data.model.api.ManualPayInfoResponse;
import com.galnonor.banglacommercebd.data.model.api.ManualPaySubmitRequest;
import com.galnonor.banglacommercebd.data.model.api.ManualPaySubmitResponse;
import com.galnonor.banglacommercebd.data.model.api.MeResponse;
import com.galnonor.banglacommercebd.data.model.api.MessageResponse;
import com.galnonor.banglacommercebd.data.model.api.NetworkResponse;
import com.galnonor.banglacommercebd.data.model.api.NoticeListResponse;
import com.galnonor.banglacommercebd.data.model.api.NotificationListResponse;
import com.galnonor.banglacommercebd.data.model.api.OrderListResponse;
import com.galnonor.banglacommercebd.data.model.api.OrderResponse;
import com.galnonor.banglacommercebd.data.model.api.OtpSendRequest;
import com.galnonor.banglacommercebd.data.model.api.OtpVerifyRequest;
import com.galnonor.banglacommercebd.data.model.api.OtpVerifyResponse;
import com.galnonor.banglacommercebd.data.model.api.PhoneStatusRequest;
import com.galnonor.banglacommercebd.data.model.api.PhoneStatusResponse;
import com.galnonor.banglacommercebd.data.model.api.PlaceOrderRequest;
import com.galnonor.banglacommercebd.data.model.api.PlaceOrderResponse;
import com.galnonor.banglacommercebd.data.model.api.ProductDetailResponse;
import com.galnonor.banglacommercebd.data.model.api.ProgramActionResponse;
import com.galnonor.banglacommercebd.data.model.api.ReferralCodeResponse;
import com.galnonor.banglacommercebd.data.model.api.RefreshTokenRequest;
import com.galnonor.banglacommercebd.data.model.api.RegisterRequest;
import com.galnonor.banglacommercebd.data.model.api.ResellerDashboardResponse;
import com.galnonor.banglacommercebd.data.model.api.ResellerProgramResponse;
import com.galnonor.banglacommercebd.data.model.api.ResellerVerifyInfoResponse;
import com.galnonor.banglacommercebd.data.model.api.SessionListResponse;
import com.galnonor.banglacommercebd.data.model.api.SetPasswordRequest;
import com.galnonor.banglacommercebd.data.model.api.ShopProfileResponse;
import com.galnonor.banglacommercebd.data.model.api.SuggestResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierApplicationResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierListResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierOrderListResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierOrderResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierProductResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierProductSaveResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierProductsResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierRegisterResponse;
import com.galnonor.banglacommercebd.data.model.api.UnreadCountResponse;
import com.galnonor.banglacommercebd.data.model.api.WalletBalanceResponse;
import com.galnonor.banglacommercebd.data.model.api.WalletHistoryResponse;
import com.galnonor.banglacommercebd.data.model.api.WalletPayRequest;
import com.galnonor.banglacommercebd.data.model.api.WithdrawInfoResponse;
import com.galnonor.banglacommercebd.data.model.api.WithdrawRequest;
import com.galnonor.banglacommercebd.data.model.api.WithdrawResponse;
import com.galnonor.banglacommercebd.data.model.api.WithdrawalListResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
   /**
    * No argument identifies the user, so the result depends entirely on the session the client
    * sends with the request.
    */
   @GET("v1/auth/me")
   Call<MeResponse> getCurrentUser();

   @GET("v1/home")
   Call<HomeResponse> getHome();

   /**
    * categoryId and supplierId are boxed Integer values so a caller can pass null for an
    * unfiltered page, while page is always a required int.
    */
   @GET("v1/products")
   Call<CatalogResponse> getProducts(@Query("page") int page, @Query("category_id") Integer categoryId, @Query("supplier_id") Integer supplierId);

   /**
    * Uses the same endpoint and response type as getProducts and differs only in the flash query
    * value.
    */
   @GET("v1/products")
   Call<CatalogResponse> getFlashProducts(@Query("page") int page, @Query("flash") int flash);

   /**
    * Another variant of the products endpoint, this time with a trending query value instead of
    * flash.
    */
   @GET("v1/products")
   Call<CatalogResponse> getTrendingProducts(@Query("page") int page, @Query("trending") int trending);

   /**
    * Favourites come back as a CatalogResponse, so list code can reuse the catalog model.
    */
   @GET("v1/favourites")
   Call<CatalogResponse> getFavourites(@Query("page") int page);

   /**
    * Takes only the query text and has no paging, unlike searchProducts below.
    */
   @GET("v1/products/suggest")
   Call<SuggestResponse> getSuggestions(@Query("q") String query);

   /**
    * Full search is the products endpoint again, with q and page.
    */
   @GET("v1/products")
   Call<CatalogResponse> searchProducts(@Query("page") int page, @Query("q") String query);

   /**
    * Takes an int id, while the favourite endpoints take long, so a caller moving an id between
    * them must convert it.
    */
   @GET("v1/products/{id}")
   Call<ProductDetailResponse> getProductDetail(@Path("id") int id);

   /**
    * Add and remove share one path and differ only by verb, POST here and DELETE below.
    */
   @POST("v1/favourites/{id}")
   Call<FavouriteResponse> addFavourite(@Path("id") long id);

   @DELETE("v1/favourites/{id}")
   Call<FavouriteResponse> removeFavourite(@Path("id") long id);

   @GET("v1/categories")
   Call<CategoryListResponse> getCategories();

   @GET("v1/addresses")
   Call<AddressListResponse> getAddresses();

   /**
    * Create posts an AddressRequest body. Update sends the same model with PUT to the id path.
    */
   @POST("v1/addresses")
   Call<AddressResponse> addAddress(@Body AddressRequest request);

   @PUT("v1/addresses/{id}")
   Call<AddressResponse> updateAddress(@Path("id") long id, @Body AddressRequest request);

   /**
    * Deletion answers with a generic MessageResponse, not the removed address.
    */
   @DELETE("v1/addresses/{id}")
   Call<MessageResponse> deleteAddress(@Path("id") long id);

   /**
    * A single multipart part carries the upload; the caller builds the MultipartBody.Part.
    */
   @POST("v1/auth/avatar")
   @Multipart
   Call<AvatarResponse> uploadAvatar(@Part MultipartBody.Part avatar);

   /**
    * Returns only a count, separate from the paged list that follows.
    */
   @GET("v1/notifications/unread-count")
   Call<UnreadCountResponse> getUnreadCount();

   @GET("v1/notifications")
   Call<NotificationListResponse> getNotifications(@Query("page") int page);

   /**
    * A body-less POST that marks every notification read at once.
    */
   @POST("v1/notifications/read-all")
   Call<MessageResponse> markAllNotificationsRead();

   @GET("v1/auth/referral-code")
   Call<ReferralCodeResponse> getReferralCode();

   @GET("v1/reseller/program-status")
   Call<ResellerProgramResponse> getResellerProgramStatus();

   /**
    * A body-less POST; whatever it converts is decided by the server for the current session.
    */
   @POST("v1/reseller/program/convert")
   Call<ProgramActionResponse> convertResellerProgram();

   @GET("v1/reseller/dashboard")
   Call<ResellerDashboardResponse> getResellerDashboard();

   @GET("v1/reseller/verify-info")
   Call<ResellerVerifyInfoResponse> getResellerVerifyInfo();

   /**
    * Text fields go in as a map of named parts, plus exactly three file parts in a fixed order.
    */
   @POST("v1/supplier/register")
   @Multipart
   Call<SupplierRegisterResponse> registerSupplier(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part firstFile, @Part MultipartBody.Part secondFile, @Part MultipartBody.Part thirdFile);

   @GET("v1/wallet")
   Call<WalletBalanceResponse> getWallet();

   /**
    * Takes filter before page, the reverse of getWithdrawals, which takes page before status.
    */
   @GET("v1/wallet/history")
   Call<WalletHistoryResponse> getWalletHistory(@Query("filter") String filter, @Query("page") int page);

   @GET("v1/wallet/withdrawals")
   Call<WithdrawalListResponse> getWithdrawals(@Query("page") int page, @Query("status") String status);

   @GET("v1/wallet/withdraw-info")
   Call<WithdrawInfoResponse> getWithdrawInfo();

   /**
    * Submits a WithdrawRequest body. Past requests are read back through getWithdrawals.
    */
   @POST("v1/wallet/withdraw")
   Call<WithdrawResponse> requestWithdrawal(@Body WithdrawRequest request);

   @GET("v1/app/update")
   Call<AppUpdateResponse> getAppUpdate();

   @GET("v1/notices")
   Call<NoticeListResponse> getNotices();

   /**
    * Both the manual submission and payWithWallet return ManualPaySubmitResponse, so one handler
    * can process either result.
    */
   @POST("v1/payments/manual/submit")
   Call<ManualPaySubmitResponse> submitManualPayment(@Body ManualPaySubmitRequest request);

   @GET("v1/payments/manual/info")
   Call<ManualPayInfoResponse> getManualPayInfo();

   @POST("v1/payments/wallet")
   Call<ManualPaySubmitResponse> payWithWallet(@Body WalletPayRequest request);

   @GET("v1/reseller/network")
   Call<NetworkResponse> getResellerNetwork();

   /**
    * Paged, unlike getIncentiveHistory, which takes no page argument.
    */
   @GET("v1/reseller/program/bonus-history")
   Call<BonusHistoryResponse> getBonusHistory(@Query("page") int page);

   /**
    * Reseller orders are placed, listed by status, fetched singly and cancelled under the same
    * path prefix.
    */
   @POST("v1/reseller/orders")
   Call<PlaceOrderResponse> placeResellerOrder(@Body PlaceOrderRequest request);

   @GET("v1/reseller/orders")
   Call<OrderListResponse> getResellerOrders(@Query("page") int page, @Query("status") String status);

   @GET("v1/reseller/orders/{id}")
   Call<OrderResponse> getResellerOrder(@Path("id") long id);

   /**
    * Cancelling is a POST to an action sub-path with a CancelOrderRequest body. The supplier side
    * uses the same request and response types.
    */
   @POST("v1/reseller/orders/{id}/cancel")
   Call<CancelOrderResponse> cancelResellerOrder(@Path("id") long id, @Body CancelOrderRequest request);

   @GET("v1/leaderboard")
   Call<LeaderboardResponse> getLeaderboard(@Query("page") int page);

   @GET("v1/reseller/incentive")
   Call<IncentiveResponse> getIncentive();

   @GET("v1/reseller/incentive/history")
   Call<IncentiveHistoryResponse> getIncentiveHistory();

   /**
    * Claim and apply post different request types to sibling paths but share
    * IncentiveActionResponse.
    */
   @POST("v1/reseller/incentive/claim")
   Call<IncentiveActionResponse> claimIncentive(@Body IncentiveClaimRequest request);

   @POST("v1/reseller/incentive/apply")
   Call<IncentiveActionResponse> applyIncentive(@Body IncentiveApplyRequest request);

   /**
    * Registration posts a DeviceTokenRequest. Removal below sends the same body type with DELETE.
    */
   @POST("v1/auth/device-token")
   Call<MessageResponse> registerDeviceToken(@Body DeviceTokenRequest request);

   /**
    * The generic form sets hasBody so that this DELETE can carry a request body.
    */
   @HTTP(
      hasBody = true,
      method = "DELETE",
      path = "v1/auth/device-token"
   )
   Call<MessageResponse> removeDeviceToken(@Body DeviceTokenRequest request);

   /**
    * Sending and verifying an OTP use separate request types, and only the verify step returns
    * data beyond a message.
    */
   @POST("v1/auth/otp/send")
   Call<MessageResponse> sendOtp(@Body OtpSendRequest request);

   @POST("v1/auth/otp/verify")
   Call<OtpVerifyResponse> verifyOtp(@Body OtpVerifyRequest request);

   /**
    * register, login, setPassword and refreshAuthToken all return AuthTokenResponse, so their
    * token handling can be shared.
    */
   @POST("v1/auth/register")
   Call<AuthTokenResponse> register(@Body RegisterRequest request);

   @POST("v1/auth/login")
   Call<AuthTokenResponse> login(@Body LoginRequest request);

   /**
    * The phone number travels in a POST body, not a query parameter.
    */
   @POST("v1/auth/phone/status")
   Call<PhoneStatusResponse> checkPhoneStatus(@Body PhoneStatusRequest request);

   @POST("v1/auth/set-password")
   Call<AuthTokenResponse> setPassword(@Body SetPasswordRequest request);

   @POST("v1/auth/token/refresh")
   Call<AuthTokenResponse> refreshAuthToken(@Body RefreshTokenRequest request);

   @GET("v1/auth/sessions")
   Call<SessionListResponse> getSessions();

   /**
    * Removes one session by id. deleteAllSessions hits the same collection path without an id.
    */
   @DELETE("v1/auth/sessions/{id}")
   Call<MessageResponse> deleteSession(@Path("id") long id);

   @DELETE("v1/auth/sessions")
   Call<MessageResponse> deleteAllSessions();

   @GET("v1/supplier/profile")
   Call<ShopProfileResponse> getSupplierProfile();

   /**
    * The profile update is a multipart POST, not a PUT, with a text-field map and one file part.
    */
   @POST("v1/supplier/profile")
   @Multipart
   Call<ShopProfileResponse> updateSupplierProfile(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part file);

   @GET("v1/supplier/products")
   Call<SupplierProductsResponse> getSupplierProducts(@Query("page") int page, @Query("status") String status);

   @GET("v1/supplier/products/{id}")
   Call<SupplierProductResponse> getSupplierProduct(@Path("id") long id);

   /**
    * Create and update share the same multipart shape with two lists of file parts. Update adds
    * the id to the path but is still a POST.
    */
   @POST("v1/supplier/products")
   @Multipart
   Call<SupplierProductSaveResponse> saveSupplierProduct(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> firstFiles, @Part List<MultipartBody.Part> secondFiles);

   @POST("v1/supplier/products/{id}")
   @Multipart
   Call<SupplierProductSaveResponse> updateSupplierProduct(@Path("id") long id, @PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> firstFiles, @Part List<MultipartBody.Part> secondFiles);

   @DELETE("v1/supplier/products/{id}")
   Call<MessageResponse> deleteSupplierProduct(@Path("id") long id);

   /**
    * Paged listing filtered by a status string, matching the shape of getSupplierProducts.
    */
   @GET("v1/supplier/orders")
   Call<SupplierOrderListResponse> getSupplierOrders(@Query("page") int page, @Query("status") String status);

   @GET("v1/supplier/orders/{id}")
   Call<SupplierOrderResponse> getSupplierOrder(@Path("id") long id);

   /**
    * Confirm, ship and deliver are each a body-less PUT on their own sub-path of the order.
    */
   @PUT("v1/supplier/orders/{id}/confirm")
   Call<MessageResponse> confirmSupplierOrder(@Path("id") long id);

   @PUT("v1/supplier/orders/{id}/ship")
   Call<MessageResponse> shipSupplierOrder(@Path("id") long id);

   @PUT("v1/supplier/orders/{id}/deliver")
   Call<MessageResponse> markSupplierOrderDelivered(@Path("id") long id);

   /**
    * Cancelling uses POST with a body, unlike the PUT status steps above.
    */
   @POST("v1/supplier/orders/{id}/cancel")
   Call<CancelOrderResponse> cancelSupplierOrder(@Path("id") long id, @Body CancelOrderRequest request);

   /**
    * Uses the plural suppliers path, separate from the singular supplier prefix used by the other
    * supplier methods.
    */
   @GET("v1/suppliers")
   Call<SupplierListResponse> getSuppliers(@Query("page") int page);

   @GET("v1/supplier/application")
   Call<SupplierApplicationResponse> getSupplierApplication();
}
