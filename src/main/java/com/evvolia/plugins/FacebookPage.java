/*
 * Builds the ACTION_VIEW intent for the fixed page at PAGE_URL, which the caller starts.
 */
package com.evvolia.plugins;

import android.content.Intent;
import android.net.Uri;

public class FacebookPage
{
    public static final String PAGE_URL = "https://www.facebook.com/samplegames";

    public static Intent openFacebookPage(boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE_URL));
        // The flag is added only on request, so by default the intent carries no flags.
        if (newTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
