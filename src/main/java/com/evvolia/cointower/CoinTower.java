/*
 * Hosts the native game in a Cocos2d-x activity and links it to Android services. Messages sent to
 * sendHandler are dispatched by handleMessage to store pages, sharing, ad display, Google sign-in,
 * achievements and leaderboard scores. Sign-in state lives in m_bConnected and the games clients;
 * onConnect and onDisconnected are the only places that build or clear those clients, and both
 * report the new state to native code as a four-byte message through jniGoogleMessage. onCreate
 * must run first: it sets the static m_Act used by the handler and static helpers, creates the
 * sign-in client, starts ad initialization and sends locale and version data to native code.
 * onResume then tries a silent sign-in each time the activity comes back.
 */
package com.evvolia.cointower;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvolia.moregames.callShop;
import com.evvolia.plugins.FacebookPage;
import com.evvolia.plugins.Share;
import com.evvolia.util.AgreeManager;
import com.evvolia.util.GdprManager;
import com.evvolia.util.MoreManager;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CoinTower extends Cocos2dxActivity 
{

    public final String TAG = "CoinTower";


	private Admob _admob;
	public AgreeManager agrManager;		//동의 관리
	public GdprManager  gdprManager;		//GDPR 동의 관리
	public MoreManager moreManager;		//MoreGames 관리
	static {
		// Loads the native library when the class is initialized, before any instance exists; the
		// catch covers only Exception, so an UnsatisfiedLinkError, being an Error, still
		// propagates.
		try {
			System.loadLibrary("MyGame");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	public byte[] mSaveGameData = null;

	/**
	 * Set true by the first onConnect that stores a new account, and reset by onDisconnected.
	 */
	boolean mAlreadyLoadedState = false;
	
	private static final int GOOGLE_MARKET = 0;
	private static final int ONE_STORE = 1;
	private static final int NAVER_STORE = 2;
	
	/**
	 * Static reference to the current activity, set in onCreate; handler cases and the static
	 * goEvvoliaYouTube reach the activity through it rather than through this.
	 */
	public static CoinTower m_Act;
	
	String mPackageName = "";
	String mCurrentSaveName = "snapshotTemp";
	
	String mMyId = null;
	String mRoomId = null;
	private String _myPlayerId = null;
	String mIncomingInvitationId = null;
	public boolean mConTimeout = false;
	
	//google auth ver gpgs4
	private GoogleSignInAccount mSignedInAccount = null;
	private GoogleSignInClient mGoogleSignInClient = null;
	private AchievementsClient mAchievementsClient = null;
	private LeaderboardsClient mLeaderboardsClient = null;
	/**
	 * Set when the leaderboard or achievement screen is asked for while signed out; onConnect
	 * clears one of them and opens that screen once sign-in succeeds.
	 */
	public boolean mbReqLeaderboard = false;
	public boolean mbReqAchievement = false;

	////gpgs4 request code: arbitrary and can be any int
	static final int RC_SELECT_PLAYERS = 10000;
	static final int RC_INVITATION_INBOX = 10001;
	static final int RC_WAITING_ROOM = 10002;
	static final int RC_UNUSED = 10003;
	/**
	 * signIn uses this code, and onActivityResult routes its result to onConnect or
	 * onDisconnected.
	 */
	static final int RC_SIGN_IN = 10004;
	
	//language info
	String mStrLang = "";
	String mStrCountry = "";
	
	//market kind
	public static int m_iMarketKind = GOOGLE_MARKET;
	

	/**
	 * Texts that jniGoogleMessage shows as toasts for the matching first byte of an outgoing
	 * message.
	 */
	public String Toast_Fail_Create_Room = "";
	public String Toast_User_Cancel = "";
	public String Toast_Disconnect =  "";
	public String Toast_EPlayer_Left =  "";
	public String Toast_Error_MoveMain =  "";
	public String Toast_Wait_Opponent =  "";
	public String Toast_Invited_Multi =  "";
	public String More_Packagename = "";

	//jni message=============== 
	public final byte P_CONFIRM = 'C';
	public final byte P_START = 'S';
	public final byte P_INPUT = 'I';
	public final byte P_RETRY = 'R';
	public final byte P_PING = 'P';

	/* JAVA -> JNI */
	public final byte J_GOO = 'g';
	public final byte J_BACK = 'b';			//jniGoogleMsg
	public final byte J_WAIT = 'w';
	public final byte J_CONFIRM = 'c';
	public final byte J_START = 's';
	public final byte J_INPUT = 'i';
	public final byte J_LEAVE = 'l';
	public final byte J_RETRY = 'r';
	public final byte J_OTHER_L = 'o';
	public final byte J_DISCONNECT = 'd';
	public final byte J_ERROR = 'e';
	public final byte J_TOUCH = 't';			//jniGoogleMsg	

	//language============
	public final byte NATIONKIND_ENG = 0;
	public final byte NATIONKIND_KR = 1;
	public final byte NATIONKIND_JP = 2;
	public final byte NATIONKIND_ZH_TW = 3;			//중국어 (대만)
	public final byte NATIONKIND_ES = 4;				//스페인
	public final byte NATIONKIND_RU = 5;
	public final byte NATIONKIND_PT = 6;				//포르투갈어
	public final byte NATIONKIND_DE = 7;				//독일
	public final byte NATIONKIND_FR = 8;
	public final byte NATIONKIND_ZH_CN = 9;			//중국 - 중국
	public final byte NATIONKIND_IT = 10;				//이탈리아어
	public final byte NATIONKIND_TH = 11;				//태국어
	public final byte NATIONKIND_IN = 12;				//인도네시아
	public final byte NATIONKIND_VI = 13;				//베트남어
	public final byte NATIONKIND_HI = 14;				//인도
	public final byte NATIONKIND_TR = 15;				//터키어

	//=======================
	public final byte MODE_NOTSET = 20;
	public final byte MODE_SINGLEPLAY = 21;
	public final byte MODE_MULTIPLAY = 22;

	public final byte TYPE_MAINMENU = 30;
	public final byte TYPE_SIDEBAR = 31;
	public final byte TYPE_END = 32;
	public final byte TYPE_ERROR = 33;
	public final byte TYPE_ETC = 34;

	public final byte FAIL_ROOM_CREATE = 40;
	public final byte USER_CANCEL = 41;
	public final byte DISCONNECT = 42;
	public final byte EPLAYER_LEFT = 43;
	public final byte ERROR_MOVEMAIN = 44;
	public final byte WAIT_OPPONENT = 45;
	public final byte INVITED_MULTI = 46;
	public final byte SNAPSHOT_DATA = 47;

	/* JNI => JAVA */
	public final byte MSG_QUICKSTART = 50;
	public final byte MSG_GAMESTART = 51;
	public final byte MSG_GAMEEND = 52;
	public final byte MSG_INPUT = 53;
	public final byte MSG_GAMERESULT = 54;
	public final byte MSG_RETRY = 55;
	public final byte MSG_PING = 56;
	public final byte MSG_INVITEFRIEND = 57;
	public final byte MSG_INVITATION = 58;
	public final byte MSG_ACCEPTINVITE = 59;
	public final byte MSG_CREATEROOM_ERROR = 60;

	//AOS: [ACHIEVEMENT], [GAME]===============
	public final byte LANDMARK_10 = 70;
	public final byte GREENZONE_100 = 71;

	/* NON GAME JAVA */
	public final byte MSG_CALLSHOP = 100;
	public final byte MSG_SHARE = 101;
	public final byte MSG_FACEBOOK = 102;
	public final byte MSG_REVIEW = 103;
	public final byte MSG_BANNER = 104;
	public final byte MSG_GOOLOGIN = 105;
	public final byte MSG_GOOLOGOUT = 106;
	public final byte MSG_SLIDE = 107;
	public final byte MSG_GAMEMODE = 108;
	public final byte MSG_CREATE_BANNER = 109;
	public final byte MSG_ACHIEVEMENT_RENEW = 110; //AOS: [ACHIEVEMENT], [GAME]
	public final byte MSG_SINGLERESULT = 111;
	public final byte MSG_INFO = 112;
	public final byte MSG_PLAYER_SCORE = 113;
	public final byte MSG_YOUTUBE = 114;
	public final byte MSG_MORE = 115;

	public final byte MSG_SHOW_ACHIEVE = 120;
	public final byte MSG_SHOW_LEADER = 121;
	public final byte MSG_SHOW_BANNER = 123;
	public final byte MSG_HIDE_BANNER = 124;

	/* Middle & InterStial */
	public final byte MSG_SHOW_MIDDLE = 125;
	public final byte MSG_HIDE_MIDDLE = 126;
	public final byte MSG_INTERSTITIAL = 127;
	
    /////////////////////////////////////////////////////////////////
    // Google play service 변수
    private boolean m_bConnected = false;
    /**
     * Picks the pause behaviour in onPause and the toast chosen for J_ERROR in jniGoogleMessage.
     */
    private boolean m_bMultiPlay = false;
    /**
     * Holds at most one spinner dialog; CreateProgress sets it and DismissProgress clears it.
     */
    private ProgressDialog progress   = null;
    private int m_iWaitTime = 0;

	//=============== Admob =================
	private String ADMOB_BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private String ADMOB_MIDDLE_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private String ADMOB_INTER_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    //------------------------------------------------------------------
    // Handler
    public static class SBHandler extends Handler{    
        	/**
        	 * A weak reference lets the activity be collected while messages are still queued; if
        	 * it is gone, get() returns null and the resulting exception is caught and printed
        	 * below.
        	 */
        	private WeakReference<CoinTower> _weakActivity = null;
    	public SBHandler(CoinTower activity) {
    		_weakActivity = new WeakReference<CoinTower>(activity);
    	}
    	
        @Override
        public void handleMessage(Message msg) {
			try {
            _weakActivity.get().handleMessage(msg);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	/**
	 * Built during field initialization, so the no-argument Handler constructor binds it to the
	 * looper of the thread that creates the activity.
	 */
	public final SBHandler sendHandler = new SBHandler(this);
    /**
     * Every case runs inside one try whose catch discards the exception silently, so a failing
     * startActivity, such as one with no app able to handle the intent, ends the case with no
     * message.
     */
    public void handleMessage(Message msg) {
    	try {
        switch(msg.what) {
        case MSG_CALLSHOP: {
        	// m_iMarketKind is static and starts as GOOGLE_MARKET; a value outside the three
        	// constants launches nothing.
        	switch(m_iMarketKind) {
        	case GOOGLE_MARKET:
        		m_Act.startActivity(callShop.shopSearchGoogle("samplegames"));
        		break;
        	case ONE_STORE:
        		m_Act.startActivity(callShop.shopSearchOneStore("samplegames"));
        		break;
        	case NAVER_STORE:
        		m_Act.startActivity(callShop.shopSearchNaver("샘플게임즈"));
        		break;        		
        	}        	
    		break; }
        case MSG_SHARE: {
            // The shared link is built from this app's own package name, so it follows whatever
            // package the build uses.
            m_Act.startActivity(Share.showShareList("Coin Tower King",
                    "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
			break; }		
        case MSG_FACEBOOK: {
			m_Act.startActivity(FacebookPage.openFacebookPage(true));
			break; }
        case MSG_REVIEW: {
        	switch(m_iMarketKind) {
        	case GOOGLE_MARKET:
        		m_Act.startActivity(callShop.shopProductGoogle(getApplicationContext().getPackageName()));
        		break;
        	case ONE_STORE:
        		m_Act.startActivity(callShop.shopProductSK(m_Act,	"00000000, com.evvolia.cointower, 0, DP01001"));
        		break;
        	case NAVER_STORE:
        		m_Act.startActivity(callShop.shopProductNaver(m_Act, "00000"));
        		break;        		
        	}
			break; }
        case MSG_BANNER: {
        	switch(m_iMarketKind) {
        	case GOOGLE_MARKET: {
				// The helper can return null, in which case nothing is launched.
				Intent developerSite =callShop.shopDeveloperSiteGoogle(m_Act);
        		if ( developerSite != null)
        		  m_Act.startActivity(developerSite);
        		break;
        	}
        	case ONE_STORE:
        		m_Act.startActivity(callShop.shopSearchOneStore("samplegames"));
        		break;
        	case NAVER_STORE:
        		m_Act.startActivity(callShop.shopSearchNaver("샘플게임즈"));
        		break;        		
        	}
			break; }
        case MSG_GOOLOGIN: {
        	signIn();
        	break; }
        case MSG_GOOLOGOUT: {
            // signOut finishes asynchronously and calls onDisconnected, which sends a second J_GOO
            // 0 message; native code receives this immediate one first.
            signOut();
			m_bConnected = false;
        	byte[] msg2 = new byte[4];
		    msg2[0] = J_GOO;
		    msg2[1] = 0;
			jniGoogleMessage(msg2);                             // 연결 해제 message send
        	break; }
        
        //AChievement
        case MSG_ACHIEVEMENT_RENEW: {
        	if (m_bConnected) {
	        	// arg1 carries the achievement id; other values unlock nothing.
	        	if (msg.arg1 == LANDMARK_10) {
					unlockAchievement(getString(R.string.achievement_landmark_10));
	        	}
	        	else if (msg.arg1 == GREENZONE_100) {
					unlockAchievement(getString(R.string.achievement_green_zone_100));
				}
		    }
        	break; }
        case MSG_SINGLERESULT: {
        	if (m_bConnected) {
        		// Thresholds are cumulative: a score of 1500 unlocks the 100 and 1000
        		// achievements, skips 3000, and is still submitted to the leaderboard below.
        		if ( msg.arg1 >= 100)
					unlockAchievement(getString(R.string.achievement_single_100));
        		if ( msg.arg1 >= 1000)
					unlockAchievement(getString(R.string.achievement_single_1000));
        		if ( msg.arg1 >= 3000)
					unlockAchievement(getString(R.string.achievement_single_3000));

				//Leaderboard
				submitScore(getString(R.string.leaderboard_coin_ranking), msg.arg1);
        	}
        	break; }
		case MSG_SHOW_ACHIEVE: {
			// When signed out, the flag makes onConnect open the screen after the sign-in UI
			// started by signIn succeeds.
			if (m_bConnected) {
				showAchievements();
			}
			else {
				mbReqAchievement = true;
				signIn();
			}
			break; }
		case MSG_SHOW_LEADER: {
			if (m_bConnected) {
				showLeaderboards();
			}
			else {
				mbReqLeaderboard = true;
				signIn();
			}
			break; }
		case MSG_SHOW_BANNER: {
			if ( _admob != null )
				_admob.bannerOnlyView(true);
			break; }
		case MSG_HIDE_BANNER: {
			if ( _admob != null )
				_admob.bannerOnlyView(false);
			break; }
		case MSG_SHOW_MIDDLE: {
			if ( _admob != null )
				_admob.admobsView(false, true, false);
			break; }
		case MSG_HIDE_MIDDLE: {
			if ( _admob != null )
				_admob.admobsView(true, false, false);
			break; }
		case MSG_INTERSTITIAL: {
			if ( _admob != null )
				_admob.admobsView(true, false, true);
			break; }
		case MSG_MORE: {
			// Opens the store page of the package named in More_Packagename.
			m_Act.startActivity(callShop.shopProductGoogle(m_Act.More_Packagename));
			break; }
		case MSG_YOUTUBE: {
			goEvvoliaYouTube();
			break; }
        default:
        	break;
        }   
    	}
    	catch(Exception e) {
    	}
    }
    
	private static final String PROPERTY_ID = "UA-00000000-0";
 
     @Override
     protected void onCreate(Bundle savedInstanceState) {

		super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState); 

		// not the task root: skip initialization
        if (!this.isTaskRoot()) {  
            return;  
        }

        mAlreadyLoadedState = false;
        mbReqLeaderboard = false;
        mbReqAchievement = false;

        //language info
        mStrCountry = "";
        mStrLang = "";        
    	mConTimeout = false;
    	
        m_bConnected = false;
        
        //Set static activity, for JNI call
        m_Act = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//Create an Google SignIn Client
		mGoogleSignInClient = GoogleSignIn.getClient(m_Act,
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

		//Admob 연동..
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

				Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
				for (String adapterClass : statusMap.keySet()) {
					AdapterStatus status = statusMap.get(adapterClass);
					Log.d(
							"MyApp",
							String.format(
									"Adapter name: %s, Description: %s, Latency: %d",
									adapterClass, status.getDescription(), status.getLatency()));
				}

				_admob = new Admob(m_Act);
				_admob.createBannerAd(AdSize.BANNER, Gravity.TOP | Gravity.CENTER_HORIZONTAL, ADMOB_BANNER_UNIT_ID, Gravity.BOTTOM, 800);
				_admob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.TOP | Gravity.CENTER_HORIZONTAL, ADMOB_MIDDLE_UNIT_ID, null);
				_admob.createFullAd(ADMOB_INTER_UNIT_ID);
			}
		});

        //LANGUAGE INFO
        try {
            // For Chinese, the full locale string such as zh_CN or zh_TW is kept, so
            // setLanguageCode can tell the regional variants apart; other languages keep only
            // their two-letter code.
            mStrLang = Locale.getDefault().getLanguage();
           if(mStrLang.equals("zh")) {
               mStrLang = Locale.getDefault().toString();
           }
            TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));

            //getNetworkCountryIso() returns the ISO
            //Country Code equivalent of the current
            //registered operator's MCC (Mobile Country Code)
            mStrCountry = telephonyManager.getNetworkCountryIso();

        	// Native code receives the country string and the NATIONKIND number, for example the
        	// string kr with 1 when the language is ko.
        	setCountryLang(mStrCountry, setLanguageCode(mStrLang));

			PackageInfo app_info = getPackageManager().getPackageInfo(getPackageName(), 0);
			setAppVersion(String.valueOf(app_info.versionCode), app_info.versionName);
        }
        catch(Exception e) {
           e.printStackTrace();
           mStrCountry = "";
           mStrLang = "";
        }

		// More관련..
		moreManager = new MoreManager();
		// Receives mStrCountry as it stands after the lookup above, which is cleared when that
		// lookup threw.
		moreManager.init(this,
				"AOS_PACKAGE",
				"webp",
				1,
				mStrCountry);

		//GDPR 관련..
		gdprManager = new GdprManager();
		gdprManager.init(this);

		agrManager = new AgreeManager();
		agrManager.init(this);
     }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Hides the system buttons again each time the window regains focus, for example after a
        // dialog or another activity closes.
        if (hasFocus)
            hideVirtualButton();
    }
    
    
    
    //java -> jni languageCode
    int setLanguageCode(String CurrentPhoneLan) {
    	
    	int iLanguage = NATIONKIND_ENG;
    	
    	  if (stringCompare(CurrentPhoneLan, "ko", 2)) {
              iLanguage =  NATIONKIND_KR;
          }
    	  else if (stringCompare(CurrentPhoneLan, "ja", 2)) {
              iLanguage = NATIONKIND_JP;
          }
    	  else if (stringCompare(CurrentPhoneLan, "zh", 2)) {
              if (stringCompare(CurrentPhoneLan, "zh_CN", 5)) {
                  iLanguage = NATIONKIND_ZH_CN; //china
              } else if (stringCompare(CurrentPhoneLan, "zh-hans", 7)) {
                  iLanguage = NATIONKIND_ZH_CN; //china (simple china)
              } else if (stringCompare(CurrentPhoneLan, "zh-hant", 7)) {
                  iLanguage = NATIONKIND_ZH_TW; //taiwan (복잡한 중국어)
              } else if (stringCompare(CurrentPhoneLan, "zh-hk", 5)) {
                  iLanguage = NATIONKIND_ZH_TW; //taiwan 	[hk(홍콩)]
              } else {
                  iLanguage = NATIONKIND_ZH_TW;
              }

          }
    	  else if (stringCompare(CurrentPhoneLan, "es", 2)) {
              iLanguage = NATIONKIND_ES; //spain
          }
    	  else if (stringCompare(CurrentPhoneLan, "ru", 2)) {
              iLanguage = NATIONKIND_RU;
          }
    	  else if (stringCompare(CurrentPhoneLan, "pt", 2)) {
              iLanguage = NATIONKIND_PT; //pt
          }
    	  else if (stringCompare(CurrentPhoneLan, "de", 2)) {
              iLanguage = NATIONKIND_DE; //de
          }
          else if (stringCompare(CurrentPhoneLan, "fr", 2)) {
              iLanguage = NATIONKIND_FR; //fr
          }
          else if (stringCompare(CurrentPhoneLan, "it", 2)) {
              iLanguage = NATIONKIND_IT; //italy
          }
		  else if (stringCompare(CurrentPhoneLan, "th", 2)) {
              iLanguage = NATIONKIND_TH; //thai
          }
		  else if (stringCompare(CurrentPhoneLan, "in", 2)) {
              iLanguage = NATIONKIND_IN; //indonesia
          }
		  else if (stringCompare(CurrentPhoneLan, "vi", 2)) {
              iLanguage = NATIONKIND_VI; //vietnam
          }
		  else if (stringCompare(CurrentPhoneLan, "hi", 2)) {
              iLanguage = NATIONKIND_HI; //hindi
          }
		  else if (stringCompare(CurrentPhoneLan, "tr", 2)) {
              iLanguage = NATIONKIND_TR; //turkey
          }
		  else
              iLanguage = NATIONKIND_ENG;

    	  return iLanguage;
    }
    
    /**
     * Compares the first n characters of both strings.
     */
    boolean stringCompare(String str1, String str2, int n) {
        // A str1 shorter than n is never equal, so zh checked against zh_CN with n 5 returns
        // false. str2 must have at least n characters or substring throws; every caller passes n
        // equal to the literal's length.
        if (str1.length() < n)
            return false;
        String s1 = str1.substring(0, n);
        String s2 = str2.substring(0, n);


        return s1.equals(s2);
    }	    

    @Override
    protected void onResume(){
        super.onResume();

        // GL Surface로 포커스 복구
        if (getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance())
            Cocos2dxGLSurfaceView.getInstance().requestFocus();

		// FULL 모드
		hideVirtualButton();

		if ( _admob != null )
			_admob.resume();

		// Runs on every resume, so each return to the game can rebuild or clear the sign-in state
		// through onConnect or onDisconnected.
		signInSilently();
    }
    
    @Override
    protected void onPause() {
        super.onPause();

		if ( _admob != null )
			_admob.pause();

    	// In multiplayer the native side is told to leave; otherwise any spinner is closed and
    	// native code gets J_TOUCH.
    	if (m_bMultiPlay) {
    		byte[] msg = new byte[4];
		      msg[0] = J_LEAVE;
		      jniGoogleMessage(msg);
    	}else {
    		DismissProgress();
    		byte[] msg = new byte[4];
		      msg[0] = J_TOUCH;
		      jniGoogleMessage(msg);
    	}
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();

		// Releases the ad views with the activity; the null check covers a destroy that happens
		// before ad initialization completed.
		if ( _admob != null )
			_admob.destroy();
    }

    
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);        
        
        // A screen opened with RC_UNUSED, meaning achievements or leaderboards, that returns a
        // result code equal to RC_INVITATION_INBOX's value is treated as a sign-out: the client
        // signs out and native code is told it is disconnected.
        if (responseCode == RC_INVITATION_INBOX) {
        	if (requestCode == RC_UNUSED) {
        		signOut();
				m_bConnected = false;
        		byte[] msg = new byte[4];
			    msg[0] = J_GOO;
			    msg[1] = 0;
				jniGoogleMessage(msg);    
        	}
        }

		// A cancelled or failed sign-in goes to onDisconnected, which clears the clients and sends
		// J_GOO 0.
		if (requestCode == RC_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
			if (result.isSuccess()) {
				onConnect(result.getSignInAccount());
			} else {
				onDisconnected();
			}
		}

    }
    
    //java -> jni
    void jniGoogleMessage(byte[] _jniMsg) {
    	
    	// Toasts are picked by the first byte only; kinds without a branch, such as J_GOO or
    	// J_TOUCH, show nothing.
    	Log.i(TAG,"_jniMsg :"+_jniMsg[0] );
    	
    	if (_jniMsg[0] == J_BACK) {
    		toastMessage(Toast_User_Cancel);
    	}
    	else if (_jniMsg[0] == J_ERROR) {
    		if (m_bMultiPlay) {
    			m_bMultiPlay = false;
    			toastMessage(Toast_Disconnect);
    		}else {
	    		DismissProgress();
	    		toastMessage(Toast_Fail_Create_Room);
    		}
    	}
    	else if (_jniMsg[0] == J_OTHER_L) {
    		toastMessage(Toast_EPlayer_Left);    		
    	}
    	else if (_jniMsg[0] == J_WAIT) {
    		toastMessage(Toast_Wait_Opponent);
    	}
    	else if (_jniMsg[0] == J_DISCONNECT) {
    		toastMessage(Toast_Disconnect);
    	}
    	
    	// Every message is forwarded to native code, including those that produced a toast.
    	setGooPlayMessage(_jniMsg);
    }

	/**
	 * Native entry points into the game library loaded in the static block; they are static, so
	 * they need no activity instance.
	 */
	public static native void setCountryLang(String strCountry,int strLang);
	public static native void setLoadSnapshot(String strGame);
	public static native void setAppVersion(String code, String codeName);
	public static native void setGooPlayOppInfo(byte[] oppName, int level, int usedCoin, int picLast);
	public static native void setGooPlayOppName(byte[] oppName);
	public static native void setGooPlayMessage(byte[] _jniMsg);

    // toast message
    void toastMessage(String strText) {
        try {
            Toast toast = Toast.makeText(getApplicationContext(), strText, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 10);
            toast.show();
        }
        catch(Exception e) {
        }
    }

    void CreateProgress(boolean cancel) {
    	
    	// A second call while a dialog is showing does nothing, and the cancel flag of the first
    	// call stays in effect.
    	if (progress == null) {
	        progress = new ProgressDialog(this); 
		    progress.setMessage("please wait..");  
		    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    progress.setIndeterminate(true); 
		    progress.setCancelable(cancel); 
		    progress.show();
    	}
    }
    
    void DismissProgress() {
    	// Clearing the field lets the next CreateProgress build a fresh dialog.
    	if (progress != null) {
    		progress.dismiss();
    		progress = null;
    	}
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent paramKeyEvent) {
        // Volume keys adjust the music stream with the system volume UI, and the method returns
        // true for every key, so no key, Back included, reaches the default handling.
        AudioManager audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        } else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
        return true;
    }

	public static void goEvvoliaYouTube() {

		// The Handler binds to the calling thread's looper; when called from handleMessage that is
		// sendHandler's thread, and the Runnable runs on a later pass of that loop.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Opens the channel in the YouTube app when it is installed, and falls back to a
				// plain view intent, usually handled by a browser, when it is not or when the app
				// cannot take the intent.
				if (m_Act.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube") != null) {
					try {
						// Google Youtube app
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setPackage("com.google.android.youtube");
						intent.setData(Uri.parse("https://www.youtube.com/user/samplegames1"));
						m_Act.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/samplegames1"));
						m_Act.startActivity(intent);
					}
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/samplegames1"));
					m_Act.startActivity(intent);
				}
			}
		});
	}

	/**	GA Tracking	*/
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	private FirebaseAnalytics mFirebaseAnalytics = null;
	


	/** Google Play Service Auth gpgs 4.0*/
	private void signInSilently() {
		// Guards against a call before onCreate set m_Act; the result goes to onConnect on success
		// and to onDisconnected otherwise.
		if (m_Act == null)
			return;

		mGoogleSignInClient.silentSignIn().addOnCompleteListener(m_Act, new OnCompleteListener<GoogleSignInAccount>() {
			@Override
			public void onComplete(Task<GoogleSignInAccount> task) {
				if (task.isSuccessful()) {
					// The signed in account is stored in the task's result.
					onConnect(task.getResult());
				} else {
					onDisconnected();
				}
			}
		});
	}

	private void signIn() {
		// The result arrives in onActivityResult under RC_SIGN_IN.
		startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
	}

	private void signOut() {
		// onDisconnected runs when the sign-out task completes, whether it succeeded or not.
		mGoogleSignInClient.signOut().addOnCompleteListener(this,
				new OnCompleteListener<Void>() {
					@Override
					public void onComplete(Task<Void> task) {
						onDisconnected();
					}
				});
	}

	private void onConnect(GoogleSignInAccount googleSignInAccount) {

		// Compares references, not accounts: the same account object skips everything below,
		// including the pending screen flags and the message to native code, while a new object
		// for the same user rebuilds the clients and reports connected again.
		if (mSignedInAccount != googleSignInAccount) {
			mSignedInAccount = googleSignInAccount;
			// update the clients
			mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
			mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);

			if (!mAlreadyLoadedState) {
				mAlreadyLoadedState = true;
			}

			// Achievements take priority; if both flags were set, the leaderboard flag stays set
			// for a later connect.
			if (mbReqAchievement) {
				mbReqAchievement = false;
				showAchievements();
			} else if (mbReqLeaderboard) {
				mbReqLeaderboard = false;
				showLeaderboards();
			}

			//google connect
			m_bConnected = true;
			byte[] msg = new byte[4];
			msg[0] = J_GOO;
			msg[1] = 1;
			jniGoogleMessage(msg);
		}
	}

	private void onDisconnected() {

		// Each call resets all sign-in state and sends J_GOO 0, even when already disconnected.
		mSignedInAccount = null;
		mAchievementsClient = null;
		mLeaderboardsClient = null;
		m_bConnected = false;
		mAlreadyLoadedState = false;

		byte[] msg = new byte[4];
		msg[0] = J_GOO;
		msg[1] = 0;
		jniGoogleMessage(msg);
	}

	private boolean isSignedIn() {
		// Asks the sign-in library for its cached account instead of reading m_bConnected.
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}

	private void showAchievements() {
		// Before sign-in the client is null, so the call quietly does nothing.
		if (mAchievementsClient == null)
			return;

		mAchievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				// Launched with RC_UNUSED so that onActivityResult can spot a sign-out made from
				// this screen.
				startActivityForResult(intent, RC_UNUSED);
			}
		});
	}

	public void unlockAchievement(String achievementKey) {
		if (mAchievementsClient == null)
			return;
		mAchievementsClient.unlock(achievementKey);
	}

	public void showLeaderboards() {
		if (mLeaderboardsClient == null)
			return;

		mLeaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				startActivityForResult(intent, RC_UNUSED);
			}
		});
	}

	private void submitScore(String leaderboardKey, int score) {
		if (mLeaderboardsClient == null) return;
		// Quietly skipped while no account is connected, so a score reached while signed out is
		// not submitted.
		mLeaderboardsClient.submitScore(leaderboardKey, score);
	}


    static final int con_makeint(final byte b0, final byte b1, final byte b2,
            final byte b3) {
        // Packs four bytes big-endian into an int; masking with 0xFF stops sign extension, so
        // bytes 0x01, 0x02, 0x03, 0x04 give 0x01020304, or 16909060, and a byte of -1 adds 0xFF,
        // not all ones.
        return (b0 & 0xFF) << 24 | (b1 & 0xFF) << 16 | (b2 & 0xFF) << 8
                | (b3 & 0xFF);
    }

    static final byte[] con_tobyte(final int data) {
        // Inverse of con_makeint, with the most significant byte first: 258 becomes {0, 0, 1, 2},
        // and the unsigned shift keeps the top byte from sign-filling.
        return new byte[] { (byte) ((data & 0xff000000) >>> 24),
                (byte) ((data & 0x00ff0000) >>> 16),
                (byte) ((data & 0x0000ff00) >>> 8),
                (byte) ((data & 0x000000ff)) };
    }    
    
}
