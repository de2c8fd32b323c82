/*
 * Groups five ad slots (flow, full, insert, exc and open), each as a position id string paired
 * with an int switch, plus one appid for all of them. Fields are public and exposed through
 * getters only, with no setters.
 */
package com.garleria.base.entity;

/**
 * Ad ids and switches (1 = on), kept as JSON under "adConfig".
 */
public class ADConfigEntity {
    public String appid;
    public String flow_pos_id;
    public String full_pos_id;
    public String insert_pos_id;
    public String exc_pos_id;
    public String open_pos_id;
    /**
     * Switches are ints, so a value absent from the JSON stays 0, which is not the on value 1.
     */
    public int flow_switch;
    public int full_switch;
    public int insert_switch;
    public int exc_switch;
    public int open_switch;

    public String getAppid() {
        return appid;
    }

    public String getFlow_pos_id() {
        return flow_pos_id;
    }

    public String getFull_pos_id() {
        return full_pos_id;
    }

    public String getInsert_pos_id() {
        return insert_pos_id;
    }

    public String getExc_pos_id() {
        return exc_pos_id;
    }

    public String getOpen_pos_id() {
        return open_pos_id;
    }

    public int getFlow_switch() {
        return flow_switch;
    }

    public int getFull_switch() {
        return full_switch;
    }

    public int getInsert_switch() {
        return insert_switch;
    }

    public int getExc_switch() {
        return exc_switch;
    }

    public int getOpen_switch() {
        return open_switch;
    }
}
