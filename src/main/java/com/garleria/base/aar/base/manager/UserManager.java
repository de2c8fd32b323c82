package com.garleria.base.aar.base.manager;

/**
 * Holds the app's IUserProxy, registered once at start.
 */
public class UserManager {

    private static IUserProxy userProxy;

    public static void register(IUserProxy proxy) {
        userProxy = proxy;
    }

    public static IUserProxy get() {
        return userProxy;
    }
}
