package com.dorribex.daikuanwang.event;

/**
 * Posted when a product is tapped in any list; HomeVipFragment decides where it opens.
 */
public class SubmitEvent {
    public int id;
    public String img;
    public String title;

    public SubmitEvent(int id, String img, String title) {
        this.id = id;
        this.img = img;
        this.title = title;
    }
}
