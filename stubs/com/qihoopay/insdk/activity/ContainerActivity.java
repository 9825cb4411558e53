/*
 * Stand-in for the 360 SDK's activity, which no registry serves. function_code 1 (login)
 * answers RESULT_OK with the authorization code "code", here the account in the system property
 * sdk.account, and RESULT_CANCELED when it is empty; 2 (recharge) and 4 (pay) record the order
 * in channelsdk.ChannelSdk and answer RESULT_CANCELED, unpaid.
 */
package com.qihoopay.insdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import channelsdk.ChannelSdk;

public class ContainerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int functionCode = intent.getIntExtra("function_code", 0);
		if (functionCode == 1) {
			ChannelSdk.call("qihoo", "login", intent.getStringExtra("client_id"));
			if (ChannelSdk.account().length() == 0) {
				setResult(RESULT_CANCELED);
			} else {
				setResult(RESULT_OK, new Intent().putExtra("code", ChannelSdk.account()));
			}
		} else {
			ChannelSdk.pay("qihoo", intent.getStringExtra("app_order_id"),
					Integer.parseInt(intent.getStringExtra("amount")),
					intent.getStringExtra("app_user_id") + ","
							+ intent.getStringExtra("app_ext_1"));
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
