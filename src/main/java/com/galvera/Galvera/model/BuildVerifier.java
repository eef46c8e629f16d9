/*
 * Reports facts about the running app's package and signature through PackageManager: installer
 * and package names, whether a signing certificate carries the Android debug subject, and a Base64
 * SHA digest of the signing certificate. isExpired combines isReleaseSigned, called on the
 * activity held by GalveraState, with the fixed expiryDate, so only builds found to be
 * debug-signed can expire. showExpiredDialog posts an ExpiredDialogTask to the main looper, so the
 * dialog is built on the UI thread whichever thread calls it.
 */
package com.galvera.Galvera.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

import com.galvera.Galvera.settings.GalveraState;
import com.galvera.Galvera.device.GalveraLog;

public final class BuildVerifier {
    
    private String prefix;
    private String suffix;
    private int base;
    private int offset;
    private double low;
    private double high;
    public String Troll() {
        prefix = "We Always ";
        suffix = "Win: ";
        base = 1;
        offset = 20000;
        low = 4.5;
        high = 5.8;
        String str;
        str = prefix;
        str = str.concat(suffix);
        str = str.concat(String.valueOf(base + offset + (high - low)));


        return str;
    }
	/**
	 * Subject carried by the certificate in Android's default debug keystore; the whole principal
	 * must be equal for a match.
	 */
	private static final X500Principal debugPrincipal = new X500Principal("CN=Android Debug,O=Android,C=US");
    /**
     * Cutoff that isExpired compares with the current time; GregorianCalendar counts months from
     * zero.
     */
    public static final GregorianCalendar expiryDate = new GregorianCalendar(2014, 8, 14, 16, 0);

    /**
     * Returns the package name of the app that installed this one, or null when the lookup throws.
     */
    public static String getInstallerPackage(Context context)
    {
        String returnString = null;
        String packageName = getPackageName(context);
        try
        {
            returnString =
            context.getPackageManager().getInstallerPackageName(packageName);
        }
        catch (Exception e)
        {
            // Nothing to really do here
        }
        return returnString;
    }

    public static String getPackageName(Context context)
    {
        String returnString = null;
        try
        {
            returnString = context.getPackageName();
        }
        catch (Exception e)
        {
            // Nothing to really do here
        }
        return returnString;
    }

	/**
     * @brief Verify certificates to determine if production key was used for the build.
     * @return Returns false if certificate could be verified and was signed with debug key.
	 */
	public static boolean isReleaseSigned(Context context) {
		// Starts true, so a package lookup failure or an unparseable certificate counts as
		// release-signed; only a matching debug subject sets false.
		boolean returnValue = true;
		
        try
        {
			PackageManager packageManager = context.getPackageManager();
			
			PackageInfo info = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			
			Signature[] signatures = info.signatures;
			
			for(int i = 0 ; i < signatures.length; i++)
			{				
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				X509Certificate cert = (X509Certificate) cf.generateCertificate(
						new ByteArrayInputStream(signatures[i].toByteArray()));
				
				if (cert.getSubjectX500Principal().equals(debugPrincipal)) {
					returnValue = false;
				}
				
				// Stops at the first debug certificate; with two signatures where the first is
				// debug, the second is never parsed.
				if (returnValue == false)
					break;
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			
            GalveraLog.warning("Error resolving signature");
			
		} catch (CertificateException e) {
			
            GalveraLog.warning("Error resolving signature");
			
		}
		
		return returnValue;
	}

    public static String getSignatureDigest(Context context)
    {
        String returnString = null;
        PackageInfo packageInfo;
        try
        {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            // The digest of the last signature is returned
            for (Signature signature : packageInfo.signatures)
            {
                // "SHA" resolves to SHA-1 in standard Java providers, so each digest is 20 bytes,
                // which gives 28 Base64 characters; NO_WRAP keeps a trailing newline out.
                MessageDigest digest = MessageDigest.getInstance("SHA");
                digest.update(signature.toByteArray());
                // digest.digest() returns a byte[], and it needs to be converted to a String
                returnString = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
                String message = "Digest: " + returnString;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // After either failure returnString stays null, because both exceptions are thrown
            // before the first assignment.
            GalveraLog.warning(e.getMessage());
        }
        catch (NoSuchAlgorithmException e)
        {
            GalveraLog.warning(e.getMessage());
        }
        return returnString;
    }

	/**
	 * True only when the build is not release-signed and the current time is after expiryDate; in
	 * that case a warning is also logged.
	 */
	public static boolean isExpired() {
		
		boolean hasExpired = false;
		
		if (!BuildVerifier.isReleaseSigned(GalveraState.getActivity())) {
			
			GregorianCalendar now = new GregorianCalendar();
			
			if (now.after(expiryDate)) {
				
				hasExpired = true;
				
    			GalveraLog.warning("Build has expired");

			}
			
		}
		
		return hasExpired;
	}

	/**
	 * Returns right away; the dialog appears when the main looper runs the task, and the task
	 * reads the activity from GalveraState at that later moment.
	 */
	public static void showExpiredDialog() {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new ExpiredDialogTask());
	}
}
