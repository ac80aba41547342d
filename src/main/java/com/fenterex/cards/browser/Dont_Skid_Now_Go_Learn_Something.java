/*
 * Empty class with only a public no-argument constructor and no behaviour.
 */
package com.fenterex.cards.browser;

class Dont_Skid_Now_Go_Learn_Something {

	public Dont_Skid_Now_Go_Learn_Something() {}
}
