/*
 * Routes asynchronous results (API replies, activity results, JSON conversion, layout
 * measurements, flow collection and observed values) to one owning object, with the behaviour
 * chosen by two fields fixed at construction. `kind` picks the branch in `onSuccess` and
 * `onFailure`, and `target` is the object those branches and every other method cast and act on. A
 * given instance is therefore only usable through the methods whose cast matches the `target` its
 * constructor stored. The keyset methods (`addNewKey`, `createKey`, `hasKeyId`, `getPrimitiveSet`)
 * share this instance's monitor, so a new key id is checked and added while the lock is held.
 */
package app.core

import android.app.Dialog
import android.content.ClipDescription
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.system.Os
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.galnonor.banglacommercebd.R
import com.galnonor.banglacommercebd.data.model.Banner
import com.galnonor.banglacommercebd.data.model.LeaderboardEntry
import com.galnonor.banglacommercebd.data.model.NetworkNode
import com.galnonor.banglacommercebd.data.model.api.CancelOrderResponse
import com.galnonor.banglacommercebd.data.model.api.CatalogResponse
import com.galnonor.banglacommercebd.data.model.api.CategoryListResponse
import com.galnonor.banglacommercebd.data.model.api.HomeResponse
import com.galnonor.banglacommercebd.data.model.api.LeaderboardResponse
import com.galnonor.banglacommercebd.data.model.api.NetworkResponse
import com.galnonor.banglacommercebd.data.model.api.NoticeListResponse
import com.galnonor.banglacommercebd.data.model.api.ProgramActionResponse
import com.galnonor.banglacommercebd.data.model.api.ResellerDashboardResponse
import com.galnonor.banglacommercebd.data.model.api.SessionListResponse
import com.galnonor.banglacommercebd.data.model.api.ShopProfileResponse
import com.galnonor.banglacommercebd.data.model.api.SupplierListResponse
import com.galnonor.banglacommercebd.ui.account.SessionsActivity
import com.galnonor.banglacommercebd.ui.leaderboard.LeaderboardActivity
import com.galnonor.banglacommercebd.ui.network.ResellerNetworkActivity
import com.galnonor.banglacommercebd.ui.notifications.NotificationsActivity
import com.galnonor.banglacommercebd.ui.orders.OrderTrackActivity
import com.galnonor.banglacommercebd.ui.reseller.ResellerDashboardActivity
import com.galnonor.banglacommercebd.ui.reseller.ResellerProgramActivity
import com.galnonor.banglacommercebd.ui.supplier.ShopProfileActivity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.materialswitch.MaterialSwitch
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements many unrelated callback interfaces, but each instance serves one role. Every override
 * casts `target` to the type its role needs, so calling a method that does not match the
 * constructor's `target` fails with ClassCastException at the cast.
 */
