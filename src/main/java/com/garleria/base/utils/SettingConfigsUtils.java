/*
 * Stores user settings in SPUtils under the key constants: boolean flags with fixed defaults, and
 * the search history as a JSON list of strings.
 */
package com.garleria.base.utils;

import com.google.gson.Gson;
import com.garleria.base.aar.base.utils.SPUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SettingConfigsUtils {
    /**
     * These are the SPUtils keys; renaming one means values already saved under the old name are
     * no longer found.
     */
    public static final String NO_WIFI_DOWNLOAD = "NO_WIFI_DOWNLOAD";
    public static final String NO_WIFI_AUTO_PLAY = "NO_WIFI_AUTO_PLAY";
    public static final String SEARCH_HISTORY ="SEARCH_HISTORY";
    public static final String AUTO_NEXT = "Auto_Next";
    public static final String SET_HIDE_FRAGMENT = "SET_HIDE_FRAGMENT";
    public static final String COLLECTED_AND_ZHUI = "COLLECTED_AND_ZHUI";


    public static Boolean isHideFragment(){
        // This flag defaults to false, while the other flags default to true.
        return SPUtils.getInstance().getBoolean(SET_HIDE_FRAGMENT,false);
    }

    public static void setHideFragment(boolean open){
        SPUtils.getInstance().put(SET_HIDE_FRAGMENT,open);
    }

    public static Boolean isNoWifiDownload(){
        return SPUtils.getInstance().getBoolean(NO_WIFI_DOWNLOAD,true);
    }

    public static Boolean isCollectedAndZhui(){
        return SPUtils.getInstance().getBoolean(COLLECTED_AND_ZHUI,true);
    }

    public static void setCollectedAndZhui(boolean open){
        SPUtils.getInstance().put(COLLECTED_AND_ZHUI,open);
    }

    public static void setNoWifiDownload(boolean open){
        SPUtils.getInstance().put(NO_WIFI_DOWNLOAD,open);
    }


    public static Boolean isNoWifiAutoPlay(){
        return SPUtils.getInstance().getBoolean(NO_WIFI_AUTO_PLAY,true);
    }

    public static void setNoWifiAutoPlay(boolean open){
        SPUtils.getInstance().put(NO_WIFI_AUTO_PLAY,open);
    }

    public static Boolean isAutoNext(){
        return SPUtils.getInstance().getBoolean(AUTO_NEXT,true);
    }

    public static void setIsAutoNext(boolean open){
        SPUtils.getInstance().put(AUTO_NEXT,open);
    }



    public static List<String> getSearchHistory(){
        String history = SPUtils.getInstance().getString(SEARCH_HISTORY);
        Gson gson = new Gson();
        // The result may be null, so callers must handle null the way addSearchHistory does.
        List<String> list = gson.fromJson(history, new TypeToken<List<String>>() {
        }.getType());
        return list;
    }
    public static void addSearchHistory(String name){
        List<String> his = getSearchHistory();
        if (his == null){
            his = new ArrayList<String>();
        }
        // Moves an existing entry to the front instead of duplicating it: ["a","b","c"] plus "b"
        // gives ["b","a","c"]. The list has no length limit.
        his.remove(name);
        his.add(0,name);
        SPUtils.getInstance().put(SEARCH_HISTORY,new Gson().toJson(his));
    }
    public static void clearHistory(){
        // Overwrites the stored history, and a later getSearchHistory parses whatever is stored
        // here.
        SPUtils.getInstance().put(SEARCH_HISTORY,"");
    }

}
