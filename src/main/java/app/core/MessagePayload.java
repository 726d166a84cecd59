/*
 * Bundles many unrelated roles into one final class: the byte kind picks the role an instance
 * plays, and data holds the object that role works on, set once by the chosen constructor.
 * Notification-payload reads (kind 13) all go through getStringValue, which the integer, JSON,
 * boolean, localized, vibration and light readers build on. Key creation (kind 7) runs a key
 * manager's parse, validate and create steps. Other kinds wrap a rewindable stream, a scroll view,
 * a swipe-dismiss behavior, a connection planner or a fingerprint dialog. onResponse and onFailure act
 * as API callbacks for several screens, and each branch checks that its screen is still alive
 * before touching views.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.ApiProducts;
import com.galnonor.banglacommercebd.data.model.PaymentTerms;
import com.galnonor.banglacommercebd.data.model.Product;
import com.galnonor.banglacommercebd.data.model.ProductColor;
import com.galnonor.banglacommercebd.data.model.api.NotificationListResponse;
import com.galnonor.banglacommercebd.data.model.api.ProductDetailResponse;
import com.galnonor.banglacommercebd.data.model.api.ReferralCodeResponse;
import com.galnonor.banglacommercebd.data.model.api.ResellerProgramResponse;
import com.galnonor.banglacommercebd.data.model.api.UnreadCountResponse;
import com.galnonor.banglacommercebd.ui.account.SessionsActivity;
import com.galnonor.banglacommercebd.ui.network.ResellerNetworkActivity;
import com.galnonor.banglacommercebd.ui.notifications.NotificationsActivity;
import com.galnonor.banglacommercebd.ui.product.ProductDetailActivity;
import com.galnonor.banglacommercebd.ui.product.ResellProductActivity;
import com.galnonor.banglacommercebd.ui.reseller.ResellerProgramActivity;
import com.galnonor.banglacommercebd.ui.supplier.ShopProfileActivity;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each interface method casts data to the one type its role expects, so calling a method meant for
 * a different kind fails with ClassCastException; nothing checks kind before the cast except the
 * switch statements in onResponse and onFailure.
 */
public final class MessagePayload implements ViewCommand, StreamRewinder, ResultBuilder, Callback, ExchangeFinder, BoundsCallback, Lookup, Subscribable, SnapshotFactory, DataLoaderFactory, DiagnosticsCallback, IconObserver {
   // Selects which of the merged roles this instance plays.
   public final byte kind;
   /**
    * Holds the object the current role works on; its runtime type depends on which constructor
    * ran, and it is final, so a role never changes after construction.
    */
   public final Object data;

   /**
    * Takes data and kind as given with no check that they match; the caller must pair them so that
    * later casts succeed.
    */
   public MessagePayload(Object data, byte kind) {
      this.kind = kind;
      this.data = data;
   }

   /**
    * Creates a default container for kinds that own their state: 11 gets a TimedCache(500L), 24
    * gets an insertion-ordered LinkedHashSet, and every other kind gets a LinkedHashMap. The map's
    * third argument true makes it access-ordered, so each get moves the entry to the end.
    */
   public MessagePayload(byte kind) {
      this.kind = kind;
      switch(kind) {
         case 11:
            this.data = new TimedCache(500L);
            return;
         case 24:
            this.data = new LinkedHashSet<>();
            return;
         default:
            this.data = new LinkedHashMap<>(0, 0.75F, true);
      }
   }

   /**
    * Copies the builder's entries into a fresh HashMap and wraps it read-only, so later changes to
    * the builder do not show through; the HashMap copy does not keep the builder's entry order.
    */
   public MessagePayload(MapBuilder builder) {
      this.kind = 4;
      this.data = Collections.unmodifiableMap(new HashMap<>(builder.entries));
   }

   /**
    * Kind 28 opens the preferences file, then uses a marker file in the no-backup directory to
    * spot preferences present before the marker existed. Android's automatic backup skips that
    * directory, so after a restore the marker is absent while restored entries remain, and those
    * entries are cleared once.
    */
   public MessagePayload(Context context) {
      this.kind = 28;
      this.data = context.getSharedPreferences("com.google.android.gms.appid", 0);
      File noBackupDir = context.getNoBackupFilesDir();
      File marker = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
      if (!marker.exists()) {
         try {
            // createNewFile returns false when the file appeared in the meantime; in that case the
            // preferences are left alone.
            if (marker.createNewFile()) {
               boolean empty;
               // The emptiness check and the clear each run under this instance's lock, so they do
               // not interleave with other code that locks the same object.
               synchronized(this) {
                  empty = ((SharedPreferences)this.data).getAll().isEmpty();
               }
               // Clearing is skipped when the file is already empty, which avoids a pointless
               // synchronous write on a fresh install.
               if (!empty) {
                  synchronized(this) {
                     ((SharedPreferences)this.data).edit().clear().commit();
                  }
               }
            }
         } catch (IOException ex) {
            // An IOException leaves the marker uncreated, so the same check runs again the next
            // time an instance is built. Level 3 is Log.DEBUG, so the exception is only looked at
            // when debug logging is on for that tag.
            if (Log.isLoggable("FirebaseMessaging", 3)) {
               ex.getMessage();
            }
         }
      }
   }

   /**
    * Kind 6 wraps the stream in a BufferedStream that draws its buffers from the given pool.
    */
   public MessagePayload(InputStream inputStream, BytePool byteArrayPool) {
      this.kind = 6;
      // Marks the start with a read limit of 5242880 bytes (5 MiB); resetAndGet later calls reset
      // to return to this mark.
      this.data = new BufferedStream(inputStream, byteArrayPool);
      ((BufferedStream)this.data).mark(5242880);
   }

   /**
    * Kind 0 delegates to a TextViewCompatHelper built around the given view.
    */
   public MessagePayload(TextView view) {
      this.kind = 0;
      this.data = new TextViewCompatHelper(view);
   }

   /**
    * Kind 7 accepts the manager only if it has a factory for the requested primitive class.
    * Void.class is always accepted, for when no primitive is wanted. Otherwise it throws
    * IllegalArgumentException naming both the manager and the class.
    */
   public MessagePayload(KeyManagerAdapter keyManager, Class primitiveClass) {
      this.kind = 7;
      if (!keyManager.primitiveFactories.keySet().contains(primitiveClass) && !Void.class.equals(primitiveClass)) {
         throw new IllegalArgumentException("Given internalKeyMananger " + keyManager.toString() + " does not support primitive class " + primitiveClass.getName());
      }
      this.data = keyManager;
   }

   /**
    * Kind 13 needs a non-null bundle. A null argument is reported through NullChecks and then ends
    * in a NullPointerException from throw null. A non-null bundle's mappings are copied, so later
    * puts or removes on the caller's bundle do not reach this payload.
    */
   public MessagePayload(Bundle bundle) {
      this.kind = 13;
      if (bundle == null) {
         NullChecks.parameterIsNull("data");
         throw null;
      } else {
         this.data = new Bundle(bundle);
      }
   }

   /**
    * Works on a raw bundle, not on an instance. It is true only when the "gcm.n.e" entry, or its
    * long-form alias "gcm.notification.e", is exactly the string "1". For example,
    * {"gcm.notification.e":"1"} gives true, and "true" or "01" give false.
    */
   public static boolean hasEventFlag(Bundle bundle) {
      return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
   }

   public static void stripNotificationPrefix(String key) {
      if (key.startsWith("gcm.n.")) {
         key.substring(6);
      }
   }

