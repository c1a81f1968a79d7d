/* Stand-in for Google Play Games: unlocked achievement ids are kept in UNLOCKED, where a run reads them. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;

public class AchievementsClient {

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final Set<String> UNLOCKED = new LinkedHashSet<>();

    public void unlock(String id) {
        UNLOCKED.add(id);
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<>(true, new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }
}
