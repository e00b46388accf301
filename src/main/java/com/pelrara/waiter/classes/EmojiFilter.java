/*
 * Builds a one-element InputFilter array for Android text input. The filter rejects a whole edit
 * when any inserted char is a surrogate, a non-spacing mark or an other symbol.
 */
package com.pelrara.waiter.classes;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiFilter {
    public static InputFilter[] getFilter() {

        return new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Tests each UTF-16 char on its own, so characters outside the BMP are
                        // caught through their surrogate halves.
                        for (int index = start; index < end; index++) {

                            int type = Character.getType(source.charAt(index));

                            // reject input containing emoji-like characters
                            if (type == Character.SURROGATE || type == Character.NON_SPACING_MARK || type == Character.OTHER_SYMBOL) {
                                // The empty string drops the whole insertion; pasting "ab" plus
                                // one symbol inserts nothing.
                                return "";
                            }
                        }

                        // Null makes Android keep the source unchanged.
                        return null;
                    }
                }
        };
    }
}
