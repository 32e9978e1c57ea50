package io.telnetia.jianyin.pro.entity;

import java.util.List;

/**
 * One shop order (tid) of the user with its print items.
 */
public class UserOrder {
    private String tid;
    private List<Order> orders;

    public String getTid() {
        return tid;
    }

    public List<Order> getOrders() {
        return orders;
    }
}
