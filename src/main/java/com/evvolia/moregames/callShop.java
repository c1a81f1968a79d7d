package com.evvolia.moregames;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Store pages: each method returns the ACTION_VIEW Intent that the caller starts.
 */
public class callShop
{
    private static final String GOOGLE_URL = "https://play.google.com/store/";
    private static final String ONESTORE_URL = "https://m.onestore.co.kr/mobilepoc/";
    private static final String NAVER_URL = "https://m.apps.naver.com/";

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /* Google Play */
    public static Intent shopSearchGoogle(String publisher) {
        // The publisher is URL-encoded so a space or '&' stays inside q. "samplegames" passes
        // through unchanged.
        return view(GOOGLE_URL + "search?q=pub:" + Uri.encode(publisher) + "&c=apps");
    }

    public static Intent shopProductGoogle(String packageName) {
        // packageName goes into the URL without encoding.
        return view(GOOGLE_URL + "apps/details?id=" + packageName);
    }

    /** 개발자 페이지: null when nothing on the device can open it. */
    public static Intent shopDeveloperSiteGoogle(Activity act) {
        Intent intent = view(GOOGLE_URL + "apps/developer?id=samplegames");
        // A null result means no activity can handle the URL. Returning null lets the caller skip
        // starting it instead of getting ActivityNotFoundException.
        if (intent.resolveActivity(act.getPackageManager()) == null)
            return null;
        return intent;
    }

    /* ONE store */
    public static Intent shopSearchOneStore(String query) {
        return view(ONESTORE_URL + "search/searchMain.omp?keyword=" + Uri.encode(query));
    }

    /** pid: "상품ID, 패키지, ..." the product id is the first field. */
    public static Intent shopProductSK(Activity act, String pid) {
        // Only the text before the first comma is used, trimmed: "00000000, com.x" gives
        // "00000000". A pid with no comma is used whole.
        return view(ONESTORE_URL + "apps/appsDetail.omp?prodId=" + pid.split(",")[0].trim());
    }

    /* Naver app store */
    public static Intent shopSearchNaver(String query) {
        return view(NAVER_URL + "search?query=" + Uri.encode(query));
    }

    public static Intent shopProductNaver(Activity act, String productId) {
        // productId goes into the URL without encoding.
        return view(NAVER_URL + "product/detail?productNo=" + productId);
    }
}
