// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): only what eu.elnerex.mapi.hardware uses.
package com.pax.dal.entity;

public enum EKeyCode {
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
    KEY_ALPH,
    KEY_CANCEL,
    KEY_CLEAR,
    KEY_ENTER,
    KEY_FUNC,
    KEY_STAR,
    NO_KEY
}
