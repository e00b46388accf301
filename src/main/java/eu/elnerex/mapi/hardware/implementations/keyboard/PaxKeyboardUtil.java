/*
 * Converts a Pax EKeyCode into the module's own EKeyboardKey in a single switch; the keyboard
 * listener uses it for every key it reads. Digits map to keys of the same name, while the control
 * keys get different names.
 */
package eu.elnerex.mapi.hardware.implementations.keyboard;

import com.pax.dal.entity.EKeyCode;

import eu.elnerex.mapi.hardware.interfaces.keyboard.EKeyboardKey;

/**
 * The Class PaxKeyboardUtil.
 */
public class PaxKeyboardUtil {

    /**
     * Gets the keyboard key from the Pax EKeyCode.
     *
     * @param keyCode the key code
     * @return the keyboard key
     */
    static EKeyboardKey translateKeyboardKey(EKeyCode keyCode) {
        EKeyboardKey keyboardKey;

        // A null keyCode throws NullPointerException here, since a switch on an enum dereferences
        // its argument.
        switch (keyCode) {
            case KEY_0:
                keyboardKey = EKeyboardKey.KEY_0;
                break;
            case KEY_1:
                keyboardKey = EKeyboardKey.KEY_1;
                break;
            case KEY_2:
                keyboardKey = EKeyboardKey.KEY_2;
                break;
            case KEY_3:
                keyboardKey = EKeyboardKey.KEY_3;
                break;
            case KEY_4:
                keyboardKey = EKeyboardKey.KEY_4;
                break;
            case KEY_5:
                keyboardKey = EKeyboardKey.KEY_5;
                break;
            case KEY_6:
                keyboardKey = EKeyboardKey.KEY_6;
                break;
            case KEY_7:
                keyboardKey = EKeyboardKey.KEY_7;
                break;
            case KEY_8:
                keyboardKey = EKeyboardKey.KEY_8;
                break;
            case KEY_9:
                keyboardKey = EKeyboardKey.KEY_9;
                break;
            // From here on the control keys are renamed; for example a press reported as KEY_ENTER
            // reaches callbacks as KEY_OK.
            case KEY_ALPH:
                keyboardKey = EKeyboardKey.KEY_MENU;
                break;
            case KEY_CANCEL:
                keyboardKey = EKeyboardKey.KEY_STOP;
                break;
            case KEY_CLEAR:
                keyboardKey = EKeyboardKey.KEY_CORR;
                break;
            case KEY_ENTER:
                keyboardKey = EKeyboardKey.KEY_OK;
                break;
            case KEY_FUNC:
                keyboardKey = EKeyboardKey.KEY_FUNC;
                break;
            case KEY_STAR:
                keyboardKey = EKeyboardKey.KEY_STAR;
                break;
            // NO_KEY gets its own result, KEY_SETTINGS, instead of falling through to the default.
            case NO_KEY:
                keyboardKey = EKeyboardKey.KEY_SETTINGS;
                break;
            // Every EKeyCode constant without a case above ends here and yields UNKNOWN_KEY rather
            // than throwing.
            default:
                keyboardKey = EKeyboardKey.UNKNOWN_KEY;
                break;
        }

        return keyboardKey;
    }
}
