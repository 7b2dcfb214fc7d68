package com.jalroria.lib.wvsupport;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BridgeConfig {
    public static final BridgeConfig INSTANCE = new BridgeConfig();


    //Js bridge prefix
    public static String bridgePrefix;
    //本地调试
    public static boolean isDebug;
    //JS交互 白名单
    public static final List<String> whiteList = new ArrayList<>();
    //JS模块实例列表
    public static final List<BaseJSInterface> jsInterfaceList = new ArrayList<>();

    /**
     * @description 添加js module
     */
    public static void addJsInterface (BaseJSInterface... jsInterfaceLists) {
        CollectionsKt.addAll(jsInterfaceList, jsInterfaceLists);
    }

    /**
     * @description 添加 webview 白名单
     */
    public final void addToWhiteList(String... lists) {
        CollectionsKt.addAll(whiteList, lists);
    }

    /**
     * @description 清空js module
     */
    public static void clearJsInterface() {
        jsInterfaceList.clear();
    }

    /**
     * @return String
     * @description 获取 js交互桥prefix
     */
    public final String getBridgePrefix() {
        return bridgePrefix;
    }

    /**
     * @description 设置 js交互桥prefix
     */
    public final void setBridgePrefix(String bridgePrefix) {
        BridgeConfig.bridgePrefix = bridgePrefix;
    }

    /**
     * @description 获取 webview 白名单
     */
    public final List<String> getWhiteList() {
        return whiteList;
    }

    /**
     * @description 获取JsModule
     */
    public final List<BaseJSInterface> getJsInterfaceList() {
        return jsInterfaceList;
    }

    /**
     * @return boolean
     * @description 是否为调试模式
     */
    public final boolean isDebug() {
        return isDebug;
    }

    public final void setDebug(boolean isDebug) {
        BridgeConfig.isDebug = isDebug;
    }
}
