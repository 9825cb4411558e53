/*
 * Part of the stand-in for the UC game SDK (see UCGameSDK).
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
