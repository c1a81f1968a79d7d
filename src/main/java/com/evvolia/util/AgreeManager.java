package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.evvolia.cointower.R;

/**
 * 동의 관리: asks once for agreement to the terms of service and the privacy policy.
 * Agree is kept in SharedPreferences; Decline closes the game.
 */
public class AgreeManager
{
    static final String PREFS = "evvolia_agree";
    static final String KEY_AGREED = "agreed";

    public void init(final Activity act) {
        final SharedPreferences prefs = act.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The key is written only on Agree. After Decline the game closes, and the next start asks
        // again.
        if (prefs.getBoolean(KEY_AGREED, false))
            return;

        // Not cancelable, so the back key cannot dismiss it without an answer.
        new AlertDialog.Builder(act)
                .setTitle(R.string.agree_title)
                .setMessage(R.string.agree_message)
                .setCancelable(false)
                .setPositiveButton(R.string.agree_ok, (dialog, which) -> prefs.edit().putBoolean(KEY_AGREED, true).apply())
                .setNegativeButton(R.string.agree_cancel, (dialog, which) -> act.finish())
                .show();
    }
}
