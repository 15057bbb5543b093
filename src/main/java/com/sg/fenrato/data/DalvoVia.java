/*
 * Handler that AwardDataManager calls with a parsed award data object of its registered class.
 */
package com.sg.fenrato.data;

public interface DalvoVia<T extends AwardData>
{

	public void awardHandle(T data);
}
