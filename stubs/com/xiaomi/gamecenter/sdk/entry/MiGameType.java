/*
 * Part of the stand-in for the Xiaomi game center SDK (see MiCommplatform).
 */
package com.xiaomi.gamecenter.sdk.entry;

public enum MiGameType {
	online
}
