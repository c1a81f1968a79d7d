/*
 * Runs a scripted session of CoinTower. run registers a web browser on the package manager, then
 * walks the step "start" plus each step of -Dmessages. For each step it prints the step, acts it
 * out in play, and then prints its effects in report. play routes each step by its form, and
 * report idles the main looper before reading anything. controller and game hold the current
 * launch across steps. seen, lastDialog and lastToast carry what was already printed, so report
 * prints only changes.
 */
package com.evvolia.cointower;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start: launches CoinTower under Robolectric and plays the native game's and the player's
 * part for each comma-separated step of -Dmessages:
 * start starts the game again;
 * N or N:A doJniMessage(N, A, 0); N=TEXT doStrMessage(N, TEXT); signin=NAME answers the sign-in
 * screen (empty: no data); agree / decline taps that button of the dialog on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinTowerExample {

    // Straight to the process's standard output, where the native stand-in prints too, so the
    // lines keep their order.
    private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
    /**
     * Replaced on each start step. The previous launch is paused, stopped and destroyed first, so
     * only one game is running.
     */
    private ActivityController<CoinTower> controller;
    private CoinTower game;
    /**
     * Keys of achievements and scores already printed. Set.add returns false for a key already
     * present, which is how a repeat is skipped.
     */
    private final Set<String> seen = new LinkedHashSet<>();
    /**
     * The dialog that was still showing at the last report. The same dialog object is not printed
     * again while it stays up.
     */
    private Dialog lastDialog;
    /**
     * Toast text from the last report, kept even when null, so the same text is not printed at two
     * reports in a row.
     */
    private String lastToast;

    @Test
    public void run() {
        // The device has a web browser, as a phone does.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
        // Matches VIEW intents with http or https data. With it, intents that are checked with
        // resolveActivity, such as the developer page in callShop, find a handler.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);

        // "start" is always the first step, so the game launches even with no messages. For
        // example, "-Dmessages=105, signin=player" gives the steps start, 105 and signin=player. A
        // trailing comma or blanks between commas give empty steps, which are skipped.
        for (String step : ("start," + System.getProperty("messages", "")).split(",")) {
            step = step.trim();
            if (step.isEmpty())
                continue;
            // Printed before the step is played, so the report lines that follow belong to it.
            out.println("> " + step);
            play(step);
            report();
        }
    }

    private void play(String step) {
        if (step.equals("start")) {
            if (controller != null)
                controller.pause().stop().destroy();
            // setup takes the new activity through create, start and resume, as a launch from the
            // home screen would.
            controller = Robolectric.buildActivity(CoinTower.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            game = controller.get();
        } else if (step.startsWith("signin=")) {
            // This is checked before the general "=" branch. Otherwise "signin=NAME" would be
            // parsed as a number.
            String name = step.substring("signin=".length());
            ShadowActivity.IntentForResult screen;
            // Each call removes one queued for-result start. Any starts queued ahead of the
            // sign-in screen are consumed and dropped here.
            do {
                screen = shadowOf(game).getNextStartedActivityForResult();
            } while (screen != null && !GoogleSignInClient.ACTION_SIGN_IN.equals(screen.intent.getAction()));
            if (screen == null) {
                out.println("  no sign-in screen is open");
                return;
            }
            // "signin=" with nothing after it gives a null data Intent. That is the case with no
            // data.
            Intent data = name.isEmpty() ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name);
            // The result is RESULT_OK whether or not data is attached. Only the data differs
            // between the two cases.
            shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK, data);
        } else if (step.equals("agree") || step.equals("decline")) {
            // Only the latest dialog is looked at. A dialog hidden under a newer one cannot be
            // tapped.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
                out.println("  no dialog is on screen");
                return;
            }
            ((AlertDialog) dialog).getButton(step.equals("agree") ? AlertDialog.BUTTON_POSITIVE
                    : AlertDialog.BUTTON_NEGATIVE).performClick();
        } else if (step.contains("=")) {
            // The step is split at the first '=' only, so the text may contain further '=' signs.
            // For example, "115=com.example" sends what 115 with the text "com.example". A
            // non-numeric prefix throws NumberFormatException, which ends the run.
            int what = Integer.parseInt(step.substring(0, step.indexOf('=')));
            NetworkJNI.doStrMessage(what, step.substring(step.indexOf('=') + 1));
        } else {
            // For example, "110:70" becomes doJniMessage(110, 70, 0) and "125" becomes
            // doJniMessage(125, 0, 0). Fields after the second are ignored.
            String[] parts = step.split(":");
            NetworkJNI.doJniMessage(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0, 0);
        }
    }

    /** Prints what the game did since the last step. */
    private void report() {
        // Runs the work the step posted to the main thread, so its intents, toasts and dialogs
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started;
        // The queue of started activities is drained. Each one is printed once, because every call
        // consumes the one it returns.
        while ((started = shadowOf(game).getNextStartedActivity()) != null) {
            // A chooser carries the real intent in EXTRA_INTENT. The action printed is the outer
            // one, ACTION_CHOOSER, while data, package and text come from the inner share intent.
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            Intent shown = inner != null ? inner : started;
            out.println("  started: action=" + started.getAction() + " data=" + shown.getDataString()
                    + " package=" + shown.getPackage() + " text=" + shown.getStringExtra(Intent.EXTRA_TEXT));
        }

        String toast = ShadowToast.getTextOfLatestToast();
        // A toast is printed only when one exists and its text differs from the last report. Two
        // identical toasts in a row therefore print once.
        if (toast != null && ShadowToast.getLatestToast() != null && !toast.equals(lastToast)) {
            out.println("  toast: " + toast);
        }
        lastToast = toast;

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialogs are compared by identity. A dialog that stayed open since the last step is not
        // printed again.
        if (dialog != null && dialog.isShowing() && dialog != lastDialog && dialog instanceof AlertDialog) {
            ShadowAlertDialog alert = shadowOf((AlertDialog) dialog);
            out.println("  dialog: " + alert.getTitle() + " - " + alert.getMessage());
        }
        // Cleared once the dialog is no longer showing. If the same dialog is shown again later,
        // it is printed again.
        lastDialog = dialog != null && dialog.isShowing() ? dialog : null;

        // UNLOCKED is static and only grows during the run. seen keeps each id from printing more
        // than once.
        for (String id : AchievementsClient.UNLOCKED)
            if (seen.add("achievement " + id))
                out.println("  achievement unlocked: " + id);
        // The key includes the score, so a new best on the same leaderboard prints again, while an
        // unchanged score does not.
        for (String id : LeaderboardsClient.BEST_SCORES.keySet())
            if (seen.add("score " + id + " " + LeaderboardsClient.BEST_SCORES.get(id)))
                out.println("  best score on " + id + ": " + LeaderboardsClient.BEST_SCORES.get(id));

        StringBuilder ads = new StringBuilder("  ads visible (banner, middle):");
        // The AdView children are reported in the order they sit under the content view. The
        // header names that order as banner, then middle.
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; content != null && i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof AdView)
                ads.append(content.getChildAt(i).getVisibility() == View.VISIBLE ? " shown" : " hidden");
        // isFinishing is true after a decline, for example, when the game closes itself.
        out.println(ads + (game.isFinishing() ? "  (the game is closing)" : ""));
    }
}
