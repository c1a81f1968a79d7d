package com.evvolia.util;

import android.app.Activity;

/**
 * MoreGames 관리: keeps the settings of the more-games list. Nothing in this project serves the
 * list, so nothing is fetched.
 */
public class MoreManager
{
    public Activity mAct = null;
    public String mPackageKey = "";
    public String mImageType = "";
    public int mCount = 0;
    public String mCountry = "";

    /**
     * The values are only stored, with no checks. Callers read the public fields directly.
     */
    public void init(Activity act, String packageKey, String imageType, int count, String country) {
        mAct = act;
        mPackageKey = packageKey;
        mImageType = imageType;
        mCount = count;
        mCountry = country;
    }
}
