package in.co.cc.nsdk.fcm.payload;

/**
 * Extra keys shared by the notifications that CarouselNotification and FcmManager post and the
 * intents FCMAnalyticsBroadcastReceiver reads.
 */
public class AppConstants {
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String INDEX = "index";
    public static final String DEEP_LINK = "deep_link";
}
