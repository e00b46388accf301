// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): only what eu.elnerex.mapi.hardware uses.
package com.pax.dal;

import com.pax.dal.entity.EKeyCode;

public interface IKeyBoard {
    void clear();
    boolean isHit();
    EKeyCode getKey();
}
