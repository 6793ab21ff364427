/* Stand-in for the ad mediation host's request (Google Mobile Ads): the targeting an adapter reads. */
package com.google.android.gms.ads.mediation;

import java.util.Date;

public interface MediationAdRequest {
    Date getBirthday();

    int getGender();

    boolean isTesting();
}
