package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.switcher.handler;

/**
 * 系统开关接口
 * 
 */
public interface SwitchHandler {

    /**
     * 改变当前开关状态
     */
    void toggle();

    /**
     * 广播当前状态
     */
    void broadcastState();

    /**
     * 注销资源
     */
    void unregister();
    /**
     * 返回开关类型
     */
    int getType();
}
