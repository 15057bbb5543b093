// Stand-in for the outside SG channel SDK (com.sg.game.pay): the answer of SGUnity.init().
package com.sg.game.pay;

public interface UnityInitCallback {
	void success();

	void fail(String msg);
}
