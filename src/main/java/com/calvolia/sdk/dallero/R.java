package com.calvolia.sdk.dallero;

public final class R {
    private R() {
    }
}
