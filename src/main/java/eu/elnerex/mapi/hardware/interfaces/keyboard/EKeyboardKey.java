/*
 * Keypad keys: the ten digits, seven command keys, and UNKNOWN_KEY.
 */
package eu.elnerex.mapi.hardware.interfaces.keyboard;

public enum EKeyboardKey {
    KEY_0,
    KEY_1,
    KEY_2,
    KEY_3,
    KEY_4,
    KEY_5,
    KEY_6,
    KEY_7,
    KEY_8,
    KEY_9,
    KEY_CORR,
    KEY_FUNC,
    KEY_MENU,
    KEY_OK,
    KEY_SETTINGS,
    KEY_STAR,
    KEY_STOP,
    UNKNOWN_KEY
}
