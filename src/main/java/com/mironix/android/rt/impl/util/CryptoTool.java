package com.mironix.android.rt.impl.util;

import android.util.Base64;

import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.error.exception.CryptoException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * A simple 128bit key based AES based de/encryption with string input. The
 * strings are then transformed to HEX encoding to be processable as Java string
 * or application asset.
 * 
 * This implementation DOWNGRADES to a no encryption implementation: the
 * public encrypt and decrypt methods return their input unchanged.
 * 
 */
public class CryptoTool
{
	/** Key size if AES128 is used */
	private static final int KEY_SIZE = 128;
	/** Mathematical radix for hexadecimal coding */
	private static final int RADIX = 16;
	/**
	 * Looking at four bits is equivalent to looking at a hex digit, since they
	 * can have sixteen values
	 */
	private static final String HEX = "0123456789ABCDEF";

	/** Do not instance utility classes */
	private CryptoTool()
	{
	}

	/**
	 * Encode the given string to the expected hash format and do the hashing.
	 * The hashing is real, no downgrade.
	 * 
	 * @param pString
	 *            The string to be hashed.
	 * @return The string as original MD5 hash format.
	 * @throws NoSuchAlgorithmException
	 *             on hashing error
	 * @throws UnsupportedEncodingException
	 *             on encoding unsupported character
	 */
	public static String stringToMD5(final String pString) throws NoSuchAlgorithmException, IOException
	{
		// String.valueOf turns a null input into the text "null", which is then hashed instead of
		// throwing. The result is 32 upper-case hex characters.
		final MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(String.valueOf(pString).getBytes("UTF-8"));

		return toHex(md.digest());
	}

	/**
	 * Downgraded to a no encryption implementation: returns the cleartext
	 * unchanged.
	 * 
	 * @param pSeed
	 *            Seed for key generation
	 * @param pCleartext
	 *            Cleartext
	 * @return Cleartext
	 * @throws CryptoException
	 *             if crypto fails
	 */
	@SuppressWarnings("unused")
	public static String encrypt(final String pSeed, final String pCleartext) throws CryptoException
	{
		// The seed is ignored and the input is returned as is, including null.
		final String result = pCleartext;
		return result;
	}

	/**
	 * Downgraded to a no encryption implementation: returns the given data
	 * unchanged.
	 * 
	 * @param pSeed
	 *            Seed for key generation
	 * @param pEncrypted
	 *            data to be decrypted
	 * @return Cleartext
	 * @throws CryptoException
	 *             if decryption fails
	 */
	@SuppressWarnings("unused")
	public static String decrypt(final String pSeed, final String pEncrypted) throws CryptoException
	{
		// The seed is ignored and the input is returned as is, including null.
		final String result = pEncrypted;
		return result;

	}

	/**
	 * Generate key which is used for encryption/decryption.
	 * 
	 * @param pSeed
	 *            key seed
	 * @return Key
	 * @throws Exception
	 *             if key generation fails
	 */
	@SuppressWarnings("unused")
	private static byte[] getRawKey(final byte[] pSeed) throws Exception
	{
		// With KEY_SIZE 128 the encoded key is 16 bytes. It depends on the seed and on how the
		// SHA1PRNG provider treats setSeed.
		final KeyGenerator kgen = KeyGenerator.getInstance("AES");
		final SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
		sr.setSeed(pSeed);
		kgen.init(KEY_SIZE, sr);
		final SecretKey skey = kgen.generateKey();
		return skey.getEncoded();
	}

	/**
	 * Encrypt with with the provided key pRaw.
	 * 
	 * @param pRaw
	 *            key raw data for encoding
	 * @param pClear
	 *            clear data to be encrypted
	 * @return encrypted data
	 * @throws Exception
	 *             if crypto fails
	 */
	@SuppressWarnings("unused")
	private static byte[] encrypt(final byte[] pRaw, final byte[] pClear) throws Exception
	{
		final SecretKeySpec skeySpec = new SecretKeySpec(pRaw, "AES");
		// Plain "AES" uses the provider's default mode and padding. The decrypt method must use
		// the same transformation string.
		final Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

		return cipher.doFinal(pClear);
	}

	/**
	 * Decrypt with with the provided key pRaw.
	 * 
	 * @param pRaw
	 *            key raw data for decoding
	 * @param pEncrypted
	 *            encrypted data to be decrypted
	 * @return pClear clear data
	 * @throws Exception
	 *             if crypto fails
	 */
	@SuppressWarnings("unused")
	private static byte[] decrypt(final byte[] pRaw, final byte[] pEncrypted) throws Exception
	{
		final SecretKeySpec skeySpec = new SecretKeySpec(pRaw, "AES");
		final Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		return cipher.doFinal(pEncrypted);
	}

	/**
	 * Convert String to hex form
	 * 
	 * @param pTxt
	 * @return hex form of the string's bytes
	 */
	public static String toHex(final String pTxt)
	{
		// getBytes() uses the platform default charset, like fromHex, so a round trip only holds
		// when both sides use the same charset.
		return toHex(pTxt.getBytes());
	}

	/**
	 * Convert hex data to string
	 * 
	 * @param pHex
	 * @return decoded string
	 */
	public static String fromHex(final String pHex)
	{
		return new String(toByte(pHex));
	}

