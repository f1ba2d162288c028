package com.calvolia.aidemandroidnative.webview;

public final class R {
    private R() {
    }
}
