/*
 * Carries an operation's outcome; success starts as true, so a failure has to be set explicitly.
 */
package com.qualadex.updateapp;

public class OperationResult {
	public Object data;
	public boolean success = true;
	public String desc = "";
	public int size = 0;
}
