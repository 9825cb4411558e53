/*
 * Part of the stand-in for the Xiaomi game center SDK (see MiCommplatform).
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Application;

public class MiGameSDKApplication extends Application {
}
