/*
 * Checks Misc.IPAddressValid: four dotted numeric parts each up to 255 pass, while null, empty
 * text, three or five parts, a part of 256 and a host name fail.
 */
package com.bravovex.win10controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MiscTest
{
	@Test
	public void ipAddressMustBeFourPartsUpTo255()
	{
		assertTrue(Misc.IPAddressValid("10.200.0.2"));
		assertTrue(Misc.IPAddressValid("255.255.255.0"));
		assertFalse(Misc.IPAddressValid(null));
		assertFalse(Misc.IPAddressValid(""));
		assertFalse(Misc.IPAddressValid("10.200.0"));
		assertFalse(Misc.IPAddressValid("10.200.0.256"));
		assertFalse(Misc.IPAddressValid("10.200.0.2.1"));
		assertFalse(Misc.IPAddressValid("pc.home"));
	}
}
