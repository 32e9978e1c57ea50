package io.telnetia.jianyin.pro.entity;

/**
 * One print item of an order. method: -1 done, 0 needs the order information, 1 in production.
 */
public class Order {
    private String title;
    private String pic_thumb_path;
    private int method;
    private String path;

    public String getTitle() {
        return title;
    }

    public String getPic_thumb_path() {
        return pic_thumb_path;
    }

    public int getMethod() {
        return method;
    }

    /**
     * The production page of this item.
     */
    public String getPath() {
        return path;
    }
}
