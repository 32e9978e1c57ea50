/*
 * A read-only holder for the login answer, filled by LoginActivity through GsonUtils.fromJson, so
 * its field names, underscores included, are matched to the JSON keys by name. Youzan carries the
 * token and cookie that LoginActivity hands to the Youzan SDK and that RequestData sends as the
 * access_token header. HcCloud carries the cloud user id and mobile.
 */
package io.telnetia.jianyin.pro.entity;

/**
 * The app server's answer to a login: the user's Youzan session and cloud account.
 */
public class Login {
    private Youzan youzan;
    private HcCloud hc_cloud;

    public Youzan getYouzan() {
        return youzan;
    }

    public HcCloud getHc_cloud() {
        return hc_cloud;
    }

    public static class Youzan {
        private String access_token;
        private String cookie_key;
        private String cookie_value;

        public String getAccess_token() {
            return access_token;
        }

        public String getCookie_key() {
            return cookie_key;
        }

        public String getCookie_value() {
            return cookie_value;
        }
    }

    public static class HcCloud {
        private String global_user_id;
        private String mobile;

        public String getGlobal_user_id() {
            return global_user_id;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
