/*
 * Application subclass that adds no behaviour to the platform Application.
 */
package com.jalroria.lib.biz.app.framework;

import android.app.Application;

public class BaseApplication extends Application {
}
