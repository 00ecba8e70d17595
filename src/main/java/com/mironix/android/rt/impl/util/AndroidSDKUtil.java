package com.mironix.android.rt.impl.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.mironix.android.rt.impl.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Utility class to retrieve useful information from Android SDK
 * 
 */
public class AndroidSDKUtil
{
	/** Do not instance utility classes */
	private AndroidSDKUtil()
	{
	}

	/**
	 * The check methods below do not read this constant.
	 */
	private static final int CONNECTION_CHECK_HTTP_TIMEOUT = 2000;
	
	/** Number of leading digits of an operator code that form the MCC */
	private static final int MCC_LENGTH = 3;
	
	/**
	 * Method to determine if an Internet data connection is available.
	 * @param pContext reference to application context
	 * @return true if network connection active and available
	 */
	public static boolean networkConnectionActive(Context pContext)
	{
		// Stays false on a null context, a missing service, no active network, or any exception,
		// so the caller never has to handle an exception here.
		boolean rtn = false;
		try
		{
			// Check for Internet connectivity.
			if (pContext == null)
			{
				LogUtil.logD(AndroidSDKUtil.class,
						"networkConnectionActive check with null context.");
			}
			else
			{
				ConnectivityManager conMgr = (ConnectivityManager) pContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// The null check comes before the two dereferences, so short-circuiting avoids a
				// NullPointerException. The network must be both available and connected; a
				// network that is only connecting yields false.
				if ((conMgr != null)
						&& (conMgr.getActiveNetworkInfo() != null)
						&& conMgr.getActiveNetworkInfo().isAvailable()
						&& conMgr.getActiveNetworkInfo().isConnected())
				{
					LogUtil.logD(AndroidSDKUtil.class,
							"Internet connection present");
					rtn = true;
				}
			}
		}
		catch (Exception pExc)
		{
			LogUtil.logD(AndroidSDKUtil.class, pExc);
		}
		return rtn;
	}

	/**
	 * Only SIM_STATE_READY yields true. A null context or missing service throws inside the try
	 * and also yields false.
	 */
	public static boolean simCardReady(Context pContext)
	{
		boolean ready = false;

		try
		{
			TelephonyManager telMgr = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
			switch (telMgr.getSimState())
			{
			case TelephonyManager.SIM_STATE_ABSENT :
				ready = false;
				LogUtil.logD(AndroidSDKUtil.class, "Current SIM State: TelephonyManager.SIM_STATE_ABSENT");
				break;
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED :
				ready = false;
				LogUtil.logD(AndroidSDKUtil.class, "Current SIM State: TelephonyManager.SIM_STATE_NETWORK_LOCKED");
				break;
			case TelephonyManager.SIM_STATE_PIN_REQUIRED :
				ready = false;
				LogUtil.logD(AndroidSDKUtil.class, "Current SIM State: TelephonyManager.SIM_STATE_PIN_REQUIRED");
				break;
			case TelephonyManager.SIM_STATE_PUK_REQUIRED :
				ready = false;
				LogUtil.logD(AndroidSDKUtil.class, "Current SIM State: TelephonyManager.SIM_STATE_PUK_REQUIRED");
				break;
			case TelephonyManager.SIM_STATE_READY:
				ready = true;
				LogUtil.logD(AndroidSDKUtil.class, "Current SIM State: TelephonyManager.SIM_STATE_READY");
				break;
			case TelephonyManager.SIM_STATE_UNKNOWN :
				ready = false;
				LogUtil.logD(AndroidSDKUtil.class, "Current SIM State: TelephonyManager.SIM_STATE_UNKNOWN");
				break;
			// States not listed above, for example ones added in later platform levels, count as
			// not ready.
			default:
				ready = false;
				LogUtil.logD(AndroidSDKUtil.class, "Unknown SIM State: " + telMgr.getSimState());
				break;
			}
		}
		catch (Exception pExc)
		{
			LogUtil.logD(AndroidSDKUtil.class, "Checking sim card state failed: ", pExc);
			ready = false;
		}
		return ready;
	}