   /**
    * Reads key plus "_loc_args" as a JSON array and turns each element into a string with
    * optString. For example, ["3",7] gives {"3","7"}. It returns null when the entry is missing,
    * empty or not valid JSON. The result is a String[] typed as Object[], so it can be passed
    * straight to the varargs getString.
    */
   public Object[] getLocalizedArgs(String key) {
      JSONArray array = this.getJsonArray(key.concat("_loc_args"));
      if (array == null) {
         return null;
      } else {
         int length = array.length();
         String[] args = new String[length];

         for(int i = 0; i < length; ++i) {
            args[i] = array.optString(i);
         }

         return args;
      }
   }

   /**
    * The resource name for a localized field sits under the field key with "_loc_key" appended;
    * for example, "gcm.n.title" becomes "gcm.n.title_loc_key".
    */
   public String getLocalizedKey(String key) {
      return this.getStringValue(key.concat("_loc_key"));
   }

   /**
    * Resolves display text in a fixed order: a non-empty literal under key wins; otherwise the
    * "_loc_key" entry names a string resource in packageName; with no "_loc_args" the resource is
    * returned as is, and with args it is formatted. For example, no literal title, loc key
    * "greeting" and args ["Ann"] give getString(id, "Ann"). A missing resource or a too-short args
    * list gives null.
    */
   public String getLocalizedMessage(Resources resources, String packageName, String key) {
      String value = this.getStringValue(key);
      if (!TextUtils.isEmpty(value)) {
         return value;
      } else {
         String resourceKey = this.getLocalizedKey(key);
         if (TextUtils.isEmpty(resourceKey)) {
            return null;
         } else {
            // getIdentifier returns 0 when packageName has no string resource of that name, which
            // is treated like an absent key.
            int identifier = resources.getIdentifier(resourceKey, "string", packageName);
            if (identifier == 0) {
               stripNotificationPrefix(key.concat("_loc_key"));
               return null;
            } else {
               Object[] args = this.getLocalizedArgs(key);
               if (args == null) {
                  return resources.getString(identifier);
               } else {
                  // Only a format string that needs more arguments than were sent is caught here;
                  // other formatting exceptions propagate to the caller.
                  try {
                     return resources.getString(identifier, args);
                  } catch (MissingFormatArgumentException ex) {
                     stripNotificationPrefix(key);
                     Arrays.toString(args);
                     return null;
                  }
               }
            }
         }
      }
   }

   /**
    * Looks up key as given; if it is absent and starts with "gcm.n.", the same key with the long
    * prefix "gcm.notification." is tried instead. For example, reading "gcm.n.title" from a bundle
    * that holds only "gcm.notification.title" returns that value. Keys without the short prefix
    * get no alias lookup.
    */
   public String getStringValue(String key) {
      Bundle bundle = (Bundle)this.data;
      if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
         String altKey;
         if (!key.startsWith("gcm.n.")) {
            altKey = key;
         } else {
            altKey = key.replace("gcm.n.", "gcm.notification.");
         }

         if (bundle.containsKey(altKey)) {
            key = altKey;
         }
      }

