/*
 * Gathers app-wide constants on top of FrameConstant: a page size of 10, server and app
 * identifiers, WeChat and QQ app values, and string keys grouped into nested classes so callers
 * name them as MyConstant.Group.NAME.
 */
package com.ralrolin.safebird.application;

import com.ralrolin.frame.application.FrameConstant;

public class MyConstant extends FrameConstant {

    public static final int PAGE_SIZE = 10;
    public static final String INFO_APPLICATION_ID = "YOUR_APPLICATION_ID";
    public static final String INFO_SERVER_ACCOUNT = "YOUR_SERVER_ACCOUNT";
    public static final String INFO_SERVER_PASSWORD = "YOUR_SERVER_PASSWORD";

    /**
     * Unlike the other fields this one is not final, so any code can reassign it at runtime and
     * every reader sees the latest value.
     */
    public static String INFO_LOCK_NAME = "MJ000006";
    public static final int APP_ID = 301;

    public static class Bean {
        public static final String LOGIN = "loginResult";

    }

    public static class BeanName {
        public static final String USER = "USER";
    }

    public static class WeChat {
        public static final String APP_ID = "YOUR_WECHAT_APP_ID";
        public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    }

    public static class QQ {
        public static final String APP_ID = "YOUR_QQ_APP_ID";
    }

    public static class CommonField {
        public static final String ADVERT_CONTENT = "ADVERT_CONTENT";
        public static final String ADVERT_TITLE = "ADVERT_TITLE";
        public static final String REGISTRATION_ID = "REGISTRATION_ID";
        public static final String AUTO_LOGIN = "AUTO_LOGIN";
        public static final String USERNAME = "USERNAME";
        public static final String PASSWORD = "PASSWORD";
        public static final String TOKEN = "TOKEN";
        public static final String REGISTER_PHONE_NUMBER = "REGISTER_PHONE_NUMBER";
        /**
         * The only key in this group whose value differs from its own name.
         */
        public static final String SHAREDPREFERENCES_NAME = "safebird";
        public static final String SHOW_INTRO = "SHOW_INTRO";
        public static final String CODE_COUNT_DOWN = "CODE_COUNT_DOWN";

    }
}
