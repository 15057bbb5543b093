/*
 * Parses six '$'-separated short values: a bless type at index 0, followed by five numbers at
 * indices 1 to 5.
 */
package com.sg.garrobex.entity;

public class UserEndlessGoods implements Entity {
	
	private short blessType;
	
	private short number1;
	
	private short number2;
	
	private short number3;
	
	private short number4;
	
	private short number5;
	
	/**
	 * Both fields must be present, so a row with only an id throws ArrayIndexOutOfBoundsException.
	 */
	public UserEndlessGoods(String data) {
		// All six fields are required. With five or fewer, reading fields[5] throws
		// ArrayIndexOutOfBoundsException, and because split drops trailing empty strings, an empty
		// last number has the same effect.
		String[] fields = data.split("[$]");
		this.blessType = TypeConvertUtil.toShort(fields[0]);
		this.number1 = TypeConvertUtil.toShort(fields[1]);
		this.number2 = TypeConvertUtil.toShort(fields[2]);
		this.number3 = TypeConvertUtil.toShort(fields[3]);
		this.number4 = TypeConvertUtil.toShort(fields[4]);
		this.number5 = TypeConvertUtil.toShort(fields[5]);
	}
	
	public short getBlessType() {
		return blessType;
	}

	public short getNumber1() {
		return number1;
	}

	public short getNumber2() {
		return number2;
	}

	public short getNumber3() {
		return number3;
	}

	public short getNumber4() {
		return number4;
	}

	public short getNumber5() {
		return number5;
	}
}
