// Stand-in for the outside China Mobile game-base billing SDK: answers unpaid (code 2) unless a test sets another answer.
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameInterface {
	private static int testResult = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	// For tests only: the result code the next billings answer with (1 = paid, 2 = unpaid).
	public static void setTestResult(int resultCode) {
		testResult = resultCode;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void initializeApp(Activity activity, String gameName, String cpName, String telNumber,
			Object listener, Object callback) {
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(testResult, billingIndex, null);
	}

	public static void doBilling(Activity activity, int type, int propsType, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(testResult, billingIndex, null);
	}
}
