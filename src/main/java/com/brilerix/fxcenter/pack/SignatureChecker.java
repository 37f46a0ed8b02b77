/*
 * Computes a hex fingerprint of the running app's first signing certificate and compares it with
 * an expected string. Each constructor computes the fingerprint once through computeSignature.
 * That method reads the package signature from PackageManager, parses it as a certificate, digests
 * the encoded form and formats the bytes with bytesToHex. isSignatureValid then trims both strings
 * and compares them. The expected value comes from the constructor or from setExpectedSignature,
 * and can be set after construction.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 签名校验
 */
public class SignatureChecker {
	
	/**
	 * computeSignature reads this, so both constructors assign it before computing the
	 * fingerprint.
	 */
	public Context context;
	public String signature = null;
	public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

	// 预置签名
	public String expectedSignature;
	
	
	/**
	 * 
	 * @param context  Android context
	 */
	public SignatureChecker(Context context) {
		this.expectedSignature = null;
		this.context = context;
		// The fingerprint is taken once here, so later calls to isSignatureValid reuse it rather
		// than reading the package again.
		this.signature = computeSignature();
	}

	/**
	 * 
	 * @param context  Android context
	 * @param expectedSignature 预置签名
	 */
	public SignatureChecker(Context context, String expectedSignature) {
		super();
		this.context = context;
		this.expectedSignature = expectedSignature;
		this.signature = computeSignature();
	}

	/**
	 * 设置预置签名
	 * @param expectedSignature
	 */
	public void setExpectedSignature(String expectedSignature) {
		this.expectedSignature = expectedSignature;
	}

	/**
	 * 验证签名的一致
	 * 
	 * @return boolean -- 是否一致
	 */
	public boolean isSignatureValid() {
		boolean isOK = false;
		if (expectedSignature != null){
			signature = signature.trim();
			expectedSignature = expectedSignature.trim();
			// After trimming, the comparison is exact and case-sensitive. The expected value must
			// use the same uppercase, colon-separated form that bytesToHex produces.
			isOK = signature.equals(expectedSignature);
		}else{
			// With no expected value set, the check logs an error and reports false.
			Log.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return isOK;
	}

	/**
	 * 生成签名数据
	 */
	public String computeSignature() {
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		int flags = PackageManager.GET_SIGNATURES;
		PackageInfo packageInfo = null;
		String signatureStr = null;

		try {
			packageInfo = pm.getPackageInfo(packageName, flags);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Only the certificate of the first entry in the signatures array is used.
		Signature signature = packageInfo.signatures[0];
		byte[] signatureArray = signature.toByteArray();
		InputStream input = new ByteArrayInputStream(signatureArray);
		CertificateFactory certFactory = null;
		try {
			certFactory = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
		} catch (Exception e) {
			e.printStackTrace();
		}
		X509Certificate cert = null;
		try {
			cert = (X509Certificate) certFactory.generateCertificate(input);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
			// The digest is taken over the whole encoded certificate from getEncoded.
			byte[] publicKey = md.digest(cert.getEncoded());
			signatureStr = bytesToHex(publicKey);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
		return signatureStr;
	}

	/**
	 * byte转String
	 * 
	 * @param bytes
	 * @return String
	 */
	public final String bytesToHex(byte[] bytes) {
		// The capacity of bytes.length * 2 does not count the colons and only sizes the builder
		// initially.
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		String hexString = null;
		for (int i = 0; i < bytes.length; i++) {
			// Integer.toHexString sign-extends negative bytes: (byte)0xAB gives "ffffffab", so
			// only the last two characters are kept. Single-digit results get a prefix from
			// decode. For example, {0xAB, 0x10} becomes "AB:10".
			hexString = Integer.toHexString(bytes[i]);
			int len = hexString.length();
			if (len == 1)
				hexString = StringDecoder.decode(new byte[]{}, new byte[]{}) + hexString;
			if (len > 2)
				hexString = hexString.substring(len - 2, len);
			sb.append(hexString.toUpperCase());
			// A colon goes only between bytes, so n bytes give n-1 separators.
			if (i < bytes.length - 1) {
				sb.append(':');
			}
		}
		return sb.toString();
	}

	/**
	 * @return 预置签名
	 */
	public String getExpectedSignature() {
		return expectedSignature;
	}

}