class ResultDispatcher<T> : Callback<T>, ActivityResultHandler, BodyConverter, ChildBoundsCallback, LoaderFactory,
    ValueObserver, FlowSource {
    /**
     * Branch selector read by `onSuccess` and `onFailure`; constructors set it to 9, 10, 6 or 8,
     * or take it from the caller. Any value without its own branch falls into the `else` branch of
     * both methods.
     */
    @JvmField
    val kind: Byte

    /**
     * The single object all methods act on; never reassigned after construction, and its runtime
     * type decides which methods can be called without a cast failure.
     */
    @JvmField
    val target: Any?

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        // The value 9 has no branch of its own in `onSuccess` or `onFailure`, so a result
        // delivered to this instance reaches the `else` branch.
        kind = 9
        // On API level 25 and above the content is held in `ContentInfoApi25`, below it in
        // `ContentInfoHandle`; both receive the same three arguments in the same order.
        if (Build.VERSION.SDK_INT >= 25) {
            target = ContentInfoApi25(contentUri, description, linkUri)
        } else {
            target = ContentInfoHandle(contentUri, description, linkUri)
        }
    }

    /**
     * Generates key data from the template, turns it into an enabled key with an unused random id
     * through `createKey`, and appends it to the keyset builder held in `target`. If `createKey`
     * throws for an unknown prefix type, the keyset is left unchanged.
     */
    @Throws(GeneralSecurityException::class)
    fun addNewKey(template: KeyTemplateSpec) {
        // The outer lock is held from id selection through the append, so no other keyset method
        // on this instance can add a key with the same id in between; the nested block locks the
        // same monitor, which is reentrant.
        synchronized(this) {
            val key: KeyEntry = synchronized(this) {
                createKey(KeyDataFactory.newKeyData(template), template.getOutputPrefixType())
            }
            // Requires `target` to be a `KeysetBuilder`; any other target fails here after the key
            // was already built.
            val builder: ProtoBuilder = target as KeysetBuilder
            // Every mutation of `builder.instance` in this file is preceded by `copyOnWrite`, so
            // the change goes to the builder's own copy of the message.
            builder.copyOnWrite()
            (builder.instance as KeysetProto).addKey(key)
        }
    }

    /**
     * Terminal nodes are returned unchanged; any other node is wrapped with the negated offset
     * read from `target`. Example: an offset of 12 gives `OffsetNode(-12, node)`.
     */
    fun wrapNode(node: ChainNode): ChainNode {
        if (node is TerminalNode) {
            return node
        }
        return OffsetNode(-(target as OffsetSource).offset(), node)
    }

    /**
     * Builds a key entry from given key material: picks an id not yet in the keyset, rejects an
     * unknown prefix type, then sets data, id, enabled state and prefix type. The keyset itself is
     * not changed here.
     */
    @Throws(GeneralSecurityException::class)
    fun createKey(keyData: KeyMaterial, prefixType: PrefixType): KeyEntry {
        synchronized(this) {
            // draw random ids until one is not used by the keyset yet
            val keyId: Int = synchronized(this) {
                // The loop ends only when `KeyIds.randomId` returns an id that `hasKeyId` reports
                // absent; `hasKeyId` locks the same monitor, which this thread already holds.
                var id = KeyIds.randomId()
                while (hasKeyId(id)) {
                    id = KeyIds.randomId()
                }
                id
            }
            // The prefix check comes after id selection, so an unknown prefix throws
            // GeneralSecurityException and the drawn id is simply discarded.
            if (prefixType == PrefixType.UNKNOWN_PREFIX) {
                throw GeneralSecurityException("unknown output prefix type")
            }
            // A fresh builder per call; the four setters below run in this order, each after its
            // own `copyOnWrite`.
            val builder: ProtoBuilder = KeyEntry.newBuilder()
            builder.copyOnWrite()
            (builder.instance as KeyEntry).setKeyData(keyData)
            builder.copyOnWrite()
            (builder.instance as KeyEntry).setKeyId(keyId)
            builder.copyOnWrite()
            (builder.instance as KeyEntry).markEnabled()
            builder.copyOnWrite()
            (builder.instance as KeyEntry).setOutputPrefixType(prefixType)
            // The built message is cast back to `KeyEntry`, the type `addNewKey` appends to the
            // keyset.
            return builder.build() as KeyEntry
        }
    }

    /**
     * Delivers an activity result to the fragment that made the most recent pending launch.
     * Records are taken from the end of `pendingLaunches` (last in, first out), so the record is
     * consumed even when no fragment is found and the result is then dropped.
     */
    override fun onResult(result: Any?) {
        val outcome = result as ActivityOutcome
        val host = target as FragmentHost
        // hand the result to the fragment that launched the latest request
        val record = host.pendingLaunches.pollLast() as LaunchRecord?
        if (record != null) {
            val who = record.who
            val requestCode = record.requestCode
            // Lookup uses the record's `who` key; a null answer means the fragment is no longer in
            // the store.
            val fragment: HostedFragment? = host.store.findByWho(who)
            if (fragment != null) {
                // Request code comes from the stored record, result code and data from the
                // incoming outcome.
                fragment.deliverResult(requestCode, outcome.resultCode, outcome.data)
                return
            }
        }
    }

    /**
     * Space is the host width minus its right padding only; the left side is reported separately
     * by `getParentStart`. Example: width 400, right padding 16 gives 384.
     */
    override fun getParentEnd(): Int {
        val host = target as LayoutHost
        return host.layoutWidth - host.rightPadding()
    }

    /**
     * Start edge of a child including its decoration and margin: left edge minus the left decor
     * inset minus the left margin. Example: left 50, inset 4, margin 8 gives 38.
     */
    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return view.left - (view.layoutParams as ItemLayoutParams).decorInsets.left - layoutParams.leftMargin
    }

    /**
     * Synchronized on this instance, so the builder is not read while `addNewKey` is appending;
     * the built keyset is wrapped with `ContentInfoHandle.fromKeyset`.
     */
    @Synchronized
    fun getPrimitiveSet(): ContentInfoHandle {
        return ContentInfoHandle.fromKeyset((target as KeysetBuilder).build() as KeysetProto)
    }

    /**
     * Failure path for API calls, one branch per `kind`; each branch mainly undoes the loading
     * state the matching `onSuccess` branch would also clear and reports the error. Any kind
     * without its own branch is handled as a `ShopProfileActivity` target.
     */
    override fun onFailure(call: Call<T>, error: Throwable) {
        when (kind.toInt()) {
            7 -> {
                // A null binding means the fragment's view is gone, so nothing is touched.
                val binding = (target as HomeFragment).binding
                if (binding != null) {
                    binding.swipeHome.setRefreshing(false)
                }
                return
            }
            13 -> {
                (target as ResumeTarget).resumeWith(FailureResult(error))
                return
            }
            14 -> {
                val activity = target as LeaderboardActivity
                // UI is only updated while the activity is neither finishing nor destroyed, so a
                // late failure for a closed screen is ignored.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Visibility 8 is View.GONE, hiding the progress indicator.
                    activity.progressBar.setVisibility(8)
                    // The same error text goes to the empty-state view and to a short toast
                    // (duration 0).
                    activity.showError(ProgressUtils.errorMessage(activity, error))
                    Toast.makeText(activity, ProgressUtils.errorMessage(activity, error), 0).show()
                }
                return
            }
            17 -> {
                val activity = target as NotificationsActivity
                val binding = activity.binding
                if (binding != null) {
                    (binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(false)
                    // A queued action runs even after a failed load, matching the success path.
                    if (activity.markOnLoad) {
                        activity.markLoaded()
                    }
                }
                return
            }
            19 -> {
                val activity = target as OrderTrackActivity
                // Loading is hidden before the lifecycle check, so it is dismissed even if the
                // activity is closing.
                ProgressUtils.hideProgress(activity)
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The cancel button is re-enabled so the user can try again after a failure.
                    activity.binding.cancelButton.setEnabled(true)
                    activity.showMessage(ProgressUtils.errorMessage(activity, error))
                }
                return
            }
            23 -> {
                val activity = target as ResellerDashboardActivity
                ProgressUtils.hideProgress(activity)
                // Checks a non-null binding instead of `isDestroyed`; the message is a fixed
                // load-failed string rather than the error text.
                if (!activity.isFinishing && activity.binding != null) {
                    Toast.makeText(activity, activity.getString(R.string.rdash_load_failed), 0).show()
                }
                return
            }
            24 -> {
                val activity = target as ResellerNetworkActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.progress.setVisibility(8)
                    // Clears any level rows and shows the empty view (visibility 0 is
                    // View.VISIBLE).
                    activity.levelContainer.removeAllViews()
                    activity.emptyView.setVisibility(0)
                }
                return
            }
            25 -> {
                val activity = target as ResellerProgramActivity
                // Loading is hidden unconditionally, then the fixed conversion-failed text is
                // shown if the activity is still open.
                ProgressUtils.hideProgress(activity)
                if (!activity.isFinishing) {
                    activity.showMessage(activity.getString(R.string.rprog_convert_failed))
                }
                return
            }
            28 -> {
                val activity = target as SessionsActivity
                val binding = activity.binding
                if (binding != null) {
                    (binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(false)
                    // Stops the refresh spinner and shows the error text as a short toast; the
                    // existing session list is left as it was.
                    Toast.makeText(activity, ProgressUtils.errorMessage(activity, error), 0).show()
                }
                return
            }
            else -> {
                // Fallback branch: a load failure shows the error and closes the shop profile
                // screen.
                val activity = target as ShopProfileActivity
                ProgressUtils.hideProgress(activity)
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val message = ProgressUtils.errorMessage(activity, error)
                    activity.showMessage(message)
                    activity.finish()
                }
                return
            }
        }
    }

    /**
     * Linear scan of the keyset for an entry with the given id; the lock is reentrant, so
     * `createKey` can call it while already holding it.
     */
    fun hasKeyId(keyId: Int): Boolean {
        synchronized(this) {
            // Iterates a read-only view of the builder's current key list; the result reflects the
            // keyset at the moment of the call.
            val iterator = Collections.unmodifiableList(((target as KeysetBuilder).instance as KeysetProto).getKeyList())
                .iterator()
            while (iterator.hasNext()) {
                if ((iterator.next() as KeyEntry).getKeyId() == keyId) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Reads one JSON value from a response body with the `TypeReader` held in `target`, rejects
     * trailing content, and always closes the body afterwards.
     */
    override fun convert(value: Any?): Any? {
        val body = value as ResponseBodyData
        // The reader is cached on the body, so a second conversion of the same body reuses it
        // instead of wrapping the source again.
        var reader: BomReader? = body.cachedReader
        if (reader == null) {
            val source: ByteSource = body.source()
            val mediaType: MediaKind? = body.contentType()
            var charset: Charset? = null
            if (mediaType != null) {
                // The charset comes from the content type when it declares one; otherwise UTF-8 is
                // used.
                charset = MediaKind.charsetOf(mediaType)
            }
            if (charset == null) {
                charset = TextCharsets.utf8
            }
            reader = BomReader(source, charset)
            body.cachedReader = reader
        }
        val jsonReader = JsonTokenReader(reader)
        // Strictness is set before any token is read, so it governs the whole document.
        jsonReader.strictness = 2
        try {
            val result = (target as TypeReader).read(jsonReader)
            // After the value is read, any token other than the one checked here means content
            // remains, and the call fails even though a value was parsed.
            if (jsonReader.peekToken() != 10) {
                throw JsonDocumentException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            // Closing in `finally` releases the body on success, on a read error and on the
            // not-fully-consumed error alike.
            body.close()
        }
    }

    /**
     * Delegates to the controller of the `ViewHost` in `target`.
     */
    fun refreshHost() {
        (target as ViewHost).controller.refresh()
    }

    /**
     * Success path for API calls, one branch per `kind`. Each branch first clears loading state,
     * then treats only a successful raw response with a non-null body as data; anything else falls
     * back to an error message, an empty state, or no change.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Only used for the unread badge and the revoke button below; elsewhere 8 is written
        // directly.
        val gone = 8
        when (kind.toInt()) {
            7 -> {
                val fragment = target as HomeFragment
                val binding = fragment.binding
                // With no binding nothing runs, not even stopping the refresh spinner.
                if (binding != null) {
                    binding.swipeHome.setRefreshing(false)
                    // A non-successful response or null body only stops the spinner; existing
                    // content stays on screen.
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            val home = body as HomeResponse
                            // The fee is only overwritten by a positive value; zero or negative
                            // keeps the previously stored fee.
                            if (home.premiumUpgradeFee > 0L) {
                                fragment.premiumUpgradeFee = home.premiumUpgradeFee
                            }
                            val banners: List<Banner>? = home.banners
                            val bannerItems = fragment.bannerItems
                            // The banner list is replaced, not merged; null banners from the
                            // server leave it empty.
                            bannerItems.clear()
                            if (banners != null) {
                                bannerItems.addAll(banners)
                            }
                            val bannerAdapter: HomeListAdapter? = fragment.bannerAdapter
                            if (bannerAdapter != null) {
                                bannerAdapter.notifyDataSetChanged()
                            }
                            // An empty banner list hides both the banner card and the dot row.
                            val empty = bannerItems.isEmpty()
                            (fragment.binding.bannerCard as MaterialCardView).setVisibility(if (!empty) 0 else 8)
                            fragment.binding.dots.setVisibility(if (!empty) 0 else 8)
                            if (!empty) {
                                val dots: ViewGroup = fragment.binding.dots
                                val size = bannerItems.size
                                // Old dots are removed first so repeated refreshes do not add
                                // duplicates.
                                dots.removeAllViews()
                                for (index in 0 until size) {
                                    val context: Context = fragment.requireContext()
                                    val dot = View(context)
                                    // The first dot is drawn active and wider: 18 dp against 7 dp,
                                    // all 5 dp tall with a 4 dp end margin. Example: three banners
                                    // give dot widths 18, 7, 7.
                                    val width = fragment.dpToPx(if (index == 0) 18 else 7)
                                    val height = fragment.dpToPx(5)
                                    val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(width, height)
                                    params.marginEnd = fragment.dpToPx(4)
                                    dot.setLayoutParams(params)
                                    dot.setBackgroundResource(
                                        if (index == 0) R.drawable.dot_active else R.drawable.dot_inactive
                                    )
                                    dots.addView(dot)
                                }
                                fragment.binding.pagerBanner.setCurrentItem(0, false)
                            }
                            // Categories are only touched when the response includes them and the
                            // adapter exists; the adapter is attached to the list on every refresh
                            // before its items are replaced.
                            if (home.categories != null) {
                                val categoryAdapter: CategoryAdapter? = fragment.categoriesAdapter
                                if (categoryAdapter != null) {
                                    fragment.binding.rvCategories.setAdapter(categoryAdapter)
                                    val adapter: CategoryAdapter = fragment.categoriesAdapter
                                    val categories: List<CategoryListResponse.Item>? = home.categories
                                    val items = adapter.items
                                    items.clear()
                                    if (categories != null) {
                                        items.addAll(categories)
                                    }
                                    adapter.notifyDataSetChanged()
                                }
                            }
                            if (fragment.trendingAdapter != null) {
                                val data: List<CatalogResponse.Item>?
                                if (home.trending != null && home.trending.data != null
                                    && !home.trending.data.isEmpty()
                                ) {
                                    data = home.trending.data
                                } else if (home.products != null && home.products.data != null) {
                                    data = home.products.data
                                } else {
                                    data = null
                                }
                                // When neither list is present, the product adapter keeps its
                                // previous items.
                                if (data != null) {
                                    fragment.binding.rvTrending.setAdapter(fragment.trendingAdapter)
                                    val adapter: TrendingAdapter = fragment.trendingAdapter
                                    val items = adapter.items
                                    items.clear()
                                    items.addAll(data)
                                    adapter.notifyDataSetChanged()
                                }
                            }
                            // Supplier items are replaced only when the response carries supplier
                            // data and the adapter exists.
                            if (home.suppliers != null && home.suppliers.data != null) {
                                val supplierAdapter: SupplierAdapter? = fragment.suppliersAdapter
                                if (supplierAdapter != null) {
                                    fragment.binding.rvSuppliers.setAdapter(supplierAdapter)
                                    val adapter: SupplierAdapter = fragment.suppliersAdapter
                                    val data: List<SupplierListResponse.Item>? = home.suppliers.data
                                    val items = adapter.items
                                    items.clear()
                                    if (data != null) {
                                        items.addAll(data)
                                    }
                                    adapter.notifyDataSetChanged()
                                }
                            }
                            // The discount entry shows only when there is at least one flash
                            // item; the answer's referral code is kept.
                            fragment.binding.root.findViewById<View>(R.id.flashSection)?.setVisibility(
                                if (home.flash != null && home.flash.data != null && !home.flash.data.isEmpty()) 0 else 8
                            )
                            if (home.referralCode != null) {
                                fragment.referralCode = home.referralCode
                            }
                            // The badge is hidden at zero; above 99 the text is capped. Example:
                            // 42 shows "42", 150 shows "99+".
                            fragment.binding.notifBadge.setVisibility(if (home.unreadCount > 0) 0 else gone)
                            fragment.binding.notifBadge.setText(
                                if (home.unreadCount > 99) "99+" else home.unreadCount.toString()
                            )
                            // The flag is set before the notice list is inspected, so notices are
                            // evaluated at most once per fragment instance, even when the list is
                            // empty or everything was seen.
                            if (!fragment.loaded && home.notices != null) {
                                fragment.loaded = true
                                val context: Context = fragment.requireContext()
                                val notices: List<NoticeListResponse.Notice>? = home.notices.data
                                if (notices != null && !notices.isEmpty()) {
                                    // Seen ids are read from shared preferences; this method reads
                                    // them but does not write any.
                                    val sharedPreferences: SharedPreferences = context.applicationContext
                                        .getSharedPreferences("bcb_notices", 0)
                                    val unseen = ArrayList<NoticeListResponse.Notice>()
                                    for (notice in notices) {
                                        // Notices with a null title are skipped entirely.
                                        if (notice != null && notice.title != null) {
                                            val id = notice.id
                                            // The stored set is copied before the lookup and ids
                                            // are compared as strings. Example: notice id 7 counts
                                            // as seen only if "7" is in the set.
                                            val seenIds = sharedPreferences.getStringSet("seen_ids", HashSet())
                                            if (!HashSet(seenIds!!).contains(id.toString())) {
                                                unseen.add(notice)
                                            }
                                        }
                                    }
                                    // The popup is built only when at least one notice has not
                                    // been seen.
                                    if (!unseen.isEmpty()) {
                                        val popup = NoticeDialog(context, unseen)
                                        val view = LayoutInflater.from(context)
                                            .inflate(R.layout.dialog_notice, null, false)
                                        // `missingId` tracks which lookup is in progress: each
                                        // found view advances it to the next id, so on failure it
                                        // names the first view that was not found.
                                        var missingId = R.id.nBadge
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.nBadge) != null) {
                                            missingId = R.id.nBody
                                            val bodyView: TextView? = ViewBindings.findChildViewById(view, R.id.nBody)
                                            if (bodyView != null) {
                                                missingId = R.id.nClose
                                                val closeView: View? = ViewBindings.findChildViewById<ImageView>(view, R.id.nClose)
                                                if (closeView != null) {
                                                    missingId = R.id.nDate
                                                    val dateView: TextView? = ViewBindings.findChildViewById(view, R.id.nDate)
                                                    if (dateView != null) {
                                                        missingId = R.id.nImage
                                                        val imageView: ImageView? = ViewBindings.findChildViewById(view, R.id.nImage)
                                                        if (imageView != null) {
                                                            missingId = R.id.nLink
                                                            val linkView: TextView? = ViewBindings.findChildViewById(view, R.id.nLink)
                                                            if (linkView != null) {
                                                                missingId = R.id.nMore
                                                                val moreView: TextView? = ViewBindings.findChildViewById(view, R.id.nMore)
                                                                if (moreView != null) {
                                                                    missingId = R.id.nNext
                                                                    val nextView: TextView? = ViewBindings.findChildViewById(view, R.id.nNext)
                                                                    if (nextView != null) {
                                                                        missingId = R.id.nTitle
                                                                        val titleView: TextView? = ViewBindings.findChildViewById(view, R.id.nTitle)
                                                                        if (titleView != null) {
                                                                            // The inflated root is used as the dialog content
                                                                            // and must be a CardView.
                                                                            val card = view as CardView
                                                                            val views = NoticeViews(0)
                                                                            views.body = bodyView
                                                                            views.date = dateView
                                                                            views.image = imageView
                                                                            views.link = linkView
                                                                            views.more = moreView
                                                                            views.next = nextView
                                                                            views.title = titleView
                                                                            popup.dialog = Dialog(context)
                                                                            // Feature 1 is Window.FEATURE_NO_TITLE; the dialog
                                                                            // closes on outside touches.
                                                                            popup.dialog.requestWindowFeature(1)
                                                                            popup.dialog.setContentView(card)
                                                                            popup.dialog.setCanceledOnTouchOutside(true)
                                                                            val window: Window? = popup.dialog.window
                                                                            if (window != null) {
                                                                                window.setBackgroundDrawable(ColorDrawable(0))
                                                                                // Transparent window background, full width and
                                                                                // wrap-content height (-1 and -2), with 18 dp of
                                                                                // horizontal padding converted to pixels. Example:
                                                                                // density 2.0 gives 36 px on each side.
                                                                                window.setLayout(-1, -2)
                                                                                window.decorView.setPadding(
                                                                                    Math.round(context.resources.displayMetrics.density * 18.0f),
                                                                                    0,
                                                                                    Math.round(context.resources.displayMetrics.density * 18.0f),
                                                                                    0
                                                                                )
                                                                            }
                                                                            // The close button gets a `ClickAction` bound to
                                                                            // this popup with tag 9.
                                                                            closeView.setOnClickListener(ClickAction(popup, 9.toByte()))
                                                                            // Views are bound before `show`, so the dialog opens
                                                                            // with content already filled in.
                                                                            popup.bind(views)
                                                                            popup.dialog.show()
                                                                            // Returning here skips the missing-view failure
                                                                            // below; it is only reached when every lookup
                                                                            // succeeded.
                                                                            return
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Raised through `ErrorReporter.fail` with the resource
                                        // name of the first missing view.
                                        ErrorReporter.fail(
                                            "Missing required view with ID: " + view.resources.getResourceName(missingId)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                return
            }
            13 -> {
                // Bridges the call to a waiting caller: a successful response resumes it with the
                // body, which may be null; otherwise the response is wrapped in `HttpError` inside
                // `FailureResult`.
                val successful = response.isSuccessful
                val resumeTarget = target as ResumeTarget
                if (successful) {
                    resumeTarget.resumeWith(response.body())
                } else {
                    val httpError = HttpError(response)
                    resumeTarget.resumeWith(FailureResult(httpError))
                }
                return
            }
            14 -> {
                val activity = target as LeaderboardActivity
                // All updates happen only while the activity is open; the progress indicator is
                // hidden first.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.progressBar.setVisibility(8)
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            val board = body as LeaderboardResponse
                            val entries = ArrayList<LeaderboardEntry>()
                            if (board.data != null) {
                                for (row in board.data) {
                                    // Null rows are skipped, and a null name becomes a placeholder
                                    // dash so every entry has display text.
                                    if (row == null) {
                                        continue
                                    }
                                    val id = row.id
                                    val rank = row.rank
                                    val name = if (row.name == null) "\u2014" else row.name
                                    val avatar = row.avatar
                                    val verifiedReferrals = row.verifiedReferrals
                                    val directReferrals = row.directReferrals
                                    entries.add(
                                        LeaderboardEntry(id, rank, name, avatar, verifiedReferrals, directReferrals)
                                    )
                                }
                            }
                            // A response with no usable rows shows the dedicated empty text
                            // instead of the podium.
                            if (entries.isEmpty()) {
                                activity.showError(activity.getString(R.string.lb_empty))
                                return
                            }
                            activity.contentView.setVisibility(0)
                            // The first three entries fill the podium slots; a slot gets null when
                            // there are fewer entries.
                            activity.bindPodium(
                                activity.firstSlot, R.id.tv1stName,
                                if (entries.size > 0) entries[0] else null
                            )
                            activity.bindPodium(
                                activity.secondSlot, R.id.tv2ndName,
                                if (1 < entries.size) entries[1] else null
                            )
                            activity.bindPodium(
                                activity.thirdSlot, R.id.tv3rdName,
                                if (2 < entries.size) entries[2] else null
                            )
                            // Entries after the third go to the list. Example: five entries put
                            // entries 0 to 2 on the podium and 2 entries in the list; three or
                            // fewer leave the list empty.
                            activity.listAdapter.setRows(
                                if (entries.size > 3) entries.subList(3, entries.size) else Collections.emptyList()
                            )
                            // A null `myRank` shows the not-ranked text; otherwise the rank is
                            // formatted into the string.
                            activity.myRankText.setText(
                                if (board.myRank != null) activity.getString(R.string.lb_my_rank_fmt, board.myRank)
                                else activity.getString(R.string.lb_not_ranked)
                            )
                            return
                        }
                    }
                    // Reached for a non-successful response or a null body.
                    activity.showError(activity.getString(R.string.err_unexpected))
                }
                return
            }
            17 -> {
                val activity = target as NotificationsActivity
                val binding = activity.binding
                if (binding != null) {
                    (binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(false)
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            // `loaded` is set only when a body arrives, not for error responses.
                            activity.loaded = true
                            val adapter: NoticeAdapter = activity.noticeAdapter
                            val notices: List<NoticeListResponse.Notice>? = (body as NoticeListResponse).data
                            val items = adapter.items
                            items.clear()
                            if (notices != null) {
                                // Null notices are dropped; the adapter's list is replaced, not
                                // merged.
                                for (notice in notices) {
                                    if (notice != null) {
                                        items.add(notice)
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // The queued action runs after every response, whether or not the list
                    // changed.
                    if (activity.markOnLoad) {
                        activity.markLoaded()
                    }
                }
                return
            }
            19 -> {
                val activity = target as OrderTrackActivity
                ProgressUtils.hideProgress(activity)
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The cancel button is re-enabled in every outcome once the screen is still
                    // open.
                    activity.binding.cancelButton.setEnabled(true)
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            val cancelled = body as CancelOrderResponse
                            // A positive refund amount selects the refund message with the
                            // formatted amount; zero or less selects the plain cancelled message.
                            // The screen then closes.
                            activity.showMessage(
                                if (cancelled.refunded > 0L) activity.getString(
                                    R.string.sod_cancelled_refund_fmt,
                                    MoneyFormat.format(cancelled.refunded)
                                ) else activity.getString(R.string.sod_cancelled)
                            )
                            activity.finish()
                            return
                        }
                    }
                    // A non-successful response or null body keeps the screen open and shows a
                    // generic error.
                    activity.showMessage(activity.getString(R.string.err_unexpected))
                }
                return
            }
            23 -> {
                val activity = target as ResellerDashboardActivity
                ProgressUtils.hideProgress(activity)
                // Requires the activity not to be finishing and its binding to exist; otherwise
                // nothing is shown.
                if (!activity.isFinishing) {
                    val binding: DashboardBinding? = activity.binding
                    if (binding != null) {
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                val dashboard = body as ResellerDashboardResponse
                                (binding.totalOrdersText as TextView).setText(dashboard.totalOrders.toString())
                                (activity.binding.activeOrdersText as TextView).setText(dashboard.activeOrders.toString())
                                (activity.binding.deliveredOrdersText as TextView).setText(dashboard.deliveredOrders.toString())
                                (activity.binding.totalProfitText as TextView).setText(MoneyFormat.format(dashboard.totalProfit))
                                (activity.binding.profitSummaryText as TextView).setText(MoneyFormat.format(dashboard.totalProfit))
                                (activity.binding.pendingText as TextView).setText(MoneyFormat.format(0L))
                                (activity.binding.paidText as TextView).setText(MoneyFormat.format(0L))
                                return
                            }
                        }
                        // Reached for a non-successful response or a null body.
                        Toast.makeText(activity, activity.getString(R.string.rdash_load_failed), 0).show()
                    }
                }
                return
            }
            24 -> {
                val activity = target as ResellerNetworkActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.progress.setVisibility(8)
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            // One-element argument arrays are spread into the format calls below.
                            val totalArgs = arrayOfNulls<Any>(1)
                            val verifiedArgs = arrayOfNulls<Any>(1)
                            val network = body as NetworkResponse
                            val verifiedText: TextView = activity.verifiedText
                            verifiedArgs[0] = network.totalVerified
                            verifiedText.setText(activity.getString(R.string.net_verified_fmt, *verifiedArgs))
                            val totalText: TextView = activity.totalText
                            totalArgs[0] = network.totalReferrals
                            totalText.setText(activity.getString(R.string.net_total_fmt, *totalArgs))
                            // The tree is converted and stored in `NetworkCache.currentRoot`
                            // before rendering, so it is stored even when the empty view ends up
                            // shown.
                            val root: NetworkNode = NetworkResponse.toNetworkNode(network.root, null)
                            NetworkCache.currentRoot = root
                            // Members grouped by depth; index 0 holds level 1, as the lookup below
                            // assumes.
                            val levelsByDepth = NetworkResponse.collectLevels(root)
                            val levels = ArrayList<NetworkResponse.Level>()
                            run levelsReady@{
                                // Server levels are accepted only when numbered 1 to 5; the
                                // fallback is used when the list is missing, empty, or has no
                                // entry in that range.
                                if (network.levels != null && !network.levels.isEmpty()) {
                                    for (level in network.levels) {
                                        if (level != null && level.level >= 1 && level.level <= 5) {
                                            levels.add(level)
                                        }
                                    }
                                    if (!levels.isEmpty()) {
                                        return@levelsReady
                                    }
                                }
                                // no usable level summary from the server: derive five levels from the tree
                                val fallback = NetworkResponse.collectLevels(root)
                                // Each fallback level has total equal to verified, so its pending
                                // line stays hidden. Example: a tree with 3 members at depth 1 and
                                // 1 at depth 2 gives levels 1 to 5 with counts 3, 1, 0, 0, 0.
                                for (index in 0 until 5) {
                                    val level = NetworkResponse.Level(0)
                                    level.level = index + 1
                                    level.verified = if (index < fallback.size) (fallback[index] as List<*>).size else 0
                                    level.total = level.verified
                                    levels.add(level)
                                }
                            }
                            activity.levelContainer.removeAllViews()
                            // The empty view is shown only when the tree has no levels and the
                            // server reports zero referrals; levels reported by the server with no
                            // tree members still get rows.
                            if (levelsByDepth.isEmpty() && network.totalReferrals == 0) {
                                activity.levelContainer.removeAllViews()
                                activity.emptyView.setVisibility(0)
                                return
                            }
                            activity.emptyView.setVisibility(8)
                            for (level in levels) {
                                val members: List<*>
                                // A level deeper than the tree gets an empty member list and shows
                                // its empty label.
                                if (level.level <= levelsByDepth.size) {
                                    members = levelsByDepth[level.level - 1] as List<*>
                                } else {
                                    members = Collections.emptyList<Any>()
                                }
                                val container: ViewGroup = activity.levelContainer
                                val row = LayoutInflater.from(activity)
                                    .inflate(R.layout.item_network_level, activity.levelContainer, false)
                                row.findViewById<TextView>(R.id.txtLevelBadge).setText(level.level.toString())
                                row.findViewById<TextView>(R.id.txtLevelTitle)
                                    .setText(activity.getString(R.string.net_level_fmt, level.level))
                                row.findViewById<TextView>(R.id.txtLevelVerified)
                                    .setText(activity.getString(R.string.net_level_verified_fmt, level.verified))
                                val pendingView = row.findViewById<TextView>(R.id.txtLevelPending)
                                // Pending is total minus verified, floored at zero. Example: total
                                // 10 and verified 7 shows 3; total 5 and verified 7 hides the
                                // line.
                                if (Math.max(0, level.total - level.verified) > 0) {
                                    pendingView.setText(
                                        activity.getString(
                                            R.string.net_level_pending_fmt,
                                            Math.max(0, level.total - level.verified)
                                        )
                                    )
                                    pendingView.setVisibility(0)
                                } else {
                                    pendingView.setVisibility(8)
                                }
                                val preview = row.findViewById<RecyclerView>(R.id.rvLevelPreview)
                                val emptyLabel: View = row.findViewById<TextView>(R.id.txtLevelEmpty)
                                val viewAll: View = row.findViewById<View>(R.id.btnLevelViewAll)
                                if (members.isEmpty()) {
                                    preview.setVisibility(8)
                                    emptyLabel.setVisibility(0)
                                    viewAll.setVisibility(8)
                                } else {
                                    emptyLabel.setVisibility(8)
                                    preview.setVisibility(0)
                                    preview.setLayoutManager(LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
                                    preview.setNestedScrollingEnabled(false)
                                    // The preview shows at most the first 8 members of the level.
                                    val previewItems = members.subList(0, Math.min(8, members.size))
                                    val itemClick = SharedListener(activity, 0.toByte())
                                    preview.setAdapter(NetworkAdapter(previewItems as List<NetworkNode>, itemClick, 3.toByte()))
                                    val levelNumber = level.level
                                    viewAll.setVisibility(0)
                                    // The view-all button carries the level number, so it opens
                                    // that level.
                                    viewAll.setOnClickListener(LevelClickListener(activity, levelNumber, 0.toByte()))
                                }
                                container.addView(row)
                            }
                            return
                        }
                    }
                    // Reached for a non-successful response or a null body: the level rows are
                    // cleared and the empty view shown.
                    activity.levelContainer.removeAllViews()
                    activity.emptyView.setVisibility(0)
                }
                return
            }
            25 -> {
                val activity = target as ResellerProgramActivity
                ProgressUtils.hideProgress(activity)
                if (!activity.isFinishing) {
                    val body = response.body()
                    // The error body is read only when no success body exists.
                    val errorBody: ResponseBody? = response.errorBody()
                    var result: ProgramActionResponse? = null
                    if (body != null) {
                        result = body as ProgramActionResponse
                    } else if (errorBody != null) {
                        // The error body is parsed as the same response type, so fields the server
                        // sends with an error status can still be read.
                        try {
                            result = ApiClient.GSON
                                .fromJson(errorBody.string(), ProgramActionResponse::class.java)
                        } catch (e: Exception) {
                            // an unparsable error body is reported as a failed conversion below
                        }
                    }
                    // Success needs a successful HTTP status, a parsed result and a positive
                    // converted amount. Example: a successful reply with converted 0 still shows
                    // the failed message.
                    if (response.isSuccessful && result != null && result.converted > 0L) {
                        activity.showMessage(
                            activity.getString(R.string.rprog_convert_done, MoneyFormat.format(result.converted))
                        )
                    } else {
                        activity.showMessage(activity.getString(R.string.rprog_convert_failed))
                    }
                    // The screen reloads after either message, so shown data follows the server
                    // state.
                    activity.reload()
                }
                return
            }
            28 -> {
                val activity = target as SessionsActivity
                val sessions = activity.sessions
                val binding: ActivitySessionsBinding? = activity.binding
                if (binding != null) {
                    (binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(false)
                    val raw: okhttp3.Response = response.raw()
                    val body = response.body()
                    // The stored list is replaced only on success with a body; otherwise the
                    // previous sessions stay and no message is shown here.
                    if (raw.isSuccessful && body != null) {
                        sessions.clear()
                        val list = body as SessionListResponse
                        if (list.data != null) {
                            sessions.addAll(list.data)
                        }
                        val adapter: SessionAdapter = activity.adapter
                        // The adapter receives a copy of the session list's contents rather than
                        // the list itself.
                        val items = adapter.sessions
                        items.clear()
                        if (sessions != null) {
                            items.addAll(sessions)
                        }
                        // The count uses the plural resource with the size as both quantity and
                        // argument; the revoke-others button appears only when more than one
                        // session is listed.
                        adapter.notifyDataSetChanged()
                        (activity.binding.countText as TextView)
                            .setText(
                                activity.resources
                                    .getQuantityString(R.plurals.sess_count, sessions.size, sessions.size)
                            )
                        (activity.binding.revokeOthersButton as TextView).setVisibility(if (sessions.size > 1) 0 else gone)
                    }
                }
                return
            }
            else -> {
                val activity = target as ShopProfileActivity
                ProgressUtils.hideProgress(activity)
                // On success the form is prefilled; a null text field becomes an empty string
                // instead of being left unset.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            val profile = body as ShopProfileResponse
                            (activity.binding.nameInput as EditText)
                                .setText(if (profile.businessName == null) "" else profile.businessName)
                            (activity.binding.addressInput as EditText)
                                .setText(if (profile.address == null) "" else profile.address)
                            (activity.binding.districtInput as EditText)
                                .setText(if (profile.district == null) "" else profile.district)
                            (activity.binding.divisionInput as EditText)
                                .setText(if (profile.division != null) profile.division else "")
                            (activity.binding.insideDhakaInput as EditText).setText(profile.deliveryInside.toString())
                            (activity.binding.outsideDhakaInput as EditText).setText(profile.deliveryOutside.toString())
                            (activity.binding.advanceSwitch as MaterialSwitch).setChecked(profile.deliveryAdvance)
                            // The logo path is resolved first, and loading is skipped when the
                            // result is null or empty.
                            val logo = UrlHelper.normalizeUrl(profile.logo)
                            if (logo != null && !logo.isEmpty()) {
                                activity.loadLogo(logo)
                            }
                            return
                        }
                    }
                    // Any non-successful response or null body shows a generic error and closes
                    // the screen.
                    activity.showMessage(activity.getString(R.string.err_unexpected))
                    activity.finish()
                }
                return
            }
        }
    }

    /**
     * Runs the runnable on the calling thread, then applies the same cleanup to the executor on
     * both the normal and the throwing path. A throwable from the runnable is reported through
     * `TraceReporter` and replaced by a NullPointerException after cleanup.
     */
    fun runAndShutdown(runnable: Runnable, s: String) {
        val executor: DirectRunner = DirectRunner.INSTANCE
        val unit = TimeUnit.DAYS
        val config: TraceConfig = Tracing.config
        val sink: TraceSink = config.sink
        if (false) {
            val threads: ThreadRegistry = config.threads
            val thread = Thread.currentThread()
            val id = thread.id
            var current: ThreadRecord? = threads.current
            val previous: ThreadRecord? = threads.previous
            if (current == null || current.threadId != id) {
                if (previous != null && previous.threadId == id) {
                    current = previous
                } else {
                    current = threads.register(id, Os.gettid(), thread.name)
                    threads.previous = threads.current
                    threads.current = current
                }
            }
            val fragment = target as HostedFragment
            val fragmentId = fragment.fragmentId
            if (fragmentId != 0) {
                Integer.toHexString(fragmentId)
            }
        }
        // Shared by both cleanup blocks, so `shutdownNow` is called at most once per cleanup pass
        // and the thread's interrupt status is restored afterwards.
        var interrupted = false
        try {
            runnable.run()
        } catch (e: Throwable) {
            try {
                s + ".exception"
                // The report gets the trace configuration and the original throwable; the
                // `finally` block below still runs the cleanup before the new exception leaves.
                TraceReporter.report(config, e)
                throw NullPointerException()
            } finally {
                // An executor that is neither AutoCloseable nor an ExecutorService only triggers
                // `ResourceCloser.closeDefault`. The common ForkJoinPool is never shut down.
                if ((executor as Any) !is AutoCloseable) {
                    if ((executor as Any) !is ExecutorService) {
                        ResourceCloser.closeDefault()
                        return
                    }
                    val service = (executor as Any) as ExecutorService
                    if (service !== ForkJoinPool.commonPool()) {
                        var terminated = service.isTerminated
                        if (!terminated) {
                            service.shutdown()
                            while (!terminated) {
                                try {
                                    // Waits in one-day slices until termination; the first
                                    // interrupt switches to `shutdownNow` but keeps waiting.
                                    terminated = service.awaitTermination(1L, unit)
                                } catch (e1: InterruptedException) {
                                    if (!interrupted) {
                                        service.shutdownNow()
                                        interrupted = true
                                    }
                                }
                            }
                            if (interrupted) {
                                // The interrupt caught while waiting is re-asserted so callers can
                                // still see it.
                                Thread.currentThread().interrupt()
                            }
                        }
                    }
                }
            }
        }
        // Cleanup for the normal path, identical to the one run in `finally` when the runnable
        // throws.
        if ((executor as Any) !is AutoCloseable) {
            if ((executor as Any) !is ExecutorService) {
                ResourceCloser.closeDefault()
                return
            }
            val service = (executor as Any) as ExecutorService
            if (service !== ForkJoinPool.commonPool()) {
                var terminated = service.isTerminated
                if (!terminated) {
                    service.shutdown()
                    while (!terminated) {
                        try {
                            terminated = service.awaitTermination(1L, unit)
                        } catch (e: InterruptedException) {
                            if (!interrupted) {
                                service.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
        }
    }

    /**
     * Index-based child access delegates to the `LayoutHost`.
     */
    override fun getChildAt(index: Int): View {
        return (target as LayoutHost).childAt(index)
    }

    /**
     * The parent's start is its left padding, pairing with `getParentEnd`, which subtracts
     * only the right padding.
     */
    override fun getParentStart(): Int {
        return (target as LayoutHost).leftPadding()
    }

    /**
     * Wraps the `LoaderConfig` held in `target`; the no-argument constructor sets one up.
     */
    override fun build(registry: LoaderRegistry): Loader {
        return ConfiguredLoader(target as LoaderConfig)
    }

    /**
     * End edge of a child including decoration and margin: right edge plus right decor inset plus
     * right margin. Example: right 300, inset 2, margin 8 gives 310.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return view.right + (view.layoutParams as ItemLayoutParams).decorInsets.right + layoutParams.rightMargin
    }

    /**
     * Emits through a `SafeSink` bound to the caller's coroutine context, and releases its
     * intercepted state in `finally`, so it is released on completion, failure and cancellation
     * alike.
     */
    override suspend fun collect(collector: FlowSink) {
        val safeSink = SafeSink(collector, coroutineContext)
        try {
            (target as FlowBlock).run(safeSink)
        } finally {
            safeSink.releaseIntercepted()
        }
    }

    /**
     * Shows the new text and schedules it to be cleared 2 seconds later. Removing the pending
     * clear first means every new value restarts the timer. Example: values 1.5 s apart are
     * cleared 2 s after the second one.
     */
    override fun onChanged(value: Any?) {
        val text = value as CharSequence
        val display = target as StatusDisplay
        val handler: Handler = display.handler
        val clearTask: DelayedTask = display.clearTask
        handler.removeCallbacks(clearTask)
        val statusText: TextView? = display.statusText
        if (statusText != null) {
            statusText.setText(text)
        }
        handler.postDelayed(clearTask, 2000L)
    }

    constructor(context: Context) {
        kind = 10
        // The holder keeps the context with tag 2; with kind 10 there is no dedicated result
        // branch.
        val holder = SecureStore(context, 2.toByte())
        target = holder
    }

    constructor(mapper: JsonMapper, reader: TypeReader) {
        // `target` is the reader that `convert` casts to `TypeReader`; kind 6 has no dedicated
        // result branch.
        kind = 6
        this.target = reader
    }

    constructor() {
        kind = 8
        // Creates the `LoaderConfig` that `build` wraps, with tag 11.
        target = LoaderConfig(11.toByte())
    }

    /**
     * General form used by result callbacks: the caller's kind must match the branch written for
     * the target's type, or the branch's cast fails.
     */
    constructor(target: Any?, kind: Byte) {
        this.kind = kind
        this.target = target
    }
}
