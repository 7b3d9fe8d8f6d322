package com.bravovex.win10controller;

/**
 * Receives the IP address of a tapped connection history row.
 */
public interface OnConnectionHistoryItemListeners
{
	/**
	 * The text is whatever the history holds, which can be a host name rather than an IP.
	 */
	void OnClick(String IPAddress);
}
