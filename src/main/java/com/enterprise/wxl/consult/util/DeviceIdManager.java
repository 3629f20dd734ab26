/*
 * The singleton's constructor loads the cached id through PreferenceManager and, when external
 * storage is mounted, creates the backing file; otherwise file stays null and every file read or
 * write is skipped. getUuid resolves the id lazily and back-fills whichever store lacks it.
 */
package com.enterprise.wxl.consult.util;

import android.content.Context;
import android.os.Environment;

import com.enterprise.wxl.consult.cache.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 此类用来管理设备的唯一标识uuid <li>1) 将设备的Id放进缓存 <li>2) 将设备的Id存入磁盘 <li>3) 每次获取Id时，首先看缓存中是否有。若没有，则从磁盘中读取 <li>4)
 * 如果未能够从磁盘中读取到Id，则重新生成一个Id
 */
public class DeviceIdManager {

  private static DeviceIdManager instance;

  private PreferenceManager cache;
  private File file;

  private String uuid;

  private DeviceIdManager(Context context) {
    cache = PreferenceManager.getInstance();
    uuid = cache.getString(PreferenceManager.KEY_UUID);
    initFile();
  }

  /**
   * 获取此类的实例
   */
  public static DeviceIdManager getInstance(Context context) {
    if (instance == null) {
      instance = new DeviceIdManager(context);
    }
    return instance;
  }

  /**
   * 将设备的Id存入缓存
   */
  private void saveUuidToCache() {
    cache.put(PreferenceManager.KEY_UUID, uuid);
  }

  /**
   * 将设备的Id存入磁盘
   */
  private void writeUuidToFile() {
    if (file != null) {
      try (FileOutputStream fos = new FileOutputStream(file)) {
        fos.write(uuid.getBytes());
        fos.flush();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 创建保存UUID的File文件
   */
  private void initFile() {
    // Folder and file are created up front, so a later read finds an empty file rather than
    // failing; an empty file reads back as null.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.systemcache");
      if (!folder.exists()) {
        folder.mkdirs();
      }
      file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.systemcache/device.txt");
      if (!file.exists()) {
        try {
          file.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * 从磁盘中读取设备的Id
   */
  private String readUuidFromFile() {
    String result = null;
    if (file != null) {
      try (FileInputStream fis = new FileInputStream(file)) {
        // Sizes the buffer from the available() byte count; blank content and any IOException both
        // yield null.
        int length = fis.available();
        byte[] buffer = new byte[length];
        fis.read(buffer);
        String temp = ByteDecoder.decode(buffer, "UTF-8");
        if (!DateUtil.isEmpty(temp)) {
          result = temp;
        }
      } catch (IOException e) {
      }
    }
    return result;
  }

  /**
   * 获取设备的Id
   */
  public String getUuid() {
    // A blank cached value also counts as missing.
    if (DateUtil.isEmpty(uuid)) {
      uuid = readUuidFromFile();
      if (uuid == null) {
        // A fresh id is a random UUID hashed by Md5Util.md5 and lower-cased, then saved to both
        // cache and file.
        uuid = Md5Util.md5(UUID.randomUUID().toString()).toLowerCase();
        saveUuidToCache();
        writeUuidToFile();
      } else {
        // Found on disk only, so just the cache is refilled.
        saveUuidToCache();
      }
    }

    return uuid;
  }
}
