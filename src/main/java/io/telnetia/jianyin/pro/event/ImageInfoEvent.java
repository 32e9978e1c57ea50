package io.telnetia.jianyin.pro.event;

import java.util.List;

/**
 * The images picked in the album: their file paths.
 */
public class ImageInfoEvent {
    private final List<String> images;

    public ImageInfoEvent(List<String> images) {
        this.images = images;
    }

    public List<String> getImages() {
        return images;
    }
}
