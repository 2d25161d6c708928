/*
 * Event holding one integer, num, which is set at construction.
 */
package com.dorribex.daikuanwang.event;

public class MainEvent {
    public int num ;
    public MainEvent(int num) {
        this.num=num;
    }
}
