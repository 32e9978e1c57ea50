/*
 * A read-only holder for the app configuration. Nothing in the class assigns a field, so every
 * getter returns null until something outside fills the object, such as a JSON parser. Share and
 * Tabs stay null the same way. They group the share text and the tab page addresses, and expose
 * public fields rather than getters.
 */
package io.telnetia.jianyin.pro.entity;

/**
 * The app configuration ("collection") from the app server: page addresses, share text and tabs.
 */
public class Conection {
    private String help;
    private String disclaimer;
    private String aboutus;
    private String contact;
    private String feedback;
    private String youzan_access_token;
    private Share share;
    private Tabs tabs;

    public String getHelp() {
        return help;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getAboutus() {
        return aboutus;
    }

    public String getContact() {
        return contact;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getYouzan_access_token() {
        return youzan_access_token;
    }

    public Share getShare() {
        return share;
    }

    public Tabs getTabs() {
        return tabs;
    }

    public static class Share {
        public String title;
        public String image;
        public String content;
        public String url;
    }

    public static class Tabs {
        public String home;
        public String discover;
        public String ucenter;
    }
}