	/**
	 * Retrieves mobile network code from sim
	 * 
	 * @return Mobile Network Code
	 */
	public static String getSimMnc(Context pContext)
	{
		// Unlike simCardReady, nothing in this method catches exceptions, so a null context
		// reaches the caller as an exception. The same holds for the other SIM and network getters
		// below.
		final TelephonyManager tel = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		// The empty string is the "default" named in the log lines. It is returned when the SIM is
		// not ready or has no operator.
		String mnc = "";
		if (tel.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			
			String simOperator = tel.getSimOperator();
			if (simOperator != null && !simOperator.isEmpty())
			{
				// The operator code is the MCC digits followed by the MNC digits, so "12345" gives
				// MNC "45".
				mnc = simOperator.substring(MCC_LENGTH);
				LogUtil.logD(AndroidSDKUtil.class, "Found MNC: " + mnc);
			}
			else
			{
				LogUtil.logD(AndroidSDKUtil.class, "Could not identify MNC, using default");
			}
		}
		else
		{
			LogUtil.logD(AndroidSDKUtil.class, "SIM State not ready, could not identify MNC, using default");
		}
		return mnc;
	}
	
	public static String getSimMcc(Context pContext)
	{
		final TelephonyManager tel = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		String mcc = "";
		if (tel.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			
			String simOperator = tel.getSimOperator();
			if (simOperator != null && !simOperator.isEmpty())
			{
				
				// The same "12345" gives MCC "123".
				mcc = simOperator.substring(0, MCC_LENGTH);
				
				LogUtil.logD(AndroidSDKUtil.class, "Found sim MCC: " + mcc);
			}
			else
			{
				LogUtil.logD(AndroidSDKUtil.class, "Could not identify sim MCC, using default");
			}
		}
		else
		{
			LogUtil.logD(AndroidSDKUtil.class, "SIM State not ready, could not identify sim MCC, using default");
		}
		return mcc;
	}
	
	public static String getSimCountryIso(Context pContext)
	{
		final TelephonyManager tel = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		String countryIso = "";
		if (tel.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			// The value is passed through as TelephonyManager returns it, without any check for
			// empty.
			countryIso = tel.getSimCountryIso();
			LogUtil.logD(AndroidSDKUtil.class, "Found sim countryIso: " + countryIso);
		}
		else
		{
			LogUtil.logD(AndroidSDKUtil.class, "SIM State not ready, could not identify sim countryIso");
		}
		return countryIso;
	}

	/**
	 * Retrieves mobile network code from telephony network
	 * 
	 * @return Mobile Network Code
	 */
	public static String getNetworkMnc(Context pContext)
	{
		final TelephonyManager tel = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		String mnc = "";
		// Even the values read from the serving network are gated on the SIM state. Without a
		// ready SIM these methods return "" whatever network is visible.
		if (tel.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			
			String networkOperator = tel.getNetworkOperator();
			if (networkOperator != null && !networkOperator.isEmpty())
			{
				mnc = networkOperator.substring(MCC_LENGTH);
				LogUtil.logD(AndroidSDKUtil.class, "Found network MNC: " + mnc);
			}
			else
			{
				LogUtil.logD(AndroidSDKUtil.class, "Could not identify network MNC, using default");
			}
		}
		else
		{
			LogUtil.logD(AndroidSDKUtil.class, "SIM State not ready, could not identify network MNC, using default");
		}
		return mnc;
	}

	public static String getNetworkMcc(Context pContext)
	{
		final TelephonyManager tel = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		String mcc = "";
		if (tel.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			
			String networkOperator = tel.getNetworkOperator();
			if (networkOperator != null && !networkOperator.isEmpty())
			{
				
				mcc = networkOperator.substring(0, MCC_LENGTH);
				
				LogUtil.logD(AndroidSDKUtil.class, "Found network MCC: " + mcc);
			}
			else
			{
				LogUtil.logD(AndroidSDKUtil.class, "Could not identify network MCC, using default");
			}
		}
		else
		{
			LogUtil.logD(AndroidSDKUtil.class, "SIM State not ready, could not identify network MCC, using default");
		}
		return mcc;
	}
	
	public static String getNetworkCountryIso(Context pContext)
	{
		final TelephonyManager tel = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		String countryIso = "";
		if (tel.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			countryIso = tel.getNetworkCountryIso();
			LogUtil.logD(AndroidSDKUtil.class, "Found network countryIso: " + countryIso);
		}
		else
		{
			LogUtil.logD(AndroidSDKUtil.class, "SIM State not ready, could not identify network countryIso");
		}
		return countryIso;
	}

