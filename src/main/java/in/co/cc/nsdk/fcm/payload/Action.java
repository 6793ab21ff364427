/*
 * Holds one notification button as plain fields with getters and setters. CarouselNotification
 * labels a notification action with the text and puts the deep-link type and value into that
 * action's open intent.
 */
package in.co.cc.nsdk.fcm.payload;

/**
 * A notification button: its text and colours and the deep link it opens.
 */
public class Action {
    /**
     * Every field starts empty, so a button whose JSON omits a key has empty text or deep link
     * rather than null.
     */
    private String text = "";
    private String color = "";
    private String bg_color = "";
    private String deepLinkType = "";
    private String deepLinkValue = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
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
}
