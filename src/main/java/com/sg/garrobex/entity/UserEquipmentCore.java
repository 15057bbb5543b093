/*
 * Parses four '$'-separated int core increment ids into numbered slots 0 to 3. Slot n is taken
 * from field index n and exposed by its own getter.
 */
package com.sg.garrobex.entity;

public class UserEquipmentCore implements Entity {
	
	private int coreIncrementId0;
	
	private int coreIncrementId1;
	
	private int coreIncrementId2;
	
	private int coreIncrementId3;
	
	/**
	 * A row with fewer than four fields throws ArrayIndexOutOfBoundsException, and that includes a
	 * row whose last fields are empty and dropped by split.
	 */
	public UserEquipmentCore(String data) {
		String[] fields = data.split("[$]");
		this.coreIncrementId0 = TypeConvertUtil.toInt(fields[0]);
		this.coreIncrementId1 = TypeConvertUtil.toInt(fields[1]);
		this.coreIncrementId2 = TypeConvertUtil.toInt(fields[2]);
		this.coreIncrementId3 = TypeConvertUtil.toInt(fields[3]);
	}	
	
	public int getCoreIncrementId0() {
		return coreIncrementId0;
	}

	public int getCoreIncrementId1() {
		return coreIncrementId1;
	}

	public int getCoreIncrementId2() {
		return coreIncrementId2;
	}

	public int getCoreIncrementId3() {
		return coreIncrementId3;
	}
}
