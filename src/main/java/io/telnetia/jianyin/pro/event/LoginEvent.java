package io.telnetia.jianyin.pro.event;

/**
 * Posted on the bus whenever the user logs in or out.
 */
public class LoginEvent {
}