	/**
	 * Reads the "version" property from the "version.txt" file in resources.
	 * 
	 * @return Id of current build and so current app version
	 */
	public static String getLibVersion()
	{
		BufferedReader reader = null;

		String version;
		try
		{
			final InputStream is = AndroidSDKUtil.class.getResourceAsStream("/config/version.txt");
			reader = new BufferedReader(new InputStreamReader(is));

			StringBuilder total = new StringBuilder();

			String line;

			while ((line = reader.readLine()) != null)
			{
				// Lines are joined without separators, so the value after the first '=' runs to
				// the end of the file. "version=1.2.3" gives "1.2.3". If the content has no '=',
				// indexOf gives -1 and the whole content is returned.
				total.append(line);
			}

			// read the content and make the inverse of split
			// 1: pos of '=' +1 to get subtrings after equation character
			version = total.toString().substring(total.toString().indexOf("=") + 1);
		}
		catch (IOException e)
		{
			// Only IOException maps to "unknown". Other exceptions leave this method.
			version = "unknown";
			LogUtil.logD(AndroidSDKUtil.class, "Reading app version from version.txt failed", e);
		}

		finally
		{
			// The reader stays null if setup failed before it was assigned. Closing the reader
			// also closes the wrapped resource stream.
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
					LogUtil.logD(AndroidSDKUtil.class, "Closing BufferedReader failed.", e);
				}
			}
		}

		return version;
	}

	/**
	 * Collects some OS informations
	 * 
	 * @return API level, codename, release and incremental version as one string
	 */
	public static String getOSInfo()
	{

		final StringBuilder sb = new StringBuilder();

		// The result has the form "OS Info: API-Level:<SDK>; CODENAME:<name>; RELEASE:<release>;
		// INCREMENTAL:<build>;".
		sb.append("OS Info: API-Level:").append(Build.VERSION.SDK).append("; CODENAME:").append(Build.VERSION.CODENAME)
				.append("; RELEASE:").append(Build.VERSION.RELEASE).append("; INCREMENTAL:")
				.append(Build.VERSION.INCREMENTAL).append(";");

		return sb.toString();
	}
 
	/**
	 * Retrieves the roaming state
	 * 
	 * @return true if the network is roaming, null if the SIM is not ready
	 */
	public static Boolean isRoaming(Context pContext)
	{
		TelephonyManager telMgr = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);

		// This is a three-state result: null means the state is unknown because the SIM is not
		// ready. Callers must check for null before unboxing.
		Boolean roaming = null;
		if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			roaming = telMgr.isNetworkRoaming();
		}
		else
		{
			LogUtil.logD(AndroidSDKUtil.class, "SIM State not ready, could check roaming state");
		}
		return roaming;
	}

	/**
	 * The name of the industrial design
	 * 
	 * @return the name of the industrial design
	 */
	public static String getDeviceInfo()
	{
		return Build.DEVICE;
	}

	/**
	 * The end-user-visible model name for the end product (e.g. GT-B5510)
	 * 
	 * @return the end-user-visible model name for the end product
	 */
	public static String getModelInfo()
	{
		return Build.MODEL;
	}

	/**
	 * The overall product codename (e.g. GT-B5510L)
	 * 
	 * @return the overall product codename
	 */
	public static String getProductInfo()
	{
		return Build.PRODUCT;
	}

	/**
	 * The phones unique subscriber id, for example, the IMSI for a GSM phone.
	 * 
	 * @return phones unique subscriber id
	 */
	public static String getSubscriberId(Context pContext)
	{
		TelephonyManager telMgr = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		// Unlike the other telephony getters, this one reads without checking the SIM state first.
		return telMgr.getSubscriberId();
	}
	
	
	/**
	 * Identifies the current active internet network type
	 * <ul>
	 *   <li>GPRS</li><li>UMTS</li><li>EGDE</li><li>HSDPA</li><li>HDUPA</li>
	 *   <li>CDMA</li><li>EVDO_xx</li><li>1xRTT</li><li>iDEN</li><li>LTE</li>
	 *   <li>LHPA</li><li>HSPA+</li><li>EHRPD</li><li>UNKNOWN</li><LI>WIFI</LI>
	 * </ul>
	 *  
	 * @param pContext
	 * @return network type
	 */
	public static String getNetworkType(final Context pContext)
	{
		// "UNKNOWN" remains when there is no active network, when the type is neither WIFI nor
		// MOBILE, or when any exception occurs.
		String networkType = "UNKNOWN";
		try
		{
			final ConnectivityManager connectivitySystemService = (ConnectivityManager)pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			final NetworkInfo activeNetwork = connectivitySystemService.getActiveNetworkInfo();
			
			// A network that is still connecting counts here, whereas networkConnectionActive
			// requires it to be connected.
			if (activeNetwork != null && activeNetwork.isConnectedOrConnecting() )
			{
				if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
				{
					networkType = "WIFI";
				}
				else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
				{
					// For mobile networks the platform's subtype name is returned as is.
					networkType = activeNetwork.getSubtypeName();
				}
			}
			
		}
		catch (Exception e)
		{
			LogUtil.logD(AndroidSDKUtil.class, "Could not identify network type.", e);
		}
		return networkType;
	}
	
	/**
	 * Identifies the current active phone type
	 * <ul>
	 *   <li>GSM</li><li>CDMA</li><li>SIP</li><li>NONE</li><li>UNKNOWN</li>
	 * </ul>
	 * 
	 * @param pContext
	 * @return phone type
	 */
	public static String getPhoneType(final Context pContext)
	{
		// "UNKNOWN" remains when the SIM is not ready, when the type is not one of the four below,
		// or on any exception.
		String phoneType = "UNKNOWN";
		try
		{
			final TelephonyManager telMgr = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
			
			if(telMgr.getSimState() == TelephonyManager.SIM_STATE_READY)
			{
				final int phoneTypeInt = telMgr.getPhoneType();
				
				switch (phoneTypeInt)
				{
				case TelephonyManager.PHONE_TYPE_CDMA:
					phoneType = "CDMA";
					break;
				case TelephonyManager.PHONE_TYPE_GSM:
					phoneType = "GSM";
					break;
				case TelephonyManager.PHONE_TYPE_NONE:
					phoneType = "NONE";
					break;
				case TelephonyManager.PHONE_TYPE_SIP:
					phoneType = "SIP";
					break;
				default:
					break;
				}
			}
			else
			{
				LogUtil.logD(AndroidSDKUtil.class, "SIM State not ready, could not identify phone type");
			}
				
		}
		catch (Exception e)
		{
			LogUtil.logD(AndroidSDKUtil.class, "Could not read phone type.", e);
		}
		return phoneType;
	}

	/**
	 * Obtain the most suitable internal msisdn number. Calls 
	 * {@link TelephonyManager#getLine1Number()}
	 * 
	 * @return msisdn of current mobile user
	 */
	public static String getMsisdn(Context pContext)
	{
		// The result is "" rather than null when the SIM is not ready or no line number is known.
		String msisdn = "";
		final TelephonyManager telMgr = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		
		if(telMgr.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			if (telMgr.getLine1Number() != null)
			{
				msisdn = telMgr.getLine1Number();
			}
		}
		else
		{
			LogUtil.logD(AndroidSDKUtil.class, "SIM State not ready, could not read msisdn");
		}
		return msisdn;
	}
	
	/**
	 * Test if all mandatory permissions are available.
	 * 
	 * @param pCtx
	 * @return true if mandatory required permissions available, else false.
	 */
	public static boolean testPermissions(final Context pCtx)

	{
		
		// The loop does not stop at the first missing permission, so every missing one gets
		// logged. The call passes if either the calling process or this one holds the permission.
		boolean allPermissionAvailable = true;
		
		for (final MironixPermission permission : MironixPermission.values())
		{
			if (pCtx.checkCallingOrSelfPermission(
					permission.toString())
					!= PackageManager.PERMISSION_GRANTED)
			{
				LogUtil.logD(AndroidSDKUtil.class,
						"Missing Permission: " + permission.toString());
				allPermissionAvailable = false;
			}
		}
		return allPermissionAvailable;
	}
}
