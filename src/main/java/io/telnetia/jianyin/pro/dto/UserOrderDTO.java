package io.telnetia.jianyin.pro.dto;

import io.telnetia.jianyin.pro.entity.UserOrder;

import java.util.List;

/**
 * One page of the user's orders.
 */
public class UserOrderDTO {
    private List<UserOrder> data;

    public List<UserOrder> getData() {
        return data;
    }
}
