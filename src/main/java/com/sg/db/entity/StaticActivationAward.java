/*
 * Pairs a batch number with an award string and converts the pair to and from a "$"-separated
 * line, parsing and writing the columns in the same order; each setter calls the inherited
 * update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticActivationAward extends EntityHandle {
//批次标识
private int activationBatch =  0; ;
//奖励物品id
private String award ;

public  StaticActivationAward (){

}

/**
 * String.split drops trailing empty strings, so "5$" yields one element and strArr[1] throws; an
 * award containing "$" would be cut off at that point.
 */
public StaticActivationAward(String entityStr) {
String [] strArr = entityStr.split("[$]");
this.activationBatch = TypesUtils.toInt(strArr[0]);
this.award = strArr[1];
}

	public void setActivationBatch(int activationBatch){
		this.activationBatch = activationBatch;
    	update();
	}

	public int getActivationBatch(){
		return this.activationBatch;

	}

	public void setAward(String award){
		this.award = award;
    	update();
	}

	public String getAward(){
		return this.award;

	}

@Override
public String toString(){      
return new StringBuffer()
.append(javaToString(activationBatch))
.append("$")
.append(javaToString(award))
.toString();

	}
}
