/*
 * Dispatches network results, push-message fields, key generation, stream handling and view
 * callbacks through one class that implements ten callback interfaces. The byte passed to a
 * constructor picks the role, and `data` holds that role's subject: an activity or screen for API
 * callbacks, a `Bundle` for push-message lookups, a key manager, a rewindable stream, a buffer
 * pool, a layout manager, a scroll view, a toolbar or an executor. Every method casts `data` to
 * the type its role expects without checking first, so a constructor must be paired only with its
 * role's methods; a mismatch throws `ClassCastException` when the method is called. `onResponse`
 * and `onFailure` switch on `type`, and any code they do not list falls through to the top-up
 * screen branch. All the `Bundle` accessors go through `getString`, which also accepts the long
 * "gcm.notification." form of a "gcm.n." key.
 */
package app.core

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnonor.banglacommercebd.R
import com.galnonor.banglacommercebd.data.model.ApiProducts
import com.galnonor.banglacommercebd.data.model.NetworkNode
import com.galnonor.banglacommercebd.data.model.PaymentTerms
import com.galnonor.banglacommercebd.data.model.Product
import com.galnonor.banglacommercebd.data.model.ProductColor
import com.galnonor.banglacommercebd.data.model.api.ManualPayInfoResponse
import com.galnonor.banglacommercebd.data.model.api.MessageResponse
import com.galnonor.banglacommercebd.data.model.api.NetworkResponse
import com.galnonor.banglacommercebd.data.model.api.NotificationListResponse
import com.galnonor.banglacommercebd.data.model.api.ProductDetailResponse
import com.galnonor.banglacommercebd.data.model.api.SessionListResponse
import com.galnonor.banglacommercebd.data.model.api.ShopProfileResponse
import com.galnonor.banglacommercebd.data.model.api.SupplierOrderListResponse
import com.galnonor.banglacommercebd.data.model.api.SupplierRegisterResponse
import com.galnonor.banglacommercebd.data.model.api.UnreadCountResponse
import com.galnonor.banglacommercebd.ui.account.SessionsActivity
import com.galnonor.banglacommercebd.ui.network.ResellerNetworkActivity
import com.galnonor.banglacommercebd.ui.notifications.NotificationsActivity
import com.galnonor.banglacommercebd.ui.product.ProductDetailActivity
import com.galnonor.banglacommercebd.ui.product.ResellProductActivity
import com.galnonor.banglacommercebd.ui.supplier.ShopProfileActivity
import com.galnonor.banglacommercebd.ui.supplier.SupplierOrderDetailActivity
import com.galnonor.banglacommercebd.ui.supplier.SupplierRegistrationActivity
import com.galnonor.banglacommercebd.ui.wallet.TopUpActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.MissingFormatArgumentException
import java.util.Optional
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import org.json.JSONArray
import org.json.JSONException

