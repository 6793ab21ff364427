/*
 * Plain data holder whose getters CarouselNotification reads to build the notification. The
 * display type picks the form: a carousel of cached images, big text, or one big picture. The
 * layout type and refresh interval decide whether a carousel turns on its own. The id ties
 * together the notification, its image directory, its stored copy and its pending intents.
 */
package in.co.cc.nsdk.fcm.payload;

import java.util.ArrayList;

/**
 * What an advanced push says: its ids, texts, icons, sound, layout and display type, images, deep
 * link and buttons. FcmManager fills it from the push; CarouselNotification shows it and stores it
 * as JSON under its notification id for FCMAnalyticsBroadcastReceiver. Texts default to empty.
 */
public class NotificationPayload {
    /**
     * CarouselNotification uses this as the Android notification id, the preference key, the
     * "<id>_noti" image directory, and, times 100, the base of each pending intent's request code.
     */
    private int notificationId;
    private String notificationMessageId = "";
    private String title = "";
    private String message = "";
    private String soundType = "";
    private String soundValue = "";
    private String smallIconType = "";
    private String smallIconName = "";
    private String bigIconType = "";
    private String bigIconURL = "";
    private String largeIconType = "";
    private String largeIconURL = "";
    /**
     * "animated_banner", in any case, makes a carousel advance by itself on the handler instead of
     * showing prev and next buttons.
     */
    private String layoutType = "";
    /**
     * "animation" and "animated_banner" give a carousel, and "text" gives big text, each in any
     * case. Any other value shows the "<id>_0" picture. The value also travels as push_type in
     * most intents.
     */
    private String displayType = "";
    private String pushBgColor = "";
    /**
     * Seconds as text. CarouselNotification trims and parses it, raises it to at least 1, and uses
     * 3 seconds when it doesn't parse.
     */
    private String refreshInterval = "";
    private String imageUrl = "";
    private String deepLinkType = "";
    private String deepLinkValue = "";
    /**
     * Image URLs in display order. Position i matches the cached file "<id>_i" and is the URL
     * matched against each image group.
     */
    private ArrayList<String> arrayListImageBitmap = new ArrayList<>();
    private ArrayList<String> sequenceArrayList = new ArrayList<>();
    /**
     * The payload's own buttons, added to every form of the notification.
     */
    private ArrayList<Action> actions = new ArrayList<>();
    /**
     * Unlike the other lists this one starts null and stays null until setImages gives it one.
     * CarouselNotification walks it whenever it shows a carousel image.
     */
    private ArrayList<NotificationImageGroup> images;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationMessageId() {
        return notificationMessageId;
    }

    public void setNotificationMessageId(String notificationMessageId) {
        this.notificationMessageId = notificationMessageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }

    public void setSoundValue(String soundValue) {
        this.soundValue = soundValue;
    }

    public void setSmallIconType(String smallIconType) {
        this.smallIconType = smallIconType;
    }

    public String getSmallIconName() {
        return smallIconName;
    }

    public void setSmallIconName(String smallIconName) {
        this.smallIconName = smallIconName;
    }

    public String getBigIconType() {
        return bigIconType;
    }

    public void setBigIconType(String bigIconType) {
        this.bigIconType = bigIconType;
    }

    public String getBigIconURL() {
        return bigIconURL;
    }

    public void setBigIconURL(String bigIconURL) {
        this.bigIconURL = bigIconURL;
    }

    public String getLargeIconType() {
        return largeIconType;
    }

    public void setLargeIconType(String largeIconType) {
        this.largeIconType = largeIconType;
    }

    public String getLargeIconURL() {
        return largeIconURL;
    }

    public void setLargeIconURL(String largeIconURL) {
        this.largeIconURL = largeIconURL;
    }

    public String getlayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setPushBgColor(String pushBgColor) {
        this.pushBgColor = pushBgColor;
    }

    public String getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(String refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDeepLinkType() {
        return deepLinkType;
    }

    public void setDeepLinkType(String deepLinkType) {
        this.deepLinkType = deepLinkType;
    }

    public String getDeepLinkValue() {
        return deepLinkValue;
    }

    public void setDeepLinkValue(String deepLinkValue) {
        this.deepLinkValue = deepLinkValue;
    }

    /**
     * Returns the list itself, so changes through it change the payload.
     */
    public ArrayList<String> getArrayListImageBitmap() {
        return arrayListImageBitmap;
    }

    public void setArrayListImageBitmap(ArrayList<String> arrayListImageBitmap) {
        this.arrayListImageBitmap = arrayListImageBitmap;
    }

    public void setSequenceArrayList(ArrayList<String> sequenceArrayList) {
        this.sequenceArrayList = sequenceArrayList;
    }

    /**
     * Returns the list itself. CarouselNotification copies it before adding per-image buttons.
     */
    public ArrayList<Action> getActions() {
        return actions;
    }

    public void setActions(ArrayList<Action> actions) {
        this.actions = actions;
    }

    public ArrayList<NotificationImageGroup> getImages() {
        return images;
    }

    public void setImages(ArrayList<NotificationImageGroup> images) {
        this.images = images;
    }
}
