package com.garleria.base.event;

/**
 * Asks for the current video to be shared.
 */
public class ShareEvent {
}
