/*
 * Applies an endless-goods award whose type picks which field of the user's record changes. Type 0
 * replaces the bless type with the value. Types 1 to 5 add the value to the matching number
 * counter, capped at Short.MAX_VALUE, and any other type changes nothing. The type is then
 * reported in the event data, and the award's string form is returned.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.EndlessGoods;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

public class EndlessGoodsAward implements Award
{

	private EndlessGoods endlessGoods;
	
	public EndlessGoodsAward(int type, int value)
	{
		this.endlessGoods = new EndlessGoods(type, value);
	}

	@Override
	public String getAward(RequestEvent event)
	{
		UserSession userSession = (UserSession) event.getSession();
		
		UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(userSession);
		
		// For types 1 to 5, this starts as the award value and becomes the new total once the
		// current counter is added.
		int value = this.endlessGoods.getValue();
		switch(endlessGoods.getType())
		{
		case 0:
		{
			userEndlessGoods.setBlessType((short) this.endlessGoods.getValue());
		}
		break;
		case 1:
		{
			value += userEndlessGoods.getNumber1();
			userEndlessGoods.setNumber1((short) toShort(value));
			
		}
		break;
		case 2:
		{
			value += userEndlessGoods.getNumber2();
			userEndlessGoods.setNumber2((short) toShort(value));
		}
		break;
		case 3:
		{
			value += userEndlessGoods.getNumber3();
			userEndlessGoods.setNumber3((short) toShort(value));
		}
		break;
		case 4:
		{
			value += userEndlessGoods.getNumber4();
			userEndlessGoods.setNumber4((short) toShort(value));
		}
		break;
		case 5:
		{
			value += userEndlessGoods.getNumber5();
			userEndlessGoods.setNumber5((short) toShort(value));
		}
		break;
		}
		
		// Type 0 is reported once; every other type is reported once per unit of value, including
		// types outside 0 to 5. For example, value 4 adds four "endlessGoods" entries.
		if(endlessGoods.getType() == 0)
		{
			event.addEventData("endlessGoods", endlessGoods.getType());
		}
		else 
		{
			for(int index = 0 ; index < endlessGoods.getValue() ; index ++)
			{
				event.addEventData("endlessGoods", endlessGoods.getType());
			}
		}
		
		return toString();
	}
	
	/**
	 * Caps only the upper end; the caller narrows the result to short afterwards.
	 */
	private int toShort(int value)
	{
		if(value > Short.MAX_VALUE)
		{
			value = Short.MAX_VALUE;
		}
		
		return value;
	}

	@Override
	public boolean check(Session session)
	{	
		return true;
	}
	
	public String toString()
	{
		return endlessGoods.toString();
	}
}
