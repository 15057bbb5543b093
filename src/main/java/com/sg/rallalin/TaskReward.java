/*
 * Maps reward rulers to award sets for one goal and returns the awards of the first entry whose
 * ruler and award check both accept the session.
 */
package com.sg.rallalin;

import com.sg.fenrato.Award;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;

import java.util.HashMap;
import java.util.Map;

public class TaskReward{

	public interface RewardRuler{
		static RewardRuler defaultRuler=new RewardRuler(){
			@Override
			public boolean accept(Session session) {
				return true;
			}
			@Override
			public String toString() {
				return "defaultRuler";
			}
		};
		boolean accept(Session session);
	}
	/**
	 * HashMap iteration order is not insertion order, so when several rulers accept, which award
	 * is given does not follow configuration order.
	 */
	private Map<RewardRuler,Award.MultiAward> rewards=new HashMap<TaskReward.RewardRuler, Award.MultiAward>();
	public void addTaskRuler(RewardRuler ruler,Award.MultiAward award){
		rewards.put(ruler, award);
	}
	private String[] temp=new String[0];
	public String[] getReward(RequestEvent event){
		String[] awards;
		Session session=event.getSession();
		for(RewardRuler ruler:rewards.keySet()){
			if(ruler.accept(session)){
				Award.MultiAward award=rewards.get(ruler);
				if(award.check(session)){
					awards=award.getAwards(event);
					return awards;
				}
			}
		}
		// With no rulers at all this returns an empty array, which Task treats as a reward. If
		// rulers exist but none pass, it returns null, and the goal index does not advance.
		return rewards.size()==0?temp:null;
	}

	@Override
	public String toString() {
		StringBuffer sBuffer=new StringBuffer();
		for(RewardRuler ruler:rewards.keySet()){
			sBuffer.append("[");
			sBuffer.append(ruler);
			sBuffer.append(":");
			sBuffer.append(rewards.get(ruler));
			sBuffer.append("]");
		}
		sBuffer.append(" ");
		return sBuffer.toString();
	}
}
