/*
 * Hashes a text's UTF-8 bytes with MD5 through one shared instance and returns the digest as hex
 * text.
 */
package com.quarador.LEAP.Base.Encrypt;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 加密服务
 */
public class EncryptService
{
	private static final EncryptService instance = new EncryptService();

	public static EncryptService getInstance()
	{
		return instance;
	}

	/**
	 * MD5摘要,32位小写十六进制
	 */
	public String MD5Encrypt(String text)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			// Signum 1 reads the 16 digest bytes as an unsigned number, and %032x pads with
			// leading zeros, so a digest whose first byte is 0x00 still gives exactly 32 digits.
			return String.format("%032x", new BigInteger(1, digest));
		}
		catch (Exception e)
		{
			// Any failure, including a null text, comes out as an unchecked IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
