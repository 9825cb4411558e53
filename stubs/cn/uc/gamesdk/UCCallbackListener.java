/*
 * Part of the stand-in for the UC game SDK (see UCGameSDK).
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T msg);
}
