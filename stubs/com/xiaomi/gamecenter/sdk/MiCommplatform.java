// Stand-in for the Xiaomi game center (no sign-in service here). Login asks through a dialog: sign
// in answers 0 and a new account, cancel answers -1. The exit dialog answers 10001 on confirm and
// 10003 on cancel.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Context context) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("Game center")
                .setMessage("Sign in to the game center?")
                .setCancelable(false)
                .setPositiveButton("Sign in", (d, w) -> listener.finishLoginProcess(0,
                        new MiAccountInfo(String.valueOf(UUID.randomUUID().getMostSignificantBits() >>> 1),
                                UUID.randomUUID().toString())))
                .setNegativeButton("Cancel", (d, w) -> listener.finishLoginProcess(-1, null))
                .show());
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("Game center")
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", (d, w) -> listener.onExit(10001))
                .setNegativeButton("Cancel", (d, w) -> listener.onExit(10003))
                .show());
    }
}