	/**
	 * Convert hex to byte
	 * 
	 * @param pHexString
	 * @return decoded bytes
	 */
	public static byte[] toByte(final String pHexString)
	{
		// An odd trailing character is dropped: "0A1" gives one byte, 0x0A. "FF" parses to 255 and
		// byteValue turns it into -1.
		final int len = pHexString.length() / 2;
		final byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
		{
			result[i] = Integer.valueOf(pHexString.substring(2 * i, 2 * i + 2), RADIX).byteValue();
		}
		return result;
	}

	/**
	 * Convert byte to hex
	 * 
	 * @param pBuf
	 * @return upper case hex string, empty if pBuf is null
	 */
	public static String toHex(final byte[] pBuf)
	{
		if (pBuf == null)
		{
			return "";
		}
		else
		{
			// The buffer is sized for two hex digits per byte.
			final StringBuffer result = new StringBuffer(2 * pBuf.length);
			for (int i = 0; i < pBuf.length; i++)
			{
				appendHex(result, pBuf[i]);
			}

			return result.toString();
		}
	}

	/**
	 * Append both half byte values as hex digits
	 * 
	 * @param pBuffer
	 * @param pB
	 */
	private static void appendHex(final StringBuffer pBuffer, final byte pB)
	{
		// Subtraction binds tighter than '&', so each mask is 15. The mask also strips the sign
		// bits that '>>' copies in from a negative byte, so -1 gives "FF" and 10 gives "0A".
		pBuffer.append(HEX.charAt((pB >> 4) & RADIX - 1)).append(HEX.charAt(pB & RADIX - 1));
	}

	/**
	 * Calculate AccessTokenString from data
	 * 
	 * @param pInappSecret
	 * @param pProjectId
	 * @param pDataChecksum
	 * @param pInAppPurchaseId
	 * @param pBillingTan
	 * @return String representing the hash of the order inputs.
	 */
	public static String calcAccessToken(final String pInappSecret, final long pProjectId,
			final String pDataChecksum, final String pInAppPurchaseId, final String pBillingTan)
			throws CryptoException
	{
		// The secret is not part of this log line. Only the other four inputs are logged.
		LogUtil.logD(CryptoTool.class, "calcAccessToken() with pProjectId:" + pProjectId
				+ ", pDataChecksum:" + pDataChecksum + ", pInAppPurchaseId:"
				+ pInAppPurchaseId + ", pBillingTan:" + pBillingTan);
		// The parts are joined without delimiters, so ("ab","c") and ("a","bc") hash alike.
		// StringBuilder appends null inputs as "null". The server side has to build the same
		// string in the same order for the tokens to match.
		final StringBuilder toHashyFy = new StringBuilder();

		// ORDER is crucial! 1st InAppSecret, 2nd ProjectId,
		// 3rd checksum data, 4th InappPurchaseId (opid) and 5th billigtan
		toHashyFy.append(pInappSecret);
		toHashyFy.append(String.valueOf(pProjectId));
		toHashyFy.append(pDataChecksum);
		toHashyFy.append(pInAppPurchaseId);
		toHashyFy.append(pBillingTan);
		try
		{
			final byte[] bytesToHashyfy = toHashyFy.toString().getBytes("UTF-8");
			final MessageDigest md = MessageDigest.getInstance("MD5");
			final byte[] resultByte = md.digest(bytesToHashyfy);
			final String calculatedAccessToken = toHex(resultByte);
			LogUtil.logD(CryptoTool.class, "calcAccessToken() with pProjectId:" + pProjectId
					+ ", pDataChecksum:" + pDataChecksum
					+ ", pInAppPurchaseId:" + pInAppPurchaseId + ", pBillingTan:" + pBillingTan
					+ ", reCalculatedAccessToken calculated");

			return calculatedAccessToken;
		}
		catch (UnsupportedEncodingException e)
		{
			final String msg = "calcAccessToken() unsupported UTF-8 encoding for projectId:" + pProjectId;
			LogUtil.logD(CryptoTool.class, msg, e);
			throw new CryptoException(msg, e);
		}
		catch (NoSuchAlgorithmException e)
		{
			final String msg = "calcAccessToken() missing MD5 algo for projectId:" + pProjectId;
			LogUtil.logD(CryptoTool.class, msg, e);
			throw new CryptoException(msg, e);
		}
	}

	public static String toBase64(final String pString)
	{
		String base64String = "";

		try
		{
			// What gets Base64-encoded is the MD5 digest of the input, not the input itself. The
			// 16 digest bytes give 24 characters, and Base64.DEFAULT adds a trailing newline.
			final MessageDigest md = MessageDigest.getInstance("MD5");
			final byte[] bytesToHashyfy = pString.getBytes("UTF-8");
			base64String = Base64.encodeToString(md.digest(bytesToHashyfy), Base64.DEFAULT);

		}
		catch (Exception e)
		{
			final Class<?> c = IdGenerator.class;
			LogUtil.logD(c, "Creating MD5 failed");
			// A null input fails at getBytes and lands here, so the result is "" rather than an
			// exception.
			base64String = "";
		}
		return base64String;
	}
}
