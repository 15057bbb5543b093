/*
 * A single-method test of a GEvent that returns true when the test passes.
 */
package com.sg.cyvidex.core.script;

public interface EventCheck
{
	boolean check(GEvent event);
}
