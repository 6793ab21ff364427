/* Stand-in for the analytics SDK's Firebase manager (in.co.cc.nsdk): holds the analytics instance. */
package in.co.cc.nsdk.managers;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseManager {
    public static FirebaseAnalytics mFirebaseAnalytics;
}
