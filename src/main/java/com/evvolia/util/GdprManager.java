package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.evvolia.cointower.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * GDPR 동의 관리: in the EU and the EEA, asks once for consent to personalised ads and keeps the
 * answer in SharedPreferences. Elsewhere nothing is asked.
 */
public class GdprManager
{
    static final String PREFS = "evvolia_gdpr";
    static final String KEY_PERSONALIZED = "personalized";

    // EU 27 + EEA (IS, LI, NO)
    static final List<String> EEA = Arrays.asList("at", "be", "bg", "hr", "cy", "cz", "dk", "ee",
            "fi", "fr", "de", "gr", "hu", "ie", "it", "lv", "lt", "lu", "mt", "nl", "pl", "pt", "ro",
            "sk", "si", "es", "se", "is", "li", "no");

    public void init(Activity act) {
        final SharedPreferences prefs = act.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // contains() rather than getBoolean(): a stored false (declined) also counts as answered,
        // so it is never asked again. The country is checked on every start, so a device that
        // later reports an EEA country is asked then.
        if (prefs.contains(KEY_PERSONALIZED) || !EEA.contains(country(act)))
            return;

        // Not cancelable, so one of the two answers is always stored once it is dismissed.
        new AlertDialog.Builder(act)
                .setTitle(R.string.gdpr_title)
                .setMessage(R.string.gdpr_message)
                .setCancelable(false)
                .setPositiveButton(R.string.gdpr_ok, (dialog, which) -> prefs.edit().putBoolean(KEY_PERSONALIZED, true).apply())
                .setNegativeButton(R.string.gdpr_cancel, (dialog, which) -> prefs.edit().putBoolean(KEY_PERSONALIZED, false).apply())
                .show();
    }

    /** The network's country, or the locale's where the device has none. */
    static String country(Activity act) {
        TelephonyManager telephony = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        // The telephony service can be null on a device without one.
        String country = telephony == null ? null : telephony.getNetworkCountryIso();
        // A device with no network country, such as one without a SIM, falls back to the locale's
        // country. If that is empty too, "" is not in the list and nothing is asked.
        if (country == null || country.isEmpty())
            country = Locale.getDefault().getCountry();
        // Locale.ROOT keeps the codes matching the lower-case list under any default locale. Under
        // a Turkish locale, "IT" would otherwise lower to a dotless ı.
        return country.toLowerCase(Locale.ROOT);
    }
}
