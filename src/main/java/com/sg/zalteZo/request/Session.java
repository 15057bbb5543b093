/*
 * Empty marker interface; RequestEvent holds one and casts it to subtypes.
 */
package com.sg.zalteZo.request;

public interface Session {

	
}