      // Bundle.getString returns null both for a missing key and for a value stored under another
      // type, so callers treat null as absent.
      return bundle.getString(key);
   }

   /**
    * Missing or empty values give null, "42" gives 42, and text that is not a base-10 int, such as
    * "12a" or "3000000000", also gives null instead of throwing.
    */
   public Integer getIntegerValue(String key) {
      String value = this.getStringValue(key);
      if (!TextUtils.isEmpty(value)) {
         try {
            return Integer.parseInt(value);
         } catch (NumberFormatException ex) {
            stripNotificationPrefix(key);
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Parses the string value as a JSON array; a missing or empty value and malformed JSON both
    * give null, so callers have one absent case to handle.
    */
   public JSONArray getJsonArray(String key) {
      String value = this.getStringValue(key);
      if (!TextUtils.isEmpty(value)) {
         try {
            return new JSONArray(value);
         } catch (JSONException ex) {
            stripNotificationPrefix(key);
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Needs at least two elements: an empty or single-element array is rejected through the
    * JSONException branch and gives null. Elements are read with optLong, so a non-numeric entry
    * becomes 0 instead of failing; for example, "[0,200,\"x\"]" gives {0,200,0}.
    */
   public long[] getVibrateTimings() {
      JSONArray array = this.getJsonArray("gcm.n.vibrate_timings");
      if (array == null) {
         return null;
      } else {
         try {
            if (array.length() <= 1) {
               throw new JSONException("vibrateTimings have invalid length");
            }

            int length = array.length();
            long[] timings = new long[length];

            for(int i = 0; i < length; ++i) {
               timings[i] = array.optLong(i);
            }

            return timings;
         } catch (JSONException | NumberFormatException ex) {
            array.toString();
            return null;
         }
      }
   }

   /**
    * True for "1" or any casing of "true"; a missing value gives false, because
    * Boolean.parseBoolean(null) is false.
    */
   public boolean getBooleanValue(String key) {
      String value = this.getStringValue(key);
      return "1".equals(value) || Boolean.parseBoolean(value);
   }

   /**
    * Expects exactly three elements: a color string, then two ints read with optInt, where a bad
    * int becomes 0. For example, ["#FF0000",100,200] gives the red color int, 100 and 200. A wrong
    * length, an unparsable color or a rejected color all give null.
    */
   public int[] getLightSettings() {
      JSONArray array = this.getJsonArray("gcm.n.light_settings");
      if (array == null) {
         return null;
      } else {
         int[] settings = new int[3];
         try {
            if (array.length() != 3) {
               throw new JSONException("lightSettings don't have all three fields");
            }

            int color = Color.parseColor(array.optString(0));
            // A parsed color equal to -16777216 is rejected by throwing IllegalArgumentException,
            // which the second catch below turns into a null result.
            if (color == -16777216) {
               throw new IllegalArgumentException("Transparent color is invalid");
            }

            settings[0] = color;
            settings[1] = array.optInt(1);
            settings[2] = array.optInt(2);
            return settings;
         } catch (JSONException ex) {
            array.toString();
         } catch (IllegalArgumentException ex) {
            array.toString();
            ex.getMessage();
         }

         return null;
      }
   }

   /**
    * Needs a kind 7 instance. It parses the serialized key format, validates it, creates a new key
    * from it, and then packs the manager's type URL, the key's serialized bytes and a key material
    * type into a KeyDataProto. A format that fails to parse is rethrown as
    * GeneralSecurityException with the parse error as cause.
    */
   public KeyDataProto createKeyData(SerializedBytes serializedKeyFormat) throws GeneralSecurityException {
      KeyManagerAdapter keyManager = (KeyManagerAdapter)this.data;

      try {
         KeyCreator creator = keyManager.keyCreator();
         ProtoMessage keyFormat = creator.parseKeyFormat(serializedKeyFormat);
         creator.validateKeyFormat(keyFormat);
         ProtoMessage key = creator.createKey(keyFormat);
         KeyDataBuilder builder = KeyDataProto.newBuilder();
         String typeUrl = keyManager.getKeyType();
         builder.copyOnWrite();
         ((KeyDataProto)builder.instance).setTypeUrl(typeUrl);
         KeyBytes value = key.toByteString();
         builder.copyOnWrite();
         ((KeyDataProto)builder.instance).setValue(value);
         byte managerKind = keyManager.kind;
         KeyMaterial material = KeyMaterial.REMOTE;
         KeyMaterial symmetric = KeyMaterial.SYMMETRIC;
         // Managers whose own kind is 8 or 9 keep REMOTE; every other manager kind is labelled
         // SYMMETRIC.
         switch(managerKind) {
            case 8:
            case 9:
               break;
            default:
               material = symmetric;
         }

         builder.copyOnWrite();
         ((KeyDataProto)builder.instance).setKeyMaterialType(material);
         return (KeyDataProto)builder.build();
      } catch (ProtoParseException ex) {
         throw new GeneralSecurityException("Unexpected proto", ex);
      }
   }

   /**
    * Returns a copy holding only keys that start with "google.c.a." plus the exact key "from". For
    * example, {"from":"x","google.c.a.e":"1","body":"hi"} gives {"from":"x","google.c.a.e":"1"}.
    * Removal happens on the copy while iterating the source's key set, so the loop never changes
    * the set it walks.
    */
   public Bundle copyFilteredBundle() {
      Bundle source = (Bundle)this.data;
      Bundle copy = new Bundle(source);

      for (String key : source.keySet()) {
         if (!key.startsWith("google.c.a.") && !key.equals("from")) {
            copy.remove(key);
         }
      }

      return copy;
   }

   /**
    * Measures down to the child's decorated bottom edge, including its margin. For example, bottom
    * 300, decoration inset 8 and bottom margin 4 give 312.
    */
   @Override
   public int getDistanceToBottom(View view) {
      RecyclerLayoutParams params = (RecyclerLayoutParams)view.getLayoutParams();
      return view.getBottom() + ((RecyclerLayoutParams)view.getLayoutParams()).decorInsets.bottom + params.bottomMargin;
   }

   /**
    * The mirror of the bottom measure: top 100, decoration inset 8 and top margin 4 give 88, the
    * outer top edge of the decorated child.
    */
   @Override
   public int getDistanceToTop(View view) {
      RecyclerLayoutParams params = (RecyclerLayoutParams)view.getLayoutParams();
      return view.getTop() - ((RecyclerLayoutParams)view.getLayoutParams()).decorInsets.top - params.topMargin;
   }

   /**
    * The usable bottom limit is the layout manager's height minus its bottom padding; for example,
    * 800 - 16 = 784.
    */
   @Override
   public int getMaxOffset() {
      RecyclerLayoutManager layoutManager = (RecyclerLayoutManager)this.data;
      return layoutManager.height - layoutManager.getPaddingBottom();
   }

   /**
    * Releases the BufferedStream created by the stream constructor.
    */
   @Override
   public void flushBuffer() {
      ((BufferedStream)this.data).release();
   }

   /**
    * Keeps trying connection plans until one succeeds, the call is canceled, or the routes run
    * out. A plan that is not ready does TCP first and moves on to TLS only when TCP neither failed
    * nor asked for a follow-up plan. The first IOException is kept and later ones are added to it
    * as suppressed, so the caller sees the whole failure chain.
    */
   @Override
   public PooledConnection nextResponse() {
      try {
         IOException firstFailure = null;
         while(!((ConnectionPlanner)this.data).call.canceled) {
            try {
               PlanStep plan = ((ConnectionPlanner)this.data).plan();
               if (!plan.isReady()) {
                  StepResult result = plan.connectTcp();
                  if (result.nextPlan == null && result.failure == null) {
                     result = plan.connectTlsEtc();
                  }

                  PlanStep nextPlan = result.nextPlan;
                  Throwable failure = result.failure;
                  if (failure != null) {
                     // A failure reported by the plan is thrown here. IOExceptions land in the
                     // retry handler below; any other Throwable goes to the outer catch and is
                     // rethrown unchanged.
                     throw failure;
                  }

                  if (nextPlan != null) {
                     ((ConnectionPlanner)this.data).deferredPlans.addFirst(nextPlan);
                     continue;
                  }
               }

               // Reached either when the plan was already ready or when the connect steps ended
               // with neither a follow-up nor a failure.
               return plan.handleSuccess();
            } catch (IOException ex) {
               if (firstFailure == null) {
                  firstFailure = ex;
               } else {
                  ThrowableUtils.addSuppressed(firstFailure, ex);
               }

               // A ShutdownException ends retrying at once, even when more routes remain.
               if (ex instanceof ShutdownException) {
                  throw firstFailure;
               }

               // When the planner has no further route, the first failure is thrown with all later
               // ones suppressed inside it.
               if (!((ConnectionPlanner)this.data).hasNextRoute(null)) {
                  throw firstFailure;
               }
            }
         }

         // Reached only when the call's canceled flag is set before a plan succeeds.
         Failures.raise("Canceled");
         return null;
      } catch (Throwable thrown) {
         // sneakyThrow rethrows the original Throwable without wrapping, so a checked IOException
         // escapes a method that does not declare it.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Error path for the API calls. Kind 5 hides the unread badge, kinds 14 and 21 ignore errors,
    * and the activity kinds report the failure only while the screen is still alive. Every kind
    * not listed is treated as the shop profile screen, so data must be a ShopProfileActivity for
    * those kinds.
    */
   @Override
   public void onFailure(Call call, Throwable error) {
      byte kind = this.kind;
      Object target = this.data;
      switch(kind) {
      case 5: {
         FragmentHomeBinding binding = ((HomeFragment)target).binding;
         // The fragment's binding is null once its view is gone, so the badge update is skipped
         // then.
         if (binding != null) {
            binding.notifBadge.setVisibility(8);
         }

         return;
      }
      case 14:
         return;
      case 17: {
         ProductDetailActivity activity = (ProductDetailActivity)target;
         if (!activity.isFinishing()) {
            Toast.makeText(activity, R.string.err_network, 0).show();
            // A postponed enter transition must be released even on failure, or the screen stays
            // blank. The flag is cleared first so the transition starts only once.
            if (activity.transitionPostponed) {
               activity.transitionPostponed = false;
               activity.startPostponedEnterTransition();
            }
         }

         return;
      }
      case 20: {
         // The resell screen cannot work without the product, so on a network error it shows the
         // message and closes itself.
         ResellProductActivity activity = (ResellProductActivity)target;
         ProgressUtils.hideProgress(activity);
         if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.showMessage(activity.getString(R.string.err_network));
            activity.finish();
         }

         return;
      }
      case 21:
         return;
      case 22: {
         ResellerProgramActivity activity = (ResellerProgramActivity)target;
         ProgressUtils.hideProgress(activity);
         if (!activity.isFinishing() && activity.binding != null) {
            activity.showError(activity.getString(R.string.rprog_load_failed));
         }

         return;
      }
      case 26: {
         SessionsActivity activity = (SessionsActivity)target;
         if (activity.binding != null) {
            Toast.makeText(activity, ProgressUtils.errorMessage(activity, error), 0).show();
         }

         return;
      }
      default: {
         ShopProfileActivity activity = (ShopProfileActivity)target;
         ProgressUtils.hideProgress(activity);
         if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Clears the saving flag and re-enables the save button so the user can try again
            // after the error.
            activity.saving = false;
            ((Button)activity.binding.saveButton).setEnabled(true);
            activity.showMessage(ProgressUtils.errorMessage(activity, error));
         }
      }
      }
   }

   /**
    * Success path for the same API calls, dispatched on kind as in onFailure. The locals are shared
    * fallbacks: "B" stands in for the supplier's initial when the name is empty, description
    * starts empty for the trim results, and premium starts true until the program response says
    * otherwise.
    */
   @Override
   public void onResponse(Call call, Response response) {
      byte kind = this.kind;
      String fallbackInitial = "B";
      String description = "";
      int failureMessage = R.string.err_unexpected;
      int gone = 8;
      boolean premium = true;
      int visible = 0;
      Object target = this.data;
      switch(kind) {
      case 5: {
         HomeFragment fragment = (HomeFragment)target;
         FragmentHomeBinding binding = fragment.binding;
         if (binding != null) {
            Object body;
            int unreadCount;
            // An unsuccessful response or an empty body counts as zero unread, which hides the
            // badge.
            if (response.isSuccessful() && (body = response.body()) != null) {
               unreadCount = ((UnreadCountResponse)body).unreadCount;
            } else {
               unreadCount = 0;
            }

            // The badge shows only for a positive count, and the text is capped: 7 shows "7", and
            // 150 shows "99+".
            binding.notifBadge.setVisibility(unreadCount > 0 ? 0 : gone);
            fragment.binding.notifBadge.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
         }

         return;
      }
      case 14: {
         NotificationsActivity activity = (NotificationsActivity)target;
         // After the server accepts the request, every loaded item is marked read locally and the
         // list is redrawn, without fetching it again.
         if (!activity.isFinishing() && !activity.isDestroyed() && activity.binding != null && response.isSuccessful()) {
            NotificationAdapter adapter = activity.adapter;
            for (Object item : adapter.items) {
               ((NotificationListResponse.Item)item).read = true;
            }

            adapter.notifyDataSetChanged();
         }

         return;
      }
      // Product detail: a successful response with a body fills the whole screen. Anything else
      // shows a short toast and releases the postponed transition.
      case 17: {
         ProductDetailActivity activity = (ProductDetailActivity)target;
         if (activity.isFinishing()) {
            return;
         }

         if (response.isSuccessful()) {
            Object body = response.body();
            if (body != null) {
               activity.product = (ProductDetailResponse)body;
               ArrayList imageUrls = activity.imageUrls;
               ImageView mainImage = activity.binding.mainImage;
               mainImage.setImageTintList(null);
               mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
               // Builds an ordered, duplicate-free list of image URLs. For each image, url is
               // tried first and path is used as a fallback, and null images are skipped.
               ArrayList<String> urls = new ArrayList<>();
               ArrayList images = activity.product.getAllImages();
               int imageCount = images.size();
               int index = 0;
               while (index < imageCount) {
                  Object item = images.get(index);
                  index++;
                  ProductDetailResponse.Img img = (ProductDetailResponse.Img)item;
                  String url;
                  if (img == null) {
                     url = null;
                  } else {
                     url = UrlHelper.normalizeUrl(img.url);
                     if (url == null) {
                        url = UrlHelper.normalizeUrl(img.path);
                     }
                  }

                  if (url != null && !urls.contains(url)) {
                     urls.add(url);
                  }
               }

               // Color images are appended after the product images, skipping ones already listed.
               // For example, images [a,b] and color images [b,c] give [a,b,c].
               ArrayList colors = ApiProducts.buildColors(activity.product);
               int colorCount = colors.size();
               int colorIndex = 0;
               while (colorIndex < colorCount) {
                  Object item = colors.get(colorIndex);
                  colorIndex++;
                  for (Object colorUrl : ((ProductColor)item).getImageUrls()) {
                     String url = (String)colorUrl;
                     if (!urls.contains(url)) {
                        urls.add(url);
                     }
                  }
               }

               // The activity's own list is cleared and refilled instead of replaced, so anything
               // already holding that list sees the new URLs.
               imageUrls.clear();
               imageUrls.addAll(urls);
               mainImage.setOnClickListener(new DetailClickListener(activity, (byte)5));
               if (!urls.isEmpty()) {
                  mainImage.setPadding(0, 0, 0, 0);
                  activity.showImage(urls.get(0));
               } else {
                  mainImage.setPadding(0, 0, 0, 0);
                  mainImage.setImageTintList(null);
                  mainImage.setImageResource(R.drawable.bg_photo_placeholder_lg);
               }

               int urlCount = urls.size();
               ProductDetailBinding galleryBinding = activity.binding;
               // The thumbnail strip only makes sense with two or more images; with zero or one it
               // is hidden.
               if (urlCount > 1) {
                  galleryBinding.thumbnailList.setVisibility(0);
                  activity.binding.thumbnailList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                  RecyclerView thumbnails = activity.binding.thumbnailList;
                  ActivityCallback callback = new ActivityCallback(activity, (byte)15);
                  thumbnails.setAdapter(new ThumbnailAdapter(urls, callback));
               } else {
                  galleryBinding.thumbnailList.setVisibility(8);
               }

               mainImage.post(new PostTask(activity, (byte)11));
               activity.binding.productName.setText(activity.product.name);
               ProductDetailResponse detail = activity.product;
               boolean priceLocked = detail.priceLocked;
               ProductDetailBinding priceBinding = activity.binding;
               // A locked price replaces the amount with the lock label in smaller text, makes it
               // clickable, and hides both the old price and the discount.
               if (priceLocked) {
                  priceBinding.priceText.setText(PriceGate.lockedLabel(activity));
                  activity.binding.priceText.setTextSize(14.0F);
                  activity.binding.priceText.setOnClickListener(new DetailClickListener(activity, (byte)6));
                  activity.binding.oldPriceText.setVisibility(8);
                  activity.binding.discountText.setVisibility(8);
               } else {
                  priceBinding.priceText.setText(ProductDetailActivity.formatPrice(detail.currentPrice));
                  ProductDetailResponse prices = activity.product;
                  long maxPrice = prices.maxPrice;
                  long currentPrice = prices.currentPrice;
                  ProductDetailBinding discountBinding = activity.binding;
                  // Paint flag 16 is the strike-through flag for the old price. The discount is
                  // rounded to the nearest percent: max 1000 and current 750 give "-25%", and 999
                  // and 666 give "-33%". The guard inside the expression yields 0 when maxPrice is
                  // not positive.
                  if (maxPrice > currentPrice) {
                     discountBinding.oldPriceText.setVisibility(0);
                     activity.binding.oldPriceText.setText(ProductDetailActivity.formatPrice(activity.product.maxPrice));
                     TextView oldPrice = activity.binding.oldPriceText;
                     oldPrice.setPaintFlags(oldPrice.getPaintFlags() | 16);
                     activity.binding.discountText.setVisibility(0);
                     TextView discount = activity.binding.discountText;
                     StringBuilder builder = new StringBuilder("-");
                     ProductDetailResponse discountSource = activity.product;
                     discount.setText(builder.append(discountSource.maxPrice > 0L && discountSource.currentPrice < discountSource.maxPrice ? (int)Math.round((discountSource.maxPrice - discountSource.currentPrice) * 100.0D / discountSource.maxPrice) : 0).append("%").toString());
                  } else {
                     discountBinding.oldPriceText.setVisibility(8);
                     activity.binding.discountText.setVisibility(8);
                  }
               }

               // A stock of zero or less disables both purchase buttons, dims them to half opacity
               // and shows the stock-out label.
               boolean stockOut = activity.product.stock <= 0;
               activity.binding.stockOutLabel.setVisibility(stockOut ? 0 : 8);
               TextView buyNow = activity.binding.buyNowButton;
               boolean inStock = !stockOut;
               buyNow.setEnabled(inStock);
               activity.binding.resellButton.setEnabled(inStock);
               activity.binding.buyNowButton.setAlpha(stockOut ? 0.5F : 1.0F);
               activity.binding.resellButton.setAlpha(stockOut ? 0.5F : 1.0F);
               activity.binding.buyNowButton.setText(stockOut ? R.string.stock_out_label : R.string.buy_now);
               String supplier = activity.product.getStoreName();
               activity.binding.supplierName.setText(supplier);
               // isEmpty is called directly on the supplier name here, so getStoreName must not
               // return null.
               activity.binding.supplierInitial.setText(!supplier.isEmpty() ? supplier.substring(0, 1).toUpperCase() : fallbackInitial);
               ImageView verifiedBadge = activity.binding.verifiedBadge;
               ProductDetailResponse storeSource = activity.product;
               verifiedBadge.setVisibility(storeSource.store != null && storeSource.store.verified ? 0 : 8);
               activity.binding.supplierBadge.setVisibility(8);
               activity.binding.supplierMeta.setVisibility(8);
               ProductDetailResponse districtSource = activity.product;
               String district;
               // The store's district is trimmed; a missing or blank district shows the generic
               // trusted label instead.
               if (districtSource.store != null && districtSource.store.district != null) {
                  district = districtSource.store.district.trim();
               } else {
                  district = "";
               }

               activity.binding.supplierDistrict.setText(district.isEmpty() ? activity.getString(R.string.rp_trusted) : district);
               ProductDetailResponse logoSource = activity.product;
               String logoUrl;
               if (logoSource.store == null) {
                  logoUrl = null;
               } else {
                  logoUrl = UrlHelper.normalizeUrl(logoSource.store.logo);
               }

               // The logo view is shown, and an image load started, only when the store logo
               // resolves to a non-empty URL.
               boolean hasLogo = logoUrl != null && !logoUrl.isEmpty();
               activity.binding.supplierLogo.setVisibility(hasLogo ? 0 : 8);
               if (hasLogo) {
                  com.bumptech.glide.Glide.with(activity).load(logoUrl).circleCrop().into(activity.binding.supplierLogo);
               }

               activity.binding.supplierCard.setOnClickListener(new DetailLinkListener(activity, supplier, (byte)0));
               String videoUrl = activity.product.videoUrl;
               // A URL made only of whitespace counts as no video, so the button stays hidden.
               boolean hasVideo = videoUrl != null && !videoUrl.trim().isEmpty();
               activity.binding.videoButton.setVisibility(hasVideo ? 0 : 8);
               if (hasVideo) {
                  activity.binding.videoButton.setOnClickListener(new DetailLinkListener(activity, videoUrl, (byte)1));
               }

               ProductDetailResponse termsSource = activity.product;
               long advanceAmount = termsSource.advanceAmount;
               // The amount due on delivery is the max price minus the advance, never below zero.
               // For example, 1200 - 300 = 900, and an advance of 1500 gives 0.
               long dueAmount = Math.max(0L, termsSource.maxPrice - advanceAmount);
               ProductDetailBinding termsBinding = activity.binding;
               int codNo = R.string.pd_cod_no;
               // With a locked price, only the fact of cash on delivery is shown. When unlocked,
               // the advance amount, or no advance, and the due amount are spelled out.
               if (priceLocked) {
                  termsBinding.advanceTerms.setText(R.string.pd_terms_locked);
                  TextView codTerms = activity.binding.codTerms;
                  ProductDetailResponse codSource = activity.product;
                  codTerms.setText(codSource.codAllowed != null && codSource.codAllowed.booleanValue() ? R.string.pd_cod_yes : codNo);
               } else {
                  termsBinding.advanceTerms.setText(advanceAmount == 0L ? activity.getString(R.string.pd_no_advance) : activity.getString(R.string.pd_advance_fmt, ProductDetailActivity.formatPrice(advanceAmount)));
                  TextView codTerms = activity.binding.codTerms;
                  ProductDetailResponse codSource = activity.product;
                  codTerms.setText(codSource.codAllowed != null && codSource.codAllowed.booleanValue() ? activity.getString(R.string.pd_due_fmt, ProductDetailActivity.formatPrice(dueAmount)) : activity.getString(R.string.pd_cod_no));
               }

               // Old rows are removed first, so a repeated response does not stack duplicate spec
               // rows.
               activity.binding.specContainer.removeAllViews();
               ProductDetailResponse categorySource = activity.product;
               if (categorySource.category != null && categorySource.category.name != null) {
                  activity.addSpecRow(activity.getString(R.string.pd_spec_category), activity.product.category.name);
               }

               // Color names that are null or empty are skipped before joining. For example, Red,
               // an empty name and Blue give "Red, Blue". The color list is built again here from
               // the product.
               ArrayList<String> colorNames = new ArrayList<>();
               ArrayList specColors = ApiProducts.buildColors(activity.product);
               int specColorCount = specColors.size();
               int specIndex = 0;
               while (specIndex < specColorCount) {
                  Object item = specColors.get(specIndex);
                  specIndex++;
                  ProductColor color = (ProductColor)item;
                  String name = color.name;
                  if (name != null && !name.isEmpty()) {
                     colorNames.add(color.name);
                  }
               }

               String colorText;
               if (colorNames.isEmpty()) {
                  colorText = "";
               } else {
                  colorText = TextUtils.join(", ", colorNames);
               }

               if (!colorText.isEmpty()) {
                  activity.addSpecRow(activity.getString(R.string.pd_spec_colors), colorText);
               }

               ArrayList sizes = ApiProducts.buildSizes(activity.product);
               String sizeText;
               if (sizes.isEmpty()) {
                  sizeText = "";
               } else {
                  sizeText = TextUtils.join(", ", sizes);
               }

               if (!sizeText.isEmpty()) {
                  activity.addSpecRow(activity.getString(R.string.pd_spec_sizes), sizeText);
               }

               // The stock row is added only for a positive stock, because the stock-out state is
               // already shown by the label and buttons.
               if (activity.product.stock > 0) {
                  activity.addSpecRow(activity.getString(R.string.pd_spec_stock), activity.getString(R.string.pd_stock_fmt, Integer.valueOf(activity.product.stock)));
               }

               String supplierSpec = activity.product.getStoreName();
               if (supplierSpec != null && !supplierSpec.isEmpty()) {
                  activity.addSpecRow(activity.getString(R.string.pd_spec_supplier), supplierSpec);
               }

               ProductDetailResponse descriptionSource = activity.product;
               if (descriptionSource.description != null) {
                  description = descriptionSource.description.trim();
               }

               activity.binding.descriptionText.setText(description);
               activity.binding.descriptionText.setVisibility(description.isEmpty() ? 8 : 0);
               // The divider appears only when there is a description and at least one spec row to
               // separate.
               activity.binding.specDivider.setVisibility(!description.isEmpty() && activity.binding.specContainer.getChildCount() > 0 ? 0 : 8);
               activity.binding.backButton.setOnClickListener(new DetailClickListener(activity, (byte)1));
               // The favourite state comes from the server response and is applied before the
               // click listener is attached.
               activity.favourite = activity.product.isFavourite;
               activity.updateFavouriteButton();
               activity.binding.favouriteButton.setOnClickListener(new DetailClickListener(activity, (byte)2));
               activity.binding.shareButton.setOnClickListener(new DetailClickListener(activity, (byte)7));
               // The format gets the rating average as a string and the review count as an int.
               Object[] ratingArgs = new Object[2];
               ProductDetailResponse ratingSource = activity.product;
               int ratingCount = ratingSource.ratingCount;
               TextView ratingText = activity.binding.ratingText;
               ratingArgs[0] = String.valueOf(ratingSource.ratingAvg);
               ratingArgs[1] = ratingCount;
               ratingText.setText(activity.getString(R.string.rating_fmt, ratingArgs));
               ProductDetailResponse reviewSource = activity.product;
               // A null or empty review list shows the empty-reviews view and hides the list.
               boolean hasReviews = reviewSource.reviews != null && !reviewSource.reviews.isEmpty();
               activity.binding.emptyReviews.setVisibility(hasReviews ? 8 : 0);
               activity.binding.reviewList.setVisibility(hasReviews ? 0 : gone);
               if (hasReviews) {
                  activity.binding.reviewList.setLayoutManager(new LinearLayoutManager(activity));
                  activity.binding.reviewList.setNestedScrollingEnabled(false);
                  RecyclerView reviewList = activity.binding.reviewList;
                  List<ProductDetailResponse.Review> reviews = activity.product.reviews;
                  reviewList.setAdapter(new ReviewAdapter(reviews));
               }

               return;
            }
         }

         Toast.makeText(activity, "পণ্য লোড হয়নি", Toast.LENGTH_SHORT).show();
         if (activity.transitionPostponed) {
            activity.transitionPostponed = false;
            activity.startPostponedEnterTransition();
         }

         return;
      }
      // Resell screen: the loading indicator is hidden first in every case. A successful response
      // with a body converts the detail into a Product and fills the form. Any other response
      // shows a message and closes the screen.
      case 20: {
         ResellProductActivity activity = (ResellProductActivity)target;
         ProgressUtils.hideProgress(activity);
         if (!activity.isFinishing() && !activity.isDestroyed()) {
            okhttp3.Response raw = response.raw();
            if (raw.isSuccessful()) {
               Object body = response.body();
               if (body != null) {
                  Product product = activity.product = ApiProducts.toProduct((ProductDetailResponse)body);
                  ArrayList imageUrls = activity.imageUrls;
                  activity.binding.productName.setText(product.name);
                  boolean priceLocked = activity.product.priceLocked;
                  // The lock state switches between two layouts. Locked shows the locked panel and
                  // unlock button; unlocked shows the price row, sell input, band text and
                  // earnings. The discount badge needs both an unlocked price and a positive
                  // percent.
                  activity.binding.priceRow.setVisibility(priceLocked ? 8 : visible);
                  activity.binding.lockedPanel.setVisibility(priceLocked ? 0 : 8);
                  activity.binding.discountBadge.setVisibility(!priceLocked && activity.product.discountPercent > 0 ? 0 : 8);
                  activity.binding.sellPriceInput.setVisibility(priceLocked ? 8 : 0);
                  activity.binding.sellBandText.setVisibility(priceLocked ? 8 : 0);
                  activity.binding.unlockButton.setVisibility(priceLocked ? 0 : 8);
                  activity.binding.earningsRow.setVisibility(priceLocked ? 8 : 0);
                  if (priceLocked) {
                     activity.binding.lockedTitle.setText(PriceGate.lockedLabel(activity));
                     TextView lockedSubtitle = activity.binding.lockedSubtitle;
                     SecureStore store = SecureStore.getInstance(activity);
                     // The subtitle depends on who is looking: the login prompt if nobody is
                     // logged in, the supplier text for the "supplier" role, and the verify prompt
                     // otherwise. The action button is hidden for suppliers.
                     lockedSubtitle.setText(!store.isLoggedIn() ? R.string.price_gate_login_sub : "supplier".equals(store.getUserRole()) ? R.string.price_gate_supplier_sub : R.string.price_gate_verify_sub);
                     boolean supplierUser = "supplier".equals(SecureStore.getInstance(activity).getUserRole());
                     activity.binding.lockedAction.setVisibility(supplierUser ? 8 : 0);
                     activity.binding.lockedAction.setText(PriceGate.lockedLabel(activity));
                     activity.binding.lockedAction.setOnClickListener(new ResellClickListener(activity, (byte)1));
                     activity.binding.unlockButton.setText(PriceGate.lockedLabel(activity));
                     activity.binding.unlockButton.setOnClickListener(new ResellClickListener(activity, (byte)2));
                  } else {
                     // The sell price is prefilled with the max price only on the first load, so a
                     // later response does not overwrite what the user typed. The cursor is then
                     // put after the text, and the watcher is added, once.
                     if (!activity.priceInitialized) {
                        activity.priceInitialized = true;
                        activity.binding.sellPriceInput.setText(String.valueOf(activity.product.maxPrice));
                        EditText sellPriceInput = activity.binding.sellPriceInput;
                        sellPriceInput.setSelection(sellPriceInput.getText().length());
                        activity.binding.sellPriceInput.addTextChangedListener(new PriceWatcher(activity, (byte)5));
                     }

                     activity.binding.sellBandText.setText(activity.getString(R.string.rp_sell_band_fmt, String.valueOf(activity.product.currentPrice), String.valueOf(activity.product.maxPrice)));
                     activity.binding.sellPriceInput.setOnFocusChangeListener(new FocusListener(activity, (byte)2));
                  }

                  activity.binding.vendorPriceText.setText(MoneyFormat.format(activity.product.vendorPrice));
                  activity.binding.currentPriceText.setText(MoneyFormat.format(activity.product.currentPrice));
                  activity.binding.maxPriceText.setText(MoneyFormat.format(activity.product.maxPrice));
                  TextView marginText = activity.binding.marginText;
                  Product marginSource = activity.product;
                  // The margin is max price minus current price, floored at zero; for example,
                  // 1500 - 1200 = 300.
                  marginText.setText(MoneyFormat.format(Math.max(0L, marginSource.maxPrice - marginSource.currentPrice)));
                  activity.binding.discountBadge.setText("-" + activity.product.discountPercent + "%");
                  imageUrls.clear();
                  imageUrls.addAll(activity.product.getImageUrls());
                  // Remote images go to the gallery. Without them, the first local gallery icon is
                  // shown tinted, falling back to the product's icon resource when the gallery is
                  // empty too.
                  if (!imageUrls.isEmpty()) {
                     activity.showGallery(null);
                  } else {
                     List gallery = activity.product.getGallery();
                     ArrayList<Object> icons = new ArrayList<>(gallery);
                     if (icons.isEmpty()) {
                        icons.add(Integer.valueOf(activity.product.iconRes));
                     }

                     // 48 dp converted to pixels with the screen density; for example, density 2.0
                     // gives 96 px of padding on every side.
                     int padding = (int)(activity.getResources().getDisplayMetrics().density * 48.0F);
                     activity.binding.galleryIndicator.setVisibility(8);
                     activity.binding.productImage.setPadding(padding, padding, padding, padding);
                     activity.binding.productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                     activity.binding.productImage.setImageTintList(ColorStateList.valueOf(activity.getColor(R.color.brand_300)));
                     activity.binding.productImage.setImageResource((Integer)icons.get(0));
                  }

                  activity.binding.stockText.setText(activity.product.stock + " " + activity.getString(R.string.rp_pieces));
                  View lowStockBadge = activity.binding.lowStockBadge;
                  int stock = activity.product.stock;
                  // The low-stock badge covers stock from 1 to 24; zero is left to the stock-left
                  // text below.
                  lowStockBadge.setVisibility(stock > 0 && stock < 25 ? 0 : 8);
                  // A positive sold count is shown with "+"; zero or less shows an
                  // em dash.
                  activity.binding.soldText.setText(activity.product.soldCount > 0 ? activity.product.soldCount + "+" : "—");
                  ArrayList<ColorOption> colorChips = new ArrayList<>();
                  for (Object item : activity.product.getColors()) {
                     ProductColor color = (ProductColor)item;
                     String name = color.name;
                     int swatch = color.swatch;
                     List colorImages = color.getImageUrls();
                     colorChips.add(new ColorOption(name, swatch, colorImages, true));
                  }

                  boolean noColors = colorChips.isEmpty();
                  OptionAdapter colorAdapter = activity.colorAdapter;
                  String firstImage;
                  if (activity.product.getImageUrls().isEmpty()) {
                     firstImage = null;
                  } else {
                     firstImage = (String)activity.product.getImageUrls().get(0);
                  }

                  // The color adapter starts with the first product image selected, or with none
                  // when there are no images or the first URL is empty.
                  colorAdapter.selectedImage = firstImage == null || firstImage.isEmpty() ? null : firstImage;
                  activity.binding.colorList.setVisibility(!noColors ? 0 : 8);
                  activity.binding.colorLabel.setVisibility(!noColors ? 0 : 8);
                  if (!noColors) {
                     activity.colorAdapter.submit(null, colorChips);
                  }

                  ArrayList<ColorOption> sizeChips = new ArrayList<>();
                  for (Object item : activity.product.getSizes()) {
                     sizeChips.add(new ColorOption((String)item));
                  }

                  boolean noSizes = sizeChips.isEmpty();
                  activity.binding.sizeList.setVisibility(!noSizes ? 0 : 8);
                  activity.binding.sizeLabel.setVisibility(!noSizes ? 0 : 8);
                  if (!noSizes) {
                     activity.sizeAdapter.submit(null, sizeChips);
                  }

                  // The cash-on-delivery badge follows the product's payment terms directly.
                  activity.binding.codBadge.setVisibility(activity.product.terms.codAllowed ? 0 : 8);
                  String supplierName = activity.product.supplierName;
                  if (supplierName == null) {
                     supplierName = "";
                  }

                  // An empty supplier name shows the app name, and the initial falls back to "B".
                  activity.binding.supplierName.setText(supplierName.isEmpty() ? activity.getString(R.string.app_name) : supplierName);
                  activity.binding.supplierInitial.setText(!supplierName.isEmpty() ? supplierName.substring(0, 1).toUpperCase() : fallbackInitial);
                  String supplierLogo = activity.product.supplierLogo;
                  String logo;
                  if (supplierLogo == null) {
                     logo = "";
                  } else {
                     logo = supplierLogo.trim();
                  }

                  boolean noLogo = logo.isEmpty();
                  ResellProductBinding logoBinding = activity.binding;
                  if (noLogo) {
                     logoBinding.supplierLogo.setVisibility(8);
                  } else {
                     logoBinding.supplierLogo.setVisibility(0);
                     com.bumptech.glide.Glide.with(activity).load(UrlHelper.normalizeUrl(logo)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(activity.binding.supplierLogo);
                  }

                  String supplierDistrict = activity.product.supplierDistrict;
                  if (supplierDistrict != null) {
                     description = supplierDistrict.trim();
                  }

                  activity.binding.supplierDistrict.setVisibility(0);
                  activity.binding.supplierDistrict.setText(description.isEmpty() ? activity.getString(R.string.rp_trusted) : description);
                  PaymentTerms terms = activity.product.terms;
                  long advanceAmount = terms.advanceAmount;
                  // The terms text has three cases: no advance means cash on delivery; an advance
                  // with COD shows the advance amount; an advance without COD means prepaid.
                  if (advanceAmount <= 0L) {
                     activity.binding.supplierTerms.setText(R.string.rp_sup_cod);
                  } else {
                     boolean codAllowed = terms.codAllowed;
                     ResellProductBinding termsBinding = activity.binding;
                     if (codAllowed) {
                        termsBinding.supplierTerms.setText(activity.getString(R.string.rp_sup_advance, MoneyFormat.format(advanceAmount)));
                     } else {
                        termsBinding.supplierTerms.setText(R.string.rp_sup_prepaid);
                     }
                  }

                  TextView stockLeftText = activity.binding.stockLeftText;
                  int stockLeft = activity.product.stock;
                  stockLeftText.setText(stockLeft > 0 ? activity.getString(R.string.rp_stock_left, Integer.valueOf(stockLeft)) : activity.getString(R.string.rp_stock_out));
                  activity.binding.supplierCard.setOnClickListener(new ClickHandler(activity, supplierName, (byte)16));
                  // The summary is refreshed last, after the product, price input and options are
                  // all in place.
                  activity.refreshSummary();
                  return;
               }
            }

            // HTTP 429 gets its own too-many-requests message; any other failure, or a success
            // with no body, shows the network error.
            String message = raw.code() == 429 ? activity.getString(R.string.err_too_many) : activity.getString(R.string.err_network);
            activity.showMessage(message);
            activity.finish();
         }

         return;
      }
      // Referral code: only a successful response with a non-null code changes the text; otherwise
      // the existing text stays.
      case 21: {
         ResellerNetworkActivity activity = (ResellerNetworkActivity)target;
         if (!activity.isFinishing() && !activity.isDestroyed() && response.isSuccessful()) {
            Object body = response.body();
            if (body != null) {
               ReferralCodeResponse referral = (ReferralCodeResponse)body;
               if (referral.referralCode != null) {
                  activity.referralCodeText.setText(activity.getString(R.string.refer_code_fmt, referral.referralCode));
               }
            }
         }

         return;
      }
      // Reseller program: any failure or empty body ends in the load-failed error. A successful
      // response fills tier, status, coins, commission counts, conversion conditions and the
      // upgrade offer.
      case 22: {
         ResellerProgramActivity activity = (ResellerProgramActivity)target;
         ProgressUtils.hideProgress(activity);
         if (!activity.isFinishing() && activity.binding != null) {
            if (response.isSuccessful()) {
               Object body = response.body();
               if (body != null) {
                  ResellerProgramResponse program = (ResellerProgramResponse)body;
                  activity.program = program;
                  // Premium if either flag says so. For example, isPremium false with tier
                  // "PREMIUM" still counts as premium, because equalsIgnoreCase ignores case.
                  if (!program.isPremium && !"premium".equalsIgnoreCase(program.tier)) {
                     premium = false;
                  }

                  // The premium flag is stored in SecureStore, so other screens can read it
                  // without fetching the program again.
                  SecureStore.getInstance(activity).setPremiumReseller(premium);
                  ((TextView)activity.binding.tierLabel).setText(premium ? R.string.rprog_tier_premium : R.string.rprog_tier_basic);
                  ((TextView)activity.binding.statusLabel).setText(program.isActiveReseller ? activity.getString(R.string.rprog_active) : activity.getString(R.string.rprog_inactive_progress, Integer.valueOf(program.completedOrders), Integer.valueOf(program.activeOrderThreshold)));
                  activity.binding.coinsLabel.setText(activity.getString(R.string.rprog_coins_fmt, Long.valueOf(program.bonusWallet), MoneyFormat.format(program.bonusWalletTaka)));
                  if (program.commissions != null) {
                     ResellerProgramResponse.Bucket pending = program.commissions.pending;
                     int pendingCount = pending == null ? 0 : pending.count;
                     ResellerProgramResponse.Bucket approved = program.commissions.approved;
                     // The total adds the pending, approved and converted counts, with a missing
                     // bucket counted as 0. For example, 2 pending, 5 approved and no converted
                     // bucket give 7. Pending is not shown on its own.
                     int withApproved = pendingCount + (approved == null ? 0 : approved.count);
                     ResellerProgramResponse.Bucket converted = program.commissions.converted;
                     int total = withApproved + (converted == null ? 0 : converted.count);
                     ((TextView)activity.binding.totalCommissions).setText(String.valueOf(total));
                     TextView approvedCount = (TextView)activity.binding.approvedCount;
                     ResellerProgramResponse.Bucket approvedBucket = program.commissions.approved;
                     approvedCount.setText(String.valueOf(approvedBucket == null ? 0 : approvedBucket.count));
                     TextView convertedCount = (TextView)activity.binding.convertedCount;
                     ResellerProgramResponse.Bucket convertedBucket = program.commissions.converted;
                     convertedCount.setText(String.valueOf(convertedBucket == null ? 0 : convertedBucket.count));
                  }

                  ResellerProgramResponse.Conversion conversion = program.conversion;
                  // Each condition row gets a check mark when met and an hourglass otherwise. For
                  // referrals, 3 active of 5 needed shows the hourglass. The convert button is
                  // enabled only when canConvert is set, and its label then carries the amount.
                  if (conversion != null) {
                     ((TextView)activity.binding.ordersCondition).setText(activity.getString(R.string.rprog_cond_orders_fmt, conversion.isActive ? "✅" : "⏳", Integer.valueOf(program.completedOrders), Integer.valueOf(program.activeOrderThreshold)));
                     ((TextView)activity.binding.referralsCondition).setText(activity.getString(R.string.rprog_cond_referrals_fmt, conversion.activeReferrals >= conversion.neededReferrals ? "✅" : "⏳", Integer.valueOf(conversion.activeReferrals), Integer.valueOf(conversion.neededReferrals)));
                     ((MaterialButton)activity.binding.convertButton).setEnabled(conversion.canConvert);
                     activity.binding.convertButton.setText(conversion.canConvert ? activity.getString(R.string.rprog_convert_cta_amount, MoneyFormat.format(conversion.convertibleTaka)) : activity.getString(R.string.rprog_convert_cta));
                  }

                  ((LinearLayout)activity.binding.upgradeCard).setVisibility(!premium ? 0 : gone);
                  activity.binding.premiumDesc.setText(activity.getString(R.string.rprog_premium_desc_fmt, MoneyFormat.format(program.premiumUpgradeFee)));
                  activity.binding.upgradeButton.setText(activity.getString(R.string.rprog_upgrade_cta_amount, MoneyFormat.format(program.premiumUpgradeFee)));
                  return;
               }
            }

            // Reached when the response failed or had no body.
            activity.showError(activity.getString(R.string.rprog_load_failed));
         }

         return;
      }
      // Session revoke: a toast reports success or a generic error, and the session list is
      // reloaded either way so it matches the server.
      case 26: {
         SessionsActivity activity = (SessionsActivity)target;
         if (activity.binding != null) {
            Toast.makeText(activity, response.isSuccessful() ? R.string.sess_revoked : failureMessage, 0).show();
            activity.loadSessions();
         }

         return;
      }
      // Shop profile save: the saving flag and save button are reset first. On success the screen
      // returns result -1 (RESULT_OK) and closes; on failure it stays open with an error message.
      default: {
         ShopProfileActivity activity = (ShopProfileActivity)target;
         ProgressUtils.hideProgress(activity);
         if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.saving = false;
            ((Button)activity.binding.saveButton).setEnabled(true);
            if (!response.isSuccessful()) {
               activity.showMessage(activity.getString(R.string.err_unexpected));
            } else {
               activity.showMessage(activity.getString(R.string.shop_saved));
               activity.setResult(-1);
               activity.finish();
            }
         }
      }
      }
   }

   /**
    * Passes the completion code on to the receiver as its result code.
    */
   @Override
   public void onComplete(int code, Object payload) {
      if (code == 6 || code == 7 || code == 8) {
         Throwable failure = (Throwable)payload;
      }

      ((ProfileInstallReceiver)this.data).setResultCode(code);
   }

   /**
    * Builds a Uri-to-InputStream loader from the registry and wraps it, together with the held
    * Resources, in a ResourceUriLoader.
    */
   @Override
   public DataLoader createStreamDecoder(LoaderRegistry registry) {
      return new ResourceUriLoader((Resources)this.data, registry.build(Uri.class, InputStream.class));
   }

   /**
    * Returns the layout manager's child at that index.
    */
   @Override
   public View getChildAt(int index) {
      return ((RecyclerLayoutManager)this.data).getChildAt(index);
   }

   @Override
   public int getChildCount() {
      return ((RecyclerLayoutManager)this.data).getChildCount();
   }

   /**
    * Returns the stored value when present; when data is null, each call builds a new, separate
    * BuiltValue.
    */
   @Override
   public BuiltValue build() {
      BuiltValue value = (BuiltValue)this.data;
      if (value != null) {
         return value;
      } else {
         return new BuiltValue();
      }
   }

   /**
    * Rewinds to the mark set in the stream constructor and returns the same stream object, not a
    * copy.
    */
   @Override
   public Object resetAndGet() {
      BufferedStream stream = (BufferedStream)this.data;
      stream.reset();
      return stream;
   }

   /**
    * Returns the held connection planner itself.
    */
   @Override
   public ConnectionPlanner getEngine() {
      return (ConnectionPlanner)this.data;
   }

   /**
    * The delegate's result is wrapped in an Optional, so a null lookup comes back as
    * Optional.empty() instead of null.
    */
   @Override
   public Object lookupOptional(Object destination) {
      LookupKey key = (LookupKey)destination;
      return Optional.ofNullable(((Lookup)this.data).lookupOptional(key));
   }

   /**
    * Each call builds a new Snapshot from the source's current tracker and registry.
    */
   @Override
   public Object newSnapshot() {
      SnapshotSource source = (SnapshotSource)this.data;
      return new Snapshot((StateTracker)source.tracker, (LoaderRegistry)source.registry);
   }

   /**
    * Returns the wrapped subscribable's own provider.
    */
   @Override
   public Object getProvider() {
      return ((Subscribable)this.data).getProvider();
   }

   /**
    * The observer is wrapped in a SubscriptionWrapper before it reaches the delegate, so the
    * delegate never sees the caller's observer directly.
    */
   @Override
   public Object subscribeWith(EventObserver observer, SubscribeOptions options) {
      return ((Subscribable)this.data).subscribeWith(new SubscriptionWrapper(observer, null, (byte)0), options);
   }

   /**
    * Applies a new dialog state. Any pending reset is cancelled, the icon is changed only for
    * known state pairs, the help text color is set, and a reset is scheduled two seconds later.
    * The pairs are 0 to 1 (plain icon), 1 to 2 (animated error icon), 2 to 1 (animated plain icon)
    * and 1 to 3 (plain icon). For any other pair no drawable is chosen and the stored iconState
    * stays unchanged.
    */
   @Override
   public void updateIcon(Object state) {
      Integer newState = (Integer)state;
      FingerprintDialog dialog = (FingerprintDialog)this.data;
      Handler handler = dialog.handler;
      DialogTask resetTask = dialog.resetTask;
      handler.removeCallbacks(resetTask);
      int next = newState;
      if (dialog.iconView != null) {
         int previous = dialog.viewModel.iconState;
         Context context = dialog.getContext();
         Drawable drawable = null;
         if (context != null) {
            int iconRes = R.drawable.fingerprint_dialog_fp_icon;
            if (previous != 0 || next != 1) {
               if (previous == 1 && next == 2) {
                  iconRes = R.drawable.fingerprint_dialog_error;
                  drawable = context.getDrawable(iconRes);
               } else if (previous == 2 && next == 1 || previous == 1 && next == 3) {
                  drawable = context.getDrawable(iconRes);
               }
            } else {
               drawable = context.getDrawable(iconRes);
            }
         }

         if (drawable != null) {
            dialog.iconView.setImageDrawable(drawable);
            // Only the 1 to 2 and 2 to 1 transitions animate; 0 to 1 and 1 to 3 set a static icon.
            if ((previous != 0 || next != 1) && (previous == 1 && next == 2 || previous == 2 && next == 1)) {
               AnimatedIcons.start(drawable);
            }

            dialog.viewModel.iconState = next;
         }
      }

      int colorState = newState;
      TextView helpText = dialog.helpText;
      if (helpText != null) {
         // State 2 uses the error color; every other state restores the normal color.
         helpText.setTextColor(colorState == 2 ? dialog.errorColor : dialog.normalColor);
      }

      // Because the earlier callback was removed first, only one reset is ever pending, and it
      // fires 2000 ms after the latest update.
      handler.postDelayed(resetTask, 2000L);
   }

   /**
    * Type erasure makes the cast to T unchecked, so any Throwable, checked or not, is rethrown as
    * is. The declared RuntimeException return value is never actually produced.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
