/*
 * Wraps one private SharedPreferences file, named by Constant.SHAREDPREF_NAME, behind a lazily
 * created singleton bound to the application context. Writes go through put, which commits
 * synchronously, and reads supply fixed defaults. logout wipes the file except the stored phone,
 * then releases the ChatManager and stops HXService.
 */
package com.enterprise.wxl.consult.cache;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.entity.Constant;
import com.enterprise.consult.chat.ChatManager;
import com.enterprise.consult.chat.HXService;

public class PreferenceManager {

  // SharedPreferences存储的字符串时需要用到的Key值
  public static final String KEY_UUID = "uuid";
  public static final String KEY_PHONE = "consultphone";

  private static PreferenceManager instance = null;
  private Context context;
  private SharedPreferences prefs;

  private PreferenceManager() {
    context = ConsultApplication.getInstance();
    prefs = context.getSharedPreferences(Constant.SHAREDPREF_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Synchronized so concurrent first calls build only one instance; the application instance must
   * already exist at that point.
   */
  public static synchronized PreferenceManager getInstance() {
    if (instance == null) {
      instance = new PreferenceManager();
    }
    return instance;
  }

  public String getString(String key) {
    return prefs.getString(key, null);
  }

  /**
   * Only String, Boolean and Integer values are stored; any other type, or null, is silently
   * ignored.
   */
  public void put(String key, Object value) {
    if (value instanceof String) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(key, (String) value);
      editor.commit();
    } else if (value instanceof Boolean) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(key, (Boolean) value);
      editor.commit();
    } else if (value instanceof Integer) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(key, (int) value);
      editor.commit();
    }
  }

  public SharedPreferences getPrefs() {
    return prefs;
  }

  public Boolean getBoolean(String key) {
    return prefs.getBoolean(key, false);
  }

  /**
   * Returns -1 when the key is missing, so a stored -1 cannot be told apart from absence.
   */
  public int getInt(String key) {
    return prefs.getInt(key, -1);
  }

  /**
   * 清空SharedPreferences存储的信息（保留手机号），并停止聊天服务
   */
  public void logout() {
    // Read before clear so the phone survives the wipe; if it was null, putString with null
    // removes the key instead.
    String phone = getString(KEY_PHONE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.clear();
    editor.putString(KEY_PHONE, phone);
    editor.commit();

    ChatManager.getInstance(context).release();
    context.stopService(new Intent(context, HXService.class));
  }
}
