// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): only what eu.elnerex.mapi.hardware uses.
package com.pax.dal.entity;

public class DecodeResult {
    private final String content;

    public DecodeResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
