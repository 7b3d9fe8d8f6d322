package com.bravovex.win10controller;

/**
 * Which app edition a command belongs to; passed through to the click listener.
 */
public enum AppType
{
	// Free version app
	FREE,
	// Paid version app
	PAID
}
