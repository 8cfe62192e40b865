/*
 * A plain holder for the type, name, position and mode of a tracked event. Extra starts as an
 * empty string; the other fields stay null until set.
 */
package com.weldanix.shoppingguide.util.stat.event.builder;

/**
 * The parts of a tracked event.
 */
public class TrackEventBuilder {
    private String type;
    private String name;
    private String position;
    private String mode;
    private String extra = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getExtra() {
        return extra;
    }
}
