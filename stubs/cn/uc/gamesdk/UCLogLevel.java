/*
 * Part of the stand-in for the UC game SDK (see UCGameSDK).
 */
package cn.uc.gamesdk;

public enum UCLogLevel {
	DEBUG
}
