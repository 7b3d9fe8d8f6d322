package com.bravovex.win10controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Static helpers shared by the screens: address checks, byte packing, links and bitmaps.
 */
public class Misc
{
	/**
	 * A dotted IPv4 address: four parts, each 0 to 255. Null, empty or other text is not valid.
	 */
	public static boolean IPAddressValid(String IPAddress)
	{
		// The pattern allows only digits, so parseInt cannot throw. It still lets through 256 to
		// 999, which the loop rejects. "010" counts as 10.
		if (IPAddress == null || !IPAddress.matches("\\d{1,3}(\\.\\d{1,3}){3}"))
			return false;
		for (String part : IPAddress.split("\\."))
		{
			if (Integer.parseInt(part) > 255)
				return false;
		}
		return true;
	}

	public static byte[] ConcatByteArrays(byte[] first, byte[] second)
	{
		// Neither array may be null. Either may be empty.
		byte[] result = new byte[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	/**
	 * 4 bytes in the device's own byte order, which the connect request announces to the PC.
	 */
	public static byte[] Int32ToByteArray(int value)
	{
		// On a little-endian device, 1 becomes 01 00 00 00.
		return ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(value).array();
	}

	/**
	 * Builds the whole Wake-on-LAN magic packet: 6 bytes 0xFF, then the MAC 16 times. Text that
	 * does not split into six parts on ':' or '-' gives null; a part that is not a hex byte throws
	 * IllegalArgumentException.
	 */
	public static byte[] GetMacAddressAsBytes(String macAddress)
	{
		String[] parts = macAddress.split("[:-]");
		if (parts.length != 6)
			return null;
		byte[] mac = new byte[6];
		for (int i = 0; i < 6; i++)
		{
			// One or two hex digits per part, so "a" is 0x0A.
			if (!parts[i].matches("[0-9a-fA-F]{1,2}"))
				throw new IllegalArgumentException("Invalid hex digit in MAC address: " + parts[i]);
			mac[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		// 6 + 16 × 6 = 102 bytes.
		byte[] packet = new byte[6 + 16 * mac.length];
		for (int i = 0; i < 6; i++)
			packet[i] = (byte) 0xFF;
		// Copies start at offsets 6, 12, … 96.
		for (int i = 6; i < packet.length; i += mac.length)
			System.arraycopy(mac, 0, packet, i, mac.length);
		return packet;
	}

	public static Intent CreateLinkIntent(String url)
	{
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	/**
	 * Reads the image's bounds first, then decodes it with the largest power-of-two sample size
	 * that keeps it at least the requested size. Null when the uri cannot be read.
	 */
	public static Bitmap DecodeSampledBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream input = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(input, null, options);
			input.close();

			int inSampleSize = 1;
			// For a 4000×3000 image and a 1000×700 request, the size goes 2, then 4 (1000×750). It
			// stops there because 8 would give a width of 500.
			while (options.outHeight / (inSampleSize * 2) >= reqHeight
					&& options.outWidth / (inSampleSize * 2) >= reqWidth)
			{
				inSampleSize *= 2;
			}
			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;
			// Reopened because the bounds pass has already read the first stream.
			input = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
			input.close();
			return bitmap;
		}
		catch (IOException | SecurityException e)
		{
			return null;
		}
	}

	public static int GetScreenDensityType(Context context)
	{
		int dpi = context.getResources().getDisplayMetrics().densityDpi;
		// 320 dpi and above map to XHDPI, including higher densities. 240 and above map to HDPI,
		// and the rest to MDPI.
		if (dpi >= DisplayMetrics.DENSITY_XHIGH)
			return Globals.XHDPI;
		if (dpi >= DisplayMetrics.DENSITY_HIGH)
			return Globals.HDPI;
		return Globals.MDPI;
	}

	public static int GetScrenHeight(Context context)
	{
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
