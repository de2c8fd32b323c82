package com.garleria.base.entity;

/**
 * A colour offered for sending a barrage.
 */
public class BarrageColorEntity {
}
