/*
 * Four empty marker classes; subscribers tell them apart only by their type.
 */
package com.garleria.base.event;

/**
 * Player screen events.
 */
public class PlayEvent {

    public static class Refresh {
    }

    public static class SetView {
    }

    public static class SetDefaultView {
    }

    public static class SetHideView {
    }
}
