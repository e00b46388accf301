package com.pelrara.waiter.utils;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Keeps an EditText in IPv4 form: digits and dots only, at most four parts of at most three
 * digits, each part no larger than 255.
 */
public class IpAdressFilterFormat {
    private final EditText editText;

    public IpAdressFilterFormat(EditText editText) {
        this.editText = editText;
    }

    public void setIpAdressFormatFilter() {
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            if (!result.matches("^\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3})?)?)?)?)?)?$") && !result.isEmpty()) {
                return "";
            }
            for (String part : result.split("\\.")) {
                if (!part.isEmpty() && Integer.parseInt(part) > 255) {
                    return "";
                }
            }
            return null;
        }});
    }
}
