/*
 * Two empty marker classes, told apart only by type; neither carries data.
 */
package com.garleria.base.event;

/**
 * Session events.
 */
public class LoginEvent {

    public static class UserInfoChanged {
    }

    public static class InviteCodeChanged {
    }
}
