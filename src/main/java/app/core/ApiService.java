/*
 * Declares the app's HTTP endpoints as annotated interface methods, each returning an ApiCall
 * typed to its response model. Paths are relative. {id} segments are filled from PathParam
 * arguments, QueryParam arguments become the query string, and a RequestBodyParam object is the
 * serialized body. MultipartRequest methods send PartParam files alongside a PartMapParam map of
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

public interface ApiService {
   /**
    * No argument identifies the user, so the result depends entirely on the session the client
    * sends with the request.
    */
   @GetRequest("v1/auth/me")
   ApiCall<MeResponse> getCurrentUser();

   @GetRequest("v1/home")
   ApiCall<HomeResponse> getHome();

   /**
    * categoryId and supplierId are boxed Integer values so a caller can pass null for an
    * unfiltered page, while page is always a required int.
    */
   @GetRequest("v1/products")
   ApiCall<CatalogResponse> getProducts(@QueryParam("page") int page, @QueryParam("category_id") Integer categoryId, @QueryParam("supplier_id") Integer supplierId);

   /**
    * Uses the same endpoint and response type as getProducts and differs only in the flash query
    * value.
    */
   @GetRequest("v1/products")
   ApiCall<CatalogResponse> getFlashProducts(@QueryParam("page") int page, @QueryParam("flash") int flash);

   /**
    * Another variant of the products endpoint, this time with a trending query value instead of
    * flash.
    */
   @GetRequest("v1/products")
   ApiCall<CatalogResponse> getTrendingProducts(@QueryParam("page") int page, @QueryParam("trending") int trending);

   /**
    * Favourites come back as a CatalogResponse, so list code can reuse the catalog model.
    */
   @GetRequest("v1/favourites")
   ApiCall<CatalogResponse> getFavourites(@QueryParam("page") int page);

   /**
    * Takes only the query text and has no paging, unlike searchProducts below.
    */
   @GetRequest("v1/products/suggest")
   ApiCall<SuggestResponse> getSuggestions(@QueryParam("q") String query);

   /**
    * Full search is the products endpoint again, with q and page.
    */
   @GetRequest("v1/products")
   ApiCall<CatalogResponse> searchProducts(@QueryParam("page") int page, @QueryParam("q") String query);

   /**
    * Takes an int id, while the favourite endpoints take long, so a caller moving an id between
    * them must convert it.
    */
   @GetRequest("v1/products/{id}")
   ApiCall<ProductDetailResponse> getProductDetail(@PathParam("id") int id);

   /**
    * Add and remove share one path and differ only by verb, POST here and DELETE below.
    */
   @PostRequest("v1/favourites/{id}")
   ApiCall<FavouriteResponse> addFavourite(@PathParam("id") long id);

   @DeleteRequest("v1/favourites/{id}")
   ApiCall<FavouriteResponse> removeFavourite(@PathParam("id") long id);

   @GetRequest("v1/categories")
   ApiCall<CategoryListResponse> getCategories();

   @GetRequest("v1/addresses")
   ApiCall<AddressListResponse> getAddresses();

   /**
    * Create posts an AddressRequest body. Update sends the same model with PUT to the id path.
    */
   @PostRequest("v1/addresses")
   ApiCall<AddressResponse> addAddress(@RequestBodyParam AddressRequest request);

   @PutRequest("v1/addresses/{id}")
   ApiCall<AddressResponse> updateAddress(@PathParam("id") long id, @RequestBodyParam AddressRequest request);

   /**
    * Deletion answers with a generic MessageResponse, not the removed address.
    */
   @DeleteRequest("v1/addresses/{id}")
   ApiCall<MessageResponse> deleteAddress(@PathParam("id") long id);

   /**
    * A single multipart part carries the upload; the caller builds the MultipartPart.
    */
   @PostRequest("v1/auth/avatar")
   @MultipartRequest
   ApiCall<AvatarResponse> uploadAvatar(@PartParam MultipartPart avatar);

   /**
    * Returns only a count, separate from the paged list that follows.
    */
   @GetRequest("v1/notifications/unread-count")
   ApiCall<UnreadCountResponse> getUnreadCount();

   @GetRequest("v1/notifications")
   ApiCall<NotificationListResponse> getNotifications(@QueryParam("page") int page);

   /**
    * A body-less POST that marks every notification read at once.
    */
   @PostRequest("v1/notifications/read-all")
   ApiCall<MessageResponse> markAllNotificationsRead();

   @GetRequest("v1/auth/referral-code")
   ApiCall<ReferralCodeResponse> getReferralCode();

   @GetRequest("v1/reseller/program-status")
   ApiCall<ResellerProgramResponse> getResellerProgramStatus();

   /**
    * A body-less POST; whatever it converts is decided by the server for the current session.
    */
   @PostRequest("v1/reseller/program/convert")
   ApiCall<ProgramActionResponse> convertResellerProgram();

   @GetRequest("v1/reseller/dashboard")
   ApiCall<ResellerDashboardResponse> getResellerDashboard();

   @GetRequest("v1/reseller/verify-info")
   ApiCall<ResellerVerifyInfoResponse> getResellerVerifyInfo();

   /**
    * Text fields go in as a map of named parts, plus exactly three file parts in a fixed order.
    */
   @PostRequest("v1/supplier/register")
   @MultipartRequest
   ApiCall<SupplierRegisterResponse> registerSupplier(@PartMapParam Map<String, RequestContent> fields, @PartParam MultipartPart firstFile, @PartParam MultipartPart secondFile, @PartParam MultipartPart thirdFile);

   @GetRequest("v1/wallet")
   ApiCall<WalletBalanceResponse> getWallet();

   /**
    * Takes filter before page, the reverse of getWithdrawals, which takes page before status.
    */
   @GetRequest("v1/wallet/history")
   ApiCall<WalletHistoryResponse> getWalletHistory(@QueryParam("filter") String filter, @QueryParam("page") int page);

   @GetRequest("v1/wallet/withdrawals")
   ApiCall<WithdrawalListResponse> getWithdrawals(@QueryParam("page") int page, @QueryParam("status") String status);

   @GetRequest("v1/wallet/withdraw-info")
   ApiCall<WithdrawInfoResponse> getWithdrawInfo();

   /**
    * Submits a WithdrawRequest body. Past requests are read back through getWithdrawals.
    */
   @PostRequest("v1/wallet/withdraw")
   ApiCall<WithdrawResponse> requestWithdrawal(@RequestBodyParam WithdrawRequest request);

   @GetRequest("v1/app/update")
   ApiCall<AppUpdateResponse> getAppUpdate();

   @GetRequest("v1/notices")
   ApiCall<NoticeListResponse> getNotices();

   /**
    * Both the manual submission and payWithWallet return ManualPaySubmitResponse, so one handler
    * can process either result.
    */
   @PostRequest("v1/payments/manual/submit")
   ApiCall<ManualPaySubmitResponse> submitManualPayment(@RequestBodyParam ManualPaySubmitRequest request);

   @GetRequest("v1/payments/manual/info")
   ApiCall<ManualPayInfoResponse> getManualPayInfo();

   @PostRequest("v1/payments/wallet")
   ApiCall<ManualPaySubmitResponse> payWithWallet(@RequestBodyParam WalletPayRequest request);

   @GetRequest("v1/reseller/network")
   ApiCall<NetworkResponse> getResellerNetwork();

   /**
    * Paged, unlike getIncentiveHistory, which takes no page argument.
    */
   @GetRequest("v1/reseller/program/bonus-history")
   ApiCall<BonusHistoryResponse> getBonusHistory(@QueryParam("page") int page);

   /**
    * Reseller orders are placed, listed by status, fetched singly and cancelled under the same
    * path prefix.
    */
   @PostRequest("v1/reseller/orders")
   ApiCall<PlaceOrderResponse> placeResellerOrder(@RequestBodyParam PlaceOrderRequest request);

   @GetRequest("v1/reseller/orders")
   ApiCall<OrderListResponse> getResellerOrders(@QueryParam("page") int page, @QueryParam("status") String status);

   @GetRequest("v1/reseller/orders/{id}")
   ApiCall<OrderResponse> getResellerOrder(@PathParam("id") long id);

   /**
    * Cancelling is a POST to an action sub-path with a CancelOrderRequest body. The supplier side
    * uses the same request and response types.
    */
   @PostRequest("v1/reseller/orders/{id}/cancel")
   ApiCall<CancelOrderResponse> cancelResellerOrder(@PathParam("id") long id, @RequestBodyParam CancelOrderRequest request);

   @GetRequest("v1/leaderboard")
   ApiCall<LeaderboardResponse> getLeaderboard(@QueryParam("page") int page);

   @GetRequest("v1/reseller/incentive")
   ApiCall<IncentiveResponse> getIncentive();

   @GetRequest("v1/reseller/incentive/history")
   ApiCall<IncentiveHistoryResponse> getIncentiveHistory();

   /**
    * Claim and apply post different request types to sibling paths but share
    * IncentiveActionResponse.
    */
   @PostRequest("v1/reseller/incentive/claim")
   ApiCall<IncentiveActionResponse> claimIncentive(@RequestBodyParam IncentiveClaimRequest request);

   @PostRequest("v1/reseller/incentive/apply")
   ApiCall<IncentiveActionResponse> applyIncentive(@RequestBodyParam IncentiveApplyRequest request);

   /**
    * Registration posts a DeviceTokenRequest. Removal below sends the same body type with DELETE.
    */
   @PostRequest("v1/auth/device-token")
   ApiCall<MessageResponse> registerDeviceToken(@RequestBodyParam DeviceTokenRequest request);

   /**
    * The generic form sets hasBody so that this DELETE can carry a request body.
    */
   @HttpRequest(
      hasBody = true,
      method = "DELETE",
      path = "v1/auth/device-token"
   )
   ApiCall<MessageResponse> removeDeviceToken(@RequestBodyParam DeviceTokenRequest request);

   /**
    * Sending and verifying an OTP use separate request types, and only the verify step returns
    * data beyond a message.
    */
   @PostRequest("v1/auth/otp/send")
   ApiCall<MessageResponse> sendOtp(@RequestBodyParam OtpSendRequest request);

   @PostRequest("v1/auth/otp/verify")
   ApiCall<OtpVerifyResponse> verifyOtp(@RequestBodyParam OtpVerifyRequest request);

   /**
    * register, login, setPassword and refreshAuthToken all return AuthTokenResponse, so their
    * token handling can be shared.
    */
   @PostRequest("v1/auth/register")
   ApiCall<AuthTokenResponse> register(@RequestBodyParam RegisterRequest request);

   @PostRequest("v1/auth/login")
   ApiCall<AuthTokenResponse> login(@RequestBodyParam LoginRequest request);

   /**
    * The phone number travels in a POST body, not a query parameter.
    */
   @PostRequest("v1/auth/phone/status")
   ApiCall<PhoneStatusResponse> checkPhoneStatus(@RequestBodyParam PhoneStatusRequest request);

   @PostRequest("v1/auth/set-password")
   ApiCall<AuthTokenResponse> setPassword(@RequestBodyParam SetPasswordRequest request);

   @PostRequest("v1/auth/token/refresh")
   ApiCall<AuthTokenResponse> refreshAuthToken(@RequestBodyParam RefreshTokenRequest request);

   @GetRequest("v1/auth/sessions")
   ApiCall<SessionListResponse> getSessions();

   /**
    * Removes one session by id. deleteAllSessions hits the same collection path without an id.
    */
   @DeleteRequest("v1/auth/sessions/{id}")
   ApiCall<MessageResponse> deleteSession(@PathParam("id") long id);

   @DeleteRequest("v1/auth/sessions")
   ApiCall<MessageResponse> deleteAllSessions();

   @GetRequest("v1/supplier/profile")
   ApiCall<ShopProfileResponse> getSupplierProfile();

   /**
    * The profile update is a multipart POST, not a PUT, with a text-field map and one file part.
    */
   @PostRequest("v1/supplier/profile")
   @MultipartRequest
   ApiCall<ShopProfileResponse> updateSupplierProfile(@PartMapParam Map<String, RequestContent> fields, @PartParam MultipartPart file);

   @GetRequest("v1/supplier/products")
   ApiCall<SupplierProductsResponse> getSupplierProducts(@QueryParam("page") int page, @QueryParam("status") String status);

   @GetRequest("v1/supplier/products/{id}")
   ApiCall<SupplierProductResponse> getSupplierProduct(@PathParam("id") long id);

   /**
    * Create and update share the same multipart shape with two lists of file parts. Update adds
    * the id to the path but is still a POST.
    */
   @PostRequest("v1/supplier/products")
   @MultipartRequest
   ApiCall<SupplierProductSaveResponse> saveSupplierProduct(@PartMapParam Map<String, RequestContent> fields, @PartParam List<MultipartPart> firstFiles, @PartParam List<MultipartPart> secondFiles);

   @PostRequest("v1/supplier/products/{id}")
   @MultipartRequest
   ApiCall<SupplierProductSaveResponse> updateSupplierProduct(@PathParam("id") long id, @PartMapParam Map<String, RequestContent> fields, @PartParam List<MultipartPart> firstFiles, @PartParam List<MultipartPart> secondFiles);

   @DeleteRequest("v1/supplier/products/{id}")
   ApiCall<MessageResponse> deleteSupplierProduct(@PathParam("id") long id);

   /**
    * Paged listing filtered by a status string, matching the shape of getSupplierProducts.
    */
   @GetRequest("v1/supplier/orders")
   ApiCall<SupplierOrderListResponse> getSupplierOrders(@QueryParam("page") int page, @QueryParam("status") String status);

   @GetRequest("v1/supplier/orders/{id}")
   ApiCall<SupplierOrderResponse> getSupplierOrder(@PathParam("id") long id);

   /**
    * Confirm, ship and deliver are each a body-less PUT on their own sub-path of the order.
    */
   @PutRequest("v1/supplier/orders/{id}/confirm")
   ApiCall<MessageResponse> confirmSupplierOrder(@PathParam("id") long id);

   @PutRequest("v1/supplier/orders/{id}/ship")
   ApiCall<MessageResponse> shipSupplierOrder(@PathParam("id") long id);

   @PutRequest("v1/supplier/orders/{id}/deliver")
   ApiCall<MessageResponse> markSupplierOrderDelivered(@PathParam("id") long id);

   /**
    * Cancelling uses POST with a body, unlike the PUT status steps above.
    */
   @PostRequest("v1/supplier/orders/{id}/cancel")
   ApiCall<CancelOrderResponse> cancelSupplierOrder(@PathParam("id") long id, @RequestBodyParam CancelOrderRequest request);

   /**
    * Uses the plural suppliers path, separate from the singular supplier prefix used by the other
    * supplier methods.
    */
   @GetRequest("v1/suppliers")
   ApiCall<SupplierListResponse> getSuppliers(@QueryParam("page") int page);

   @GetRequest("v1/supplier/application")
   ApiCall<SupplierApplicationResponse> getSupplierApplication();
}
