/*
 * Bundles several unrelated callbacks behind one object, whose behaviour is chosen by the kind
 * byte and whose working state is the single target object that most methods cast to the type they
 * need. Retrofit responses and failures are routed by kind to a home fragment, leaderboard,
 * notifications, order cancel, referral code, sessions or shop profile screen, or to a pending
 * result. Other methods add keyset entries under unused random ids, measure child and parent edges
 * for a list layout manager, try connection plans until one connects, and parse a JSON response
 * body. The target is cast without checks, so a caller must pair the constructor and kind with the
 * methods it invokes, or a ClassCastException follows.
 */
package app.core;

import android.app.Dialog;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.system.Os;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.LeaderboardEntry;
import com.galnonor.banglacommercebd.data.model.api.CancelOrderResponse;
import com.galnonor.banglacommercebd.data.model.api.CategoryListResponse;
import com.galnonor.banglacommercebd.data.model.api.HomeResponse;
import com.galnonor.banglacommercebd.data.model.api.LeaderboardResponse;
import com.galnonor.banglacommercebd.data.model.api.NoticeListResponse;
import com.galnonor.banglacommercebd.data.model.api.ReferralCodeResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierListResponse;
import com.galnonor.banglacommercebd.ui.account.SessionsActivity;
import com.galnonor.banglacommercebd.ui.leaderboard.LeaderboardActivity;
import com.galnonor.banglacommercebd.ui.network.ResellerNetworkActivity;
import com.galnonor.banglacommercebd.ui.notifications.NotificationsActivity;
import com.galnonor.banglacommercebd.ui.orders.OrderTrackActivity;
import com.galnonor.banglacommercebd.ui.supplier.ShopProfileActivity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TaskDispatcher2 implements ValueObserver, ActivityResultHandler, ConnectionFinder, Callback,
		DecoderFactory, InstanceSupplier, ChildBoundsCallback, BodyConverter, ViewCommand {

	// Selects which of the merged behaviours this instance performs.
	public final byte kind;
	/**
	 * The object the selected behaviour works on, fixed at construction; its runtime type depends
	 * on the constructor and kind used.
	 */
	public final Object target;

	/**
	 * Builds its own target from the kind alone: kind 24 gets an empty LinkedHashSet, and every
	 * other kind gets a fresh MessagePayload built with byte 7.
	 */
	public TaskDispatcher2(byte kind) {
		this.kind = kind;
		switch (kind) {

			case 24:
				this.target = new LinkedHashSet();
				return;

			default:
				this.target = new MessagePayload((byte) 7);
				return;
		}
	}

	/**
	 * Creates a new enabled key entry from the template and appends it to the keyset builder held
	 * in target. Java monitors are reentrant, so the nested locks on this do not deadlock. The
	 * lock is held across both createKey and addKey, so no other synchronized caller can add a key
	 * with the same id between the id check and the append.
	 */
	public void appendKey(KeyTemplateProto encodedKeyset) throws GeneralSecurityException {
		synchronized (this) {
			KeyEntry key;
			synchronized (this) {
				key = createKey(KeyRegistry.newKeyData(encodedKeyset), encodedKeyset.outputPrefixType());
			}

			// ensureMutable is called before the keyset instance is written, the same pattern
			// createKey follows before each setter.
			MessageBuilder builder = (KeysetBuilder) target;
			builder.ensureMutable();
			((Keyset) builder.instance).addKey(key);
		}
	}

	/**
	 * Draws random ids from KeyIds until hasKeyId finds none already in the keyset. It then builds
	 * an enabled KeyEntry holding the key data, that id and the prefix type. UNKNOWN_PREFIX is
	 * rejected with GeneralSecurityException after the id is chosen, so no entry is built for it.
	 */
	public KeyEntry createKey(KeyData keyData, PrefixType prefixType) throws GeneralSecurityException {
		synchronized (this) {
			int keyId;
			synchronized (this) {
				// Draw random ids until one is not yet used in the keyset.
				for (keyId = KeyIds.randomKeyId(); hasKeyId(keyId); keyId = KeyIds.randomKeyId()) {
				}
			}
			if (prefixType == PrefixType.UNKNOWN_PREFIX) {
				throw new GeneralSecurityException("unknown output prefix type");
			}
			MessageBuilder builder = KeyEntry.newBuilder();
			builder.ensureMutable();
			((KeyEntry) builder.instance).setKeyData(keyData);
			builder.ensureMutable();
			((KeyEntry) builder.instance).setKeyId(keyId);
			builder.ensureMutable();
			((KeyEntry) builder.instance).setEnabled();
			builder.ensureMutable();
			((KeyEntry) builder.instance).setOutputPrefixType(prefixType);
			return (KeyEntry) builder.build();
		}
	}

	/**
	 * Exposes the connection planner held in target; valid only for instances built around a
	 * ConnectionPlanner.
	 */
	@Override
	public ConnectionPlanner getSource() {
		return (ConnectionPlanner) this.target;
	}

	/**
	 * Delivers an activity result to the most recently launched screen. The latest pending launch
	 * record is removed with pollLast, its who key is looked up in the manager's store, and that
	 * screen receives the recorded request code with the result code and data. If no launch is
	 * pending or no screen matches, the result is dropped, but the record is still consumed.
	 */
	@Override
	public void deliverPending(Object obj) {
		ResultData pair = (ResultData) obj;
		ScreenManager manager = (ScreenManager) this.target;
		LaunchRecord record = (LaunchRecord) manager.pendingLaunches.pollLast();
		if (record != null) {
			String who = record.who;
			int requestCode = record.requestCode;
			Screen screen = manager.store.findByWho(who);
			if (screen != null) {
				screen.onResult(requestCode, pair.resultCode, pair.data);
			}
		}
	}

	/**
	 * Wraps the MessagePayload target in a PayloadDecoder; the registry argument is not consulted.
	 */
	@Override
	public DataDecoder createDecoder(LoaderRegistry registry) {
		return new PayloadDecoder((MessagePayload) this.target);
	}

	/**
	 * Returns the child's left edge, widened by its decoration inset and left margin: left minus
	 * decorInsets.left minus leftMargin. For example, left 40, inset 4 and margin 8 give 28.
	 */
	@Override
	public int getChildStart(View view) {
		ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
		int left = view.getLeft();
		int i = left - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left;
		return i - layoutParams.leftMargin;
	}

	/**
	 * Delegates to the list layout manager in target for the child at index i.
	 */
	@Override
	public View getChildAt(int i) {
		ListLayoutManager layoutManager = (ListLayoutManager) this.target;
		View view = layoutManager.childAt(i);
		return view;
	}

	/**
	 * For kind 9 the target itself is the supplied value. Every other kind treats target as a
	 * supplier of a Context and builds a new EventDatabaseHelper from it, with the helper's schema
	 * version and the fixed events database name, so each call makes a fresh helper.
	 */
	@Override
	public Object get() {
		byte b = this.kind;
		Object obj = this.target;
		switch (b) {
			default:
				Context context = (Context) ((InstanceSupplier) obj).get();
				int schemaVersion = Integer.valueOf(EventDatabaseHelper.schemaVersion);
				String string = "com.google.android.datatransport.events";
				return new EventDatabaseHelper(schemaVersion, context, string);
			case 9:
				return obj;
		}
	}

	/**
	 * Handles a failed call by kind, mostly by undoing the loading state the request set up and
	 * showing the text from ProgressUtils.errorMessage. Kind 23 ignores failures, and unlisted
	 * kinds fall to the shop profile branch.
	 */
	@Override
	public void onFailure(Call call, Throwable th) {
		byte b = this.kind;
		switch (b) {
			default: {
				ShopProfileActivity shopProfileActivity = (ShopProfileActivity) this.target;
				// Progress is hidden before the finishing check, so the indicator is cleared even
				// while the screen closes; views are touched only while the activity is alive.
				ProgressUtils.hideProgress(shopProfileActivity);
				if (!shopProfileActivity.isFinishing() && !shopProfileActivity.isDestroyed()) {
					// The saving flag and the save button are reset together, so the screen leaves
					// its in-progress state.
					shopProfileActivity.saving = false;
					((Button) shopProfileActivity.binding.saveButton).setEnabled(true);
					shopProfileActivity.showMessage(ProgressUtils.errorMessage(shopProfileActivity, th));
				}
				return;
			}
			case 6: {
				final FragmentHomeBinding binding = ((HomeFragment) this.target).binding;
				// The binding is null once the fragment's view is gone, so the spinner is stopped
				// only while it still exists.
				if (binding != null) {
					binding.swipeHome.setRefreshing(false);
				}
				return;
			}
			case 13:
				((PendingResult) this.target).complete(new FailureResult(th));
				return;
			case 14: {
				LeaderboardActivity leaderboardActivity = (LeaderboardActivity) this.target;
				if (!leaderboardActivity.isFinishing() && !leaderboardActivity.isDestroyed()) {
					// Hides the progress bar (8 is View.GONE), shows the error in the screen and
					// repeats it as a short toast.
					leaderboardActivity.progressBar.setVisibility(8);
					leaderboardActivity.showError(ProgressUtils.errorMessage(leaderboardActivity, th));
					String string = ProgressUtils.errorMessage(leaderboardActivity, th);
					Toast.makeText(leaderboardActivity, string, 0).show();
				}
				return;
			}
			case 17: {
				final NotificationsActivity notificationsActivity = (NotificationsActivity) this.target;
				final NotificationsBinding views = notificationsActivity.binding;
				if (views != null) {
					views.swipeRefresh.setRefreshing(false);
					// Even on failure, a pending mark-on-load request still runs markLoaded.
					final boolean markOnLoad = notificationsActivity.markOnLoad;
					if (markOnLoad) {
						notificationsActivity.markLoaded();
					}
				}
				return;
			}
			case 19: {
				OrderTrackActivity orderTrackActivity3 = (OrderTrackActivity) this.target;
				ProgressUtils.hideProgress(orderTrackActivity3);
				if (!orderTrackActivity3.isFinishing() && !orderTrackActivity3.isDestroyed()) {
					// The cancel button is re-enabled so the cancel can be tried again after the
					// error.
					orderTrackActivity3.binding.cancelButton.setEnabled(true);
					String string = ProgressUtils.errorMessage(orderTrackActivity3, th);
					orderTrackActivity3.showMessage(string);
				}
				return;
			}
			case 23:
				break;
			case 27: {
				final SessionsActivity sessionsActivity = (SessionsActivity) this.target;
				// Does nothing once the binding is gone; otherwise it shows only a short toast
				// with the error text.
				if (sessionsActivity.binding == null) {
					break;
				}
				String string2 = ProgressUtils.errorMessage(sessionsActivity, th);
				Toast.makeText(sessionsActivity, string2, 0).show();
				break;
			}
		}
	}

	@Override
	public int getParentEnd() {
		// Right edge of the usable area is the manager width minus right padding; for example,
		// width 1080 and padding 24 give 1056.
		ListLayoutManager layoutManager = (ListLayoutManager) this.target;
		return layoutManager.width - layoutManager.paddingRight();
	}

	@Override
	public int getParentStart() {
		// The manager's left padding marks the start of the usable area.
		ListLayoutManager layoutManager = (ListLayoutManager) this.target;
		return layoutManager.paddingLeft();
	}

	/**
	 * FixedShiftable values pass through unchanged. Any other value is wrapped so it is shifted
	 * back by the offset of the OffsetSource in target; for example, offset 12 makes a
	 * ShiftedValue with -12.
	 */
	public Shiftable wrap(Shiftable value) {
		if (value instanceof FixedShiftable) {
			return value;
		}
		OffsetSource source = (OffsetSource) this.target;
		int offset = source.offset();
		return new ShiftedValue(-offset, value);
	}

	/**
	 * Runs the runnable and routes any throwable to the tracer's exception recording. It then
	 * winds down the current execution context when that context is not AutoCloseable. An
	 * ExecutorService other than the common pool is shut down and awaited, and any other context
	 * gets ShutdownHooks.finish instead.
	 */
	public void runAndShutdown(Runnable runnable, String str) {
		ExecutionContext executionContext = ExecutionContext.current;
		TimeUnit timeUnit = TimeUnit.DAYS;
		Tracer tracer = Tracing.tracer;
		TraceConfig config = tracer.config;
		if (Boolean.FALSE) {
			ThreadTracker tracker = tracer.threadTracker;
			Thread thread = Thread.currentThread();
			long id = thread.getId();
			ThreadEntry entry = tracker.current;
			ThreadEntry previousEntry = tracker.previous;
			if (entry == null || entry.threadId != id) {
				if (previousEntry == null || previousEntry.threadId != id) {
					int tid = Os.gettid();
					entry = tracker.register(id, tid, thread.getName());
					tracker.previous = tracker.current;
					tracker.current = entry;
				} else {
					entry = previousEntry;
				}
			}
			entry.state.getClass();
			entry.state.getClass();

			Screen screen = (Screen) target;
			screen.host.getClass();

			int viewId = screen.viewId;
			if (viewId != 0) {
				Integer.toHexString(viewId);
			}
		}
		try {
			runnable.run();
		} catch (Throwable th) {
			try {
				str.concat(".exception");
				ImageOptions.recordException(tracer, th);
				throw null;
			} finally {
				// Same wind-down as after the try block, placed in finally so it also runs on the
				// exception path.
				if (!(executionContext instanceof AutoCloseable)) {
					if (!((Object) executionContext instanceof ExecutorService)) {
						ShutdownHooks.finish();
						return;
					}
					ExecutorService executorService2 = (ExecutorService) (Object) executionContext;
					// The shared common pool is never shut down here.
					if (executorService2 != ForkJoinPool.commonPool()) {
						boolean isTerminated = executorService2.isTerminated();
						boolean isInterrupted = false;
						if (!isTerminated) {
							// shutdown stops new work, then the loop waits one day at a time until
							// termination. On the first interrupt the pool is forced with
							// shutdownNow, and the thread's interrupt flag is restored once
							// waiting ends so callers can still see it.
							executorService2.shutdown();
							while (!isTerminated) {
								try {
									isTerminated = executorService2.awaitTermination(1L, timeUnit);
								} catch (InterruptedException e) {
									if (!isInterrupted) {
										executorService2.shutdownNow();
										isInterrupted = true;
									}
								}
							}
							if (isInterrupted) {
								Thread.currentThread().interrupt();
							}
						}
					}
				}
			}
		}

		// Normal-path wind-down, matching the finally block above step for step.
		if (!(executionContext instanceof AutoCloseable)) {
			if (!((Object) executionContext instanceof ExecutorService)) {
				ShutdownHooks.finish();
				return;
			}
			ExecutorService executorService3 = (ExecutorService) (Object) executionContext;
			if (executorService3 != ForkJoinPool.commonPool()) {
				boolean isTerminated2 = executorService3.isTerminated();
				boolean isInterrupted2 = false;
				if (!isTerminated2) {
					executorService3.shutdown();
					while (!isTerminated2) {
						try {
							isTerminated2 = executorService3.awaitTermination(1L, timeUnit);
						} catch (InterruptedException e) {
							if (!isInterrupted2) {
								executorService3.shutdownNow();
								isInterrupted2 = true;
							}
						}
					}
					if (isInterrupted2) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}
	}

	/**
	 * Forwards to the refresh of the manager owned by the host controller in target.
	 */
	public void refresh() {
		((HostController) this.target).manager.refresh();
	}

	/**
	 * Returns the child's right edge plus its decoration inset and right margin; for example,
	 * right 200, inset 4 and margin 8 give 212.
	 */
	@Override
	public int getChildEnd(View view) {
		ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
		int right = view.getRight();
		int i = right + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right;
		i += layoutParams.rightMargin;
		return i;
	}

	/**
	 * Shows the message on the hint dialog and schedules its reset task after 2000 ms. The earlier
	 * pending reset is removed first, so each new message restarts the two-second window instead
	 * of being cleared early by an older post. If the message view is gone, only the timer is
	 * rescheduled.
	 */
	@Override
	public void showMessage(Object obj) {
		CharSequence charSequence = (CharSequence) obj;
		HintDialogFragment dialogFragment = (HintDialogFragment) this.target;

		Handler handler = dialogFragment.handler;
		DelayedTask resetTask = dialogFragment.resetTask;
		handler.removeCallbacks(resetTask);
		TextView textView = dialogFragment.messageView;
		if (textView != null) {
			textView.setText(charSequence);
		}
		long j = 2000L;
		handler.postDelayed(resetTask, j);
	}

	/**
	 * Converts a response body to an object with the JsonTypeAdapter in target. The reader is
	 * created once and cached on the response, using the content type's charset, or the fallback
	 * charset when the type or its charset is missing. The body is closed in finally whether
	 * parsing succeeds or throws.
	 */
	@Override
	public Object readJson(Object request) {
		ResponseContent response = (ResponseContent) request;

		SourceReader reader = response.reader;
		if (reader == null) {
			ByteSource source = response.source();
			ContentType contentType = response.contentType();
			Charset charset2 = CharsetDefaults.fallback;
			if (contentType != null) {
				charset2 = ContentType.charsetOf(contentType);
				if (charset2 == null) {
					charset2 = CharsetDefaults.fallback;
				}
			}

			SourceReader newReader = new SourceReader(source, charset2);
			response.reader = newReader;
			reader = newReader;
		}
		JsonStreamReader jsonReader = new JsonStreamReader(reader);
		jsonReader.leniency = 2;
		Object result;
		try {
			result = ((JsonTypeAdapter) this.target).read(jsonReader);
			// 10 marks the end of the document; anything else means trailing data.
			if (jsonReader.peek() != 10) {
				throw new JsonParseFailure("JSON document was not fully consumed.");
			}
		} finally {
			response.close();
		}
		return result;
	}

	/**
	 * Handles a completed call by kind. A screen treats the call as a success only when
	 * response.isSuccessful is true and the body is non-null, and most screen branches stop early
	 * once their activity is finishing or their view binding is gone.
	 */
	@Override
	public void onResponse(Call call, Response response) {
		byte b = this.kind;
		switch (b) {
			case 6: {
				HomeFragment fragment = (HomeFragment) this.target;
				final FragmentHomeBinding binding = fragment.binding;
				if (binding != null) {
					// The refresh spinner is stopped before success is checked, so it also stops
					// on an error response.
					binding.swipeHome.setRefreshing(false);
					if (response.isSuccessful()) {
						Object body = response.body();
						if (body != null) {
							HomeResponse response2 = (HomeResponse) body;
							if (response2.categories != null) {
								CategoryAdapter categoryAdapter2 = fragment.categoriesAdapter;
								if (categoryAdapter2 != null) {
									fragment.binding.rvCategories.setAdapter(categoryAdapter2);
									CategoryAdapter categoryAdapter3 = fragment.categoriesAdapter;
									List<CategoryListResponse.Item> list3 = response2.categories;
									ArrayList categoryItems = categoryAdapter3.items;
									// Lists are refilled by clearing the adapter's items, adding
									// the new ones and then refreshing the whole data set; a null
									// list leaves the adapter empty.
									categoryItems.clear();
									if (list3 != null) {
										categoryItems.addAll(list3);
									}
									categoryAdapter3.notifyDataSetChanged();
								}
							}
							if (response2.suppliers != null && response2.suppliers.data != null) {
								SupplierAdapter supplierAdapter = fragment.suppliersAdapter;
								if (supplierAdapter != null) {
									List<SupplierListResponse.Item> list = response2.suppliers.data;
									ArrayList supplierItems = supplierAdapter.items;
									supplierItems.clear();
									if (list != null) {
										supplierItems.addAll(list);
									}
									supplierAdapter.notifyDataSetChanged();
								}
							}
							if (response2.products != null && response2.products.data != null) {
								TrendingAdapter productAdapter = fragment.trendingAdapter;
								if (productAdapter != null) {
									fragment.binding.rvTrending.setAdapter(productAdapter);
									fragment.trendingAdapter.setItems(response2.products.data);
								}
							}
							View viewById = fragment.binding.root.findViewById(R.id.flashSection);
							if (viewById != null) {
								// The flash section is visible (0) only when flash data is
								// non-empty, and gone (8) otherwise.
								viewById.setVisibility(response2.flash != null && response2.flash.data != null
										&& !response2.flash.data.isEmpty() ? 0 : 8);
							}
							if (response2.referralCode != null) {
								fragment.referralCode = response2.referralCode;
							}
							// The badge hides at zero and caps its text: 5 shows "5", while 150
							// shows "99+".
							fragment.binding.notifBadge.setVisibility(response2.unreadCount > 0 ? 0 : 8);
							fragment.binding.notifBadge.setText(
									response2.unreadCount > 99 ? "99+" : String.valueOf(response2.unreadCount));
							// The loaded flag lets the notice popup be built at most once per
							// fragment, even when later home loads carry notices.
							if (!fragment.loaded && response2.notices != null) {
								fragment.loaded = true;
								Context context = fragment.requireContext();
								List<NoticeListResponse.Notice> data = response2.notices.data;
								if (data != null && !data.isEmpty()) {
									SharedPreferences preferences = context.getApplicationContext()
											.getSharedPreferences("bcb_notices", 0);
									ArrayList arrayList = new ArrayList<>();
									for (NoticeListResponse.Notice notice : data) {
										if (notice != null && notice.title != null) {
											long id = notice.id;
											// A titled notice is kept only if its id, as a string,
											// is absent from seen_ids in the bcb_notices
											// preferences; the set is read again for each notice.
											Set seenIds = preferences.getStringSet("seen_ids", new HashSet<>());
											if (!new HashSet<>(seenIds).contains(String.valueOf(id))) {
												arrayList.add(notice);
											}
										}
									}
									if (!arrayList.isEmpty()) {
										// Inflates the notice layout and checks each required
										// child in turn. missingViewId tracks the view being
										// checked, so a failure can name the first one absent.
										NoticeDialog noticeDialog = new NoticeDialog(context, arrayList);
										View root2 = LayoutInflater.from(context)
												.inflate(R.layout.dialog_notice, null, false);
										int missingViewId = R.id.nBadge;
										if ((TextView) ViewBindings.findChildViewById(root2, R.id.nBadge) != null) {
											missingViewId = R.id.nBody;
											TextView nBody = ViewBindings.findChildViewById(root2, R.id.nBody);
											if (nBody != null) {
												missingViewId = R.id.nClose;
												View nClose = (ImageView) ViewBindings.findChildViewById(root2, R.id.nClose);
												if (nClose != null) {
													missingViewId = R.id.nDate;
													TextView nDate = ViewBindings.findChildViewById(root2, R.id.nDate);
													if (nDate != null) {
														missingViewId = R.id.nImage;
														ImageView nImage = ViewBindings.findChildViewById(root2, R.id.nImage);
														if (nImage != null) {
															missingViewId = R.id.nLink;
															TextView nLink = ViewBindings.findChildViewById(root2, R.id.nLink);
															if (nLink != null) {
																missingViewId = R.id.nMore;
																TextView nMore = ViewBindings.findChildViewById(root2, R.id.nMore);
																if (nMore != null) {
																	missingViewId = R.id.nNext;
																	TextView nNext = ViewBindings.findChildViewById(root2,
																			R.id.nNext);
																	if (nNext != null) {
																		missingViewId = R.id.nTitle;
																		TextView nTitle = ViewBindings.findChildViewById(root2,
																				R.id.nTitle);
																		if (nTitle != null) {
																			CardView card = (CardView) root2;
																			NoticeViews noticeViews = new NoticeViews(0);
																			noticeViews.body = nBody;
																			noticeViews.date = nDate;
																			noticeViews.image = nImage;
																			noticeViews.link = nLink;
																			noticeViews.more = nMore;
																			noticeViews.next = nNext;
																			noticeViews.title = nTitle;
																			(noticeDialog.dialog = new Dialog(context))
																					.requestWindowFeature(1);
																			noticeDialog.dialog.setContentView(card);
																			noticeDialog.dialog.setCanceledOnTouchOutside(true);
																			Window window = noticeDialog.dialog.getWindow();
																			if (window != null) {
																				window.setBackgroundDrawable(new ColorDrawable(0));
																				window.setLayout(-1, -2);
																				float density = context.getResources()
																						.getDisplayMetrics().density;
																				// Side padding is 18dp converted to pixels; for
																				// example, density 2.0 gives 36 px on each side.
																				window.getDecorView().setPadding(
																						Math.round(density * 18.0F), 0,
																						Math.round(context.getResources()
																								.getDisplayMetrics().density * 18.0F),
																						0);
																			}
																			// The close icon gets a ClickAction tied to this
																			// dialog, and the views are bound before the dialog
																			// is shown.
																			nClose.setOnClickListener(
																					new ClickAction(noticeDialog, (byte) 7));
																			noticeDialog.bind(noticeViews);
																			noticeDialog.dialog.show();
																			return;
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
										// Reached only when a required view is missing; it reports
										// that view by resource name, and no dialog is shown.
										ErrorReporter.fail("Missing required view with ID: "
												.concat(root2.getResources().getResourceName(missingViewId)));
									}
								}
							}
						}
					}
				}
				return;
			}
			case 13: {
				// Completes the pending result with the body when the status is 2xx. Any other
				// status becomes a FailureResult holding an HttpError, so callers receive network
				// failures and error responses in the same form.
				boolean success = response.isSuccessful();
				PendingResult pendingResult = (PendingResult) this.target;
				if (success) {
					pendingResult.complete(response.body());
				} else {
					HttpError error = new HttpError(response);
					pendingResult.complete(new FailureResult(error));
				}
				return;
			}
			case 14: {
				LeaderboardActivity leaderboardActivity = (LeaderboardActivity) this.target;
				if (!leaderboardActivity.isFinishing() && !leaderboardActivity.isDestroyed()) {
					leaderboardActivity.progressBar.setVisibility(8);
					if (response.isSuccessful()) {
						Object body = response.body();
						if (body != null) {
							LeaderboardResponse leaderboardResponse = (LeaderboardResponse) body;
							// Null rows are skipped, and a missing name becomes an em dash, so
							// every entry has display text.
							ArrayList arrayList2 = new ArrayList<>();
							if (leaderboardResponse.data != null) {
								for (LeaderboardResponse.Row row : leaderboardResponse.data) {
									if (row == null) {
										continue;
									}
									LeaderboardEntry leaderboardEntry = new LeaderboardEntry(row.id, row.rank,
											row.name == null ? "\u2014" : row.name, row.avatar, row.verifiedReferrals,
											row.directReferrals);
									arrayList2.add(leaderboardEntry);
								}
							}
							// An empty board shows the lb_empty message instead of the podium.
							if (arrayList2.isEmpty()) {
								leaderboardActivity.showError(leaderboardActivity.getString(R.string.lb_empty));
								return;
							}
							leaderboardActivity.contentView.setVisibility(0);
							// The first three entries fill the podium slots, and slots beyond the
							// list size get null. Only entries from the fourth onward go to the
							// list; with two entries, the third slot gets null and the list is
							// empty.
							leaderboardActivity.bindPodium(leaderboardActivity.firstSlot, R.id.tv1stName,
									arrayList2.size() > 0 ? (LeaderboardEntry) arrayList2.get(0) : null);
							leaderboardActivity.bindPodium(leaderboardActivity.secondSlot, R.id.tv2ndName,
									1 < arrayList2.size() ? (LeaderboardEntry) arrayList2.get(1) : null);
							leaderboardActivity.bindPodium(leaderboardActivity.thirdSlot, R.id.tv3rdName,
									2 < arrayList2.size() ? (LeaderboardEntry) arrayList2.get(2) : null);
							leaderboardActivity.listAdapter.setRows(arrayList2.size() > 3
									? arrayList2.subList(3, arrayList2.size()) : Collections.EMPTY_LIST);
							// A null myRank means the user is not ranked.
							leaderboardActivity.myRankText.setText(leaderboardResponse.myRank != null
									? leaderboardActivity.getString(R.string.lb_my_rank_fmt, leaderboardResponse.myRank)
									: leaderboardActivity.getString(R.string.lb_not_ranked));
							return;
						}
					}
					// Reached for an unsuccessful response or a null body.
					leaderboardActivity.showError(leaderboardActivity.getString(R.string.err_unexpected));
				}
				return;
			}
			case 17: {
				final NotificationsActivity notificationsActivity = (NotificationsActivity) this.target;
				final NotificationsBinding views = notificationsActivity.binding;
				if (views != null) {
					views.swipeRefresh.setRefreshing(false);
					if (response.isSuccessful()) {
						Object body = response.body();
						if (body != null) {
							// The loaded flag is set only when a body arrives, and null notices
							// are dropped while the adapter is refilled.
							notificationsActivity.loaded = true;
							NoticeAdapter noticeAdapter = notificationsActivity.noticeAdapter;
							final List<NoticeListResponse.Notice> data = ((NoticeListResponse) body).data;
							ArrayList noticeItems = noticeAdapter.items;
							noticeItems.clear();
							if (data != null) {
								for (NoticeListResponse.Notice notice : data) {
									if (notice != null) {
										noticeItems.add(notice);
									}
								}
							}
							noticeAdapter.notifyDataSetChanged();
						}
					}
					// markLoaded runs after the list update whatever the response outcome.
					if (notificationsActivity.markOnLoad) {
						notificationsActivity.markLoaded();
					}
				}
				return;
			}
			case 19: {
				OrderTrackActivity orderTrackActivity = (OrderTrackActivity) this.target;
				ProgressUtils.hideProgress(orderTrackActivity);
				if (!orderTrackActivity.isFinishing() && !orderTrackActivity.isDestroyed()) {
					orderTrackActivity.binding.cancelButton.setEnabled(true);
					if (response.isSuccessful()) {
						Object body = response.body();
						if (body != null) {
							final CancelOrderResponse cancelResponse = (CancelOrderResponse) body;
							// A positive refund picks the refund message with the formatted
							// amount; otherwise the plain cancelled message is shown. The screen
							// then finishes.
							orderTrackActivity.showMessage(cancelResponse.refunded > 0L
									? orderTrackActivity.getString(R.string.sod_cancelled_refund_fmt,
											MoneyFormat.format(cancelResponse.refunded))
									: orderTrackActivity.getString(R.string.sod_cancelled));
							orderTrackActivity.finish();
							return;
						}
					}
					orderTrackActivity.showMessage(orderTrackActivity.getString(R.string.err_unexpected));
				}
				return;
			}
			case 23: {
				final ResellerNetworkActivity resellerNetworkActivity = (ResellerNetworkActivity) this.target;
				// Failures and error responses leave the referral text unchanged.
				if (!resellerNetworkActivity.isFinishing() && !resellerNetworkActivity.isDestroyed()
						&& response.isSuccessful()) {
					Object body = response.body();
					if (body != null) {
						final ReferralCodeResponse referralCodeResponse = (ReferralCodeResponse) body;
						if (referralCodeResponse.referralCode != null) {
							resellerNetworkActivity.referralCodeText.setText(resellerNetworkActivity
									.getString(R.string.refer_code_fmt, referralCodeResponse.referralCode));
						}
					}
				}
				return;
			}
			case 27: {
				final SessionsActivity sessionsActivity = (SessionsActivity) this.target;
				if (sessionsActivity.binding != null) {
					// The toast reflects whether the revoke succeeded, and the session list is
					// reloaded either way.
					Toast.makeText(sessionsActivity,
							response.isSuccessful() ? R.string.sess_revoked : R.string.err_unexpected, 0).show();
					sessionsActivity.loadSessions();
				}
				return;
			}
			default: {
				// Handles the shop profile save result. On success the screen reports the save,
				// sets RESULT_OK (-1) and finishes; an error response keeps the screen open with
				// the save button re-enabled.
				final ShopProfileActivity shopProfileActivity = (ShopProfileActivity) this.target;
				ProgressUtils.hideProgress(shopProfileActivity);
				if (!shopProfileActivity.isFinishing() && !shopProfileActivity.isDestroyed()) {
					shopProfileActivity.saving = false;
					((Button) shopProfileActivity.binding.saveButton).setEnabled(true);
					if (!response.isSuccessful()) {
						shopProfileActivity.showMessage(shopProfileActivity.getString(R.string.err_unexpected));
					} else {
						shopProfileActivity.showMessage(shopProfileActivity.getString(R.string.shop_saved));
						shopProfileActivity.setResult(-1);
						shopProfileActivity.finish();
					}
				}
				return;
			}
		}
	}

	/**
	 * Builds the keyset from the builder and wraps it with CompatContentInfo.wrapKeyset. It runs
	 * under the same lock as appendKey, so it never builds while a key is being added.
	 */
	public synchronized CompatContentInfo getPrimitiveSet() {
		return CompatContentInfo.wrapKeyset((Keyset) ((KeysetBuilder) this.target).build());
	}

	// Tries plans in turn until one yields a connection or every route has failed.
	@Override
	public PlannedConnection next() {
		// Each pass takes the next plan. An incomplete plan connects, and if that step neither
		// fails nor yields a follow-up plan, it finishes connecting. A follow-up plan is pushed to
		// the front of pendingPlans so it is tried next. IOExceptions are collected, with the
		// first kept as the main one and later ones suppressed onto it; it is thrown when a
		// failure is unrecoverable or no routes remain. Cancelling the call ends the loop with a
		// Canceled error.
		try {
			IOException firstFailure = null;
			while (!((ConnectionPlanner) this.target).call.canceled) {
				try {
					ConnectPlan plan = ((ConnectionPlanner) this.target).nextPlan();
					if (!plan.isComplete()) {
						ConnectStep step = plan.connect();
						if (step.nextPlan == null && step.throwable == null) {
							step = plan.finishConnect();
						}
						ConnectPlan nextPlan = step.nextPlan;
						Throwable throwable = step.throwable;
						if (throwable != null) {
							throw throwable;
						}
						if (nextPlan != null) {
							((ConnectionPlanner) this.target).pendingPlans.addFirst(nextPlan);
							continue;
						}
					}
					return plan.result();
				} catch (IOException e) {
					if (firstFailure == null) {
						firstFailure = e;
					} else {
						ExceptionUtils.addSuppressed(firstFailure, e);
					}
					if (e instanceof UnrecoverableException) {
						throw firstFailure;
					}
					if (!((ConnectionPlanner) this.target).hasMoreRoutes(null)) {
						throw firstFailure;
					}
				}
			}
			IoErrors.raise("Canceled");
			return null;
		} catch (Throwable thrown) {
			// The original throwable is rethrown unchanged, including checked IOExceptions that
			// the method does not declare.
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Scans the keyset's keys in order and returns true at the first with the same id; an empty
	 * keyset gives false.
	 */
	public boolean hasKeyId(int keyId) {
		synchronized (this) {
			Iterator iterator = Collections.unmodifiableList(((Keyset) ((KeysetBuilder) this.target).instance).keys())
					.iterator();
			do {
				if (!iterator.hasNext()) {
					return false;
				}
			} while (((KeyEntry) iterator.next()).keyId() != keyId);
		}
		return true;
	}

	/**
	 * Creates a kind 10 instance around a SecureStore built from the context with byte 2.
	 */
	public TaskDispatcher2(Context context) {
		kind = 10;
		SecureStore holder = new SecureStore(context, (byte) 2);
		target = holder;
	}

	/**
	 * Creates a kind 5 converter; only the adapter is kept, and the factory is not stored.
	 */
	public TaskDispatcher2(ConverterFactory factory, JsonTypeAdapter adapter) {
		kind = 5;
		this.target = adapter;
	}

	/**
	 * General constructor: the caller picks the kind and supplies a target of the matching type.
	 */
	public TaskDispatcher2(Object target, byte kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Creates kind 8 content info: API 25 and above uses the platform-backed type, and older
	 * versions use the compat type, both built from the same three values.
	 */
	public TaskDispatcher2(Uri contentUri, ClipDescription description, Uri linkUri) {
		kind = 8;
		if (Build.VERSION.SDK_INT >= 25) {
			target = new PlatformContentInfo(contentUri, description, linkUri);
		} else {
			target = new CompatContentInfo(contentUri, description, linkUri);
		}
	}

	/**
	 * T is inferred as an unchecked type at the call site, so any throwable, checked or not, is
	 * thrown as-is. The RuntimeException return type lets callers write throw in front of the
	 * call.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
