package io.telnetia.jianyin.pro.utils;

import io.ganguo.library.core.http.HttpFactory;

public class Https {

    /**
     * Makes the shared HTTP service ready before the first request. Certificates are checked as
     * the platform checks them.
     */
    public static void init() {
        HttpFactory.getHttpService();
    }
}
