/*
 * Mutable static settings: the API base address, three status keys, ADD_TYPE (false until set), a
 * page size of 10 and the home item type codes.
 */
package com.garleria.base.aar.base;

public class Constants {
    public static boolean ADD_TYPE ;
    /**
     * 接口基础地址
     */
    public static String BASE_URL = "";


    public static String Jlsp_State = "qzjl_site_status";
    public static String YK_State = "yk_site_status";
    public static String Three_State = "sf_status";

    public static final int PAGE_COUNT = 10;

    public interface HomePageItemType {
        int BANNER = 1;
    }


}
