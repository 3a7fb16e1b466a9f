/*
 * Static helpers shared across the app, and init(Context) must run first. It stores the context,
 * opens the "app_config" preferences and builds the vallazo folder tree whose paths other methods
 * read. Many methods then rely on that stored context or preferences, while PreferenceTool and
 * SQLiteUtils supply stored tokens, the user row and push-read records. Number formatting is
 * layered: getBigNumber and getBigNumbertwo scale a value and hand it to fmtMicrometer or
 * fmtMicrometertwo, and getBigNumUnit and getHashHard build on those. Request signing sorts map
 * keys with CompareParam before md5 hashes the values together with fixed constants and a time
 * string. The emoji helpers turn listed code points into [U+hex] text and back, and the mention
 * and URL finders return start-to-end index maps.
 */
package com.lorlavio.lib_common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.android.walle.WalleChannelReader;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.greendao.SQLiteUtils;
import com.lorlavio.lib_common.greendao.entity.CoinInfoBean;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComUtil {

	/**
	 * Set by createAppCacheDir during init to the cache folder, ending in "/", and null until
	 * then. The data, image and info subfolders are formed by appending the CACHE_*_PATH constants
	 * to it.
	 */
	public static String CACHE_ROOT;
	/**
	 * App root folder, the parent of CACHE_ROOT, also ending in "/". The fund_files/ folder sits
	 * directly under it rather than under cache/.
	 */
	public static String EMoneyFund_ROOT;

	/**
	 * Relative subpaths end with "/" so a caller can append a file name directly, as in CACHE_ROOT
	 * + CACHE_IMAGE_PATH + "a.png".
	 */
	public static final String CACHE_HTTP_DATA_PATH = "data/";
	public static final String CACHE_FUND_FILES_PATH = "fund_files/";
	public static final String CACHE_IMAGE_PATH = "images/";
	public static final String CACHE_INFOR_COLLECT_PATH = "infors/";


	/**
	 * Context kept from init. getPhoneIMEI, the version getters, isNetworkConnected,
	 * getChannelName and getReferralCode use it rather than their argument, so they fail with a
	 * NullPointerException if init has not run.
	 */
	private static Context mContext;
	private static SharedPreferences sp;
	public static final String APP_SP_CONFIG = "app_sp_config";

	/**
	 * Must run before the rest of the class because it fills mContext, sp, CACHE_ROOT and
	 * EMoneyFund_ROOT. Calling it again replaces them and checks the folders once more.
	 */
	public static void init(Context context){
		mContext = context;
		// Opens the private preferences file "app_config". getSp hands out this same instance, and
		// updateAiOpen reads and writes through it.
		sp = mContext.getSharedPreferences("app_config", Context.MODE_PRIVATE);
		createAppCacheDir();
	}

	/**
	 * Returns null until init has run.
	 */
	public static SharedPreferences getSp(){
		return sp;
	}


	/**
	 * 创建应用程序缓存目录
	 */
	private static void createAppCacheDir() {
		// Falls back to internal app storage when external storage is not mounted. The resulting
		// layout is root/vallazo/ holding cache/data/, cache/images/, cache/infors/ and
		// fund_files/.
		String sdCardRoot = getSdCardDir(mContext);

		if (sdCardRoot == null) {
			sdCardRoot = mContext.getFilesDir().getAbsolutePath();
		}

		final String emoneyCache = sdCardRoot + "/vallazo/";
		CACHE_ROOT = emoneyCache + "cache/";
		EMoneyFund_ROOT = emoneyCache ;

		// Each folder goes through the same two steps. Anything at the path that is not a
		// directory, such as a plain file, is deleted first, and then the folder and any missing
		// parents are created with mkdirs. Without the delete, mkdirs could not create a folder
		// over an existing file.
		File appCacheDir = new File(emoneyCache);
		if (!appCacheDir.isDirectory()) {
			appCacheDir.delete();
		}
		if (!appCacheDir.exists()) {
			appCacheDir.mkdirs();
		}

		File rootCacheDir = new File(CACHE_ROOT);
		if (!rootCacheDir.isDirectory()) {
			rootCacheDir.delete();
		}
		if (!rootCacheDir.exists()) {
			rootCacheDir.mkdirs();
		}

		File dataCacheDir = new File(CACHE_ROOT + CACHE_HTTP_DATA_PATH);
		if (!dataCacheDir.isDirectory()) {
			dataCacheDir.delete();
		}
		if (!dataCacheDir.exists()) {
			dataCacheDir.mkdirs();
		}


		File fundCacheDir = new File(EMoneyFund_ROOT + CACHE_FUND_FILES_PATH);
		if (!fundCacheDir.isDirectory()) {
			fundCacheDir.delete();
		}
		if (!fundCacheDir.exists()) {
			fundCacheDir.mkdirs();
		}

		File imageCacheDir = new File(CACHE_ROOT + CACHE_IMAGE_PATH);
		if (!imageCacheDir.isDirectory()) {
			imageCacheDir.delete();
		}
		if (!imageCacheDir.exists()) {
			imageCacheDir.mkdirs();
		}

		File inforCacheDir = new File(CACHE_ROOT + CACHE_INFOR_COLLECT_PATH);
		if (!inforCacheDir.isDirectory()) {
			inforCacheDir.delete();
		}
		if (!inforCacheDir.exists()) {
			inforCacheDir.mkdirs();
		}

	}

	/**
	 * Measures with UNSPECIFIED on both axes, so the view reports its natural size with no parent
	 * limit. Read the result through getMeasuredWidth and getMeasuredHeight after the call.
	 */
	public static void measureWidthAndHeight(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	/**
	 * The context argument is not read. Returns null whenever isSD reports no mounted storage, and
	 * createAppCacheDir takes that null as the cue to use internal files instead.
	 */
	public static String getSdCardDir(Context context) {
		if (isSD() == false) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();

	}

	/**
	 * Only the fully mounted state counts, so read-only or removed storage returns false.
	 */
	public static boolean isSD() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Recreates the app root if it was removed after init and returns the same path string.
	 * EMoneyFund_ROOT must already be set by init, because new File(null) throws.
	 */
	public static String getAppDirPath() {
		File appCacheDir = new File(EMoneyFund_ROOT);
		if (!appCacheDir.exists()) {
			appCacheDir.mkdirs();
		}
		return EMoneyFund_ROOT;
	}


	/**
	 * Reads the cached id from PreferenceTool first, so the telephony service is asked only when
	 * nothing non-empty is stored. Whatever it returns, null included, is written back under the
	 * same key.
	 */
	public static String getPhoneIMEI(Context context) {
		String deviceUuid = PreferenceTool.getString(AppConstants.IMEI_KEY, "");
		if(TextUtils.isEmpty(deviceUuid)){
			TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			deviceUuid = manager.getDeviceId();
			PreferenceTool.putString(AppConstants.IMEI_KEY, deviceUuid);

		}
		return deviceUuid;
	}

	/**
	 * Compares Build.MANUFACTURER case-insensitively against five fixed names. It returns the
	 * matching lowercase name, or "" for any other maker, and logs the result.
	 */
	public static String getPhoneBrand() {
		String phoneBrand = "";
        String manufacturer = Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
			phoneBrand = "xiaomi";
        }else if ("huawei".equalsIgnoreCase(manufacturer)) {
			phoneBrand = "huawei";
        }else if ("oppo".equalsIgnoreCase(manufacturer)) {
			phoneBrand = "oppo";
        }else if ("vivo".equalsIgnoreCase(manufacturer)) {
			phoneBrand = "vivo";
        }else if ("meizu".equalsIgnoreCase(manufacturer)) {
			phoneBrand = "meizu";
        }

		LogUtils.e("手机品牌：" + phoneBrand);
		return phoneBrand;
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

	/**
	 * 获取版本号
	 * @param context
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode(Context context) {
		// Stays 0 when the package lookup throws NameNotFoundException.
		int versionCode = 0;
		try {
			versionCode = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * These token getters and setters are thin wrappers over PreferenceTool. Each pair shares one
	 * AppConstants key, so a value written by setDevice_token is what getDevice_token later
	 * returns.
	 */
	public static String getDevice_token(){
		return PreferenceTool.getString(AppConstants.DEVICE_TOKEN_KEY);
	}

	public static String getThird_token(){
		return PreferenceTool.getString(AppConstants.THIRD_PUSH_ID_KEY);
	}

	public static void setDevice_token(String device_token){
		PreferenceTool.putString(AppConstants.DEVICE_TOKEN_KEY,device_token);
	}

	public static void setThird_token(String third_token){
		PreferenceTool.putString(AppConstants.THIRD_PUSH_ID_KEY,third_token);
	}

	/**
	 * 获取版本名
	 * @param context
	 * @return 当前应用的版本名
	 */
	public static String getVersionName(Context context) {
		// Stays "" when the package lookup throws NameNotFoundException.
		String versionName = "";
		try {
			versionName = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 改变状态栏字体颜色
	 * @param activity
	 * @param isDark true为深色 , false为浅色
	 */
	public static void changeStatusBarTextColor(Context activity, boolean isDark) {
		// Does nothing below API 23. The context must be an Activity or the cast throws.
		// setSystemUiVisibility replaces the whole flag set, so visibility flags set earlier on
		// the decor view are cleared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (isDark) {
				((Activity)activity).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//设置状态栏黑色字体
			} else {
				((Activity)activity).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//恢复状态栏白色字体
			}
		}
	}

	/**
	 * Reads the channel that the Walle library finds in the installed APK, using the application
	 * context of the context stored by init.
	 */
	public static String getChannelName() {
		return WalleChannelReader.getChannel(mContext.getApplicationContext());
	}

	/**
	 * 判断是否为数字
	 */
	public static boolean isNumeric(String str) {
		// Accepts an optional leading minus, at least one digit, then an optional dot and more
		// digits. So "-12.5" and "12." match, while ".5", "+1", "1e3" and "" do not. A null
		// argument throws.
		Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * 判断是否为汉字
	 */
	public static boolean isChinese(String str) {
		// True only when every character lies in the range 4E00–9FA5. The + quantifier makes ""
		// fail, and mixed text such as "中a" fails too.
		Pattern pattern = Pattern.compile("^[\\u4E00-\\u9FA5]+$");
		return pattern.matcher(str).matches();
	}

	// 时间戳转换为时间或日期
	public static String longToString(Object time, String format) {
		// A null format becomes yyyy-MM-dd. Integer, Long and digit-only String values are read as
		// epoch milliseconds and formatted in the device's default time zone; 86400000L gives
		// 1970-01-02 in a UTC zone. A non-numeric String throws NumberFormatException, and any
		// other type, null included, yields the fixed error text.
		String aDate = null;
		if (format == null) {
			format = "yyyy-MM-dd";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		long millis;
		if (time instanceof Integer || time instanceof Long) {
			millis = Long.parseLong(String.valueOf(time));
			aDate = dateFormat.format(millis);
		} else if (time instanceof String) {
			millis = Long.parseLong((String) time);
			aDate = dateFormat.format(millis);
		} else {
			aDate = "时间获取错误";
		}
		return aDate;

	}



	/**
	 * 是否联网
	 * @return
	 */
	public static boolean isNetworkConnected() {
		// Connected means getActiveNetworkInfo returned any object. Whether that network can
		// actually reach a server is not checked.
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		assert connectivityManager != null;
		return connectivityManager.getActiveNetworkInfo() != null;
	}




	/**
	 * 获取屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// Casts the context to Activity, so any other context type throws ClassCastException. The
		// width comes from the default display's metrics.
		DisplayMetrics outMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		// Same Activity requirement as getScreenWidth, returning the height in pixels instead.
		DisplayMetrics outMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	/**
	 * 常用MD5加密方式
	 * @param map
	 * @return
	 */
	public static String getMd5Str(HashMap<String, String> map) {

		// Appends values in HashMap iteration order, which is not insertion order, and ignores
		// keys. Equal maps therefore hash alike only if they iterate alike, and a null value
		// throws on toString.
		StringBuffer stringBuffer = new StringBuffer();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			stringBuffer.append(entry.getValue().toString());
		}
		return MD5Utils.getMd5(stringBuffer.toString());

	}

	/**
	 * 常用MD5加密方式
	 * @param key
	 * @param value
	 * @return
	 */
	public static HashMap<String, String> getMd5Str(String[] key, String[] value) {

		// Returns null after a toast when the arrays differ in length. Otherwise each key maps to
		// its value, and a "secret" entry holds MD5Utils.getMd5 of all values joined in array
		// order; keys {a,b} with values {1,2} give {a=1, b=2, secret=getMd5("12")}. A caller key
		// named "secret" is overwritten, and a duplicate key keeps only its last value, although
		// every value still feeds the digest.
		HashMap<String, String> map = new HashMap<>();
		StringBuffer stringBuffer = new StringBuffer();
		if (key.length != value.length) {
			ToastUtil.initToast("key value长度不对应");
			return null;
		}
		for (int i = 0; i < key.length; i++) {
			map.put(key[i], value[i]);
		}
		for (int i = 0; i < value.length; i++) {
			stringBuffer.append(value[i]);
		}
		map.put("secret", MD5Utils.getMd5(stringBuffer.toString()));
		return map;
	}

	/**
	 * 出currentTimeMillis（），以毫秒为单位
	 * @return Time
	 */
	public static long getTimestamp() {

		return System.currentTimeMillis();

	}

	/**
	 * 获取格式化时间
	 * @return
	 */
	public static String getFormatTime() {
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
		return simpleDateFormat.format(date);
	}

	/**
	 * 提取字符数组key排序
	 * @param map
	 * @return
	 */
	public static String[] CompareParam(Map map) {
		// Copies the key set into an array sized by map.size(). Keys must be non-null Strings, or
		// the cast or the later compareTo fails.
		Set<String> collection = map.keySet();
		String[] keys = new String[map.size()];
		int index = 0;
		Iterator<String> it = collection.iterator();

		while (it.hasNext()) {
			String s = it.next();
			keys[index] = s;
			index++;

		}

		// Pairwise swap sort, quadratic but fine for small parameter maps, that leaves the keys in
		// ascending String.compareTo order; {c,a,b} becomes [a,b,c].
		for (int i = 0; i < keys.length; i++) {
			for (int j = i + 1; j < keys.length; j++) {
				if (keys[i].compareTo(keys[j]) > 0) {
					String temp = keys[i];
					keys[i] = keys[j];
					keys[j] = temp;
				}
			}
		}

		return keys;

	}

	/**
	 * MD5加密
	 * @param map
	 * @return
	 */
	public static String md5(Map map, String time) {
		// Signs a request by taking values in ascending key order and appending PLATFORM_NAME,
		// PUSH_APP_SECRET and the time string. The MD5 of that text comes back as 32 lowercase hex
		// digits. For {b=2, a=1} and time "t", the hashed text is "12" + PLATFORM_NAME +
		// PUSH_APP_SECRET + "t", and a null value adds the text "null".
		String[] paramKeys = ComUtil.CompareParam(map);

		StringBuffer sbuf = new StringBuffer();

		for (int i = 0; i < paramKeys.length; i++) {
			sbuf.append(map.get(paramKeys[i]));
		}

		String s = sbuf + AppConstants.PLATFORM_NAME + AppConstants.PUSH_APP_SECRET + time;

		MessageDigest md;
		byte[] byteDigest;
		try {
			md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII values are hashed in that
			// encoding.
			md.update(s.getBytes());
			byteDigest = md.digest();

		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("没有md5这个算法！");
		}

		// Signum 1 reads the 16-byte digest as a positive number. toString(16) drops leading
		// zeros, so a digest whose first byte is below 0x10 prints 31 digits, and the loop pads it
		// back to 32.
		BigInteger bigInt = new BigInteger(1, byteDigest);
		String hexMd5 = bigInt.toString(16);
		while (hexMd5.length() < 32) {
			hexMd5 = "0" + hexMd5;
		}
		return hexMd5;
	}

	/**
	 * 按数值大小保留小数位数
	 * @param number
	 * @return
	 */
	public static String fmtMicrometerprice(String number) {
		DecimalFormat df;
		// Chooses decimal places from the magnitude using strict thresholds, so exactly 1 falls
		// into the four-decimal case. "1234.56" gives "1,235" (DecimalFormat rounds half-even),
		// "0.5" gives "0.5000", "0.05" gives "0.05000" and zero gives "0.0". Negative values are
		// classed by absolute value, and non-numeric text throws NumberFormatException.
		double value = Double.parseDouble(number);
		if (Math.abs(value) > 1) {
			df = new DecimalFormat("###,##0");
		} else if (Math.abs(value) > 0.1) {
			df = new DecimalFormat("###,##0.0000");
		} else if (Math.abs(value) > 0.01) {
			df = new DecimalFormat("###,##0.00000");
		} else if (Math.abs(value) > 0.0001) {
			df = new DecimalFormat("###,##0.000000");
		} else if (Math.abs(value) > 0.00001) {
			df = new DecimalFormat("###,##0.0000000");
		} else if (Math.abs(value) > 0.000001) {
			df = new DecimalFormat("###,##0.00000000");
		} else if (Math.abs(value) > 0.0000001) {
			df = new DecimalFormat("###,##0.000000000");
		} else if (Math.abs(value) != 0) {
			df = new DecimalFormat("###,##0.0000000000");
		} else {
			df = new DecimalFormat("###,##0.0");
		}
		return df.format(Double.parseDouble(number));
	}

	/**
	 * 保留小数点后俩位数
	 * @param a
	 * @return
	 */
	public static String fmtMicrometertwo(String a) {
		// Shows two decimals whenever a dot appears after the first character, otherwise none.
		// "1234.5" gives "1,234.50" and "1234" gives "1,234". Text with a leading dot such as ".5"
		// takes the no-decimal branch.
		DecimalFormat df;
		if (a.indexOf(".") > 0) {
			df = new DecimalFormat("###,##0.00");
		} else {
			df = new DecimalFormat("###,##0");
		}
		return df.format(Double.parseDouble(a));
	}

	/**
	 * 按原有小数位数格式化，最多保留五位
	 * @param a
	 * @return
	 */
	public static String fmtMicrometer(String a) {
		// Keeps the input's own number of decimals, up to five, counted as length minus dot
		// position minus one. "1234.567" gives 8 − 4 − 1 = 3 and prints "1,234.567". Longer
		// fractions round to five places, a trailing dot as in "12." takes the zero-decimal
		// pattern, and text with no dot or a leading dot prints no decimals.
		DecimalFormat df = null;
		if (a.indexOf(".") > 0) {
			if (a.length() - a.indexOf(".") - 1 == 0) {
				df = new DecimalFormat("###,##0.");
			} else if (a.length() - a.indexOf(".") - 1 == 1) {
				df = new DecimalFormat("###,##0.0");
			} else if (a.length() - a.indexOf(".") - 1 == 2) {
				df = new DecimalFormat("###,##0.00");
			} else if (a.length() - a.indexOf(".") - 1 == 3) {
				df = new DecimalFormat("###,##0.000");
			} else if (a.length() - a.indexOf(".") - 1 == 4) {
				df = new DecimalFormat("###,##0.0000");
			} else if (a.length() - a.indexOf(".") - 1 == 5) {
				df = new DecimalFormat("###,##0.00000");
			} else {
				df = new DecimalFormat("###,##0.00000");
			}
		} else {
			df = new DecimalFormat("###,##0");
		}
		return df.format(Double.parseDouble(a));
	}

	/**
	 * 转换成万，亿
	 */
	public static String getBigNumber(String a) {
		// Divides by 100,000,000 for 亿 or 10,000 for 万, then formats through fmtMicrometer, which
		// keeps the decimals Double.toString produced. "123456789" becomes 1.23456789 and then
		// "1.23457亿", "25000" becomes 2.5 and then "2.5万", and "9999" stays as "9999.0" and prints
		// "9,999.0".
		double size = Double.parseDouble(a);
		if ("zh_CN" == "zh_CN") {
			if (size >= 100000000) {
				size = size / 100000000;
				return fmtMicrometer("" + size) + "亿";
			} else if (size >= 10000.00) {
				size = size / 10000.00;
				return fmtMicrometer("" + size) + "万";
			}
			return fmtMicrometer("" + size);
		} else {
			if (size > 100000) {
				size = size / 1000000;
				return fmtMicrometer("" + size) + "M";

			} else if (size >= 1000) {
				size = size / 1000;
				return fmtMicrometer("" + size) + "K";

			}
			return fmtMicrometer("" + size);
		}
	}

	/**
	 * 转换成万，亿,保留小数点俩位数
	 */
	public static String getBigNumbertwo(String a) {
		// Same scaling as getBigNumber but through fmtMicrometertwo. Double.toString always leaves
		// a dot, so every result has two decimals: "25000" gives "2.50万" and "9999" gives
		// "9,999.00".
		double size = Double.parseDouble(a);
		if ("zh_CN" == "zh_CN") {
			if (size >= 100000000) {
				size = size / 100000000;
				return fmtMicrometertwo("" + size) + "亿";
			} else if (size >= 10000.00) {
				size = size / 10000.00;
				return fmtMicrometertwo("" + size) + "万";
			}
			return fmtMicrometertwo("" + size);
		} else {
			if (size > 100000) {
				size = size / 1000000;
				return fmtMicrometertwo("" + size) + "M";

			} else if (size >= 1000) {
				size = size / 1000;
				return fmtMicrometertwo("" + size) + "K";

			}
			return fmtMicrometertwo("" + size);
		}

	}

	/**
	 * 换算算力单位
	 * @param token
	 * @param a
	 * @return
	 */
	public static String getHashHard(String token, String a) {

		// Only the exact token "ETH" divides by 10^6 and adds "MH/S". Every other token, null
		// included, divides by 10^18 and adds "EH/S". "ETH" with "2500000" gives 2.5 and so
		// "2.5MH/S".
		double size = Double.parseDouble(a);
		if ("ETH".equals(token)) {
			return fmtMicrometer("" + (size / (Math.pow(10, 6)))) + "MH/S";
		} else {
			return fmtMicrometer("" + (size / (Math.pow(10, 18)))) + "EH/S";
		}
	}

	/**
	 * 是否推荐会员等级 ,此方法只做判断使用,如需要获取等级返回值,请使用getVipGrade
	 */
	private static int vip_grade = 0;
	/**
	 * The grade and the trial flag are plain static fields held in memory for the life of the
	 * process and reset to 0 on restart. setVipGrade and setTryVip are their only writers.
	 */
	public static boolean isVip() {
		return vip_grade > 0;
	}

	/**
	 * 是否付费会员（会员且不是试用会员）
	 * @return
	 */
	public static boolean isPayVip() {
		// Paid means a positive grade with trial flag 0. A flag other than 0 or 1 makes both
		// isPayVip and isTryVip return false.
		return vip_grade > 0 && try_vip == 0;
	}

	public static int getVipGrade() {
		return vip_grade;
	}

	public static void setVipGrade(int grade) {
		vip_grade = grade;
	}


	/**
	 * 普通用户试用会员标记
	 */
	private static int try_vip = 0;

	public static int getTryVip() {
		return try_vip;
	}

	/**
	 * Only the value 1 counts as a trial.
	 */
	public static boolean isTryVip() {
		return try_vip == 1;
	}

	public static void setTryVip(int flag) {
		try_vip = flag;
	}

	/**
	 * 是否已经登录
	 * @return
	 */
	public static boolean getLogin() {
		// Login state is the checked flag of the first row from SQLiteUtils.getAllUsers. A null or
		// empty list means logged out.
		boolean isLogin = false;
		List<CoinInfoBean> coinInfoBeans = SQLiteUtils.getInstance().getAllUsers();
		if (coinInfoBeans != null && coinInfoBeans.size() != 0) {
			CoinInfoBean coinInfo = coinInfoBeans.get(0);
			isLogin = coinInfo.isChecked();
		}
		return isLogin;
	}

	/**
	 * 密码校验
	 * @param password
	 * @return
	 */
	public static boolean isPassword(String password) {
		// Three rules must all hold: at least one digit and one letter, only ASCII letters and
		// digits, and a length of 8 to 19. "abc12345" passes and "abcdefgh" fails for lack of a
		// digit. A non-ASCII letter counts toward hasLetter but is then rejected by the regex, and
		// a null password throws.
		boolean valid = true;
		boolean hasDigit = false;
		boolean hasLetter = false;
		for (int i = 0; i < password.length(); i++) {
			if (Character.isDigit(password.charAt(i))) {
				hasDigit = true;
			} else if (Character.isLetter(password.charAt(i))) {
				hasLetter = true;
			}
		}
		if (hasDigit & hasLetter) {
			valid &= true;
		} else {
			valid = false;
		}
		if (password.matches("^[a-zA-Z0-9]+$")) {
			valid &= true;
		} else {
			valid = false;
		}

		//密码长度在8-19
		if (password.length() > 7 && password.length() < 20) {
			valid &= true;
		} else {
			valid = false;
		}
		return valid;
	}

	/**
	 * 获取用户的uuid
	 * @return
	 */
	public static String getUserid() {
		// Returns "" when there is no stored row or its uuid is empty, so callers test with
		// TextUtils.isEmpty rather than for null.
		String uuid = "";
		List<CoinInfoBean> coinInfoBeans = SQLiteUtils.getInstance().getAllUsers();
		if (coinInfoBeans != null && coinInfoBeans.size() != 0) {
			CoinInfoBean coinInfo = coinInfoBeans.get(0);
			if (coinInfo != null && !TextUtils.isEmpty(coinInfo.getCoinUuid())) {
				uuid = coinInfo.getCoinUuid();
			}
		}
		return uuid;
	}

	public static String getUserName() {
		// Same first-row lookup as getUserid, but getName is returned as it is, so the result may
		// be null.
		String userName = "";
		List<CoinInfoBean> coinInfoBeans = SQLiteUtils.getInstance().getAllUsers();
		if (coinInfoBeans != null && coinInfoBeans.size() != 0) {
			CoinInfoBean coinInfo = coinInfoBeans.get(0);
			userName = coinInfo.getName();
		}
		return userName;
	}

	public static void setSinaUid(String str) {
		PreferenceTool.putString(AppConstants.SINA_UID_KEY, str);
	}

	public static void setSinaToken(String str) {
		PreferenceTool.putString(AppConstants.SINA_TOKEN_KEY, str);
	}

	public static String getSinaUid() {
		return PreferenceTool.getString(AppConstants.SINA_UID_KEY);
	}



	/**
	 * Returns 0 before init instead of throwing, and otherwise reads the default display's width
	 * through the deprecated Display.getWidth.
	 */
	public static int getWidth() {

		if (mContext == null) {
			return 0;
		}
		return ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	/**
	 * Has no null check, so init must have run.
	 */
	public static int getHieght() {
		return ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
	}

	// emoji转为[U+xxxx]文本
	public static String emoji2string(String source) {
		// Walks UTF-16 units. A high surrogate is skipped and picked up together with the
		// following low surrogate, so each pair becomes one code point, and a lone surrogate is
		// dropped. Code points listed by isEmoji become "[U+" + lowercase hex + "]", so 169
		// becomes "[U+a9]", while all others are copied. A null source is returned as null.
		if (source != null) {
			char[] chars = source.toCharArray();
			StringBuilder sb = new StringBuilder();
			int codePoint;
			for (int i = 0; i < chars.length; ++i) {
				if (Character.isHighSurrogate(chars[i])) {
					continue;
				} else if (Character.isLowSurrogate(chars[i])) {
					if (i > 0 && Character.isSurrogatePair(chars[i - 1], chars[i])) {
						codePoint = Character.toCodePoint(chars[i - 1], chars[i]);
					} else {
						continue;
					}
				} else {
					codePoint = chars[i];
				}
				if (isEmoji(codePoint)) {
					sb.append("[U+" + Integer.toHexString(codePoint) + "]");
				} else {
					sb.append(new String(Character.toChars(codePoint)));
				}
			}
			source = sb.toString();
		}
		return source;
	}

	// [U+xxxx]文本转emoji
	public static String string2emoji(CharSequence sequence) {
		// Replaces each "[U+hex]" that has a closing bracket with that code point and copies the
		// text around it. "a[U+a9]b" becomes "a", the code point 0xa9, then "b". Any such token is
		// converted, not only listed emoji, and a "[U+" with no later "]" is left as it is.
		// Non-hex content throws NumberFormatException, and an out-of-range value throws
		// IllegalArgumentException.
		String source = sequence.toString();
		StringBuilder sb = new StringBuilder();
		while (source.length() > 0) {
			if (source.indexOf("[U+") != -1 && source.indexOf("]", source.indexOf("[U+")) != -1) {
				int end = source.indexOf("]", source.indexOf("[U+"));
				sb.append(source.substring(0, source.indexOf("[U+")));
				String str = source.substring(source.indexOf("[U+") + 3, end);
				sb.append(new String(Character.toChars(Integer.parseInt(str, 16))));
				source = source.substring(end + 1);
			} else {
				sb.append(source);
				break;
			}
		}

		return sb.toString();
	}

	/**
	 * 关注的用户名
	 * @param source
	 * @return
	 */
	public static Map<Integer, Integer> findUserName(String source) {
		// Maps each match's start to its exclusive end. A match is "@" followed by 2 to 30
		// characters that are CJK ideographs, ASCII letters, digits, "_" or "-", so "hi @bob!"
		// gives {3=7}. A longer run is cut at 30 characters. The HashMap keeps no order.
		Matcher matcher = Pattern.compile("@[\\u4e00-\\u9fa5a-zA-Z0-9_-]{2,30}").matcher(source);
		Map<Integer, Integer> spans = new HashMap<>();
		while (matcher.find()) {
			spans.put(matcher.start(), matcher.end());
		}
		return spans;
	}

	/**
	 * 关注第一个的用户名
	 * @param source
	 * @return
	 */
	public static int findFirstUserName(String source) {
		// Returns the start of the first match, or 0 when there is none, so 0 stands both for no
		// match and for a match at the very start.
		Matcher matcher = Pattern.compile("@[\\u4e00-\\u9fa5a-zA-Z0-9_-]{2,30}")
				.matcher(source);
		Map<Integer, Integer> spans = new HashMap<>();
		int start = 0;
		boolean isFirst = false;
		while (matcher.find()) {
			if (!isFirst) {
				isFirst = true;
				start = matcher.start();
			}
		}
		return start;
	}

	public static Map<Integer, Integer> findUserName1(String source) {
		// Inside the brackets "|" is a literal character. The pattern therefore needs "@" plus at
		// least three characters from word characters, "-" and "|", ending in a word character;
		// "@ab-c x" yields the span of "@ab-c", and "@ab" yields nothing.
		Matcher matcher = Pattern.compile("@[\\w|\\-]+[-|\\w]+\\w+").matcher(source);
		Map<Integer, Integer> spans = new HashMap<>();
		while (matcher.find()) {
			spans.put(matcher.start(), matcher.end());
		}
		return spans;
	}

	/**
	 * 查找用户
	 * @param str
	 * @return
	 */
	public static IdentityHashMap<String, String> findUser(String str) {
		// The IdentityHashMap is keyed by each new substring object, so a name mentioned twice
		// gives two entries rather than one.
		IdentityHashMap<String, String> users = new IdentityHashMap<>();
		if (!TextUtils.isEmpty(str)) {
			List<Integer> indexKeys = new ArrayList<>();
			List<String> keys = new ArrayList<>();
			Pattern r = Pattern.compile("\\@[\\w|\\-]+[-|\\w]+\\w+");
			Matcher matcher = r.matcher(str);
			while (matcher.find()) {
				// The stored name drops the leading "@". Each match is also printed to standard
				// output.
				keys.add(matcher.group().substring(1, matcher.group().length()));
				indexKeys.add(matcher.start());
				System.out.println(matcher.group() + matcher.start() + ":" + matcher.start());
			}
			// Adding the text length as a final entry lets each match look up where the next one
			// begins.
			indexKeys.add(str.length());

			for (int i = 0; i < indexKeys.size() - 1; i++) {
				String value = "";
				// A value runs from two characters past the match start plus the name length,
				// skipping "@" and one separator, up to the next match, with "//" removed. The
				// last match always gets "" because the final entry equals the length. For
				// "@abc:hi//@def:yo", "abc" gets substring(5, 9) = "hi//", which becomes "hi", and
				// "def" gets "".
				if (indexKeys.get(i) + 2 + keys.get(i).length() <= indexKeys.get(i + 1) && indexKeys.get(i + 1) < str.length()) {
					value = str.substring(indexKeys.get(i) + 2 + keys.get(i).length(), indexKeys.get(i + 1));
				}
				users.put(keys.get(i), value.replace("//", ""));
			}
			for (Map.Entry<String, String> entry : users.entrySet()) {
				System.out.println(entry.getKey() + ":" + entry.getValue());
			}


		}
		return users;
	}

	/**
	 * 查找URL
	 * @param text
	 * @return
	 */
	public static Map<Integer, Integer> getUrl(String text) {
		// Matches one of two forms. The first is http, https or ftp with a host, a 2–4 letter
		// ending, an optional port and an optional path. The second is a bare dotted host with the
		// same tail, or "www" followed by any character. Starts map to exclusive ends, so "see
		// a.com/x" gives {4=11}.
		String regex = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|((www.)|[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);
		Map<Integer, Integer> hashmap = new HashMap<>();
		while (matcher.find()) {
			hashmap.put(matcher.start(), matcher.end());
		}
		return hashmap;

	}

	public static boolean isAliPayInstalled(Context context) {
		// True when some installed activity resolves a VIEW intent for this custom-scheme URI. No
		// package name is checked.
		Uri uri = Uri.parse("alipays://platformapi/startApp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		ComponentName componentName = intent.resolveActivity(context.getPackageManager());
		return componentName != null;
	}

	public static boolean isWeixinAvilible(Context context) {
		boolean isWechat = false;
		final PackageManager packageManager = context.getPackageManager();
		// Scans every installed package for an exact package-name match and stops at the first
		// hit.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					isWechat = true;
					break;
				}
			}
		}
		return isWechat;
	}

	public static boolean isRMBUnit() {
		// With nothing stored, the default is UNIT_CNY, so the result is true.
		return PreferenceTool.getInt(AppConstants.CURRENCY_KEY, AppConstants.UNIT_CNY) == AppConstants.UNIT_CNY;
	}

	public static String getUnit() {
		return "$";
	}

	public static String getHelpUnit() {
		return "¥";
	}

	/**
	 * Puts getUnit in front of getBigNumber, so "25000" gives "$2.5万".
	 */
	public static String getBigNumUnit(String number) {
		return getUnit() + (getBigNumber(number));
	}

	/**
	 * 转换dp为 px
	 */
	public static int dip2px(float dpVale) {
		// Adding 0.5 before the int cast rounds non-negative input to the nearest pixel; 10dp at
		// density 2.75 gives 27.5 + 0.5 = 28. Density comes from BaseApplication's context, not
		// mContext.
		final float scale = BaseApplication.getMyApplicationContext().getResources().getDisplayMetrics().density;
		return (int) (dpVale * scale + 0.5f);
	}

	/**
	 * 隐藏软键盘
	 * @param activity
	 */
	public static void hideKeyboardshowKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active and a focused view has a window
		// token, since hideSoftInputFromWindow needs that token. HIDE_NOT_ALWAYS keeps a keyboard
		// that was shown forcibly.
		if (imm.isActive() && activity.getCurrentFocus() != null) {
			if (activity.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 弹出键盘
	 * @param editText
	 */
	public static void showKeyboardshowKeyboard(EditText editText) {
		// The view is made focusable and focused before showSoftInput, because the keyboard is
		// shown only for the view that holds input focus. Flag 0 asks for a normal, non-forced
		// show.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}



	public static boolean isProessRunning(Context context, String proessName) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> lists = activityManager
				.getRunningAppProcesses();
		// Compares each reported process name by exact equality and logs every name it sees.
		for (ActivityManager.RunningAppProcessInfo appProcess : lists) {
			Log.e("HuaWeiReceiver", appProcess.processName);
			if (appProcess.processName.equals(proessName)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * 判断EmojiCode
	 */
	public static boolean isEmoji(int codePoint) {
		// Exact-match lookup against a fixed list of int code points, with no ranges, so any value
		// not listed returns false. emoji2string uses it to choose which code points become
		// [U+hex] text.
		return codePoint == 169 || codePoint == 174 || codePoint == 8194 || codePoint == 8195 || codePoint == 8197 || codePoint == 8252 || codePoint == 8265
				|| codePoint == 8482 || codePoint == 8505 || codePoint == 8596 || codePoint == 8597 || codePoint == 8598 || codePoint == 8599 || codePoint == 8600
				|| codePoint == 8601 || codePoint == 8617 || codePoint == 8618 || codePoint == 8986 || codePoint == 8987 || codePoint == 9193 || codePoint == 9194
				|| codePoint == 9195 || codePoint == 9196 || codePoint == 9200 || codePoint == 9203 || codePoint == 9410 || codePoint == 9642 || codePoint == 9643
				|| codePoint == 9654 || codePoint == 9664 || codePoint == 9723 || codePoint == 9724 || codePoint == 9725 || codePoint == 9726 || codePoint == 9728
				|| codePoint == 9729 || codePoint == 9742 || codePoint == 9745 || codePoint == 9748 || codePoint == 9749 || codePoint == 9757 || codePoint == 9786
				|| codePoint == 9800 || codePoint == 9801 || codePoint == 9802 || codePoint == 9803 || codePoint == 9804 || codePoint == 9805 || codePoint == 9806
				|| codePoint == 9807 || codePoint == 9808 || codePoint == 9809 || codePoint == 9810 || codePoint == 9811 || codePoint == 9824 || codePoint == 9827
				|| codePoint == 9829 || codePoint == 9830 || codePoint == 9832 || codePoint == 9851 || codePoint == 9855 || codePoint == 9875 || codePoint == 9888
				|| codePoint == 9889 || codePoint == 9898 || codePoint == 9899 || codePoint == 9917 || codePoint == 9918 || codePoint == 9924 || codePoint == 9925
				|| codePoint == 9934 || codePoint == 9940 || codePoint == 9962 || codePoint == 9970 || codePoint == 9971 || codePoint == 9973 || codePoint == 9978
				|| codePoint == 9981 || codePoint == 9986 || codePoint == 9989 || codePoint == 9992 || codePoint == 9993 || codePoint == 9994 || codePoint == 9995
				|| codePoint == 9996 || codePoint == 9999 || codePoint == 10002 || codePoint == 10004 || codePoint == 10006 || codePoint == 10024 || codePoint == 10035
				|| codePoint == 10036 || codePoint == 10052 || codePoint == 10055 || codePoint == 10060 || codePoint == 10062 || codePoint == 10067 || codePoint == 10068
				|| codePoint == 10069 || codePoint == 10071 || codePoint == 10084 || codePoint == 10133 || codePoint == 10134 || codePoint == 10135 || codePoint == 10145
				|| codePoint == 10160 || codePoint == 10548 || codePoint == 10549 || codePoint == 11013 || codePoint == 11014 || codePoint == 11015 || codePoint == 11035
				|| codePoint == 11036 || codePoint == 11088 || codePoint == 11093 || codePoint == 12336 || codePoint == 12349 || codePoint == 12951 || codePoint == 12953
				|| codePoint == 126980 || codePoint == 127183 || codePoint == 127344 || codePoint == 127345 || codePoint == 127358 || codePoint == 127359
				|| codePoint == 127374 || codePoint == 127377 || codePoint == 127378 || codePoint == 127379 || codePoint == 127380 || codePoint == 127381
				|| codePoint == 127382 || codePoint == 127383 || codePoint == 127384 || codePoint == 127385 || codePoint == 127386 || codePoint == 127464
				|| codePoint == 127475 || codePoint == 127465 || codePoint == 127466 || codePoint == 127466 || codePoint == 127480 || codePoint == 127467
				|| codePoint == 127479 || codePoint == 127468 || codePoint == 127463 || codePoint == 127470 || codePoint == 127481 || codePoint == 127471
				|| codePoint == 127477 || codePoint == 127472 || codePoint == 127479 || codePoint == 127479 || codePoint == 127482 || codePoint == 127482
				|| codePoint == 127480 || codePoint == 127489 || codePoint == 127490 || codePoint == 127514 || codePoint == 127535 || codePoint == 127538
				|| codePoint == 127539 || codePoint == 127540 || codePoint == 127541 || codePoint == 127542 || codePoint == 127543 || codePoint == 127544
				|| codePoint == 127545 || codePoint == 127546 || codePoint == 127568 || codePoint == 127569 || codePoint == 127744 || codePoint == 127745
				|| codePoint == 127746 || codePoint == 127747 || codePoint == 127748 || codePoint == 127749 || codePoint == 127750 || codePoint == 127751
				|| codePoint == 127752 || codePoint == 127753 || codePoint == 127754 || codePoint == 127755 || codePoint == 127756 || codePoint == 127759
				|| codePoint == 127761 || codePoint == 127763 || codePoint == 127764 || codePoint == 127765 || codePoint == 127769 || codePoint == 127771
				|| codePoint == 127775 || codePoint == 127776 || codePoint == 127792 || codePoint == 127793 || codePoint == 127796 || codePoint == 127797
				|| codePoint == 127799 || codePoint == 127800 || codePoint == 127801 || codePoint == 127802 || codePoint == 127803 || codePoint == 127804
				|| codePoint == 127805 || codePoint == 127806 || codePoint == 127807 || codePoint == 127808 || codePoint == 127809 || codePoint == 127810
				|| codePoint == 127811 || codePoint == 127812 || codePoint == 127813 || codePoint == 127814 || codePoint == 127815 || codePoint == 127816
				|| codePoint == 127817 || codePoint == 127818 || codePoint == 127820 || codePoint == 127821 || codePoint == 127822 || codePoint == 127823
				|| codePoint == 127825 || codePoint == 127826 || codePoint == 127827 || codePoint == 127828 || codePoint == 127829 || codePoint == 127830
				|| codePoint == 127831 || codePoint == 127832 || codePoint == 127833 || codePoint == 127834 || codePoint == 127835 || codePoint == 127836
				|| codePoint == 127837 || codePoint == 127838 || codePoint == 127839 || codePoint == 127840 || codePoint == 127841 || codePoint == 127842
				|| codePoint == 127843 || codePoint == 127844 || codePoint == 127845 || codePoint == 127846 || codePoint == 127847 || codePoint == 127848
				|| codePoint == 127849 || codePoint == 127850 || codePoint == 127851 || codePoint == 127852 || codePoint == 127853 || codePoint == 127854
				|| codePoint == 127855 || codePoint == 127856 || codePoint == 127857 || codePoint == 127858 || codePoint == 127859 || codePoint == 127860
				|| codePoint == 127861 || codePoint == 127862 || codePoint == 127863 || codePoint == 127864 || codePoint == 127865 || codePoint == 127866
				|| codePoint == 127867 || codePoint == 127872 || codePoint == 127873 || codePoint == 127874 || codePoint == 127875 || codePoint == 127876
				|| codePoint == 127877 || codePoint == 127878 || codePoint == 127879 || codePoint == 127880 || codePoint == 127881 || codePoint == 127882
				|| codePoint == 127883 || codePoint == 127884 || codePoint == 127885 || codePoint == 127886 || codePoint == 127887 || codePoint == 127888
				|| codePoint == 127889 || codePoint == 127890 || codePoint == 127891 || codePoint == 127904 || codePoint == 127905 || codePoint == 127906
				|| codePoint == 127907 || codePoint == 127908 || codePoint == 127909 || codePoint == 127910 || codePoint == 127911 || codePoint == 127912
				|| codePoint == 127913 || codePoint == 127914 || codePoint == 127915 || codePoint == 127916 || codePoint == 127917 || codePoint == 127918
				|| codePoint == 127919 || codePoint == 127920 || codePoint == 127921 || codePoint == 127922 || codePoint == 127923 || codePoint == 127924
				|| codePoint == 127925 || codePoint == 127926 || codePoint == 127927 || codePoint == 127928 || codePoint == 127929 || codePoint == 127930
				|| codePoint == 127931 || codePoint == 127932 || codePoint == 127933 || codePoint == 127934 || codePoint == 127935 || codePoint == 127936
				|| codePoint == 127937 || codePoint == 127938 || codePoint == 127939 || codePoint == 127940 || codePoint == 127942 || codePoint == 127944
				|| codePoint == 127946 || codePoint == 127968 || codePoint == 127969 || codePoint == 127970 || codePoint == 127971 || codePoint == 127973
				|| codePoint == 127974 || codePoint == 127975 || codePoint == 127976 || codePoint == 127977 || codePoint == 127978 || codePoint == 127979
				|| codePoint == 127980 || codePoint == 127981 || codePoint == 127982 || codePoint == 127983 || codePoint == 127984 || codePoint == 128012
				|| codePoint == 128013 || codePoint == 128014 || codePoint == 128017 || codePoint == 128018 || codePoint == 128020 || codePoint == 128023
				|| codePoint == 128024 || codePoint == 128025 || codePoint == 128026 || codePoint == 128027 || codePoint == 128028 || codePoint == 128029
				|| codePoint == 128030 || codePoint == 128031 || codePoint == 128032 || codePoint == 128033 || codePoint == 128034 || codePoint == 128035
				|| codePoint == 128036 || codePoint == 128037 || codePoint == 128038 || codePoint == 128039 || codePoint == 128040 || codePoint == 128041
				|| codePoint == 128043 || codePoint == 128044 || codePoint == 128045 || codePoint == 128046 || codePoint == 128047 || codePoint == 128048
				|| codePoint == 128049 || codePoint == 128050 || codePoint == 128051 || codePoint == 128052 || codePoint == 128053 || codePoint == 128054
				|| codePoint == 128055 || codePoint == 128056 || codePoint == 128057 || codePoint == 128058 || codePoint == 128059 || codePoint == 128060
				|| codePoint == 128061 || codePoint == 128062 || codePoint == 128064 || codePoint == 128066 || codePoint == 128067 || codePoint == 128068
				|| codePoint == 128069 || codePoint == 128070 || codePoint == 128071 || codePoint == 128072 || codePoint == 128073 || codePoint == 128074
				|| codePoint == 128075 || codePoint == 128076 || codePoint == 128077 || codePoint == 128078 || codePoint == 128079 || codePoint == 128080
				|| codePoint == 128081 || codePoint == 128082 || codePoint == 128083 || codePoint == 128084 || codePoint == 128085 || codePoint == 128086
				|| codePoint == 128087 || codePoint == 128088 || codePoint == 128089 || codePoint == 128090 || codePoint == 128091 || codePoint == 128092
				|| codePoint == 128093 || codePoint == 128094 || codePoint == 128095 || codePoint == 128096 || codePoint == 128097 || codePoint == 128098
				|| codePoint == 128099 || codePoint == 128100 || codePoint == 128102 || codePoint == 128103 || codePoint == 128104 || codePoint == 128105
				|| codePoint == 128106 || codePoint == 128107 || codePoint == 128110 || codePoint == 128111 || codePoint == 128112 || codePoint == 128113
				|| codePoint == 128114 || codePoint == 128115 || codePoint == 128116 || codePoint == 128117 || codePoint == 128118 || codePoint == 128119
				|| codePoint == 128120 || codePoint == 128121 || codePoint == 128122 || codePoint == 128123 || codePoint == 128124 || codePoint == 128125
				|| codePoint == 128126 || codePoint == 128127 || codePoint == 128128 || codePoint == 128129 || codePoint == 128130 || codePoint == 128131
				|| codePoint == 128132 || codePoint == 128133 || codePoint == 128134 || codePoint == 128135 || codePoint == 128136 || codePoint == 128137
				|| codePoint == 128138 || codePoint == 128139 || codePoint == 128140 || codePoint == 128141 || codePoint == 128142 || codePoint == 128143
				|| codePoint == 128144 || codePoint == 128145 || codePoint == 128146 || codePoint == 128147 || codePoint == 128148 || codePoint == 128149
				|| codePoint == 128150 || codePoint == 128151 || codePoint == 128152 || codePoint == 128153 || codePoint == 128154 || codePoint == 128155
				|| codePoint == 128156 || codePoint == 128157 || codePoint == 128158 || codePoint == 128159 || codePoint == 128160 || codePoint == 128161
				|| codePoint == 128162 || codePoint == 128163 || codePoint == 128164 || codePoint == 128165 || codePoint == 128166 || codePoint == 128167
				|| codePoint == 128168 || codePoint == 128169 || codePoint == 128170 || codePoint == 128171 || codePoint == 128172 || codePoint == 128174
				|| codePoint == 128175 || codePoint == 128176 || codePoint == 128177 || codePoint == 128178 || codePoint == 128179 || codePoint == 128180
				|| codePoint == 128181 || codePoint == 128184 || codePoint == 128185 || codePoint == 128186 || codePoint == 128187 || codePoint == 128188
				|| codePoint == 128189 || codePoint == 128190 || codePoint == 128191 || codePoint == 128192 || codePoint == 128193 || codePoint == 128194
				|| codePoint == 128195 || codePoint == 128196 || codePoint == 128197 || codePoint == 128198 || codePoint == 128199 || codePoint == 128200
				|| codePoint == 128201 || codePoint == 128202 || codePoint == 128203 || codePoint == 128204 || codePoint == 128205 || codePoint == 128206
				|| codePoint == 128207 || codePoint == 128208 || codePoint == 128209 || codePoint == 128210 || codePoint == 128211 || codePoint == 128212
				|| codePoint == 128213 || codePoint == 128214 || codePoint == 128215 || codePoint == 128216 || codePoint == 128217 || codePoint == 128218
				|| codePoint == 128219 || codePoint == 128220 || codePoint == 128221 || codePoint == 128222 || codePoint == 128223 || codePoint == 128224
				|| codePoint == 128225 || codePoint == 128226 || codePoint == 128227 || codePoint == 128228 || codePoint == 128229 || codePoint == 128230
				|| codePoint == 128231 || codePoint == 128232 || codePoint == 128233 || codePoint == 128234 || codePoint == 128235 || codePoint == 128238
				|| codePoint == 128240 || codePoint == 128241 || codePoint == 128242 || codePoint == 128243 || codePoint == 128244 || codePoint == 128246
				|| codePoint == 128247 || codePoint == 128249 || codePoint == 128250 || codePoint == 128251 || codePoint == 128252 || codePoint == 128259
				|| codePoint == 128266 || codePoint == 128267 || codePoint == 128268 || codePoint == 128269 || codePoint == 128270 || codePoint == 128271
				|| codePoint == 128272 || codePoint == 128273 || codePoint == 128274 || codePoint == 128275 || codePoint == 128276 || codePoint == 128278
				|| codePoint == 128279 || codePoint == 128280 || codePoint == 128281 || codePoint == 128282 || codePoint == 128283 || codePoint == 128284
				|| codePoint == 128285 || codePoint == 128286 || codePoint == 128287 || codePoint == 128288 || codePoint == 128289 || codePoint == 128290
				|| codePoint == 128291 || codePoint == 128292 || codePoint == 128293 || codePoint == 128294 || codePoint == 128295 || codePoint == 128296
				|| codePoint == 128297 || codePoint == 128298 || codePoint == 128299 || codePoint == 128302 || codePoint == 128303 || codePoint == 128304
				|| codePoint == 128305 || codePoint == 128306 || codePoint == 128307 || codePoint == 128308 || codePoint == 128309 || codePoint == 128310
				|| codePoint == 128311 || codePoint == 128312 || codePoint == 128313 || codePoint == 128314 || codePoint == 128315 || codePoint == 128316
				|| codePoint == 128317 || codePoint == 128336 || codePoint == 128337 || codePoint == 128338 || codePoint == 128339 || codePoint == 128340
				|| codePoint == 128341 || codePoint == 128342 || codePoint == 128343 || codePoint == 128344 || codePoint == 128345 || codePoint == 128346
				|| codePoint == 128347 || codePoint == 128507 || codePoint == 128508 || codePoint == 128509 || codePoint == 128510 || codePoint == 128511
				|| codePoint == 128513 || codePoint == 128514 || codePoint == 128515 || codePoint == 128516 || codePoint == 128517 || codePoint == 128518
				|| codePoint == 128521 || codePoint == 128522 || codePoint == 128523 || codePoint == 128524 || codePoint == 128525 || codePoint == 128527
				|| codePoint == 128530 || codePoint == 128531 || codePoint == 128532 || codePoint == 128534 || codePoint == 128536 || codePoint == 128538
				|| codePoint == 128540 || codePoint == 128541 || codePoint == 128542 || codePoint == 128544 || codePoint == 128545 || codePoint == 128546
				|| codePoint == 128547 || codePoint == 128548 || codePoint == 128549 || codePoint == 128552 || codePoint == 128553 || codePoint == 128554
				|| codePoint == 128555 || codePoint == 128557 || codePoint == 128560 || codePoint == 128561 || codePoint == 128562 || codePoint == 128563
				|| codePoint == 128565 || codePoint == 128567 || codePoint == 128568 || codePoint == 128569 || codePoint == 128570 || codePoint == 128571
				|| codePoint == 128572 || codePoint == 128573 || codePoint == 128574 || codePoint == 128575 || codePoint == 128576 || codePoint == 128581
				|| codePoint == 128582 || codePoint == 128583 || codePoint == 128584 || codePoint == 128585 || codePoint == 128586 || codePoint == 128587
				|| codePoint == 128588 || codePoint == 128589 || codePoint == 128590 || codePoint == 128591 || codePoint == 128640 || codePoint == 128643
				|| codePoint == 128644 || codePoint == 128645 || codePoint == 128647 || codePoint == 128649 || codePoint == 128652 || codePoint == 128655
				|| codePoint == 128657 || codePoint == 128658 || codePoint == 128659 || codePoint == 128661 || codePoint == 128663 || codePoint == 128665
				|| codePoint == 128666 || codePoint == 128674 || codePoint == 128676 || codePoint == 128677 || codePoint == 128679 || codePoint == 128680
				|| codePoint == 128681 || codePoint == 128682 || codePoint == 128683 || codePoint == 128684 || codePoint == 128685 || codePoint == 128690
				|| codePoint == 128694 || codePoint == 128697 || codePoint == 128698 || codePoint == 128699 || codePoint == 128700 || codePoint == 128701
				|| codePoint == 128702 || codePoint == 128704;
	}

	/**
	 * 判断以前是否已经弹过推送的
	 * @param uuid
	 * @return false 以前没弹过
	 */
	public static boolean getPushReadingState(String uuid) {
		// Pairs with addPushUUid. A uuid counts as already shown when SQLiteUtils returns at least
		// one stored reading for it.
		return SQLiteUtils.getInstance().getPushReadings(uuid).size() != 0;
	}

	/**
	 * 记录已经弹过的推送消息
	 * @param uuid
	 */
	public static void addPushUUid(String uuid) {
		// Stores the uuid, so later getPushReadingState calls return true for it.
		SQLiteUtils.getInstance().insertPushReading(uuid);
	}

	public static void updateAiOpen(int status) {
		// Status 1 turns the flag on and any other status turns it off. It writes only when the
		// stored value differs, and apply commits asynchronously. init must have run first, since
		// getSp returns null before it.
		boolean isOpen = ComUtil.getSp().getBoolean(AppConstants.AI_IS_OPEN_KEY, false);
		if (status == 1) {
			if (!isOpen) {
				ComUtil.getSp().edit().putBoolean(AppConstants.AI_IS_OPEN_KEY, true).apply();
			}
		} else {
			if (isOpen) {
				ComUtil.getSp().edit().putBoolean(AppConstants.AI_IS_OPEN_KEY, false).apply();

			}
		}

	}

	/**
	 * 读取剪贴板中的邀请码，超过100个字符时视为无效
	 */
	public static String getReferralCode() {
		// Reads only the first clip item's text. Returns null when the clipboard, clip, item or
		// text is missing, or when the text exceeds 100 characters. Empty text comes back as "".
		ClipboardManager clipboardMgr = (ClipboardManager) mContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboardMgr == null) {
			return null;
		}

		ClipData clipData = clipboardMgr.getPrimaryClip();
		if (clipData == null) {
			return null;
		}
		if (clipData.getItemCount() > 0) {
			ClipData.Item item = clipData.getItemAt(0);
			if (item == null) {
				return null;
			}
			CharSequence text = item.getText();
			String referralCode = text != null ? text.toString() : null;

			if (referralCode != null && referralCode.length() <= 100) {
				return referralCode;
			}
		}
		return null;
	}
}
