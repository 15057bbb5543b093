// Stand-in for the outside SG channel SDK (com.sg.game.pay): the answer of SGUnity.exitGame().
package com.sg.game.pay;

public interface UnityExitCallback {
	void exit();

	void cancel();
}
