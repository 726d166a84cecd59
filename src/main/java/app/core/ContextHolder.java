/*
 * One adapter type stands in for many unrelated callback and helper interfaces. Every instance
 * keeps a kind tag and a wrapped object, and most methods cast wrapped to the type their role
 * expects, so a method only works on an instance built for that role. The byte-only constructor
 * creates wrapped from the kind, most other constructors store one of their arguments, and the
 * byte-and-boolean one leaves it null. onResponse, onFailure and buildLoader branch further on
 * kind. The roles include InputStream reading, leaderboard diff checks, adapter range
 * notifications used by UpdateBatcher, protobuf group writing, toolbar menu dispatch and thumbnail
 * queries.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.LeaderboardEntry;
import com.galnonor.banglacommercebd.data.model.api.SupplierProductSaveResponse;
import com.galnonor.banglacommercebd.ui.account.AddressesActivity;
import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;
import com.google.android.material.chip.ChipGroup;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ContextHolder implements PageScrollListener, MenuCallback, ApiCallback, AssetFetcherSource, LoaderFactory,
        ValueProvider, CheckedIdsListener, InsetsListener, KeyLookup, ThumbnailQuery, PoolFactory, Digestible,
        ChangeObserver, FlowSource, ByteCodec {

    public final byte kind;
    public Object wrapped;

    /**
     * Picks wrapped from the kind: 2 builds a composite info provider, 4 a node provider for the
     * running API level, 14 a counter starting at 0, 21 a connection reuse pool on the shared
     * TaskScheduler, and 24 a loader registry. Any other kind gets a new empty HashSet.
     */
    public ContextHolder(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                {
                    MessageInfoProvider provider;
                    // Looks the descriptor-based provider up by reflection. If the class or its
                    // getInstance call is not available, any exception falls back to the shared
                    // defaultCodec.
                    try {
                        provider = (MessageInfoProvider) Class
                                .forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                                .getDeclaredMethod("getInstance", null).invoke(null, null);
                    } catch (Exception e) {
                        provider = defaultCodec;
                    }
                    // The generated-message provider is placed ahead of the one found above.
                    MessageInfoProvider[] providers = {FallbackInfoProvider.GENERATED, provider};
                    CompositeInfoProvider composite = new CompositeInfoProvider();
                    composite.providers = providers;
                    Charset charset = ShadedProtoInternal.UTF_8;
                    this.wrapped = composite;
                    return;
                }
            case 4:
                // Both providers receive this holder; API 26 and newer get the newer
                // implementation.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.wrapped = new NodeProviderApi26(this);
                } else {
                    this.wrapped = new NodeProviderApi19(this);
                }
                return;
            case 14:
                this.wrapped = new AtomicInteger(0);
                return;
            case 21:
                {
                    TaskScheduler scheduler = TaskScheduler.INSTANCE;
                    ConnectionReusePool pool = new ConnectionReusePool(scheduler);
                    this.wrapped = pool;
                    return;
                }
            case 24:
                this.wrapped = new LoaderRegistry((byte) 15);
                return;
            default:
                this.wrapped = new HashSet<>();
                return;
        }
    }

    public ContextHolder(Object wrapped, byte kind) {
        this.kind = kind;
        this.wrapped = wrapped;
    }

    /**
     * kind 1. The holder taken from the config becomes wrapped, and get() later reads its instance
     * as a Context.
     */
    public ContextHolder(KeysetManagerConfig builder) {
        this.kind = 1;

        Context appContext = (Context) builder.context;
        String keysetName = (String) builder.keysetName;
        String prefFileName = (String) builder.prefFileName;
        // A null keysetName fails here, before any preferences are opened.
        if (keysetName == null) {
            Failures.illegalArgument("keysetName cannot be null");
            throw null;
        }
        Context context = appContext.getApplicationContext();
        SharedPreferences sharedPref;
        // Without a file name, the default shared preferences are used; otherwise a private named
        // preferences file is opened.
        if (prefFileName == null) {
            sharedPref =
                    PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            sharedPref =
                    context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        this.wrapped = (InstanceHolder) builder.holder;
    }

    public ContextHolder(DelegateTarget delegate, DelegateOptions options) {
        this.kind = 10;
        this.wrapped = delegate;
    }

    /**
     * kind 20. The back-link from the stream to this holder is what writeGroup hands to the
     * schema, so nested messages are written through this same holder.
     */
    public ContextHolder(ProtoOutputStream output) {
        this.kind = 20;
        Charset charset = ProtoInternal.UTF_8;
        this.wrapped = output;
        output.wrapper = this;
    }

    /**
     * Sets only the kind, so wrapped stays null and any method that casts wrapped cannot be used
     * on such an instance.
     */
    public ContextHolder(byte kind, boolean onDiskCache) {
        this.kind = kind;
    }

    public static final Object lock = new Object();
    public static volatile ContextHolder instance;

    @Override
    public void onScrollStateChanged(int i) {

    }

    @Override
    public ResourceFetcher buildAssetFetcher(AssetManager a, String str) {
        return new AssetPathFetcher(a, str, (byte) 1);
    }

    @Override
    public void onCheckedIdsChanged(ArrayList selectedItems) {
        ChipGroup cg = (ChipGroup) this.wrapped;
        if (cg.k.d) {
            cg.getCheckedChipId();
            throw null;
        }
    }

    /**
     * Fallback provider for the kind 2 constructor when the reflective lookup fails.
     */
    public static final FallbackInfoProvider defaultCodec = new FallbackInfoProvider((byte) 1);

    /**
     * Reads until len bytes arrive or the stream ends, and returns the count, which can be less
     * than len. Example: with len 10 and 4 bytes left it returns 4. StreamEndException is thrown
     * only when the stream ends before any byte; len 0 returns 0 without reading. The catch
     * rethrows the same throwable, so that exception still reaches the caller.
     */
    @Override
    public int readFully(byte[] b, int len) throws StreamEndException {
        try {
            int n = 0;
            int count = 0;
            while (n < len) {
                count = ((InputStream) wrapped).read(b, n, len - n);
                if (count == -1) {
                    break;
                }
                n += count;
            }
            if ((n == 0) && (count == -1)) {
                throw new StreamEndException();
            }
            return n;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public short readUnsignedByte() throws StreamEndException {
        try {
            int b = ((InputStream) wrapped).read();
            if (b == -1) {
                throw new StreamEndException();
            }
            return (short) b;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public int readShort() throws StreamEndException {
        short byte1 = readUnsignedByte();
        short byte2 = readUnsignedByte();
        return byte1 << 8 | byte2;
    }


    @Override
    public WindowInsetsSnapshot onApplyInsets(View view, WindowInsetsSnapshot insets) {
        BottomBarLayout initialPadding = (BottomBarLayout) this.wrapped;
        initialPadding.bottomInset = insets.getSystemBottomInset();
        initialPadding.leftInset = insets.getSystemLeftInset();
        initialPadding.rightInset = insets.getSystemRightInset();
        initialPadding.updateMargins();
        return insets;
    }

    @Override
    public Object get() {
        Context context = (Context) ((InstanceHolder) wrapped).instance;
        ClockSource primaryClock = new ClockSource((byte) 7);
        ClockSource secondaryClock = new ClockSource((byte) 5);
        ComponentFactory factory = new ComponentFactory(context, primaryClock, secondaryClock, (byte) 16, false);
        return factory;
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        Object holdingObject;
        holdingObject = this.wrapped;
        if (kind == 8) {
            AddressFormSheet holding = (AddressFormSheet) holdingObject;
            AddressFormBinding binding = holding.binding;
            if (binding != null) {
                holding.saving = false;
                binding.saveButton.setEnabled(true);
                String msg = ProgressUtils.errorMessage(holding.requireContext(), t);
                Toast.makeText(holding.requireContext(), msg, Toast.LENGTH_SHORT).show();
            }
        } else if (kind == 7) {
            AddProductActivity holding = (AddProductActivity) holdingObject;
            ProgressUtils.hideProgress(holding);
            if (!holding.isFinishing() && !holding.isDestroyed()) {
                holding.hasVideo = false;
                holding.binding.submitButton.setEnabled(true);
                holding.binding.submitButton.setText(R.string.sp_submit);
                holding.showToast(ProgressUtils.errorMessage(holding, t));
            }
        } else {
            AddressesActivity a = (AddressesActivity) holdingObject;
            if (a.binding == null) {
                return;
            }
            Toast.makeText(a, ProgressUtils.errorMessage(a, t), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object lookup(String item) {
        KeyedStore store = (KeyedStore) wrapped;
        return store.getOrDefault(item, null);
    }

    @Override
    public Cursor query(Uri item) {
        String[] selectionArgs = {item.getLastPathSegment()};
        return ((ContentResolver) wrapped).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, DATA_PROJECTION,
                MediaStore.Images.Thumbnails.KIND + " = " + MediaStore.Images.Thumbnails.MINI_KIND +
                        " AND " + MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
                selectionArgs, null);
    }

    @Override
    public Object create() {
        SupplierRow row = (SupplierRow) wrapped;
        LoadJob view = new LoadJob((LoadExecutor) row.diskCacheExecutor, (LoadExecutor) row.sourceExecutor,
                (LoadExecutor) row.sourceUnlimitedExecutor, (LoadExecutor) row.animationExecutor,
                (JobCallbacks) row.jobListener, (JobCallbacks) row.resourceListener, (ComponentFactory) row.jobPool);
        return view;
    }

    /**
     * Two non-null entries match only if id, rank, verifiedReferrals and directReferrals are all
     * equal. Two nulls count as the same, while one null on its own raises AssertionError.
     */
    public boolean areContentsTheSame(int i, int j) {
        DiffLists lists = (DiffLists) wrapped;
        Object oldItem = lists.oldItems.get(i);
        Object newItem = lists.newItems.get(j);
        if (oldItem != null && newItem != null) {
            ItemDiffCallback callback = lists.config.diffCallback;
            LeaderboardEntry oldEntry = (LeaderboardEntry) oldItem;
            LeaderboardEntry newEntry = (LeaderboardEntry) newItem;
            if (oldEntry.id != newEntry.id || oldEntry.rank != newEntry.rank
                    || oldEntry.verifiedReferrals != newEntry.verifiedReferrals
                    || oldEntry.directReferrals != newEntry.directReferrals) {
                return false;
            }
        } else if (oldItem != null || newItem != null) {
            throw new AssertionError();
        }
        return true;
    }

    /**
     * Only checks that both positions hold non-null items, raising AssertionError otherwise.
     */
    public void checkItemPair(int i, int j) {
        DiffLists thisV = (DiffLists) wrapped;
        Object oldObj = thisV.oldItems.get(i);
        Object oldContent = thisV.newItems.get(j);
        if (oldObj == null || oldContent == null) {
            throw new AssertionError();
        }
        ItemDiffCallback callback = thisV.config.diffCallback;
    }

    @Override
    public boolean onItemSelected(MenuModel menu, MenuItem item) {
        MenuItemClickHandler handler = ((ActionMenuView) wrapped).D;
        if (handler != null) {
            Toolbar toolbar = (Toolbar) ((ToolbarMenuClickHandler) handler).toolbar;
            // CopyOnWriteArrayList iterates over a snapshot, so providers added during dispatch
            // are not visited.
            Iterator iterator = ((CopyOnWriteArrayList) toolbar.J.menuProviders).iterator();
            boolean z;
            while (true) {
                if (!iterator.hasNext()) {
                    ToolbarItemClickListener listener = toolbar.L;
                    z = listener != null
                            ? ((ToolbarActionBarListener) listener).actionBar.windowCallback.onMenuItemSelected(0, item)
                            : false;
                    break;
                }
                if (((MenuProviderEntry) iterator.next()).host.dispatchSelection()) {
                    z = true;
                    break;
                }
            }
            if (z) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void onResponse(ApiCall call, ApiResponse x) {
        if (kind == 8) {
            AddressFormSheet holding = (AddressFormSheet) wrapped;
            AddressFormBinding binding = holding.binding;
            if (binding != null) {
                holding.saving = false;
                binding.saveButton.setEnabled(true);
                ApiResponse r = x;
                // On success the toast is shown, the owning addresses activity reloads its list if
                // a listener is set, and the sheet is dismissed.
                if (r.raw.successful) {
                    Toast.makeText(holding.requireContext(), R.string.addr_saved, Toast.LENGTH_SHORT).show();
                    AddressSavedListener listener = holding.listener;
                    if (listener != null) {
                        AddressesActivity activity = listener.activity;
                        activity.loadAddresses();
                    }
                    holding.dismiss();
                } else {
                    Toast.makeText(holding.requireContext(), R.string.err_unexpected, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (kind == 7) {
            AddProductActivity holding = (AddProductActivity) wrapped;
            ProgressUtils.hideProgress(holding);
            // Progress is hidden before this check, so it disappears even when the screen is
            // closing.
            if (holding.isFinishing() || holding.isDestroyed()) return;
            holding.hasVideo = false;
            holding.binding.submitButton.setEnabled(true);
            holding.binding.submitButton.setText(R.string.sp_submit);
            ApiResponse r = x;
            // A successful response with a null body is not treated as success and drops to the
            // error handling below.
            if (r.raw.successful) {
                Object result = r.body;
                if (result != null) {
                    SupplierProductSaveResponse body = (SupplierProductSaveResponse) result;
                    holding.showToast((body.note != null && !body.note.isEmpty())
                            ? body.note
                            : holding.getString(holding.isEditMode()
                            ? R.string.sp_updated
                            : R.string.sp_saved));
                    // -1 is Activity.RESULT_OK.
                    holding.setResult(-1);
                    holding.finish();
                    return;
                }
            }
            ResponseContent errorBody = r.errorBody;
            String msg = null;
            // A 429 status takes priority over any error body.
            if (r.raw.code == 429) {
                msg = holding.getString(R.string.err_too_many);
            } else if (errorBody != null) {
                try {
                    JsonMapper mapper = new JsonMapper();
                    SupplierProductSaveResponse err = (SupplierProductSaveResponse) mapper.fromJson(
                            errorBody.readString(), new JsonType<>(SupplierProductSaveResponse.class));
                    if (err != null) {
                        if (err.errors != null) {
                            // The first non-empty list among the error map's values supplies the
                            // message; the top-level message is used only if no list matched. For
                            // example, a body of {"errors":{"name":["Required"]}} shows
                            // "Required".
                            for (List<String> l : err.errors.values()) {
                                if (l != null && !l.isEmpty()) {
                                    msg = l.get(0);
                                    break;
                                }
                            }
                        }
                        if (msg == null && err.message != null && !err.message.isEmpty()) {
                            msg = err.message;
                        }
                    }
                } catch (Exception ex) {
                    /* fall through */
                }
            }
            // Covers an empty or unparsable error body, whose parse exception is ignored above.
            if (msg == null) msg = holding.getString(R.string.err_unexpected);
            holding.showToast(msg);
        } else {
            AddressesActivity a = (AddressesActivity) wrapped;
            if (a.binding == null) {
                return;
            }
            if (x.raw.successful) {
                Toast.makeText(a, R.string.addr_deleted, Toast.LENGTH_SHORT).show();
                a.loadAddresses();
            } else {
                Toast.makeText(a, R.string.err_unexpected, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {

    }

    @Override
    public ResourceLoader buildLoader(ComponentFactory cacheBuilder) {
        if (kind == 12) {
            final AssetManager a = (AssetManager) wrapped;
            final AssetLoader loader = new AssetLoader(a, this, (byte) 0);
            return loader;
        }
        RegistryLoader registryLoader = new RegistryLoader((LoaderRegistry) wrapped, (byte) 1);
        return registryLoader;
    }

    /**
     * Identity is decided by id alone. Unlike areContentsTheSame, a single null yields false
     * instead of an error, and two nulls count as the same.
     */
    public boolean areItemsTheSame(int i, int j) {
        DiffLists lists = (DiffLists) wrapped;
        Object oldItem = lists.oldItems.get(i);
        Object newItem = lists.newItems.get(j);
        if (oldItem != null && newItem != null) {
            ItemDiffCallback callback = lists.config.diffCallback;
            LeaderboardEntry oldEntry = (LeaderboardEntry) oldItem;
            LeaderboardEntry newEntry = (LeaderboardEntry) newItem;
            if (oldEntry.id != newEntry.id) {
                return false;
            }
        } else if (oldItem != null || newItem != null) {
            return false;
        }
        return true;
    }

    @Override
    public long skip(long j) {
        try {
            InputStream inputStream = ((InputStream) wrapped);
            if (j < 0L) {
                return 0L;
            }
            long remaining = j;
            while (remaining > 0) {
                long skipped = inputStream.skip(remaining);
                if (skipped <= 0) {
                    if (inputStream.read() == -1) {
                        break;
                    }
                    skipped = 1;
                }
                remaining -= skipped;
            }
            long skipped = j - remaining;
            return skipped;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Supplies no node for any virtual view id.
     */
    public AccessibilityNode createNodeInfo(int virtualViewId) {
        return null;
    }

    public AccessibilityNode findFocusedNode(int focus) {
        return null;
    }

    /**
     * Handles no extra actions and always reports false.
     */
    public boolean onExtraAction(int i, int j, Bundle extras) {
        return false;
    }

    /**
     * UpdateBatcher.flushPending calls this and notifyRemoved with its merged range. Inserts go
     * through the adapter, removals through its observable.
     */
    public void notifyInserted(int i, int j) {
        ((ItemAdapter) wrapped).notifyRangeInserted(i, j);
    }

    public void notifyRemoved(int i, int j) {
        ((ItemAdapter) wrapped).observable.notifyRangeRemoved(i, j);
    }

    /**
     * Wire types 3 and 4 are the protobuf start-group and end-group markers. Both tags carry the
     * same field number i so a reader can pair them.
     */
    public void writeGroup(int i, Object obj, ProtoSchema schema) throws IOException {
        // Write the tag.
        ProtoOutputStream self = ((ProtoOutputStream) this.wrapped);
        ProtoMessage msg = (ProtoMessage) obj;
        self.writeTag(i, 3);
        // Write the message.
        schema.writeTo(msg, self.wrapper);
        // Write an end group tag.
        self.writeTag(i, 4);
    }

    @Override
    public void onModeChange(MenuModel menu) {
        MenuCallback a = ((ActionMenuView) wrapped).y;
        if (a != null) {
            a.onModeChange(menu);
        }
    }

    @Override
    public void attachDialogView(Object obj) {
        LifecycleHost listener = (LifecycleHost) obj;
        DialogHostFragment that = (DialogHostFragment) wrapped;
        if (listener != null) {
            if (!that.showsDialog) {
                return;
            }
            View dialogContentView = that.requireContentView();
            if (dialogContentView.getParent() == null) {
                if (that.dialog != null) {
                    if (NavTransaction.isLoggingEnabled(3)) {
                        Objects.toString(that.dialog);
                    }
                    that.dialog.setContentView(dialogContentView);
                }
            } else {
                StateErrors.illegalState("DialogFragment can not be attached to a container view");
            }
        }
    }

    @Override
    public Object collectFlow(ValueCollector collector, SuspendContinuation frame) {
        UpstreamFlow that = (UpstreamFlow) wrapped;
        CollectorWrapper wrapper = new CollectorWrapper(collector, (byte) 0);
        Object payload = that.collectFlow(wrapper, frame);
        if (payload == SuspensionMarker.COROUTINE_SUSPENDED) {
            return payload;
        }
        UnitValue unit = UnitValue.INSTANCE;
        return unit;
    }

    /**
     * Single-column projection that query uses for thumbnail file paths.
     */
    public static final String[] DATA_PROJECTION = new String[]{
            MediaStore.Images.Media.DATA};

    // Lets checked exceptions pass through methods that do not declare them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
