/*
 * Builds and returns a fixed jagged string table: three seven-column rows followed by six
 * three-column rows.
 */
package com.sg.belsanor;

public class TestData {
	public static String[][] getWareHouse(int id){
		String[][] tmp={{"0","0","0","0","10","10000","0"},{"0","2","1","1","11","1212","0"},{"0","1","2","1","12","0","0"},
				{"2","0","10"},{"2","1","10"},{"2","2","10"},
				{"1","2","10111"},{"1","2","10112"},{"1","2","10113"}};
		
		return tmp;
	}

}
