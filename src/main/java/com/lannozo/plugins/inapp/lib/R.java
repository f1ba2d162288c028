package com.lannozo.plugins.inapp.lib;

public final class R {
    private R() {
    }
}
