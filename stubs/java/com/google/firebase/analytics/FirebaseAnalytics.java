/* Stand-in for Firebase Analytics: the type that CoinTower declares. */
package com.google.firebase.analytics;

public final class FirebaseAnalytics {
}
