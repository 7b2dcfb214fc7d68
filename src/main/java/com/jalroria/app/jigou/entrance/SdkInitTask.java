/*
 * Sets up OssManager twice, with the resource URL and then the default static URL, both paired
 * with the STS URL, and then loads buckets.
 */
package com.jalroria.app.jigou.entrance;

import app.config2.EnvConfig;
import app.oss.client.OssManager;
import app.scheduler.Task;

/*
 * 启动时执行的初始化任务
 */
public final class SdkInitTask extends Task {
    /*
     * 初始化 OssManager，并设置回调
     */
    @Override
    public void execute() {
        OssManager.INSTANCE.init(EnvConfig.getResourceUrl(), EnvConfig.getStsUrl());
        OssManager.INSTANCE.init(EnvConfig.getDefaultStaticUrl(), EnvConfig.getStsUrl());
        OssManager.INSTANCE.loadBuckets(new SdkLogListener());
    }
}
