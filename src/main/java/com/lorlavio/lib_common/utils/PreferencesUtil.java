/*
 * Reads and writes single values in the private "Vallazo" preferences file, opening it from the
 * passed Context on every call, so no setup step is needed first. Each write builds a fresh editor
 * and commits it synchronously. Images are stored as text: SaveBitMap compresses a Bitmap to JPEG
 * and Base64-encodes the bytes under a key, and getBitMap reverses that into a Drawable.
 */
package com.lorlavio.lib_common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Uses its own file, "Vallazo", separate from PreferenceTool's, so values written here are not
 * seen there and the reverse.
 */
public final class PreferencesUtil {

	
	
	/**
	 * 设置boolean值
	 */
	public static void putBoolean(Context pContext, String pTag,boolean valueBoolean) {

		// MODE_PRIVATE is a static constant read through the instance; it keeps the file readable
		// only by this app.
		SharedPreferences preferences = pContext.getSharedPreferences("Vallazo", pContext.MODE_PRIVATE);
		// commit writes synchronously before returning; its success flag is ignored.
		preferences.edit().putBoolean(pTag, valueBoolean).commit();

	}

	/**
	 * 获取boolean值
	 */
	public static boolean getBoolean(Context pContext, String pTag, boolean valueBoolean) {

		SharedPreferences preferences = pContext.getSharedPreferences("Vallazo", pContext.MODE_PRIVATE);

		// The third argument is the default returned when the key is absent.
		return preferences.getBoolean(pTag, valueBoolean);

	}

	/**
	 * 设置String值
	 */
	public static void putString(Context pContext, String pTag, String value) {

		SharedPreferences preferences = pContext.getSharedPreferences("Vallazo", pContext.MODE_PRIVATE);
		preferences.edit().putString(pTag, value).commit();
	}

	/**
	 * 获取String值
	 */
	public static String getString(Context pContext, String pTag, String value) {

		SharedPreferences preferences = pContext.getSharedPreferences("Vallazo", pContext.MODE_PRIVATE);

		return preferences.getString(pTag, value);

	}

	/**
	 * 设置Int值
	 */
	public static void putInt(Context pContext, String pTag, int value) {

		SharedPreferences preferences = pContext.getSharedPreferences("Vallazo", pContext.MODE_PRIVATE);
		preferences.edit().putInt(pTag, value).commit();
	}

	/**
	 * 获取Int值
	 */
	public static int getInt(Context pContext, String pTag, int value) {

		SharedPreferences preferences = pContext.getSharedPreferences("Vallazo", pContext.MODE_PRIVATE);

		return preferences.getInt(pTag, value);

	}

	/**
	 * 保存图片到sharepreference
	 * 
	 * @param context
	 *            上下文
	 * @param pName
	 *            需要保存图片的name
	 * @param bitmap
	 *            需要保存的图片
	 */
	@SuppressWarnings("static-access")
	public static void SaveBitMap(Context context, String pName, Bitmap bitmap) {
		SharedPreferences preferences = context.getSharedPreferences("Vallazo", context.MODE_PRIVATE);
		SharedPreferences.Editor preferenceEdit = preferences.edit();
		// baos --> 保存图片的容器
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 50 of 100 trades detail for a shorter stored string, and JPEG drops any
		// transparency in the bitmap.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		// Flag 0 is Base64.DEFAULT, which inserts line breaks; decoding with the same flag accepts
		// them.
		String imageBase64 = Base64.encodeToString(baos.toByteArray(), 0);
		// value是经过Base64编码后的bitmap
		preferenceEdit.putString(pName, imageBase64);
		preferenceEdit.commit();
	}

	/**
	 * 从sharepreference中得到保存的图片
	 */
	@SuppressWarnings({ "deprecation", "static-access" })
	public static Drawable getBitMap(Context context, String pName) {
		SharedPreferences preferences = context.getSharedPreferences("Vallazo", context.MODE_PRIVATE);
		// 以字符串的形式读出来图片
		String imageBase64 = preferences.getString(pName, "");
		// The encoded text is ASCII only, so the platform charset gives the same bytes back.
		byte[] base = imageBase64.getBytes();
		byte[] value;
		try {
			// 按照保存时Base64编码的规律解码成byte数组
			value = Base64.decode(base, 0);
		} catch (IllegalArgumentException e) {
			// Malformed Base64 yields null instead of throwing to the caller.
			return null;
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(value);
		// 将byte数组转换成bitmap显示在界面
		return Drawable.createFromStream(bais, "");
	}

	/**
	 * 从SharePreference里面移除一个key
	 */
	public static void removeKey(Context context, String pName) {
		SharedPreferences perferences = context.getSharedPreferences("Vallazo", context.MODE_PRIVATE);
		SharedPreferences.Editor preferenceEdit = perferences.edit();
		preferenceEdit.remove(pName);
		// Only this one key is removed; every other value in the file stays.
		preferenceEdit.commit();
	}
	/**
	 * 从SharePreference里面清除所有值
	 */
	public static void clear(Context context) {
		SharedPreferences perferences = context.getSharedPreferences("Vallazo", context.MODE_PRIVATE);
		SharedPreferences.Editor preferenceEdit = perferences.edit();
		preferenceEdit.clear();
		// Empties the whole "Vallazo" file, including any stored images.
		preferenceEdit.commit();
	}

}
