package scratch;

import java.io.PrintStream;
import java.io.FileOutputStream;
import java.util.*;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.host.GameHost;
import com.sg.quaribex.ZSSTART;
import com.sg.stand.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	static PrintStream out;
	static void dump(Actor a, String ind) {
		String extra = a instanceof Label ? " '" + ((Label) a).getText() + "'" : "";
		com.badlogic.gdx.math.Vector2 p = a.getStage() != null ? GameHost.onScreen(a) : null;
		out.println(ind + a.getClass().getName() + extra + " vis=" + a.isVisible() + " " + (p == null ? "" : (int) p.x + "," + (int) p.y) + " " + (int) a.getWidth() + "x" + (int) a.getHeight());
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) dump(c, ind + "  ");
	}
	static void labels(String when) {
		List<String> l = new ArrayList<>(); collect(GStage.getStage().getRoot(), l);
		out.println("== " + when + ": " + l);
	}
	static void collect(Actor a, List<String> l) {
		if (a instanceof Label && a.isVisible()) l.add(((Label) a).getText().toString());
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) collect(c, l);
	}
	static Actor find(Actor a, String name) {
		if (a.getClass().getSimpleName().equals(name)) return a;
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) { Actor r = find(c, name); if (r != null) return r; }
		return null;
	}
	ZSSTART act;
	void f(int n) throws Exception { for (int i=0;i<n;i++){ GameHost.frames(act, 1); Thread.sleep(2);} }
	@Test
	public void run() throws Exception {
		out = new PrintStream(new FileOutputStream("/tmp/scratch18.txt"));
		StandInServer server = StandInServer.start(0);
		System.setProperty("sg.server", server.getAddress());
		act = Robolectric.buildActivity(ZSSTART.class).setup().get();
		GameHost.returningSave();
		GameHost.surface(act, 480, 848);
		GameHost.storyOpenTo(5);
		for (int i = 0; i < 3000 && !(GameHost.field(GMain.me, "currScreen") instanceof MainMenuScreen); i++) { GameHost.frames(act, 1); Thread.sleep(3);} 
		f(100);
		UIFrameImpl ui = UIFrameImpl.me;
		String[] steps = System.getProperty("steps", "").split(",");
		for (String s : steps) {
			try {
				switch (s) {
				case "option": GameHost.tap(act, ui.getOptionBtn()); break;
				case "xianshi": GameHost.tap(act, ui.getXshuodongBtn()); break;
				case "rank": GameHost.tap(act, ui.getRankingBtn()); break;
				case "notice": GameHost.tap(act, ui.getMessageBtn()); break;
				case "friend": GameHost.tap(act, (Actor) GameHost.field(ui, "friendBtn")); break;
				case "set": GameHost.tap(act, ui.getBtns()[5]); break;
				case "sign": {
					Actor lg = find(GStage.getStage().getRoot(), "LoginGroup");
					Object u = GameHost.field(lg, "ui");
					java.util.List<?> items = (java.util.List<?>) GameHost.field(u, "items");
					out.println("gold before " + GUserData.getUserData().getGold());
					GameHost.tap(act, (Actor) GameHost.field(items.get(0), "btnGet"));
					f(60);
					out.println("gold after " + GUserData.getUserData().getGold());
					break; }
				case "wait": f(300); break;
				case "dump": dump(GStage.getStage().getRoot(), ""); break;
				}
				f(60);
				labels(s);
			} catch (Throwable t) { out.println("!! " + s); t.printStackTrace(out); break; }
		}
		out.close();
		server.stop();
	}
}
