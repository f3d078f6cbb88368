/*
 * Holds one server entry parsed by getStunList, with an optional login and password.
 */
package com.lorneto;

public class Stun {
	public String end;
	public String login=null;
	public String pass=null;
}
