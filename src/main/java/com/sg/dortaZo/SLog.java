/*
 * Writes log messages to the console: error messages go to System.err, and info and warn go to
 * System.out. The overloads of info and warn that take a Class put the class's string form and "
 * :  " before the message.
 */
package com.sg.dortaZo;

public class SLog {
	public static void error(Object content) {
		System.err.println(content);
	}

	public static void error(Throwable t) {
	}

	public static void error(Object message, Throwable t) {
		System.err.println(message);
	}

	public static void error(Class c, Object message) {
		System.err.println(message);
	}

	public static void error(Class c, Object message, Throwable t) {
		System.err.println(message);
	}

	public static void info(Object message) {
		System.out.println(message);
	}

	public static void info(Class c, Object message) {
		System.out.println(c + "  :  " + message);
	}

	public static void debug(Object message) {
	}

	public static void debug(Class c, Object message) {
	}

	public static void warn(Object s) {
		System.out.println(s);
	}
	public static void warn(Class c, Object message) {
		System.out.println(c + "  :  " + message);
	}
}
