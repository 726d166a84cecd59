/*
 * Manages the caption row beneath a TextInputLayout. The row and a caption frame inside it are
 * created lazily, and the row's padding is kept aligned with the edit text. The class switches
 * which caption is visible, using codes 0 for none, 1 for error and 2 for helper. shownCaption
 * holds the current code and targetCaption the wanted one. updateCaptionVisibility moves from one
 * to the other, either instantly or with fade and slide animators whose durations and easings are
 * read from the theme. It then calls the layout's t, w and z.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public final class HelperTextIndicator {
    public final Context context;
    public final TextInputLayout textInputLayout;
    /**
     * Holds the running caption transition. updateCaptionState cancels it before computing a new
     * target, so two transitions are not left running together.
     */
    public AnimatorSet captionAnimator;
    public final float captionTranslationY;
    public final int translateDuration;
    public final int fadeInDuration;
    public final int fadeOutDuration;
    public final TimeInterpolator translateInterpolator;
    public final TimeInterpolator fadeInInterpolator;
    public final TimeInterpolator fadeOutInterpolator;
    public LinearLayout indicatorArea;
    /**
     * Incremented by addIndicator and decremented by removeIndicatorView. When it drops to zero,
     * the row is set to GONE.
     */
    public int indicatorCount;
    public FrameLayout captionArea;
    public int errorRegionMode;
    public CharSequence errorText;
    public boolean errorEnabled;
    public CaptionTextView errorView;
    public CharSequence errorDescription;
    public int errorAppearance;
    public ColorStateList errorColors;
    public CharSequence helperText;
    public boolean helperEnabled;
    public CaptionTextView helperView;
    public int helperAppearance;
    public ColorStateList helperColors;
    public Typeface captionTypeface;
    /**
     * Caption codes follow getTextView: 1 is the error view, 2 is the helper view, and 0 means no
     * caption.
     */
    public byte shownCaption = (byte) 0;
    public byte targetCaption = (byte) 0;

    public HelperTextIndicator(TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.textInputLayout = textInputLayout;
        this.captionTranslationY = (float) this.context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
        this.translateDuration = ThemeValues.resolveInteger(this.context, R.attr.motionDurationShort4, 217);
        this.fadeInDuration = ThemeValues.resolveInteger(this.context, R.attr.motionDurationMedium4, 167);
        this.fadeOutDuration = ThemeValues.resolveInteger(this.context, R.attr.motionDurationShort4, 167);
        this.translateInterpolator = MotionTheme.resolveInterpolator(this.context, R.attr.motionEasingEmphasizedDecelerateInterpolator, Interpolators.decelerate);
        TimeInterpolator timeInterpolator = Interpolators.linear;
        this.fadeInInterpolator = MotionTheme.resolveInterpolator(this.context, R.attr.motionEasingEmphasizedDecelerateInterpolator, timeInterpolator);
        this.fadeOutInterpolator = MotionTheme.resolveInterpolator(this.context, R.attr.motionEasingLinearInterpolator, timeInterpolator);
    }

    public final void addIndicator(CaptionTextView captionView, int i) {
        // Both containers are created together on the first call. The row is full width with
        // wrapped height. The caption frame has zero width and weight 1, so it takes the space
        // left over by other indicators in the row.
        if (this.indicatorArea == null && this.captionArea == null) {
            this.indicatorArea = new LinearLayout(this.context);
            this.indicatorArea.setOrientation(0);
            this.textInputLayout.addView(this.indicatorArea, -1, -2);
            this.captionArea = new FrameLayout(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            this.indicatorArea.addView(this.captionArea, layoutParams);
            if (this.textInputLayout.getEditText() != null) {
                updatePadding();
            }
        }
        // Codes 0 and 1 share the caption frame, stacking their views in one spot. Any other code
        // is placed beside the frame in the row, sized to its content.
        if (i == 0 || i == 1) {
            this.captionArea.setVisibility(0);
            this.captionArea.addView(captionView);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            this.indicatorArea.addView(captionView, layoutParams);
        }
        this.indicatorArea.setVisibility(0);
        this.indicatorCount++;
    }

    public final void updatePadding() {
        // Does nothing until the row exists and an edit text is attached. That is why addIndicator
        // calls it right after creating the row, if an edit text is present.
        if (this.indicatorArea != null && this.textInputLayout.getEditText() != null) {
            EditText editText = this.textInputLayout.getEditText();
            boolean largeFont = FontScale.isLarge(this.context);
            LinearLayout linearLayout = this.indicatorArea;
            int paddingStart = editText.getPaddingStart();
            // At a large font scale, fixed horizontal and top paddings from dimens replace the
            // edit text's own start and end padding and the default top padding.
            int dimensionPixelSize = largeFont ? this.context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal) : paddingStart;
            int defaultPaddingTop = this.context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
            int editTextPaddingTop = largeFont ? this.context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top) : defaultPaddingTop;
            int paddingEnd = editText.getPaddingEnd();
            linearLayout.setPaddingRelative(dimensionPixelSize, editTextPaddingTop, largeFont ? this.context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal) : paddingEnd, 0);
        }
    }

    public final void cancelCaptionAnimator() {
        AnimatorSet animatorSet = this.captionAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public final void addCaptionAnimators(ArrayList list, boolean z, CaptionTextView captionView, int i, int i2, int i3) {
        // Parameter i is this view's code, i2 is the code shown now and i3 is the target code.
        // Animators are added only for an existing, enabled view that is either incoming (fades to
        // alpha 1) or outgoing (fades to alpha 0).
        if (captionView != null && z && (i == i3 || i == i2)) {
            int fadingIn = i == i3 ? 1 : 0;
            ObjectAnimator animator = ObjectAnimator.ofFloat(captionView, View.ALPHA, new float[]{fadingIn != 0 ? 1.0f : 0.0f});
            animator.setDuration(fadingIn != 0 ? (long) this.fadeInDuration : (long) this.fadeOutDuration);
            animator.setInterpolator(fadingIn != 0 ? this.fadeInInterpolator : this.fadeOutInterpolator);
            // When another caption was showing, the incoming one waits fadeOutDuration before
            // fading in and sliding from -captionTranslationY to 0. For example, with 167 ms and
            // 217 ms, the slide runs from 167 ms to 384 ms.
            if (i == i3 && i2 != 0) {
                animator.setStartDelay((long) this.fadeOutDuration);
            }
            list.add(animator);
            if (i == i3 && i2 != 0) {
                animator = ObjectAnimator.ofFloat(captionView, View.TRANSLATION_Y, new float[]{-this.captionTranslationY, 0.0f});
                animator.setDuration((long) this.translateDuration);
                animator.setInterpolator(this.translateInterpolator);
                animator.setStartDelay((long) this.fadeOutDuration);
                list.add(animator);
            }
        }
    }

    /**
     * Code 1 gives the error view, code 2 gives the helper view, and any other code, including 0,
     * gives null.
     */
    public final TextView getTextView(int i) {
        if (i == 1) {
            return this.errorView;
        }
        if (i != 2) {
            return null;
        }
        return this.helperView;
    }

    public final void updateCaptionState() {
        // While the error is shown, clearing it targets the helper if the helper is enabled and
        // has text, and otherwise targets no caption. Whether to animate is judged by comparing
        // the error view's text with "".
        this.errorText = null;
        cancelCaptionAnimator();
        if (this.shownCaption == 1) {
            if (!this.helperEnabled || TextUtils.isEmpty(this.helperText)) {
                this.targetCaption = (byte) 0;
            } else {
                this.targetCaption = (byte) 2;
            }
        }
        updateCaptionVisibility(this.shownCaption, this.targetCaption, shouldAnimateCaption(this.errorView, ""));
    }

    public final boolean shouldAnimateCaption(CaptionTextView captionView, CharSequence charSequence) {
        // Animates only a laid-out, enabled layout, and only when something changes: the target
        // differs, the view is missing, or its text differs from the given text.
        return this.textInputLayout.isLaidOut() && this.textInputLayout.isEnabled() && (this.targetCaption != this.shownCaption || captionView == null || !TextUtils.equals(captionView.getText(), charSequence));
    }

    public final void updateCaptionVisibility(int i, int i2, boolean z) {
        if (i != i2) {
            if (z) {
                this.captionAnimator = new AnimatorSet();
                ArrayList<Animator> animators = new ArrayList<>();
                addCaptionAnimators(animators, this.helperEnabled, this.helperView, 2, i, i2);
                addCaptionAnimators(animators, this.errorEnabled, this.errorView, 1, i, i2);
                // The set's length is the longest start delay plus duration, for example 167 + 217
                // = 384 ms. A do-nothing ValueAnimator of that length is put first, so the set
                // runs that long even with no caption animators.
                long totalDuration = 0;
                int size = animators.size();
                for (int index = 0; index < size; index++) {
                    totalDuration = Math.max(totalDuration, animators.get(index).getStartDelay() + animators.get(index).getDuration());
                }
                Animator placeholder = ValueAnimator.ofInt(new int[]{0, 0});
                placeholder.setDuration(totalDuration);
                animators.add(0, placeholder);
                this.captionAnimator.playTogether(animators);
                TextView textView = getTextView(i);
                TextView textView2 = getTextView(i2);
                // shownCaption is not assigned on this path. Only the instant branch below sets
                // it.
                this.captionAnimator.addListener(new CaptionAnimatorListener(this, i2, textView, i, textView2));
                this.captionAnimator.start();
            } else if (i != i2) {
                if (i2 != 0) {
                    TextView shown = getTextView(i2);
                    if (shown != null) {
                        shown.setVisibility(0);
                        shown.setAlpha(1.0f);
                    }
                }
                if (i != 0) {
                    TextView hidden = getTextView(i);
                    if (hidden != null) {
                        // The outgoing view becomes INVISIBLE rather than GONE, so it keeps its
                        // space. Only the error view has its text cleared.
                        hidden.setVisibility(4);
                        if (i == 1) {
                            hidden.setText(null);
                        }
                    }
                }
                this.shownCaption = (byte) i2;
            }
            // Runs after either branch whenever the two codes differ.
            this.textInputLayout.t();
            this.textInputLayout.w(z, false);
            this.textInputLayout.z();
        }
    }

    public final void removeIndicatorView(CaptionTextView captionView, int i) {
        if (this.indicatorArea != null) {
            // Mirrors addIndicator: codes 0 and 1 are taken out of the caption frame when it
            // exists, and other codes are taken out of the row. The row is hidden once the count
            // reaches zero.
            if (!((i == 0 || i == 1) && this.captionArea != null)) {
                this.indicatorArea.removeView(captionView);
            } else if (this.captionArea != null) {
                this.captionArea.removeView(captionView);
            }
            this.indicatorCount--;
            if (this.indicatorCount == 0) {
                this.indicatorArea.setVisibility(8);
            }
        }
    }
}
