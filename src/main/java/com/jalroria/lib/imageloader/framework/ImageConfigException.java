/*
 * Unchecked exception for image configuration errors. Its constructor refuses a null message, and
 * that check runs after the superclass call.
 */
package com.jalroria.lib.imageloader.framework;

import kotlin.jvm.internal.Intrinsics;

/**
 * 图片配置异常
 */
public final class ImageConfigException extends RuntimeException {
    public ImageConfigException(String exceptionMessage) {
        super(exceptionMessage);
        Intrinsics.checkNotNullParameter(exceptionMessage, "exceptionMessage");
    }
}
