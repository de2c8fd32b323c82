package com.garleria.base.entity;

/**
 * Data of replies whose content the app does not read.
 */
public class SimpleEntity {
}
