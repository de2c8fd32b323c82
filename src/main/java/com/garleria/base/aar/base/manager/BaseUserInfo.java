package com.garleria.base.aar.base.manager;

/**
 * Base type of the app's user record, which IUserProxy hands out.
 */
public class BaseUserInfo {
}
