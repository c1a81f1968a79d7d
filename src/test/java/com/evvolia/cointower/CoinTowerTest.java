/*
 * Tests CoinTower under Robolectric by launching it, sending NetworkJNI messages, and checking the
 * intents, dialogs, toasts, ads, achievements and scores that follow. Sign-in state,
 * AchievementsClient.UNLOCKED, LeaderboardsClient.BEST_SCORES and CoinTower.m_iMarketKind are
 * static and outlive each test. setUp resets them, and tearDown restores the market kind and the
 * default locale. The helpers start and send idle the main looper after acting, so posted work has
 * finished before any assertion. started and startedForResult each consume one queued start, so
 * tests read them in the order the game made them.
 */
package com.evvolia.cointower;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CoinTowerTest {

    private ActivityController<CoinTower> controller;
    private CoinTower game;
    /**
     * Captured when the test instance is built, before any test changes the default locale, so
     * tearDown can restore it.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @Before
    public void setUp() {
        // Clears any account kept from an earlier test. The lifecycle test shows that a sign-in
        // made before launch is picked up by the game.
        GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), null).signOut();
        AchievementsClient.UNLOCKED.clear();
        LeaderboardsClient.BEST_SCORES.clear();
        // Static, so a test that switches to another market would otherwise change the store pages
        // seen by later tests.
        CoinTower.m_iMarketKind = 0;
    }

    @After
    public void tearDown() {
        CoinTower.m_iMarketKind = 0;
        Locale.setDefault(defaultLocale);
    }

    private CoinTower start() {
        controller = Robolectric.buildActivity(CoinTower.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        game = controller.get();
        // Lets the terms dialog, ad setup and other posted work finish before the test looks at
        // the game.
        idle();
        return game;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(int what, int arg1) {
        NetworkJNI.doJniMessage(what, arg1, 0);
        // Idling here means assertions see whatever the message queued on the main looper.
        idle();
    }

    private Intent started() {
        // Returns the next started intent, or null when none is left. Each call removes it from
        // the queue.
        return shadowOf(game).getNextStartedActivity();
    }

    private ShadowActivity.IntentForResult startedForResult() {
        return shadowOf(game).getNextStartedActivityForResult();
    }

    /** Answers the sign-in screen that the game opened; a null name returns no data. */
    private void answerSignIn(String name) {
        ShadowActivity.IntentForResult signIn = startedForResult();
        // Fails at once if the next for-result start is not the sign-in screen.
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        // A null name gives a result with no data. The no-data test shows this leaves the player
        // signed out.
        Intent data = name == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name);
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, data);
        idle();
    }

    private List<AdView> adViews() {
        List<AdView> views = new ArrayList<>();
        ViewGroup content = game.findViewById(android.R.id.content);
        // Children come back in layout order. Tests treat index 0 as the banner and index 1 as the
        // middle ad, which is asserted as MEDIUM_RECTANGLE.
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof AdView)
                views.add((AdView) content.getChildAt(i));
        return views;
    }

    private Admob admob() throws Exception {
        // The field is read by reflection, with setAccessible, whatever its access modifier.
        Field field = CoinTower.class.getDeclaredField("_admob");
        field.setAccessible(true);
        return (Admob) field.get(game);
    }

    private static AudioManager audio() {
        return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    @Test
    public void startShowsGlViewKeepsScreenOnAndSetsUpHiddenAds() throws Exception {
        start();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The GL surface is the first content child. The ad views follow it.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        List<AdView> ads = adViews();
        // Both ads exist from launch but stay GONE until a message shows them. The interstitial is
        // already created.
        assertEquals(2, ads.size());
        assertEquals(View.GONE, ads.get(0).getVisibility());
        assertEquals(View.GONE, ads.get(1).getVisibility());
        assertEquals(AdSize.MEDIUM_RECTANGLE, ads.get(1).getAdSize());
        assertNotNull(admob().getFullAd());
        assertEquals("AOS_PACKAGE", game.moreManager.mPackageKey);
    }

    @Test
    public void languagesMapToNationKinds() {
        start();
        String[] languages = { "ko", "ja", "zh_TW", "zh_HK", "es", "ru", "pt", "de", "fr", "zh_CN",
                "it", "th", "in", "vi", "hi", "tr", "en" };
        // This array runs parallel to languages. zh_TW and zh_HK both map to 3, and "en" falls
        // through to 0.
        int[] kinds = { 1, 2, 3, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 0 };
        for (int i = 0; i < languages.length; i++)
            assertEquals(languages[i], kinds[i], game.setLanguageCode(languages[i]));
    }

    // Languages shorter than a checked prefix
    @Test
    public void shortLanguagesMapWithoutThrowing() {
        start();
        // "zh" is shorter than "zh_TW" but still maps to 3. The empty string maps to 0, and
        // neither call throws.
        assertEquals(3, game.setLanguageCode("zh"));
        assertEquals(0, game.setLanguageCode(""));

        // Changes the process-wide default locale, which tearDown restores.
        Locale.setDefault(Locale.TAIWAN);
        start();
        assertEquals("zh_TW", game.mStrLang);   // not reset by a failed start
    }

    @Test
    public void lifecycleRefocusesHidesBarsSignsInSilentlyAndClosesProgress() {
        Intent account = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player");
        Auth.GoogleSignInApi.getSignInResultFromIntent(account);   // signed in on an earlier run
        start();
        assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // After the silent sign-in, message 110 with argument 70 unlocks exactly one achievement.
        send(110, 70);
        assertEquals(1, AchievementsClient.UNLOCKED.size());

        // Opens a progress dialog, which pausing the activity must dismiss.
        game.CreateProgress(false);
        controller.pause();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clearing the flags by hand checks that regaining focus sets fullscreen again.
        game.getWindow().getDecorView().setSystemUiVisibility(0);
        game.onWindowFocusChanged(true);
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void volumeKeysRaiseAndLowerMusic() {
        start();
        // From 5, one volume-up key gives 6 and one volume-down key gives 5, so each key moves the
        // music stream by exactly one step.
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
        game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(5, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void storePagesOpenOnGooglePlay() {
        start();
        // Messages 100, 103 and 104 open the publisher search, the game's own product page and the
        // developer page, in that order.
        send(100, 0);
        assertEquals("https://play.google.com/store/search?q=pub:samplegames&c=apps", started().getDataString());
        send(103, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.evvolia.cointower", started().getDataString());
        send(104, 0);
        assertNull(started());   // nothing can open the developer page yet

        // A browser with a matching filter lets resolveActivity succeed, so the same message 104
        // now starts the page.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(browser, filter);
        send(104, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=samplegames", started().getDataString());

        // Message 115 opens the product page of the package named in its text.
        NetworkJNI.doStrMessage(115, "com.evvolia.other");
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.evvolia.other", started().getDataString());
    }

    // The other market kinds
    @Test
    public void storePagesOpenOnOneStoreAndNaver() {
        start();
        // Set after launch, which shows the store is chosen when each message arrives, not at
        // startup.
        CoinTower.m_iMarketKind = 1;
        send(100, 0);
        assertEquals("https://m.onestore.co.kr/mobilepoc/search/searchMain.omp?keyword=samplegames", started().getDataString());
        send(103, 0);
        assertEquals("https://m.onestore.co.kr/mobilepoc/apps/appsDetail.omp?prodId=00000000", started().getDataString());

        CoinTower.m_iMarketKind = 2;
        send(104, 0);
        // Read through getQueryParameter, so the encoded query is compared in its decoded form.
        assertEquals("샘플게임즈", started().getData().getQueryParameter("query"));
        send(103, 0);
        assertEquals("https://m.apps.naver.com/product/detail?productNo=00000", started().getDataString());
    }

    @Test
    public void shareAndFacebookOpenTheirPages() {
        start();
        // Message 101 starts a chooser. The share inside has the game title as its subject and the
        // product page as its text.
        send(101, 0);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Coin Tower King", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.evvolia.cointower", share.getStringExtra(Intent.EXTRA_TEXT));

        send(102, 0);
        Intent facebook = started();
        assertEquals("https://www.facebook.com/samplegames", facebook.getDataString());
        // Message 102 opens the page in a new task, through FacebookPage.openFacebookPage(true).
        assertTrue((facebook.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void youTubeOpensInTheAppWhenInstalled() {
        start();
        send(114, 0);
        Intent web = started();
        // With no YouTube app, the intent has no package, so any handler of the web address can
        // open it.
        assertNull(web.getPackage());
        assertEquals("https://www.youtube.com/user/samplegames1", web.getDataString());

        ComponentName youTube = new ComponentName("com.google.android.youtube", "com.google.android.youtube.App");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(youTube);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(youTube, filter);
        // Confirms the registered launcher activity is found before message 114 is sent again.
        assertNotNull(game.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube"));
        send(114, 0);
        // Once the app can be launched, the intent is aimed at its package.
        assertEquals("com.google.android.youtube", started().getPackage());
    }

    @Test
    public void signedInPlayerUnlocksAchievementsAndSubmitsScores() {
        start();
        send(105, 0);
        answerSignIn("player");
        // With the player signed in, 110 with 71 unlocks green_zone_100, and 111 with 1000 unlocks
        // single_100 and single_1000 and submits 1000. The list below also fixes the order of the
        // unlocks.
        send(110, 71);
        send(111, 1000);
        assertEquals(List.of(game.getString(R.string.achievement_green_zone_100),
                game.getString(R.string.achievement_single_100), game.getString(R.string.achievement_single_1000)),
                new ArrayList<>(AchievementsClient.UNLOCKED));
        assertEquals(Long.valueOf(1000), LeaderboardsClient.BEST_SCORES.get(game.getString(R.string.leaderboard_coin_ranking)));

        // Message 106 signs out. After that, a score of 3000 unlocks nothing and no account is
        // kept.
        send(106, 0);
        AchievementsClient.UNLOCKED.clear();
        send(111, 3000);
        assertTrue(AchievementsClient.UNLOCKED.isEmpty());
        assertNull(GoogleSignIn.getLastSignedInAccount(game));
    }

    // No data from the sign-in screen; score tiers at the edges
    @Test
    public void signInWithoutDataStaysDisconnectedAndScoresUnlockByTier() {
        start();
        send(105, 0);
        answerSignIn(null);
        // The answer without data leaves the game disconnected, so even the top score tier unlocks
        // nothing.
        send(111, 3000);
        assertTrue(AchievementsClient.UNLOCKED.isEmpty());

        send(105, 0);
        answerSignIn("player");
        // 99 is below the lowest tier. 3000 reaches all three tiers, 100, 1000 and 3000, so three
        // achievements unlock.
        send(111, 99);
        assertTrue(AchievementsClient.UNLOCKED.isEmpty());
        send(111, 3000);
        assertEquals(3, AchievementsClient.UNLOCKED.size());
        assertTrue(AchievementsClient.UNLOCKED.contains(game.getString(R.string.achievement_single_3000)));
    }

    @Test
    public void screensOpenAfterSignInAndUnusedResultSignsOut() {
        start();
        // Message 120 asks for sign-in first. The achievements screen opens only after the answer.
        send(120, 0);
        answerSignIn("player");
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, startedForResult().intent.getAction());

        send(121, 0);
        ShadowActivity.IntentForResult leaderboards = startedForResult();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, leaderboards.intent.getAction());
        assertEquals(CoinTower.RC_UNUSED, leaderboards.requestCode);

        // RC_INVITATION_INBOX is passed as the result code of the leaderboard screen. The game
        // answers by signing out, so the next achievement message unlocks nothing.
        shadowOf(game).receiveResult(leaderboards.intent, CoinTower.RC_INVITATION_INBOX, null);
        assertNull(GoogleSignIn.getLastSignedInAccount(game));
        send(110, 70);
        assertTrue(AchievementsClient.UNLOCKED.isEmpty());
    }

    @Test
    public void adsShowAndHideOnDemandAndInterstitialReloads() throws Exception {
        start();
        AdView banner = adViews().get(0), middle = adViews().get(1);
        // 123 and 124 show and hide the banner; 125 and 126 do the same for the middle ad.
        send(123, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        send(124, 0);
        assertEquals(View.GONE, banner.getVisibility());
        send(125, 0);
        assertEquals(View.VISIBLE, middle.getVisibility());
        send(126, 0);
        assertEquals(View.GONE, middle.getVisibility());

        Object shown = admob().getFullAd();
        // Showing the interstitial with message 127 leaves a different full ad object loaded in
        // its place.
        send(127, 0);
        assertNotNull(admob().getFullAd());
        assertTrue(shown != admob().getFullAd());
    }

    @Test
    public void nativeTextsAreToastedAndSnapshotKept() {
        start();
        // Each text is stored under its message number. Each one is toasted when jniGoogleMessage
        // receives a 4-byte packet whose first byte is the matching kind.
        NetworkJNI.doStrMessage(41, "Cancelled");
        NetworkJNI.doStrMessage(40, "No room");
        NetworkJNI.doStrMessage(43, "Left");
        NetworkJNI.doStrMessage(45, "Waiting");
        NetworkJNI.doStrMessage(42, "Gone");
        byte[] kinds = { game.J_BACK, game.J_ERROR, game.J_OTHER_L, game.J_WAIT, game.J_DISCONNECT };
        String[] texts = { "Cancelled", "No room", "Left", "Waiting", "Gone" };
        for (int i = 0; i < kinds.length; i++) {
            game.jniGoogleMessage(new byte[] { kinds[i], 0, 0, 0 });
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
        }

        // Message 47 keeps the bytes of its text as the save data.
        NetworkJNI.doStrMessage(47, "save");
        idle();
        assertArrayEquals("save".getBytes(), game.mSaveGameData);
    }

    @Test
    public void rewardedAdPaysItsAmountAndOnlyViewsToggle() {
        start();
        // A one-element array acts as a counter that the anonymous subclass can change.
        int[] fullLoads = { 0 };
        // Counts the no-argument createFullAd calls, which the assertions below check.
        Admob admob = new Admob(game) {
            @Override
            protected void createFullAd() { fullLoads[0]++; super.createFullAd(); }
        };
        // A load with a null callback is not reported as loaded.
        admob.createRewardAd("ca-app-pub-0000000000000000/0000000000", null);
        idle();   // a load with no callback yet
        assertFalse(admob.isRewardAdLoad());
        int[] reward = { 0, 0 };   // amount, loads
        Admob.adRewardListenerCallback callback = new Admob.adRewardListenerCallback() {
            public void onRewarded(int nCoin) { reward[0] += nCoin; }
            public void onRewardedAdLoaded() { reward[1]++; }
        };
        admob.createRewardAd("", callback);
        idle();
        assertFalse(admob.isRewardAdLoad());

        // With a valid unit and a callback, the ad loads. One show pays its single coin, toasts
        // "Success", and leaves two loaded callbacks counted.
        admob.createRewardAd("ca-app-pub-0000000000000000/0000000000", callback);
        idle();
        assertTrue(admob.isRewardAdLoad());
        admob.showRewardAd();
        idle();
        assertEquals(1, reward[0]);
        assertEquals(2, reward[1]);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());

        admob.createFullAd("");
        idle();   // the load fails, and each show request loads again
        admob.fullOnlyView();
        admob.admobsView(false, false, true);
        idle();
        assertEquals(3, fullLoads[0]);

        admob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, 0, "ca-app-pub-0000000000000000/0000000000", null);
        // middleOnlyView(true) makes the middle ad visible.
        admob.middleOnlyView(true);
        idle();
        assertEquals(View.VISIBLE, admob.getMiddleAd().getVisibility());
        admob.createFullAd("ca-app-pub-0000000000000000/0000000000");
        idle();
        Object loaded = admob.getFullAd();
        // Showing a loaded full ad replaces it with a new object.
        admob.fullOnlyView();
        idle();
        assertTrue(loaded != admob.getFullAd());
    }

    @Test
    public void intsPackIntoBigEndianBytes() {
        byte[] bytes = { (byte) 0x81, (byte) 0x82, (byte) 0x83, (byte) 0xF4 };
        // The first byte becomes the most significant. The bytes 81 82 83 F4 give 0x818283F4, a
        // negative int, so sign extension of the high-bit bytes must not leak into other
        // positions. con_tobyte reverses it exactly.
        assertEquals(0x818283F4, CoinTower.con_makeint(bytes[0], bytes[1], bytes[2], bytes[3]));
        assertArrayEquals(bytes, CoinTower.con_tobyte(0x818283F4));
    }

    @Test
    public void termsAreAskedOnceAndDeclineClosesTheGame() {
        start();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        // Declining the terms closes the game.
        terms.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(game.isFinishing());

        // The decline was not stored, so the next launch asks again with a new dialog.
        start();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != terms && again.isShowing());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(game.isFinishing());

        start();
        // After agreeing, a third launch shows no new dialog, and the latest is still the one
        // agreed to.
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }

    // GDPR consent in the EEA only
    @Test
    public void gdprConsentIsAskedOnceInTheEeaOnly() {
        start();
        // Outside the EEA only the terms are asked. Agreeing to them here keeps them from showing
        // at later launches in this test.
        assertEquals(1, ShadowDialog.getShownDialogs().size());   // the terms only
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Setting the network country to "de" puts the device inside the EEA for
        // GdprManager.country.
        shadowOf(game.getSystemService(TelephonyManager.class)).setNetworkCountryIso("de");
        start();
        // getShownDialogs counts across launches, so 2 means exactly one new dialog: the consent
        // request.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        start();
        // A decline is still stored as false. The key exists, so no further consent dialog
        // appears.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
