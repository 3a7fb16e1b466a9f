/*
 * Wraps one app-wide preferences file in static getters and setters that share a single
 * SharedPreferences and a single Editor held in static fields. init must run before any write,
 * because the writers and the list helpers call pref.edit() or use editor directly. The plain
 * getters, contains and getAll instead fall back to the default, false or null when init has not
 * run. Each put and remove commits at once, while clear only stages its change until commit or
 * apply is called. String lists are stored as one JSON string through Gson.
 */
package com.lorlavio.lib_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreferenceTool {
    /**
     * Set once by init and null until then, which is what the getters check before reading.
     */
    private static SharedPreferences pref;
    /**
     * One editor is reused by every writer, so a change staged by clear or by another caller goes
     * out with the next commit.
     */
    private static SharedPreferences.Editor editor;
    private static final String PREF_NAME="com.vallazo_preferences";
    public static void init(Context context){
        pref=context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        editor=pref.edit();
    }
    /**
     * Stages the removal of every key but writes nothing; follow it with commit or apply.
     */
    public static void clear(){
        if (editor==null){
            editor=pref.edit();
        }
        editor.clear();
    }
    public static void commit(){
        if (editor==null){
            editor=pref.edit();
        }
        // Writes synchronously and returns whether it succeeded, though that result is dropped
        // here.
        editor.commit();
    }
    public static void apply(){
        if (editor==null){
            editor=pref.edit();
        }
        // Queues the write to disk in the background instead of blocking like commit.
        editor.apply();
    }
    public static boolean contains(String key){
        if (pref!=null){
            return pref.contains(key);
        }else {
            return false;
        }
    }
    public static float getFloat(String key,float defValue){
        if (pref!=null){
            defValue=pref.getFloat(key,defValue);
        }
        return defValue;
    }
    public static int getInt(String key,int defValue){
        if (pref!=null){
            defValue=pref.getInt(key,defValue);
        }
        return defValue;
    }
    public static long getLong(String key,long defValue){
        if (pref!=null){
            defValue=pref.getLong(key,defValue);
        }
        return defValue;
    }
    public static String getString(String key){
        String defValue="";
        if (pref!=null){
            defValue=pref.getString(key,defValue);
        }
        return defValue;
    }
    public static String getString(String key,String defValue){
        if (pref!=null){
            defValue=pref.getString(key,defValue);
        }
        return defValue;
    }
    public static boolean getBoolean(String key,boolean defValue){
        if (pref!=null){
            defValue=pref.getBoolean(key,defValue);
        }
        return defValue;
    }
    /**
     * Returns null rather than an empty map when init has not run.
     */
    public static Map<String,?> getAll(){
        return pref!=null?pref.getAll():null;
    }
    public static void putFloat(String key,float value){
        if (editor==null){
            editor=pref.edit();
        }
        editor.putFloat(key,value);
        commit();
    }
    public static void putInt(String key,int value){
        if (editor==null){
            editor=pref.edit();
        }
        editor.putInt(key,value);
        commit();
    }
    public static void putLong(String key,long value){
        if (editor==null){
            editor=pref.edit();
        }
        editor.putLong(key,value);
        commit();
    }
    public static void putString(String key,String value){
        if (editor==null){
            editor=pref.edit();
        }
        editor.putString(key, value);
        commit();
    }
    public static void putBoolean(String key,boolean value){
        if (editor==null){
            editor=pref.edit();
        }
        editor.putBoolean(key, value);
        commit();
    }
    public static void remove(String key){
        if (editor==null){
            editor=pref.edit();
        }
        editor.remove(key);
        commit();
    }
    /**
     * The key is removed first, so a null or empty list leaves it absent; otherwise a list such as
     * a, b is stored as the JSON text ["a","b"]. editor is used without a null check, so init must
     * have run.
     */
    public static void setStringList(String key, List<String> valueList) {
       editor.remove(key);
        if (valueList!=null&&valueList.size()>0){
            Gson gson=new Gson();
            String stringValue=gson.toJson(valueList);
            editor.putString(key, stringValue);
            editor.commit();
        }else {
            editor.commit();
        }
    }
    public static List<String> getStringList(String key) {
        List<String> list= new ArrayList<>();
        // The null default marks an absent key, which yields a new empty list without any parsing.
        String stringValue = pref.getString(key, null);
        if(stringValue!=null){
            Gson gson=new Gson();
            list = (List<String>)gson.fromJson(stringValue, new  TypeToken<List<String>>(){}.getType());
        }
        return list;
    }
}
