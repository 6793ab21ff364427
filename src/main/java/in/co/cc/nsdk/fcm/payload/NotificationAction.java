package in.co.cc.nsdk.fcm.payload;

/**
 * The showcase images' name for a notification button, {@link Action}.
 */
public class NotificationAction extends Action {
}
