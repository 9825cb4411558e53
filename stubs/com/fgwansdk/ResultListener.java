/*
 * Part of the stand-in for the 5gwan SDK (see FGwanSdk).
 */
package com.fgwansdk;

import android.os.Bundle;

public interface ResultListener {
	void onFinish(Bundle data);

	void onFailture(int code, String msg);
}
