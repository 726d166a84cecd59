/*
 * Serves the profile fragment both as a Retrofit callback and as the image picker's result
 * callback. A picked image is uploaded through a new instance of kind 1. onResponse then either
 * stores and shows the new avatar URL (kind 1), or, for the signed-in user (kind 0), copies their
 * details into the fragment's fields, SharedPreferences and the views.
 */
package app.core;

import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.AvatarResponse;
import com.galnonor.banglacommercebd.data.model.api.MeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The profile's answers: kind 0 the signed-in user (me), kind 1 the avatar upload, kind 2 the
 * picked avatar image, which is then uploaded.
 */
public final class ProfileCallback implements Callback, ActivityResultCallback<Uri> {
    public final ProfileFragment fragment;
    public final byte kind;

    public ProfileCallback(ProfileFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Uri uri) {
        // A null uri means the picker was closed without a choice. A detached fragment has no
        // context, and requireContext would throw.
        if (uri == null || !fragment.isAdded()) return;
        // Building the image part or the request may throw. The failure becomes a toast: an
        // IOException shows the network message, anything else the unexpected-error message.
        try {
            ApiClient.getInstance(fragment.requireContext()).getService()
                    .uploadAvatar(fragment.buildAvatarPart(uri)).enqueue(new ProfileCallback(fragment, (byte) 1));
        } catch (Exception e) {
            Toast.makeText(fragment.requireContext(), ProgressUtils.errorMessage(fragment.requireContext(), e), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // An answer can arrive after the fragment's view is gone, and binding would then be null.
        if (!fragment.isAdded() || fragment.binding == null) return;
        SharedPreferences prefs = (SharedPreferences) SecureStore.getInstance(fragment.requireContext()).delegate;
        Object body = response.body();
        if (!response.isSuccessful() || body == null) {
            // Only the avatar upload reports a failure; a failed profile fetch leaves the screen
            // as it was, and says nothing.
            if (kind == 1) Toast.makeText(fragment.requireContext(), AuthManager.parseError(response), Toast.LENGTH_SHORT).show();
            return;
        }
        if (kind == 1) {
            prefs.edit().putString("avatar_url", ((AvatarResponse) body).avatar).apply();
            Toast.makeText(fragment.requireContext(), R.string.profile_avatar_saved, Toast.LENGTH_SHORT).show();
            fragment.loadAvatar(((AvatarResponse) body).avatar);
            return;
        }
        MeResponse me = (MeResponse) body;
        // A null name or avatar becomes an empty string in the fragment's fields, while the raw,
        // possibly null values go into preferences below.
        fragment.displayName = me.name == null ? "" : me.name;
        fragment.avatarUrl = me.avatar == null ? "" : me.avatar;
        prefs.edit().putString("user_name", me.name).putString("avatar_url", me.avatar)
                .putString("user_role", me.role).putString("user_phone", me.phone)
                .putBoolean("verified_reseller", me.reseller != null && me.reseller.isVerified).apply();
        // Runs after the fields and preferences are updated, so whichever of them bindProfile
        // reads is already fresh.
        fragment.bindProfile();
        if (me.referralCode != null) fragment.binding.txtReferCode.setText(me.referralCode);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (kind == 1 && fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), ProgressUtils.errorMessage(fragment.requireContext(), t), Toast.LENGTH_SHORT).show();
        }
    }
}
