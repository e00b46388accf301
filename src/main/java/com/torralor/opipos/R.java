package com.torralor.opipos;

public final class R {
    private R() {}
}
