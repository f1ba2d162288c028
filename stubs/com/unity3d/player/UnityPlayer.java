// Stand-in for the Unity engine's player: the host sets currentActivity, and the messages that
// would reach the game's objects are logged and kept in order in `received`.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String> received = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + (message.isEmpty() ? "" : " " + message);
        Log.i("Unity", line);
        received.add(line);
    }
}