/** Multi-role handler: [type] selects which behaviour an instance provides and what [data] holds. */
class PayloadDispatcher : ApiCallback, FlingTarget, StreamRewinder, ResponseConverter, StateStore,
    ChildBoundsCallback, FileEncoder, ValueFlow, ResultCallback, MenuModeCallback {

    /**
     * Role selector, fixed at construction. `onResponse`, `onFailure`, `onMenuModeChange` and
     * `onMenuItemSelected` compare it as an Int, and each of them sends codes it does not list to
     * its `else` branch.
     */
    @JvmField
    val type: Byte

    /**
     * Subject of the role. Each method casts it to the type it needs, so the wrong object only
     * fails when that method runs, not at construction. It is null for code 29 built through the
     * one-argument constructor.
     */
    @JvmField
    var data: Any? = null

    /**
     * Creates an empty container chosen by `type`. Code 4 gets an access-ordered `LinkedHashMap`,
     * code 7 a `BoundedCache` built with 500L, code 29 no object at all, and every other code a
     * plain `HashMap`.
     */
    constructor(type: Byte) {
        this.type = type
        when (type.toInt()) {
            // The third argument `true` makes iteration follow access order: `get` and `put` move
            // an entry to the end, so the first entry is the one least recently touched. Initial
            // capacity 0 and load factor 0.75 only affect resizing.
            4 -> data = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            7 -> data = BoundedCache(500L)
            29 -> {}
            else -> {
                data = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Stores the given object as the subject without any check. The caller must pass what the
     * methods for `type` will cast to, for example an activity whose callback code handles it.
     */
    constructor(data: Any?, type: Byte) {
        this.type = type
        this.data = data
    }

    /**
     * Stream role, type 1. The stream is wrapped so `rewindAndGet` can return to its start, and
     * `cleanup` hands resources back through `release`.
     */
    constructor(stream: InputStream, pool: BufferPool) {
        type = 1
        val bufferedStream = RewindableInputStream(stream, pool)
        data = bufferedStream
        // The mark is set before anything is read, so `reset` in `rewindAndGet` returns to the
        // first byte. The read limit is 5 * 1024 * 1024 = 5,242,880 bytes. Under the `InputStream`
        // contract, reading more than that after the mark may make the mark invalid.
        bufferedStream.mark(5 * 1024 * 1024)
    }

    /**
     * Key-manager role, type 3. The manager must have a primitive factory for `primitiveClass`, or
     * `primitiveClass` must be `Void`. For example, a manager whose factories are keyed only by
     * class A, asked for class B, throws before `data` is set.
     */
    constructor(keyManager: KeyManagerAdapter, primitiveClass: Class<*>) {
        type = 3
        // `Void` is accepted as "no primitive" even though no factory is keyed by it. Any other
        // class must appear among the factory keys.
        if (!keyManager.primitiveFactories.keys.contains(primitiveClass) && Void::class.java != primitiveClass) {
            throw IllegalArgumentException(
                "Given internalKeyMananger " + keyManager.toString() +
                    " does not support primitive class " + primitiveClass.name
            )
        }
        data = keyManager
    }

    /**
     * Push-message role, type 9. It keeps its own copy of the bundle, so keys the caller adds to
     * or removes from its original later do not change lookups here.
     */
    constructor(bundle: Bundle) {
        type = 9
        data = Bundle(bundle)
    }

    /**
     * Executor role, type 25. With 0 core threads, an unbounded maximum and a `SynchronousQueue`,
     * each task is handed straight to a free thread or a new thread is started. Threads left idle
     * for 60 seconds end, so the pool shrinks to zero when unused.
     */
    constructor(threadFactory: WorkerThreadFactory) {
        type = 25
        val queue = SynchronousQueue<Runnable>()
        val unit = TimeUnit.SECONDS
        data = ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, threadFactory)
    }

    private fun onSessionsFailure(call: ApiCall, t: Throwable) {}

    /**
     * Session list result, reached from `onResponse` for code 20. It refreshes both the activity's
     * `sessions` list and the adapter's item list, then updates the count text and the revoke
     * button.
     */
    private fun onSessionsResponse(call: ApiCall, response: ApiResponse) {
        val activity = this.data as SessionsActivity
        val sessions = activity.sessions
        val binding: SessionsBinding? = activity.binding
        // Nothing is touched when the binding is null. Otherwise the refresh spinner is stopped
        // first, for every outcome, so a failed or empty response still ends the pull-to-refresh
        // state.
        if (binding != null) {
            (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
            val raw = response.raw
            val body = response.body
            // On an unsuccessful status or a null body, the sessions shown before stay as they
            // were, and no error is shown from this path.
            if (raw.isSuccessful && body != null) {
                // The list is cleared before `addAll`, so each response replaces the old list
                // rather than appending to it. A null `data` field leaves the list empty.
                sessions.clear()
                val list = body as SessionListResponse
                if (list.data != null) {
                    sessions.addAll(list.data)
                }
                // The adapter keeps its own item list. It is cleared and refilled from `sessions`,
                // then `notifyDataSetChanged` redraws every row.
                val adapter = activity.adapter
                val items = adapter.items
                items.clear()
                if (sessions != null) {
                    items.addAll(sessions)
                }
                // The count uses `sessions.size` both as the plural quantity and as the format
                // argument. The revoke-others button is hidden when at most one session exists: 1
                // session gives GONE, 3 sessions give VISIBLE.
                adapter.notifyDataSetChanged()
                (activity.binding.countText as TextView).text = activity.resources
                    .getQuantityString(R.plurals.sess_count, sessions.size, sessions.size)
                (activity.binding.revokeOthersButton as TextView).visibility =
                    if (sessions.size <= 1) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Shop profile load result, reached for code 21. The loading indicator is hidden before the
     * finishing check, so it is dismissed even when the screen is already closing.
     */
    private fun onShopProfileResponse(call: ApiCall, response: ApiResponse) {
        val activity = this.data as ShopProfileActivity
        UiHelpers.hideLoading(activity)
        if (!activity.isFinishing && !activity.isDestroyed) {
            // On success with a body, each input is filled. Null text fields become "", and the
            // two delivery charges are shown through `toString`.
            if (response.raw.isSuccessful) {
                val body = response.body
                if (body != null) {
                    val profile = body as ShopProfileResponse
                    (activity.binding.businessNameInput as EditText)
                        .setText(if (profile.businessName == null) "" else profile.businessName)
                    (activity.binding.addressInput as EditText)
                        .setText(if (profile.address == null) "" else profile.address)
                    (activity.binding.districtInput as EditText)
                        .setText(if (profile.district == null) "" else profile.district)
                    (activity.binding.divisionInput as EditText)
                        .setText(if (profile.division != null) profile.division else "")
                    (activity.binding.deliveryInsideInput as EditText).setText(profile.deliveryInside.toString())
                    (activity.binding.deliveryOutsideInput as EditText).setText(profile.deliveryOutside.toString())
                    (activity.binding.deliveryAdvanceSwitch as MaterialSwitch).isChecked = profile.deliveryAdvance
                    // The logo path is first resolved through `MediaUrls`. Both branches return,
                    // so a loaded profile never reaches the error lines below, with or without a
                    // logo.
                    val logo = MediaUrls.resolve(profile.logo)
                    if (logo != null && !logo.isEmpty()) {
                        activity.loadLogo(logo)
                        return
                    }
                    return
                }
            }
            // Reached for an unsuccessful status or a null body. It shows the unexpected-error
            // text and closes the screen, so the form is never left half filled.
            activity.showError(activity.getString(R.string.err_unexpected))
            activity.finish()
        }
    }

    /**
     * Order status update result, reached for code 23. Both outcomes call `reloadOrder`, so the
     * screen then shows the server's current order state whether or not the update was accepted.
     */
    private fun onOrderUpdateResponse(call: ApiCall, response: ApiResponse) {
        val activity = this.data as SupplierOrderDetailActivity
        UiHelpers.hideLoading(activity)
        if (!activity.isFinishing && !activity.isDestroyed) {
            // The `updating` flag is cleared on every response that arrives while the screen is
            // still alive, on success and on failure.
            activity.updating = false
            if (!response.raw.isSuccessful) {
                // The error text is taken from the typed body first. If that gives nothing, the
                // raw error body is parsed as JSON into a `MessageResponse`.
                val body = response.body as MessageResponse?
                var message: String? = if (body != null && body.message != null) body.message else null
                if (message == null) {
                    val errorBody = response.errorBody
                    if (errorBody != null) {
                        // Any read or parse exception is swallowed. `message` then stays null,
                        // which leads to the generic error text.
                        try {
                            val json = errorBody.string()
                            val parsed = JsonMapper()
                                .fromJson(json, JsonTypeToken<MessageResponse>(MessageResponse::class.java)) as MessageResponse?
                            if (parsed != null) {
                                message = parsed.message
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                // The order number falls back to "" when no order is loaded. It only fills the
                // format arguments of the data and server failure strings.
                val order: SupplierOrderListResponse.Order? = activity.order
                val orderNumber = if (order != null && order.orderNumber != null) order.orderNumber else ""
                // Checks run in order. Null gives the generic text. A message containing "is not "
                // gives the state-failure text, for example "order is not pending".
                // "order_data_missing" gives the data failure text with the number, "server_error"
                // gives the server failure text with the number, and any other message gives the
                // generic text.
                activity.showMessage(
                    when {
                        message == null -> activity.getString(R.string.err_unexpected)
                        message.contains("is not ") -> activity.getString(R.string.sod_fail_state)
                        message != "server_error" ->
                            if (message != "order_data_missing") activity.getString(R.string.err_unexpected)
                            else activity.getString(R.string.sod_fail_data, orderNumber)
                        else -> activity.getString(R.string.sod_fail_server, orderNumber)
                    }
                )
                activity.reloadOrder()
                return
            }
            activity.showMessage(activity.getString(R.string.sod_done))
            activity.reloadOrder()
        }
    }

    /**
     * Supplier registration result, reached for code 24. On success it shows a non-cancelable
     * confirmation dialog. Otherwise it resets the submit button and maps the HTTP status to an
     * error message.
     */
    private fun onRegistrationResponse(call: ApiCall, response: ApiResponse) {
        val raw = response.raw
        val activity = this.data as SupplierRegistrationActivity
        UiHelpers.hideLoading(activity)
        if (!activity.isFinishing && !activity.isDestroyed) {
            // The error body is taken up front but only read on the failure path below.
            val errorBody = response.errorBody
            if (raw.isSuccessful) {
                val body = response.body
                if (body != null) {
                    val result = body as SupplierRegisterResponse
                    // A null or empty note from the server is replaced by fixed text.
                    val note = if (result.note != null && !result.note.isEmpty()) {
                        result.note
                    } else {
                        "\u0986\u09ac\u09c7\u09a6\u09a8 \u09aa\u09b0\u09cd\u09af\u09be\u09b2\u09cb\u099a\u09a8\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09be\u09a0\u09be\u09a8\u09cb \u09b9\u09af\u09bc\u09c7\u099b\u09c7\u0964"
                    }
                    // When `feeStatus` is exactly "verified", the verified string is put before
                    // the note on its own line. Any other status shows only the note.
                    val message = if ("verified" == result.feeStatus)
                        activity.getString(R.string.sr_fee_verified) + "\n" + note
                    else note
                    // The dialog cannot be dismissed by back or outside taps. Only the positive
                    // button, handled by `DialogClickHandler` code 4, closes it.
                    val builder = MaterialAlertDialogBuilder(activity)
                    builder.setTitle("\u0986\u09ac\u09c7\u09a6\u09a8 \u099c\u09ae\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7")
                    builder.setMessage(message)
                    builder.setCancelable(false)
                    val onConfirm = DialogClickHandler(activity, 4.toByte())
                    builder.setPositiveButton("\u09a0\u09bf\u0995 \u0986\u099b\u09c7", onConfirm)
                    builder.show()
                    // Returning here keeps the submit button disabled after a successful
                    // registration.
                    return
                }
            }
            // Failure path, also reached for a successful status with a null body. It clears
            // `submitting`, re-enables the button and restores its label, the same steps
            // `onFailure` takes for code 24.
            activity.submitting = false
            activity.submitButton.isEnabled = true
            activity.submitButton.setText("\u0986\u09ac\u09c7\u09a6\u09a8 \u099c\u09ae\u09be \u09a6\u09bf\u09a8")
            val code = raw.code
            // The error body is parsed as a `SupplierRegisterResponse` so the 422 case can read
            // `message` and `reason`. A parse failure leaves `payload` null.
            var payload: SupplierRegisterResponse? = null
            if (errorBody != null) {
                try {
                    payload = JsonMapper().fromJson(
                        errorBody.string(),
                        JsonTypeToken<SupplierRegisterResponse>(SupplierRegisterResponse::class.java)
                    ) as SupplierRegisterResponse?
                } catch (e: Exception) {
                }
            }
            // 409 and 429 map to fixed texts. For 422, `message` "fee_not_verified" with `reason`
            // "sms_already_used" gives the transaction-used text, the same message with another
            // reason gives the payment-mismatch text, and any other 422 gives check-fields. Every
            // other code gives the network error, including a 200 whose body was null.
            activity.showError(
                when (code) {
                    409 -> "\u0986\u09aa\u09a8\u09be\u09b0 \u0986\u09ac\u09c7\u09a6\u09a8 \u0986\u0997\u09c7\u0987 \u099c\u09ae\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
                    422 -> if (payload != null && "fee_not_verified" == payload.message) {
                        if ("sms_already_used" == payload.reason) activity.getString(R.string.sr_trx_used)
                        else activity.getString(R.string.pay_match_fail)
                    } else activity.getString(R.string.sr_check_fields)
                    429 -> "\u098f\u0995\u099f\u09c1 \u09aa\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8"
                    else -> activity.getString(R.string.err_network)
                }
            )
        }
    }

    /**
     * Reads `key + "_loc_args"` as a JSON array and turns each element into a string with
     * `optString`. For "gcm.n.title", the key read is "gcm.n.title_loc_args", and [3, "x"] gives
     * an array holding "3" and "x". It returns null when the key is absent, empty or not valid
     * JSON.
     */
    fun getLocalizationArgsForKey(key: String): Array<out Any?>? {
        val array = getJSONArray(key + "_loc_args") ?: return null
        val length = array.length()
        val args = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = array.optString(i)
        }
        return args
    }

    /**
     * The "_loc_key" suffix holds the name of a string resource, used by `getLocalizedString` when
     * no literal value exists.
     */
    fun getLocalizationResourceForKey(key: String): String? = getString(key + "_loc_key")

    /**
     * Resolves in this order: the literal value under `key` when it is non-empty, otherwise the
     * string resource named under `key_loc_key`, formatted with `key_loc_args` if present. It
     * returns null when neither exists or the resource name cannot be found.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val resourceKey = getLocalizationResourceForKey(key)
        if (TextUtils.isEmpty(resourceKey)) {
            return null
        }
        // `getIdentifier` returns 0 when `packageName` has no string resource with that name, so a
        // misspelled resource name yields null rather than an exception.
        val identifier = resources.getIdentifier(resourceKey, "string", packageName)
        if (identifier == 0) {
            userFriendlyKey(key + "_loc_key")
            return null
        }
        // Without an args array, the resource is returned as is, with no formatting.
        val args = getLocalizationArgsForKey(key) ?: return resources.getString(identifier)
        // When the resource has more placeholders than args, for example "%1$s of %2$s" with one
        // argument, the method returns null. Other formatting exceptions are not caught and reach
        // the caller.
        return try {
            resources.getString(identifier, *args)
        } catch (e: MissingFormatArgumentException) {
            userFriendlyKey(key)
            Arrays.toString(args)
            null
        }
    }

    /**
     * Base of all `Bundle` accessors. When `key` is missing and starts with "gcm.n.", the
     * "gcm.notification." form is tried. For example, "gcm.n.title" absent but
     * "gcm.notification.title" present returns the latter. When neither is present, the original
     * key is looked up and gives null.
     */
    fun getString(key: String): String? {
        var lookupKey = key
        val bundle: BaseBundle = this.data as Bundle
        if (!bundle.containsKey(lookupKey) && lookupKey.startsWith("gcm.n.")) {
            val alternateKey = if (!lookupKey.startsWith("gcm.n.")) {
                lookupKey
            } else {
                lookupKey.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternateKey)) {
                lookupKey = alternateKey
            }
        }
        // `Bundle.getString` also gives null when the stored value is not a `String`.
        return bundle.getString(lookupKey)
    }

    /**
     * Needs a JSON array of at least two entries: [0, 200, 100] gives {0, 200, 100}, while [500]
     * or a missing key gives null. `optLong` turns entries it cannot read as numbers into 0
     * instead of failing.
     */
    fun getVibrateTimings(): LongArray? {
        val array = getJSONArray("gcm.n.vibrate_timings") ?: return null
        try {
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = array.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] = array.optLong(i)
            }
            return timings
        } catch (e: JSONException) {
            array.toString()
            return null
        } catch (e: NumberFormatException) {
            array.toString()
            return null
        }
    }

    /**
     * Generates a new key from a serialized key format. The format is parsed, validated and turned
     * into a key, then packed with the manager's type URL and the key's bytes. Only
     * `InvalidProtoException` is wrapped into `GeneralSecurityException` here; exceptions from
     * validation or creation pass through unchanged.
     */
    @Throws(GeneralSecurityException::class)
    fun newKeyData(serializedKeyFormat: ProtoBytes): KeyDataProto {
        val keyManager = this.data as KeyManagerAdapter
        val builder: KeyDataBuilder
        val kind: Byte
        try {
            val factory = keyManager.keyFactory()
            val keyFormat = factory.parseKeyFormat(serializedKeyFormat)
            factory.validateKeyFormat(keyFormat)
            val key = factory.createKey(keyFormat)
            builder = KeyDataProto.newBuilder()
            val typeUrl = keyManager.typeUrl()
            // Every write to `builder.instance` in this method follows a `copyOnWrite` call. A new
            // field set here should keep that pairing.
            builder.copyOnWrite()
            (builder.instance as KeyDataProto).setTypeUrl(typeUrl)
            val value = key.toByteString()
            builder.copyOnWrite()
            (builder.instance as KeyDataProto).setValue(value)
            kind = keyManager.kind
        } catch (e: InvalidProtoException) {
            throw GeneralSecurityException("Unexpected proto", e)
        }
        // The material type is chosen from the manager's `kind`. 8 and 9 keep REMOTE, and every
        // other value, for example 3, becomes SYMMETRIC.
        var materialType = KeyMaterialKind.REMOTE
        val symmetric = KeyMaterialKind.SYMMETRIC
        when (kind.toInt()) {
            8, 9 -> {}
            else -> materialType = symmetric
        }
        builder.copyOnWrite()
        (builder.instance as KeyDataProto).setKeyMaterialType(materialType)
        return builder.build() as KeyDataProto
    }

    /**
     * Returns a copy holding only keys that start with "google.c.a." plus the key "from". The loop
     * walks the original's key set while removing from the copy, so the set being iterated is
     * never changed.
     */
    fun paramsForAnalyticsIntent(): Bundle {
        val original = this.data as Bundle
        val bundle = Bundle(original)
        for (key in original.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    /**
     * Scroll role. A zero velocity returns false and leaves any running fling alone. Otherwise the
     * current fling is stopped first, and the new one starts with the velocity truncated to Int,
     * so 1234.9f flings at 1234.
     */
    override fun startDifferentialMotionFling(velocity: Float): Boolean {
        if (velocity == 0.0f) {
            return false
        }
        stopDifferentialMotionFling()
        (this.data as NestedScrollView).fling(velocity.toInt())
        return true
    }

    /**
     * Stream role teardown. It gives the wrapper's resources back through `release`;
     * `rewindAndGet` should not be used afterwards.
     */
    override fun cleanup() {
        (this.data as RewindableInputStream).release()
    }

    /**
     * Bottom limit of the list's usable area: height minus bottom padding, so height 800 with
     * padding 16 gives 784. `getParentStart` gives the matching top limit.
     */
    override fun getParentEnd(): Int {
        val layoutManager = this.data as ListLayoutManager
        return layoutManager.height - layoutManager.getPaddingBottom()
    }

    /**
     * Delegates to the `StateStore` held in `data`, passing a lambda that calls `transform` with
     * the current value.
     */
    override suspend fun updateData(transform: suspend (Any?) -> Any?): Any? =
        (this.data as StateStore).updateData { transform(it) }

    /**
     * Sign is flipped from the scroll view's vertical scroll factor.
     */
    override fun getScaledScroll(): Float = -(this.data as NestedScrollView).verticalScrollFactorCompat

    /**
     * Top edge of a child including its decoration inset and margin: top 100, inset 8 and margin 4
     * give 88. The same layout params object is read twice.
     */
    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ListLayoutParams
        return view.top - (view.layoutParams as ListLayoutParams).decorInsets.top - layoutParams.topMargin
    }

    /**
     * Moves back to the mark set in the constructor and returns the same wrapper object, not a new
     * stream.
     */
    override fun rewindAndGet(): Any {
        val stream = this.data as RewindableInputStream
        stream.reset()
        return stream
    }

    /**
     * Network failure for each API role. The same code as in `onResponse` selects the screen, and
     * most branches only touch views while the activity is neither finishing nor destroyed.
     */
    override fun onFailure(call: ApiCall, t: Throwable) {
        when (type.toInt()) {
            // Home unread badge: on failure the badge is hidden rather than left showing an old
            // count.
            0 -> {
                val headerBinding = (this.data as HomeScreen).headerBinding
                if (headerBinding != null) {
                    headerBinding.unreadBadge.visibility = View.GONE
                }
                return
            }
            // Notifications: a failed mark-as-read leaves the local items unchanged.
            10 -> {}
            // Product detail: shows a toast and keeps the screen open.
            13 -> {
                val activity = this.data as ProductDetailActivity
                if (activity.isFinishing) {
                    return
                }
                Toast.makeText(activity, R.string.err_network, Toast.LENGTH_SHORT).show()
                // The flag is cleared before the transition starts, so a second result cannot
                // start it again. The unsuccessful-response path in `onResponse` does the same.
                if (activity.enterTransitionPostponed) {
                    activity.enterTransitionPostponed = false
                    activity.startPostponedEnterTransition()
                }
            }
            // Resell screen: shows the network error and closes, because the screen has no data to
            // show.
            16 -> {
                val activity = this.data as ResellProductActivity
                UiHelpers.hideLoading(activity)
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.showError(activity.getString(R.string.err_network))
                    activity.finish()
                }
            }
            // Reseller network: hides the progress view, drops any level rows and shows the empty
            // view.
            17 -> {
                val activity = this.data as ResellerNetworkActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.progressView.visibility = View.GONE
                    activity.levelContainer.removeAllViews()
                    activity.emptyView.visibility = View.VISIBLE
                }
            }
            // Sessions: stops the refresh spinner and shows a toast from the throwable, but keeps
            // the rows already listed.
            20 -> {
                val activity = this.data as SessionsActivity
                val binding: SessionsBinding? = activity.binding
                if (binding != null) {
                    (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
                    Toast.makeText(activity, UiHelpers.errorMessage(activity, t), Toast.LENGTH_SHORT).show()
                }
            }
            // Shop profile: shows a message from the throwable and closes the screen, like the
            // unsuccessful-response path.
            21 -> {
                val activity = this.data as ShopProfileActivity
                UiHelpers.hideLoading(activity)
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val message = UiHelpers.errorMessage(activity, t)
                    activity.showError(message)
                    activity.finish()
                }
            }
            // Order update: clears `updating` and shows the error. Unlike the response path, it
            // does not reload the order.
            23 -> {
                val activity = this.data as SupplierOrderDetailActivity
                UiHelpers.hideLoading(activity)
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.updating = false
                    activity.showMessage(UiHelpers.errorMessage(activity, t))
                }
            }
            // Registration: restores the submit button the same way as the failure path of
            // `onRegistrationResponse`, then shows the network error.
            24 -> {
                val activity = this.data as SupplierRegistrationActivity
                UiHelpers.hideLoading(activity)
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.submitting = false
                    activity.submitButton.isEnabled = true
                    activity.submitButton.setText("\u0986\u09ac\u09c7\u09a6\u09a8 \u099c\u09ae\u09be \u09a6\u09bf\u09a8")
                    activity.showError(activity.getString(R.string.err_network))
                }
            }
            else -> {
                // Any code not listed above is treated as a `TopUpActivity`, so this callback may
                // only be built with one of the listed codes or with a top-up screen. A null
                // binding or a finishing screen skips the unavailable state.
                val activity = this.data as TopUpActivity
                if (activity.binding != null && !activity.isFinishing) {
                    activity.showUnavailable()
                }
            }
        }
    }

    /**
     * Runs the wrapped converter on the body and wraps its result with `Optional.ofNullable`. A
     * null conversion becomes an empty `Optional` instead of null.
     */
    override fun convert(value: Any?): Any? {
        val body = value as HttpBody
        return Optional.ofNullable((this.data as ResponseConverter).convert(body))
    }

    /**
     * Gives child access to the wrapped layout manager, for use with the bounds methods.
     */
    override fun getChildAt(index: Int): View? = (this.data as ListLayoutManager).getChildAt(index)

    /**
     * Returns false for every type, so a selected item is never marked as handled here.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        when (type.toInt()) {
            26 -> return false
            else -> return false
        }
    }

    /**
     * Network success for each API role. Codes 20, 21, 23 and 24 go to the private handlers above;
     * the rest are handled inline. Each branch returns after its own work.
     */
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        when (type.toInt()) {
            // An unsuccessful status or a null body counts as 0 unread.
            0 -> {
                val screen = this.data as HomeScreen
                val headerBinding = screen.headerBinding
                if (headerBinding != null) {
                    val body = response.body
                    val unreadCount = if (response.raw.isSuccessful && body != null) {
                        (body as UnreadCountResponse).unreadCount
                    } else {
                        0
                    }
                    // 0 hides the badge, 5 shows "5", and 120 shows "99+". The text is set even
                    // while the badge is hidden.
                    headerBinding.unreadBadge.visibility = if (unreadCount <= 0) View.GONE else View.VISIBLE
                    headerBinding.unreadBadge.text = if (unreadCount > 99) "99+" else unreadCount.toString()
                }
                return
            }
            // Succeeds on the status alone; the body is not read. Every loaded item is marked read
            // locally, then the list is redrawn.
            10 -> {
                val activity = this.data as NotificationsActivity
                if (!activity.isFinishing && !activity.isDestroyed && activity.binding != null && response.raw.isSuccessful) {
                    val adapter = activity.adapter
                    val items = adapter.items
                    for (item in items) {
                        (item as NotificationListResponse.Item).read = true
                    }
                    adapter.notifyDataSetChanged()
                }
                return
            }
            // Product detail load. On success it fills the gallery, price, supplier, terms, specs,
            // description and reviews. On any other result it shows a toast and restarts a
            // postponed transition.
            13 -> {
                val activity = this.data as ProductDetailActivity
                if (!activity.isFinishing) {
                    if (response.raw.isSuccessful) {
                        val body = response.body
                        if (body != null) {
                            // The detail is stored first, because every later step reads
                            // `activity.detail` rather than the local body.
                            activity.detail = body as ProductDetailResponse
                            val imageUrls = activity.imageUrls
                            val mainImage = activity.binding.mainImage
                            // Any tint on the main image is cleared and its scale type reset
                            // before photos or the placeholder are shown.
                            mainImage.imageTintList = null
                            mainImage.scaleType = ImageView.ScaleType.FIT_CENTER
                            // Gallery order: product images first, each using `url` and falling
                            // back to `path` after resolving, with repeats skipped. Colour images
                            // are then added unless already present. For example, images a, b and
                            // colour images b, c give a, b, c.
                            val gallery = ArrayList<String>()
                            for (item in activity.detail.images()) {
                                val img = item as ProductDetailResponse.Img?
                                var url: String?
                                if (img == null) {
                                    url = null
                                } else {
                                    url = MediaUrls.resolve(img.url)
                                    if (url == null) {
                                        url = MediaUrls.resolve(img.path)
                                    }
                                }
                                if (url != null && !gallery.contains(url)) {
                                    gallery.add(url)
                                }
                            }
                            for (item in ApiProducts.colors(activity.detail)) {
                                for (url in (item as ProductColor).images() as List<String>) {
                                    if (!gallery.contains(url)) {
                                        gallery.add(url)
                                    }
                                }
                            }
                            // The activity's list is refilled in place, so every other holder of
                            // the same list object sees the new URLs.
                            imageUrls.clear()
                            imageUrls.addAll(gallery)
                            mainImage.setOnClickListener(ProductDetailClick(activity, 5.toByte()))
                            // The first URL is shown. With no URLs, the large placeholder drawable
                            // is shown instead.
                            if (!gallery.isEmpty()) {
                                mainImage.setPadding(0, 0, 0, 0)
                                activity.showImage(gallery[0])
                            } else {
                                mainImage.setPadding(0, 0, 0, 0)
                                mainImage.imageTintList = null
                                mainImage.setImageResource(R.drawable.bg_photo_placeholder_lg)
                            }
                            val galleryBinding = activity.binding
                            // The thumbnail strip only appears with two or more images; a single
                            // image hides it.
                            if (gallery.size > 1) {
                                galleryBinding.thumbnailList.visibility = View.VISIBLE
                                activity.binding.thumbnailList.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                                val thumbnails = activity.binding.thumbnailList
                                val clickCallback = ItemClickCallback(activity, 15.toByte())
                                thumbnails.adapter = ThumbnailAdapter(gallery, clickCallback)
                            } else {
                                galleryBinding.thumbnailList.visibility = View.GONE
                            }
                            // The posted action runs later on the UI thread, after the current
                            // binding work has finished.
                            mainImage.post(PostedAction(activity, 11.toByte()))
                            activity.binding.nameText.text = activity.detail.name
                            val priceDetail = activity.detail
                            // `priceLocked` drives both the price area here and the terms text
                            // further down.
                            val priceLocked = priceDetail.priceLocked
                            val priceBinding = activity.binding
                            // Locked price: the price shows the gate label in smaller text and
                            // opens the gate on tap. The old price and the discount are hidden.
                            if (priceLocked) {
                                priceBinding.priceText.text = PriceGate.lockedLabel(activity)
                                activity.binding.priceText.textSize = 14.0f
                                activity.binding.priceText.setOnClickListener(ProductDetailClick(activity, 6.toByte()))
                                activity.binding.oldPriceText.visibility = View.GONE
                                activity.binding.discountText.visibility = View.GONE
                            } else {
                                priceBinding.priceText.text = ProductDetailActivity.formatPrice(priceDetail.currentPrice)
                                val currentDetail = activity.detail
                                val maxPrice = currentDetail.maxPrice
                                val currentPrice = currentDetail.currentPrice
                                val oldPriceBinding = activity.binding
                                // The old price and the discount only show when `maxPrice` is
                                // above `currentPrice`. The `0x10` paint flag is added with `or`,
                                // so the other paint flags are kept.
                                if (maxPrice > currentPrice) {
                                    oldPriceBinding.oldPriceText.visibility = View.VISIBLE
                                    activity.binding.oldPriceText.text =
                                        ProductDetailActivity.formatPrice(activity.detail.maxPrice)
                                    val oldPriceText = activity.binding.oldPriceText
                                    oldPriceText.paintFlags = oldPriceText.paintFlags or 0x10
                                    activity.binding.discountText.visibility = View.VISIBLE
                                    val discountText = activity.binding.discountText
                                    val builder = StringBuilder("-")
                                    val discountDetail = activity.detail
                                    // Discount is round((max - current) * 100 / max). With max
                                    // 1200 and current 900 that is 300 * 100 / 1200 = 25, shown as
                                    // "-25%". A max of 0 would give "-0%", though this branch
                                    // needs max above current.
                                    discountText.text = builder.append(
                                        if (discountDetail.maxPrice > 0L && discountDetail.currentPrice < discountDetail.maxPrice)
                                            Math.round(
                                                (discountDetail.maxPrice - discountDetail.currentPrice) * 100.0 /
                                                    discountDetail.maxPrice
                                            ).toInt()
                                        else 0
                                    ).append("%").toString()
                                } else {
                                    oldPriceBinding.oldPriceText.visibility = View.GONE
                                    activity.binding.discountText.visibility = View.GONE
                                }
                            }
                            // The initial is the name's first character uppercased in the default
                            // locale. An empty name gives "B".
                            val supplierName = activity.detail.supplierName()
                            activity.binding.supplierNameText.text = supplierName
                            activity.binding.supplierInitialText.text = if (!supplierName.isEmpty())
                                supplierName.substring(0, 1).uppercase(Locale.getDefault())
                            else "B"
                            // The verified badge needs a store that is marked verified. The
                            // secondary badge and the meta text are hidden on every load.
                            val verifiedBadge = activity.binding.verifiedBadge
                            val storeDetail = activity.detail
                            verifiedBadge.visibility =
                                if (storeDetail.store != null && storeDetail.store.verified) View.VISIBLE else View.GONE
                            val secondaryBadge = activity.binding.secondaryBadge
                            secondaryBadge.visibility = View.GONE
                            activity.binding.supplierMetaText.visibility = View.GONE
                            val districtDetail = activity.detail
                            // The district is trimmed. A missing or blank district shows the
                            // trusted text instead.
                            val district = if (districtDetail.store != null && districtDetail.store.district != null) {
                                districtDetail.store.district.trim()
                            } else {
                                ""
                            }
                            activity.binding.districtText.text =
                                if (district.isEmpty()) activity.getString(R.string.rp_trusted) else district
                            // The store logo shows only when the store exists and its path
                            // resolves to a non-empty URL, and it is loaded circle-cropped.
                            val logoDetail = activity.detail
                            var logo: String? = null
                            if (logoDetail.store != null) {
                                logo = MediaUrls.resolve(logoDetail.store.logo)
                            }
                            val hasLogo = logo != null && !logo.isEmpty()
                            activity.binding.storeLogo.visibility = if (hasLogo) View.VISIBLE else View.GONE
                            if (hasLogo) {
                                Glide.with(activity).load(logo).circleCrop()
                                    .into(activity.binding.storeLogo)
                            }
                            // A tap on the supplier row passes the supplier name on to the link
                            // handler.
                            activity.binding.supplierRow.setOnClickListener(
                                ProductDetailLinkClick(activity, supplierName, 0.toByte())
                            )
                            // The video button needs a URL with at least one non-whitespace
                            // character.
                            val videoUrl = activity.detail.videoUrl
                            val hasVideo = videoUrl != null && !videoUrl.trim().isEmpty()
                            activity.binding.videoButton.visibility = if (hasVideo) View.VISIBLE else View.GONE
                            if (hasVideo) {
                                activity.binding.videoButton.setOnClickListener(
                                    ProductDetailLinkClick(activity, videoUrl, 1.toByte())
                                )
                            }
                            // The amount due is based on `maxPrice`, not the current price: max
                            // 1500 with advance 300 gives 1200, and an advance of 2000 gives 0
                            // because of the `max` with 0.
                            val termsDetail = activity.detail
                            val advanceAmount = termsDetail.advanceAmount
                            val due = Math.max(0L, termsDetail.maxPrice - advanceAmount)
                            val termsBinding = activity.binding
                            // With a locked price, the terms show a locked message and only a
                            // yes/no COD line, so no amounts are shown.
                            if (priceLocked) {
                                termsBinding.advanceTermText.setText(R.string.pd_terms_locked)
                                val codText = activity.binding.codTermText
                                val codDetail = activity.detail
                                codText.setText(
                                    if (codDetail.codAllowed == true) R.string.pd_cod_yes else R.string.pd_cod_no
                                )
                            } else {
                                // An advance of exactly 0 shows the no-advance text. Otherwise the
                                // formatted advance is shown. `codAllowed == true` treats null as
                                // not allowed, and the due line only appears when COD is allowed.
                                termsBinding.advanceTermText.text = if (advanceAmount == 0L)
                                    activity.getString(R.string.pd_no_advance)
                                else activity.getString(
                                    R.string.pd_advance_fmt,
                                    ProductDetailActivity.formatPrice(advanceAmount)
                                )
                                val codText = activity.binding.codTermText
                                val codDetail = activity.detail
                                codText.text = if (codDetail.codAllowed == true)
                                    activity.getString(R.string.pd_due_fmt, ProductDetailActivity.formatPrice(due))
                                else activity.getString(R.string.pd_cod_no)
                            }
                            // Spec rows are cleared first, so reloading the detail does not add
                            // the rows twice.
                            activity.binding.specsContainer.removeAllViews()
                            val categoryDetail = activity.detail
                            if (categoryDetail.category != null && categoryDetail.category.name != null) {
                                activity.addSpec(
                                    activity.getString(R.string.pd_spec_category),
                                    activity.detail.category.name
                                )
                            }
                            // Colour names that are null or empty are dropped, and the rest are
                            // joined with ", ", for example "Red, Blue". The row is added only
                            // when something is left.
                            val colorNames = ArrayList<String>()
                            for (item in ApiProducts.colors(activity.detail)) {
                                val color = item as ProductColor
                                val name = color.name
                                if (name != null && !name.isEmpty()) {
                                    colorNames.add(color.name)
                                }
                            }
                            val colorsText = if (colorNames.isEmpty()) "" else TextUtils.join(", ", colorNames)
                            if (!colorsText.isEmpty()) {
                                activity.addSpec(activity.getString(R.string.pd_spec_colors), colorsText)
                            }
                            // Sizes are joined the same way and skipped when the list is empty.
                            val sizes = ApiProducts.sizes(activity.detail)
                            val sizesText = if (sizes.isEmpty()) "" else TextUtils.join(", ", sizes)
                            if (!sizesText.isEmpty()) {
                                activity.addSpec(activity.getString(R.string.pd_spec_sizes), sizesText)
                            }
                            // The stock row is only added when stock is positive.
                            if (activity.detail.stock > 0) {
                                activity.addSpec(
                                    activity.getString(R.string.pd_spec_stock),
                                    activity.getString(R.string.pd_stock_fmt, activity.detail.stock)
                                )
                            }
                            // The supplier spec row repeats the supplier name when it is
                            // non-empty.
                            val specSupplier = activity.detail.supplierName()
                            if (specSupplier != null && !specSupplier.isEmpty()) {
                                activity.addSpec(activity.getString(R.string.pd_spec_supplier), specSupplier)
                            }
                            // The description is trimmed and hidden when blank. The divider only
                            // shows when there is a description and at least one spec row.
                            var description = ""
                            val descriptionDetail = activity.detail
                            if (descriptionDetail.description != null) {
                                description = descriptionDetail.description.trim()
                            }
                            activity.binding.descriptionText.text = description
                            activity.binding.descriptionText.visibility =
                                if (description.isEmpty()) View.GONE else View.VISIBLE
                            activity.binding.specsDivider.visibility =
                                if (!description.isEmpty() && activity.binding.specsContainer.childCount > 0) View.VISIBLE
                                else View.GONE
                            // The favourite state is copied from the detail and the button redrawn
                            // before its click handler is set.
                            activity.binding.shareButton.setOnClickListener(ProductDetailClick(activity, 1.toByte()))
                            activity.favourite = activity.detail.isFavourite
                            activity.updateFavouriteButton()
                            activity.binding.favouriteButton.setOnClickListener(ProductDetailClick(activity, 2.toByte()))
                            activity.binding.resellButton.setOnClickListener(ProductDetailClick(activity, 7.toByte()))
                            // The average rating is shown through `toString`, next to the rating
                            // count.
                            val ratingDetail = activity.detail
                            val ratingCount = ratingDetail.ratingCount
                            val ratingText = activity.binding.ratingText
                            ratingText.text = activity.getString(
                                R.string.rating_fmt,
                                ratingDetail.ratingAvg.toString(),
                                ratingCount
                            )
                            // The review list is shown only when reviews are non-null and
                            // non-empty; otherwise the no-reviews text replaces it. Nested
                            // scrolling is turned off for the list.
                            val reviewDetail = activity.detail
                            val hasReviews = reviewDetail.reviews != null && !reviewDetail.reviews.isEmpty()
                            activity.binding.noReviewsText.visibility = if (hasReviews) View.GONE else View.VISIBLE
                            activity.binding.reviewsList.visibility = if (hasReviews) View.VISIBLE else View.GONE
                            if (hasReviews) {
                                activity.binding.reviewsList.layoutManager = LinearLayoutManager(activity)
                                activity.binding.reviewsList.isNestedScrollingEnabled = false
                                val reviewsList = activity.binding.reviewsList
                                val reviews: List<ProductDetailResponse.Review> = activity.detail.reviews
                                reviewsList.adapter = ReviewAdapter(reviews)
                            }
                            return
                        }
                    }
                    // Reached for an unsuccessful status or a null body. A fixed toast is shown
                    // and the screen stays open, and a postponed enter transition is still
                    // started.
                    Toast.makeText(
                        activity,
                        "\u09aa\u09a3\u09cd\u09af \u09b2\u09cb\u09a1 \u09b9\u09af\u09bc\u09a8\u09bf",
                        Toast.LENGTH_SHORT
                    ).show()
                    if (activity.enterTransitionPostponed) {
                        activity.enterTransitionPostponed = false
                        activity.startPostponedEnterTransition()
                    }
                }
                // Also reached when the activity is already finishing, in which case nothing is
                // shown.
                return
            }
            // Resell screen load, reached for code 16. Success converts the body to a `Product`
            // and fills the screen. An unsuccessful status or a null body shows an error and
            // closes the screen.
            16 -> {
                val activity = this.data as ResellProductActivity
                UiHelpers.hideLoading(activity)
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val raw = response.raw
                    if (raw.isSuccessful) {
                        val body = response.body
                        if (body != null) {
                            // The converted product is stored first, because the steps below read
                            // `activity.product` again.
                            activity.product = ApiProducts.toProduct(body as ProductDetailResponse)
                            val product: Product = activity.product
                            val imageUrls = activity.imageUrls
                            activity.binding.productNameText.text = product.name
                            val priceLocked = activity.product.priceLocked
                            // A locked price shows only the locked section and its link. An
                            // unlocked price shows the sell-price section, input, band and profit
                            // section, and the discount badge only when the discount is above
                            // zero.
                            activity.binding.sellPriceSection.visibility = if (priceLocked) View.GONE else View.VISIBLE
                            activity.binding.lockedPriceSection.visibility = if (priceLocked) View.VISIBLE else View.GONE
                            activity.binding.discountBadge.visibility =
                                if (!priceLocked && activity.product.discountPercent > 0) View.VISIBLE else View.GONE
                            activity.binding.sellPriceInput.visibility = if (priceLocked) View.GONE else View.VISIBLE
                            activity.binding.sellBandText.visibility = if (priceLocked) View.GONE else View.VISIBLE
                            activity.binding.lockedPriceLink.visibility = if (priceLocked) View.VISIBLE else View.GONE
                            activity.binding.profitSection.visibility = if (priceLocked) View.GONE else View.VISIBLE
                            if (priceLocked) {
                                activity.binding.lockedTitleText.text = PriceGate.lockedLabel(activity)
                                val subtitle = activity.binding.lockedSubtitleText
                                // The subtitle depends on the session: not logged in gives the
                                // login text, role "supplier" gives the supplier text, and any
                                // other role gives the verify text. Suppliers also get no unlock
                                // button.
                                val session = SessionStore.get(activity)
                                subtitle.setText(
                                    if (!session.isLoggedIn()) R.string.price_gate_login_sub
                                    else if ("supplier" == session.role()) R.string.price_gate_supplier_sub
                                    else R.string.price_gate_verify_sub
                                )
                                val isSupplier = "supplier" == SessionStore.get(activity).role()
                                activity.binding.unlockButton.visibility = if (isSupplier) View.GONE else View.VISIBLE
                                activity.binding.unlockButton.text = PriceGate.lockedLabel(activity)
                                activity.binding.unlockButton.setOnClickListener(ResellClick(activity, 1.toByte()))
                                activity.binding.lockedPriceLink.text = PriceGate.lockedLabel(activity)
                                activity.binding.lockedPriceLink.setOnClickListener(ResellClick(activity, 2.toByte()))
                            } else {
                                // The sell price is seeded with maxPrice only on the first load,
                                // so a later reload does not overwrite what the user typed; the
                                // watcher is added then too, once.
                                if (!activity.priceInitialized) {
                                    activity.priceInitialized = true
                                    activity.binding.sellPriceInput.setText(activity.product.maxPrice.toString())
                                    val sellPriceInput = activity.binding.sellPriceInput
                                    sellPriceInput.setSelection(sellPriceInput.text.length)
                                    activity.binding.sellPriceInput.addTextChangedListener(ResellTextWatcher(activity, 5.toByte()))
                                }
                                // The band shows the current and maximum prices as plain numbers.
                                // The focus listener is set on every load, replacing any earlier
                                // one.
                                activity.binding.sellBandText.text = activity.getString(
                                    R.string.rp_sell_band_fmt,
                                    activity.product.currentPrice.toString(),
                                    activity.product.maxPrice.toString()
                                )
                                activity.binding.sellPriceInput.onFocusChangeListener = ResellFocusListener(activity, 2.toByte())
                            }
                            // Margin = max(0, max - current): max 1000 and current 800 give 200,
                            // and a current price above max gives 0.
                            activity.binding.vendorPriceText.text = Money.format(activity.product.vendorPrice)
                            activity.binding.minPriceText.text = Money.format(activity.product.currentPrice)
                            activity.binding.maxPriceText.text = Money.format(activity.product.maxPrice)
                            val marginText = activity.binding.marginText
                            val marginProduct = activity.product
                            marginText.text = Money.format(Math.max(0L, marginProduct.maxPrice - marginProduct.currentPrice))
                            // The badge text is set even when the badge is hidden.
                            activity.binding.discountBadge.text = "-" + activity.product.discountPercent + "%"
                            // The image list is refilled in place. With no URLs, icon resources
                            // are used instead, and the product's single `iconRes` is the fallback
                            // when the icon list is empty.
                            imageUrls.clear()
                            imageUrls.addAll(activity.product.imageUrls())
                            if (!imageUrls.isEmpty()) {
                                activity.showGallery(null)
                            } else {
                                val iconList = activity.product.iconResList()
                                val icons = ArrayList<Any?>(iconList)
                                if (icons.isEmpty()) {
                                    icons.add(activity.product.iconRes)
                                }
                                // 48dp padding in pixels: a density of 2.0 gives 96 px on each
                                // side.
                                val padding = (activity.resources.displayMetrics.density * 48.0f).toInt()
                                activity.binding.galleryIndicator.visibility = View.GONE
                                activity.binding.mainImage.setPadding(padding, padding, padding, padding)
                                activity.binding.mainImage.scaleType = ImageView.ScaleType.FIT_CENTER
                                activity.binding.mainImage.imageTintList =
                                    ColorStateList.valueOf(activity.getColor(R.color.brand_300))
                                // The first icon is cast to Int for `setImageResource`.
                                activity.binding.mainImage.setImageResource(icons[0] as Int)
                            }
                            activity.binding.stockText.text =
                                activity.product.stock.toString() + " " + activity.getString(R.string.rp_pieces)
                            val lowStockBadge = activity.binding.lowStockBadge
                            val stock = activity.product.stock
                            // The low-stock badge shows for 1 to 24 pieces and is hidden at 0 or
                            // at 25 and above.
                            lowStockBadge.visibility = if (stock > 0 && stock < 25) View.VISIBLE else View.GONE
                            // A positive sold count shows as "N+", for example "12+". Zero shows a
                            // dash.
                            activity.binding.soldText.text = if (activity.product.soldCount > 0)
                                activity.product.soldCount.toString() + "+"
                            else "\u2014"
                            // One chip option per colour, built from its name, swatch and images.
                            val colorOptions = ArrayList<ChipOption>()
                            for (color in activity.product.colorList() as List<ProductColor>) {
                                val name = color.name
                                val swatch = color.swatch
                                color.resolveSwatch()
                                val images = color.images()
                                colorOptions.add(ChipOption(name, swatch, images, true))
                            }
                            val noColors = colorOptions.isEmpty()
                            val colorAdapter = activity.colorAdapter
                            // The colour adapter's selected image starts at the first product
                            // image, or null when there is none or it is empty.
                            val firstImage = if (activity.product.imageUrls().isEmpty()) {
                                null
                            } else {
                                activity.product.imageUrls()[0] as String?
                            }
                            colorAdapter.selectedImage = if (firstImage == null || firstImage.isEmpty()) null else firstImage
                            // With no colours, the list and its label are hidden and `setOptions`
                            // is not called, so the adapter keeps whatever options it had.
                            activity.binding.colorList.visibility = if (!noColors) View.VISIBLE else View.GONE
                            activity.binding.colorLabel.visibility = if (!noColors) View.VISIBLE else View.GONE
                            if (!noColors) {
                                activity.colorAdapter.setOptions(null, colorOptions)
                            }
                            // Sizes follow the same pattern: one plain chip per size, and no
                            // `setOptions` call when the list is empty.
                            val sizeOptions = ArrayList<ChipOption>()
                            for (size in activity.product.sizeList() as List<String>) {
                                sizeOptions.add(ChipOption(size))
                            }
                            val noSizes = sizeOptions.isEmpty()
                            activity.binding.sizeList.visibility = if (!noSizes) View.VISIBLE else View.GONE
                            activity.binding.sizeLabel.visibility = if (!noSizes) View.VISIBLE else View.GONE
                            if (!noSizes) {
                                activity.sizeAdapter.setOptions(null, sizeOptions)
                            }
                            activity.binding.codBadge.visibility =
                                if (activity.product.terms.codAllowed) View.VISIBLE else View.GONE
                            // A null supplier name becomes "". An empty name shows the app name in
                            // the name text and "B" as the initial.
                            var supplierName = activity.product.supplierName
                            if (supplierName == null) {
                                supplierName = ""
                            }
                            activity.binding.supplierNameText.text =
                                if (supplierName.isEmpty()) activity.getString(R.string.app_name) else supplierName
                            activity.binding.supplierInitialText.text = if (!supplierName.isEmpty())
                                supplierName.substring(0, 1).uppercase(Locale.getDefault())
                            else "B"
                            val supplierLogo = activity.product.supplierLogo
                            // The logo path is trimmed. A blank path hides the view; otherwise the
                            // resolved URL is loaded with the automatic disk cache strategy.
                            val logo = if (supplierLogo == null) "" else supplierLogo.trim()
                            val noLogo = logo.isEmpty()
                            val logoBinding = activity.binding
                            if (noLogo) {
                                logoBinding.supplierLogo.visibility = View.GONE
                            } else {
                                logoBinding.supplierLogo.visibility = View.VISIBLE
                                Glide.with(activity).load(MediaUrls.resolve(logo)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into(activity.binding.supplierLogo)
                            }
                            // The district view is always made visible, showing the trusted text
                            // when the district is null or blank.
                            var district = ""
                            val supplierDistrict = activity.product.supplierDistrict
                            if (supplierDistrict != null) {
                                district = supplierDistrict.trim()
                            }
                            activity.binding.supplierDistrictText.visibility = View.VISIBLE
                            activity.binding.supplierDistrictText.text =
                                if (district.isEmpty()) activity.getString(R.string.rp_trusted) else district
                            // An advance of 0 or less gives the COD text. A positive advance gives
                            // the advance amount when COD is allowed, and the prepaid text when it
                            // is not.
                            val terms: PaymentTerms = activity.product.terms
                            val advanceAmount = terms.advanceAmount
                            if (advanceAmount <= 0L) {
                                activity.binding.supplierTermsText.setText(R.string.rp_sup_cod)
                            } else {
                                val codAllowed = terms.codAllowed
                                val termsBinding = activity.binding
                                if (codAllowed) {
                                    termsBinding.supplierTermsText.text =
                                        activity.getString(R.string.rp_sup_advance, Money.format(advanceAmount))
                                } else {
                                    termsBinding.supplierTermsText.setText(R.string.rp_sup_prepaid)
                                }
                            }
                            // A positive stock shows the count; zero or less shows the
                            // out-of-stock text.
                            val stockLeftText = activity.binding.supplierStockText
                            val stockLeft = activity.product.stock
                            stockLeftText.text = if (stockLeft > 0)
                                activity.getString(R.string.rp_stock_left, stockLeft)
                            else activity.getString(R.string.rp_stock_out)
                            activity.binding.supplierRow.setOnClickListener(
                                TagClickListener(activity, supplierName, 9.toByte())
                            )
                            // Earnings are computed last, after the product, the prices and the
                            // initial sell price are all in place.
                            activity.updateEarnings()
                            return
                        }
                    }
                    // HTTP 429 shows the too-many-requests text; every other failure, including a
                    // null body, shows the network error. The screen is closed in both cases.
                    val message = if (raw.code == 429) activity.getString(R.string.err_too_many)
                    else activity.getString(R.string.err_network)
                    activity.showError(message)
                    activity.finish()
                }
                return
            }
            // Reseller network, reached for code 17. On success it shows the totals, caches the
            // member tree, and builds one row per level with up to eight member previews.
            17 -> {
                val activity = this.data as ResellerNetworkActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.progressView.visibility = View.GONE
                    if (response.raw.isSuccessful) {
                        val body = response.body
                        if (body != null) {
                            val network = body as NetworkResponse
                            activity.verifiedText.text =
                                activity.getString(R.string.net_verified_fmt, network.totalVerified)
                            activity.totalText.text =
                                activity.getString(R.string.net_total_fmt, network.totalReferrals)
                            // The tree built from the response root is stored in the shared
                            // `NetworkCache.root` before any rows are drawn.
                            val root: NetworkNode = NetworkResponse.buildTree(network.root, null)
                            NetworkCache.root = root
                            // `levelsOf` gives one member list per depth; index 0 holds level 1.
                            val members = NetworkResponse.levelsOf(root)
                            val levels = ArrayList<NetworkResponse.Level>()
                            // Use the server's levels when it sends any in range 1..5, else derive them from the tree
                            var hasLevels = false
                            // Levels outside 1 to 5 and null entries are dropped. For example,
                            // server levels 0, 2 and 7 keep only level 2. If nothing is left, the
                            // levels are derived from the tree instead.
                            if (network.levels != null && !network.levels.isEmpty()) {
                                for (level in network.levels) {
                                    if (level != null && level.level >= 1 && level.level <= 5) {
                                        levels.add(level)
                                    }
                                }
                                hasLevels = !levels.isEmpty()
                            }
                            // Derived levels always number five. Verified and total both equal the
                            // tree's member count at that depth, or 0 beyond the tree's depth, so
                            // no pending count shows.
                            if (!hasLevels) {
                                val treeLevels = NetworkResponse.levelsOf(root)
                                for (index in 0 until 5) {
                                    val level = NetworkResponse.Level(0)
                                    level.level = index + 1
                                    level.verified = if (index < treeLevels.size) (treeLevels[index] as List<*>).size else 0
                                    level.total = level.verified
                                    levels.add(level)
                                }
                            }
                            activity.levelContainer.removeAllViews()
                            // The empty view shows when the tree has no members and the server
                            // reports 0 referrals.
                            if (members.isEmpty() && network.totalReferrals == 0) {
                                activity.levelContainer.removeAllViews()
                                activity.emptyView.visibility = View.VISIBLE
                                return
                            }
                            activity.emptyView.visibility = View.GONE
                            for (level in levels) {
                                // Members come from the tree by level number. A level deeper than
                                // the tree gets an empty list, even if the server counts members
                                // there.
                                val levelMembers: List<*> = if (level.level <= members.size) {
                                    members[level.level - 1] as List<*>
                                } else {
                                    Collections.EMPTY_LIST
                                }
                                val container: ViewGroup = activity.levelContainer
                                val row = LayoutInflater.from(activity)
                                    .inflate(R.layout.item_network_level, activity.levelContainer, false)
                                row.findViewById<TextView>(R.id.txtLevelBadge).text = level.level.toString()
                                row.findViewById<TextView>(R.id.txtLevelTitle).text =
                                    activity.getString(R.string.net_level_fmt, level.level)
                                row.findViewById<TextView>(R.id.txtLevelVerified).text =
                                    activity.getString(R.string.net_level_verified_fmt, level.verified)
                                val pendingText = row.findViewById<TextView>(R.id.txtLevelPending)
                                // Pending = max(0, total - verified): total 10 and verified 7 show
                                // 3. A total at or below verified hides the line.
                                if (Math.max(0, level.total - level.verified) > 0) {
                                    pendingText.text = activity.getString(
                                        R.string.net_level_pending_fmt,
                                        Math.max(0, level.total - level.verified)
                                    )
                                    pendingText.visibility = View.VISIBLE
                                } else {
                                    pendingText.visibility = View.GONE
                                }
                                val preview = row.findViewById<RecyclerView>(R.id.rvLevelPreview)
                                val emptyText: View = row.findViewById<TextView>(R.id.txtLevelEmpty)
                                val viewAllButton = row.findViewById<View>(R.id.btnLevelViewAll)
                                // Levels with no members show the empty text and no view-all
                                // button.
                                if (levelMembers.isEmpty()) {
                                    preview.visibility = View.GONE
                                    emptyText.visibility = View.VISIBLE
                                    viewAllButton.visibility = View.GONE
                                } else {
                                    emptyText.visibility = View.GONE
                                    preview.visibility = View.VISIBLE
                                    preview.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                                    preview.isNestedScrollingEnabled = false
                                    // The preview shows at most 8 members. `subList` is a view of
                                    // the level's list rather than a copy.
                                    val previewMembers = levelMembers.subList(0, Math.min(8, levelMembers.size))
                                    val clickCallback = ItemClickCallback(activity, 17.toByte())
                                    preview.adapter = MemberPreviewAdapter(previewMembers, clickCallback, 1.toByte())
                                    val levelNumber = level.level
                                    viewAllButton.visibility = View.VISIBLE
                                    // The view-all listener carries the level number of this row.
                                    viewAllButton.setOnClickListener(LevelClickListener(activity, levelNumber, 0.toByte()))
                                }
                                container.addView(row)
                            }
                            return
                        }
                    }
                    // Reached for an unsuccessful status or a null body: any level rows are
                    // removed and the empty view is shown.
                    activity.levelContainer.removeAllViews()
                    activity.emptyView.visibility = View.VISIBLE
                }
                return
            }
            20 -> {
                onSessionsResponse(call, response)
                return
            }
            21 -> {
                onShopProfileResponse(call, response)
                return
            }
            23 -> {
                onOrderUpdateResponse(call, response)
                return
            }
            24 -> {
                onRegistrationResponse(call, response)
                return
            }
            else -> {
                // Top-up screen, the branch for every code not listed above. Payment info is
                // applied only while the binding exists and the screen is not finishing.
                val activity = this.data as TopUpActivity
                if (activity.binding != null && !activity.isFinishing) {
                    if (response.raw.isSuccessful) {
                        val body = response.body
                        if (body != null) {
                            activity.payInfo = body as ManualPayInfoResponse
                            (activity.binding.gatewayChips as ChipGroup).removeAllViews()
                            // Gateways are checked in the fixed order "bkash" then "nagad". Each
                            // available one gets a checkable chip labelled with the gateway label,
                            // or with the key when there is no label. The first chip added is
                            // checked and becomes `selectedGateway`.
                            val gateways = arrayOf("bkash", "nagad")
                            var added = false
                            for (i in 0 until 2) {
                                val key = gateways[i]
                                if (activity.payInfo.isAvailable(key)) {
                                    val gateway = activity.payInfo.gateway(key)
                                    val chip = Chip(activity)
                                    chip.text = if (gateway != null && gateway.label != null) gateway.label else key
                                    chip.isCheckable = true
                                    chip.tag = key
                                    chip.setOnClickListener(TagClickListener(activity, key, 12.toByte()))
                                    (activity.binding.gatewayChips as ChipGroup).addView(chip)
                                    if (!added) {
                                        chip.isChecked = true
                                        activity.selectedGateway = key
                                    }
                                    added = true
                                }
                            }
                            // When neither gateway is available, the unavailable state is shown
                            // instead of the payment info.
                            if (!added) {
                                activity.showUnavailable()
                                return
                            }
                            activity.showPayInfo()
                            return
                        }
                    }
                    // An unsuccessful status or a null body also leads to the unavailable state.
                    activity.showUnavailable()
                }
                return
            }
        }
    }

    /**
     * File encoder role: `data` is the buffer pool. The input stream is copied to `file` in chunks
     * of up to 65,536 bytes. It returns true only when the copy and the first `close` both
     * succeed. An `IOException` gives false and leaves any partly written file in place.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val pool = this.data as BufferPool
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var written = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                // `read` returns -1 at the end of the stream. Any other count, even 0, is written
                // as is.
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            output.close()
            written = true
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", Log.DEBUG)
        } finally {
            // The second `close` covers the exception path. After a successful `close` it has no
            // effect, and its own failure is ignored.
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                }
            }
            // The borrowed buffer goes back to the pool on every path, success or failure.
            pool.put(buffer)
        }
        return written
    }

    /**
     * Passes `code` on as the receiver's result code for every code.
     */
    override fun onResultReceived(code: Int, result: Any?) {
        if (code == 6 || code == 7 || code == 8) {
            result as Throwable?
        }
        (this.data as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Returns the flow of the wrapped `StateStore`.
     */
    override fun dataFlow(): ValueFlow = (this.data as StateStore).dataFlow()

    /**
     * Top limit of the list's usable area: the top padding, paired with `getParentEnd`.
     */
    override fun getParentStart(): Int = (this.data as ListLayoutManager).getPaddingTop()

    /**
     * Bottom edge of a child including its decoration inset and margin: bottom 300, inset 8 and
     * margin 4 give 312.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ListLayoutParams
        return view.bottom + (view.layoutParams as ListLayoutParams).decorInsets.bottom + layoutParams.bottomMargin
    }

    /**
     * Toolbar role for code 26, and a controller role for any other code.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        when (type.toInt()) {
            // When no overflow menu is showing, every registered menu provider's host is asked to
            // prepare its menu again. The change is then passed to the toolbar's own callback, if
            // it has one.
            26 -> {
                val toolbar = this.data as Toolbar
                val presenter = toolbar.mMenuView.mPresenter
                if (presenter == null || !presenter.isOverflowMenuShowing()) {
                    // Iterating a `CopyOnWriteArrayList` walks a snapshot, so providers added or
                    // removed during the loop do not disturb it.
                    for (provider in toolbar.mMenuHostHelper.mMenuProviders as CopyOnWriteArrayList<MenuProviderEntry>) {
                        provider.host.prepareMenu()
                    }
                }
                val callback = toolbar.mMenuBuilderCallback
                callback?.onMenuModeChange(menu)
            }
            else -> {
                // With the overflow showing, the panel is reported closed. Otherwise
                // `onMenuOpened` is only called when `onPreparePanel` returns true.
                val controller = this.data as ToolbarBarController
                val overflowShowing = controller.decorToolbar.toolbar.isOverflowMenuShowing()
                val windowCallback: Window.Callback = controller.windowCallback
                if (overflowShowing) {
                    windowCallback.onPanelClosed(108, menu)
                } else if (windowCallback.onPreparePanel(0, null, menu)) {
                    windowCallback.onMenuOpened(108, menu)
                }
            }
        }
    }

    /**
     * Aborts the scroll view's running scroller animation. `startDifferentialMotionFling` calls
     * this before starting a new fling.
     */
    override fun stopDifferentialMotionFling() {
        (this.data as NestedScrollView).mScroller.abortAnimation()
    }

    /**
     * `data` must be a suspend block taking a `CheckedCollector`. The collector is wrapped with
     * the current coroutine context and released in `finally`, so it is freed even when the block
     * throws or is cancelled.
     */
    override suspend fun collect(collector: ValueCollector) {
        val checkedCollector = CheckedCollector(collector, coroutineContext)
        try {
            (this.data as suspend (CheckedCollector) -> Unit).invoke(checkedCollector)
        } finally {
            checkedCollector.release()
        }
    }

    /**
     * True for "1" or for "true" in any letter case, so "TRUE" gives true while "yes", "0" or a
     * missing key give false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getString(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * "42" gives 42. A missing or empty value, or one that is not a whole number such as "12a",
     * gives null.
     */
    fun getInteger(key: String): Int? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                userFriendlyKey(key)
                return null
            }
        }
        return null
    }

    /**
     * Parses the value as a JSON array. A missing or empty value, or invalid JSON, gives null.
     */
    fun getJSONArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                userFriendlyKey(key)
                return null
            }
        }
        return null
    }

    /**
     * Needs exactly three entries: a colour string for `Color.parseColor` and two ints, for
     * example ["#FF0000", 100, 200]. A different length or a colour `parseColor` cannot read gives
     * null. The two ints are read with `optInt`, so unreadable entries become 0.
     */
    fun getLightSettings(): IntArray? {
        val array = getJSONArray("gcm.n.light_settings") ?: return null
        val settings = IntArray(3)
        try {
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val parseColor = Color.parseColor(array.optString(0))
            if (parseColor == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            settings[0] = parseColor
            settings[1] = array.optInt(1)
            settings[2] = array.optInt(2)
            return settings
        } catch (e: JSONException) {
            array.toString()
        } catch (e: IllegalArgumentException) {
            array.toString()
            e.message
        }
        return null
    }

    companion object {
        /**
         * True when "gcm.n.e" or its long form "gcm.notification.e" holds exactly "1". Both keys
         * are read straight from the given bundle, not through `getString`.
         */
        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean =
            "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))

        @JvmStatic
        fun userFriendlyKey(key: String) {
            if (key.startsWith("gcm.n.")) {
                key.substring(6)
            }
        }
    }
}
