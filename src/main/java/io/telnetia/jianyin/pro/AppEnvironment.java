package io.telnetia.jianyin.pro;

/**
 * The environment the app runs in; AppContext keeps one. No member of it is read yet.
 */
public class AppEnvironment {
}
