package com.sg.quaribex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.quaroro.NetUtil;

/**
 * The redeem page (the game's "兑奖" button): the player types a code, which the game sends to its
 * server on its own thread; the awards it answers are shown in the game.
 */
public class TextActivity extends Activity {

	private EditText code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("兑奖");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView hint = new TextView(this);
		hint.setText("请输入兑奖码");
		code = new EditText(this);
		code.setSingleLine(true);
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is sent untrimmed, so spaces around a code reach the server as typed.
				redeem(code.getText().toString());
			}
		});
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(hint);
		layout.addView(code);
		layout.addView(ok);
		layout.addView(back);
		setContentView(layout);
	}

	private void redeem(final String text) {
		// Only an empty field is refused here; a field of spaces goes on to the request.
		if (text.equals("")) {
			Toast.makeText(this, "请输入兑奖码", Toast.LENGTH_SHORT).show();
			return;
		}
		// The request and its listener are built on the game's render thread, so the award toast
		// is shown by the game rather than by this page.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				NetUtil.Request request = new NetUtil.Request();
				request.addListener(new NetUtil.RequestListener() {
					@Override
					public void response(int code) {
						// Awards are shown only for 200; every code still goes on to
						// super.response afterwards.
						if (code == 200) {
							CommonUtils.toastAward(GameAward.getAwardItems());
						}
						super.response(code);
					}
				});
				request.getAwardsByCode(text);
			}
		});
		// The page closes at once, before any answer arrives; the listener never refers to this
		// activity.
		finish();
	}
}
