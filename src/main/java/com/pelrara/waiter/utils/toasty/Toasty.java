/*
 * Builds toasts from the toast_layout binding. The three public kinds differ only in the icon and
 * colour they hand to custom, which sets a rounded background, text colour and size, the optional
 * icon and the gravity. The static fields hold the current style; Config copies them when it is
 * created, lets chained setters change the copy, and writes all four back only on apply. lastToast
 * is the one piece of state shared between calls, and it is used to cancel the previous toast when
 * queueing is off.
 */
package com.pelrara.waiter.utils.toasty;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.pelrara.waiter.R;
import com.pelrara.waiter.databinding.ToastLayoutBinding;

/**
 * Coloured toasts with an icon (toast_layout). Each method returns the Toast; the caller shows
 * it. Config sets text size, gravity, icon tint and queueing for every later toast.
 */
public class Toasty {
    private static boolean tintIcon = true;
    /**
     * In sp, the unit that the one-argument TextView.setTextSize takes.
     */
    private static int textSize = 16;
    private static boolean allowQueue = true;
    /**
     * -1 keeps the system's default position; any other value is passed to setGravity with no
     * offset.
     */
    private static int gravity = -1;
    /**
     * The most recently built toast, shown or not, kept only so that the next build can cancel it.
     */
    private static Toast lastToast;

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return error(context, message, duration, true);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, R.drawable.toasty_error, R.color.toasty_error, duration, withIcon);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return info(context, message, duration, true);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, R.drawable.toasty_info, R.color.toasty_info, duration, withIcon);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return success(context, message, duration, true);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, R.drawable.toasty_success, R.color.toasty_success, duration, withIcon);
    }

    private static Toast custom(Context context, CharSequence message, @DrawableRes int icon, @ColorRes int tint,
                                int duration, boolean withIcon) {
        ToastLayoutBinding binding = ToastLayoutBinding.inflate(LayoutInflater.from(context));
        GradientDrawable background = new GradientDrawable();
        // The radius is in pixels, not dp, so the corners look smaller on denser screens.
        background.setCornerRadius(24);
        background.setColor(ContextCompat.getColor(context, tint));
        binding.toastRoot.setBackground(background);
        binding.toastText.setText(message);
        binding.toastText.setTextColor(ContextCompat.getColor(context, R.color.toasty_text));
        binding.toastText.setTextSize(textSize);
        if (withIcon) {
            binding.toastIcon.setImageResource(icon);
            // Tinting paints the icon in the text colour, so it stands out against any of the
            // background colours.
            if (tintIcon)
                binding.toastIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.toasty_text)));
        } else {
            // GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
            binding.toastIcon.setVisibility(android.view.View.GONE);
        }

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(binding.getRoot());
        if (gravity != -1)
            toast.setGravity(gravity, 0, 0);
        // With queueing off, the earlier toast is cancelled when the next one is built, not when
        // it is shown, so building a toast without showing it still removes the one on screen.
        if (!allowQueue && lastToast != null)
            lastToast.cancel();
        // Recorded even while queueing is on, so turning queueing off later still lets the next
        // toast cancel this one.
        lastToast = toast;
        return toast;
    }

    public static class Config {
        /**
         * Each Config starts from the current style, so
         * Config.getInstance().setTextSize(20).apply() changes only the size and keeps the other
         * three settings.
         */
        private boolean tintIcon = Toasty.tintIcon;
        private int textSize = Toasty.textSize;
        private boolean allowQueue = Toasty.allowQueue;
        private int gravity = Toasty.gravity;

        public static Config getInstance() {
            // A new object on each call, so two configs being built at once do not affect each
            // other until one applies.
            return new Config();
        }

        public Config tintIcon(boolean tintIcon) {
            this.tintIcon = tintIcon;
            return this;
        }

        public Config setTextSize(int sp) {
            this.textSize = sp;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public Config setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Changes take effect only here, and only for toasts built afterwards; toasts already
         * built keep their style.
         */
        public void apply() {
            Toasty.tintIcon = tintIcon;
            Toasty.textSize = textSize;
            Toasty.allowQueue = allowQueue;
            Toasty.gravity = gravity;
        }
    }
}
