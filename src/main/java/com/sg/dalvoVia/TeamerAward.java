/*
 * Grants a teamer at a given level, or fragments instead when the user already owns it with
 * unlocked flag 0. A missing teamer is created with one star, flag 0 and the award level. An owned
 * teamer with a nonzero flag gets flag 0 and the award level. Both of these paths add a "teamer"
 * event and return the Teamer text. An owned teamer with flag 0 gets 10 fragments, capped at
 * Short.MAX_VALUE, and ten "fragment" events, and the Fragment text is returned.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Fragment;
import com.sg.fenrato.data.Teamer;
import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/** 队员奖励，已拥有且已解锁的队员改发碎片
 */
public class TeamerAward implements Award {
	/** 奖励的队员信息 */
	private Teamer teamer;
	/**
	 * This is the fixed fragment count given in place of a duplicate teamer; it also sets the
	 * number of events and the count in toFragmentString.
	 */
	private final short fragment = 10;
	
	public TeamerAward(int teamerId, int level) {
		this.teamer = new Teamer((byte) teamerId, level);
	}
	
	@Override
	public String getAward(RequestEvent event) {
		UserSession userSession = (UserSession) event.getSession();
		//所有队员信息
		Map<Byte, UserTeamer> map = DataManager.getUserTeamer(userSession);
		//当前队员编号
		byte teamerId = this.teamer.getTeamerId();
		byte teamerLevel = (byte) this.teamer.getLevel();
		UserTeamer userTeamer = map.get(teamerId);

		if (userTeamer != null) {
			if (userTeamer.getUnlocked() == 0) {
				// Summed in int before narrowing, so 32,760 + 10 clamps to 32,767.
				int f = userTeamer.getFragment() + fragment;
				if (f > Short.MAX_VALUE) {
					f = Short.MAX_VALUE;
				}
				userTeamer.setFragment((short) f);
				for (int i = 0; i < fragment; i++) {
					event.addEventData("fragment", teamerId);
				}
				return toFragmentString();
			}
			// An entry created by RandomFragmentAward with flag 1 becomes flag 0 here and keeps
			// its star and fragment count.
			userTeamer.setUnlocked((byte) 0);
			userTeamer.setLevel(teamerLevel);
		} else {
			UserTeamer newUserTeamer = new UserTeamer();
			newUserTeamer.setUserId(userSession.getUserId());
			/** 当前队员编号 */
			newUserTeamer.setTeamerId(teamerId);
			/** 队员默认1星*/
			newUserTeamer.setStar((byte) 1);
			//队员解锁状态
			newUserTeamer.setUnlocked((byte) 0);
			//队员获取等级
			newUserTeamer.setLevel(teamerLevel);
			map.put(teamerId, newUserTeamer);
		}
		event.addEventData("teamer", teamerId);
		return toString();
	}

	@Override
	public String toString() {
		return this.teamer.toString();
	}
	
	public String toFragmentString() {
		// A new Fragment is built on each call from the teamer id and the fixed count.
		return new Fragment(this.teamer.getTeamerId(), fragment).toString();
	}

	@Override
	public boolean check(Session session) {
		return true;
	}
}
