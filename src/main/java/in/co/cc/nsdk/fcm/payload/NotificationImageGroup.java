/*
 * Holds one showcase image of an advanced push. CarouselNotification compares imageUrl with the
 * URL of the image on show and adds this group's actions to the notification's buttons.
 */
package in.co.cc.nsdk.fcm.payload;

import java.util.ArrayList;

/**
 * One showcase image of an advanced push: its caption, description, image URL and buttons.
 */
public class NotificationImageGroup {
    private String title = "";
    private String text = "";
    private String imageUrl = "";
    /**
     * The list starts empty, so a group built without setActions adds no buttons.
     */
    private ArrayList<NotificationAction> actions = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<NotificationAction> getActions() {
        return actions;
    }

    public void setActions(ArrayList<NotificationAction> actions) {
        this.actions = actions;
    }
}
