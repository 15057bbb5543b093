/*
 * A Runnable that holds a table name and a column name; running it only prints the two values
 * joined to standard output.
 */
package com.sg.ixneRix.taskTriggerImpl;

public class ClearTrigger implements Runnable{
private String tableName;
private String colName;

	public ClearTrigger(String tableName,String colName) {
	this.tableName=tableName;
	this.colName=colName;
	}
	@Override
	public void run() {
		System.out.println("clear "+tableName+colName);
	}
}
