/*
 * Caches a downloaded payment configuration in the "cache" shared preferences and reads it back as
 * string tables. saveConfig parses a JSON object whose optional sections ("service", "bank",
 * "game", "mobile", "sms") become preference strings, while service details stay only in an
 * in-memory map on the singleton. loadDefaultConfig sends a bundled resource through the same
 * path. The static getters parse the stored lists, where rows are keyed "1", "2", … and each value
 * is one comma-separated row. init must run before any static method or saveConfig, because all of
 * them read the static prefs field.
 */
package com.calmeto.android.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class BankTypes
{
  /**
   * Created on the first getInstance call; saveConfig and loadDefaultConfig are the instance
   * methods that need it.
   */
  private static BankTypes instance = null;
  /**
   * Shared by every static getter and by saveConfig; it stays null until init runs, so an earlier
   * call throws NullPointerException.
   */
  private static SharedPreferences prefs;
  /**
   * Holds String values under version, name, size and force, filled from the "service" section; it
   * stays null until a save includes that section.
   */
  private HashMap serviceInfo = null;

  public static BankTypes getInstance()
  {
    if (instance == null)
    {
      instance = new BankTypes();
    }
    return instance;
  }

  public static void init(Context paramContext) {
    // Mode 0 is Context.MODE_PRIVATE.
    prefs = paramContext.getSharedPreferences("cache", 0);
  }

  /**
   * paramInt is the number of rows the caller expects, since no stored count is read here; rows
   * come from keys "1" to paramInt of bank_item. Example: paramInt 2 with {"1":"a,b","2":"c,d"}
   * yields {{"a","b"},{"c","d"}}. A missing key or a negative paramInt throws, which is caught,
   * and null is returned instead of a partial table.
   */
  public static String[][] getBankItems(int paramInt) {
    if (prefs.contains("bank_item")) {
      try {
        // The width of 2 is not kept: each row is replaced by its split result, so a row's length
        // follows its comma count.
        String[][] arrayOfString = (String[][])Array.newInstance(String.class, new int[] { paramInt, 2 });
        String str1 = prefs.getString("bank_item", "");

        JSONObject localJSONObject = new JSONObject(str1);
        for (int i = 0; i < paramInt; i++) {
          String str2 = localJSONObject.getString("" + (i + 1));
          String str3 = "loadBankItems " + i + " : " + str2;

          arrayOfString[i] = str2.split(",");
        }
        return arrayOfString; } catch (Exception localException) {
        localException.toString();
      }
    }
    return (String[][])null;
  }

  /**
   * Counts as complete only when the bank, mobile, game and sms sections have each been saved
   * once; the service section is not checked.
   */
  public static boolean hasAllVersions() { return (prefs.contains("bank_version")) && (prefs.contains("mobile_version")) && (prefs.contains("game_version")) && (prefs.contains("sms_version")); }

  /**
   * Only saved versions are included, e.g. just bank_version "3" gives {"bank":"3"}, and nothing
   * saved gives "{}"; null comes back only on a JSONException.
   */
  public static String getVersionJson()
  {
    try {
      JSONObject localJSONObject = new JSONObject();

      if (prefs.contains("bank_version"))
      {
        localJSONObject.put("bank", prefs.getString("bank_version", "0"));
      }

      if (prefs.contains("mobile_version"))
      {
        localJSONObject.put("mobile", prefs.getString("mobile_version", "0"));
      }

      if (prefs.contains("game_version"))
      {
        localJSONObject.put("game", prefs.getString("game_version", "0"));
      }

      if (prefs.contains("sms_version"))
      {
        localJSONObject.put("sms", prefs.getString("sms_version", "0"));
      }

      return localJSONObject.toString(); } catch (JSONException localJSONException) {
      localJSONException.toString(); }
    return null;
  }

  /**
   * The row count is read from credit_count as a decimal string, so "2" reads keys "1" and "2". A
   * non-numeric count throws NumberFormatException, which is caught, giving null. With a count of
   * "0" and a card list left by an earlier save, an empty table is returned.
   */
  public static String[][] getCreditCards()
  {
    if ((prefs.contains("credit_card")) && (prefs.contains("credit_count")))
      try {
        int i = Integer.valueOf(prefs.getString("credit_count", "0")).intValue();
        // As in getBankItems, the width of 4 is replaced by whatever each split returns.
        String[][] arrayOfString = (String[][])Array.newInstance(String.class, new int[] { i, 4 });
        String str1 = prefs.getString("credit_card", "");

        JSONObject localJSONObject = new JSONObject(str1);
        for (int j = 0; j < i; j++) {
          String str2 = localJSONObject.getString("" + (j + 1));
          String str3 = "loadCeditCards " + j + " : " + str2;

          arrayOfString[j] = str2.split(",");
        }
        return arrayOfString; } catch (Exception localException) {
        localException.toString();
      }
    return (String[][])null;
  }

  /**
   * Mirrors getCreditCards, using debit_count and debit_card.
   */
  public static String[][] getDebitCards()
  {
    if ((prefs.contains("debit_card")) && (prefs.contains("debit_count")))
      try {
        int i = Integer.valueOf(prefs.getString("debit_count", "0")).intValue();
        String[][] arrayOfString = (String[][])Array.newInstance(String.class, new int[] { i, 4 });
        String str1 = prefs.getString("debit_card", "");

        JSONObject localJSONObject = new JSONObject(str1);
        for (int j = 0; j < i; j++) {
          String str2 = localJSONObject.getString("" + (j + 1));
          String str3 = "loadDebitCards " + j + " : " + str2;

          arrayOfString[j] = str2.split(",");
        }
        return arrayOfString; } catch (Exception localException) {
        localException.toString();
      }
    return (String[][])null;
  }

  /**
   * Rows are 3 wide, and a two-field entry is padded with an empty third column, e.g. "x,y"
   * becomes {"x","y",""}. Entries of any other length are stored as split.
   */
  public static String[][] getGameCards()
  {
    if ((prefs.contains("game_card")) && (prefs.contains("game_count")))
      try {
        int i = Integer.valueOf(prefs.getString("game_count", "0")).intValue();
        String[][] arrayOfString = (String[][])Array.newInstance(String.class, new int[] { i, 3 });

        String str1 = prefs.getString("game_card", "");

        JSONObject localJSONObject = new JSONObject(str1);
        for (int j = 0; j < i; j++) {
          String str2 = localJSONObject.getString("" + (j + 1));
          String str3 = "loadGameCards " + j + " : " + str2;

          String[] arrayOfString2 = str2.split(",");
          // Only exactly two fields are padded; a single-field entry yields a one-element row.
          if (arrayOfString2.length == 2) {
            arrayOfString[j][0] = arrayOfString2[0];
            arrayOfString[j][1] = arrayOfString2[1];
            arrayOfString[j][2] = "";
          }
          else {
            arrayOfString[j] = arrayOfString2;
          }
        }
        return arrayOfString; } catch (Exception localException) {
        localException.toString();
      }
    return (String[][])null;
  }

  /**
   * The rows come from the "agent" list that saveConfig stores under mobile_card, and they are not
   * padded.
   */
  public static String[][] getMobileCards()
  {
    if ((prefs.contains("mobile_card")) && (prefs.contains("mobile_count")))
      try {
        int i = Integer.valueOf(prefs.getString("mobile_count", "0")).intValue();
        String[][] arrayOfString = (String[][])Array.newInstance(String.class, new int[] { i, 3 });

        String str1 = prefs.getString("mobile_card", "");

        JSONObject localJSONObject = new JSONObject(str1);
        for (int j = 0; j < i; j++) {
          String str2 = localJSONObject.getString("" + (j + 1));
          arrayOfString[j] = str2.split(",");
        }
        return arrayOfString; } catch (Exception localException) {
        localException.toString();
      }
    return (String[][])null;
  }

  /**
   * A section is applied only if its key is present and its string form is neither empty nor the
   * text "null". All preference writes go through one editor committed at the end, so any
   * exception first (a missing field, a non-numeric count) discards every write from this call and
   * returns false. serviceInfo is set directly, though, and may already have been replaced.
   */
  public final boolean saveConfig(String paramString) {
    try { SharedPreferences.Editor localEditor = prefs.edit();
      JSONObject localJSONObject = new JSONObject(paramString);
      Object localObject;
      if (localJSONObject.has("service")) {
        String str1 = localJSONObject.getString("service");
        // getString on a nested object returns its JSON text, so this check only filters out empty
        // values and JSON null before getJSONObject.
        if ((!TextUtils.isEmpty(str1)) && (!"null".equalsIgnoreCase(str1))) {
          localObject = localJSONObject.getJSONObject("service");
          // A fresh map replaces any earlier service info on each save that includes this section.
          this.serviceInfo = new HashMap();
          this.serviceInfo.put("version", ((JSONObject)localObject).getString("ver"));
          this.serviceInfo.put("name", ((JSONObject)localObject).getString("fn"));
          this.serviceInfo.put("size", ((JSONObject)localObject).getString("len"));
          this.serviceInfo.put("force", ((JSONObject)localObject).getString("force"));
        }
      }
      if (localJSONObject.has("bank")) {
        String str2 = localJSONObject.getString("bank");
        if ((!TextUtils.isEmpty(str2)) && (!"null".equalsIgnoreCase(str2))) {
          localObject = localJSONObject.getJSONObject("bank");
          localEditor.putString("bank_version", ((JSONObject)localObject).getString("version"));
          String str3 = ((JSONObject)localObject).getString("creditcount");
          localEditor.putString("credit_count", str3);
          // The card list is written only for a positive count; with zero, an earlier credit_card
          // value stays in the preferences.
          if (Integer.parseInt(str3) > 0) {
            localEditor.putString("credit_card", ((JSONObject)localObject).getString("credit"));
          }
          String str4 = ((JSONObject)localObject).getString("debitcount");
          localEditor.putString("debit_count", str4);
          if (Integer.parseInt(str4) > 0) {
            localEditor.putString("debit_card", ((JSONObject)localObject).getString("debit"));
          }
          localEditor.putString("bank_type", ((JSONObject)localObject).getString("idtype"));
          // bank_item is what getBankItems reads; bank_type has no reader in this class.
          localEditor.putString("bank_item", ((JSONObject)localObject).getString("item"));
        }
      }
      if (localJSONObject.has("game")) {
        String str5 = localJSONObject.getString("game");
        if ((!TextUtils.isEmpty(str5)) && (!"null".equalsIgnoreCase(str5))) {
          localObject = localJSONObject.getJSONObject("game");
          localEditor.putString("game_version", ((JSONObject)localObject).getString("version"));
          String str6 = ((JSONObject)localObject).getString("count");
          localEditor.putString("game_count", str6);
          if (Integer.parseInt(str6) > 0) {
            localEditor.putString("game_card", ((JSONObject)localObject).getString("card"));
          }
        }
      }
      if (localJSONObject.has("mobile")) {
        String str7 = localJSONObject.getString("mobile");
        if ((!TextUtils.isEmpty(str7)) && (!"null".equalsIgnoreCase(str7))) {
          localObject = localJSONObject.getJSONObject("mobile");
          localEditor.putString("mobile_version", ((JSONObject)localObject).getString("version"));
          String str8 = ((JSONObject)localObject).getString("count");
          localEditor.putString("mobile_count", str8);
          if (Integer.parseInt(str8) > 0) {
            // The mobile list is taken from the "agent" field, not from a "card" field as in the
            // game section.
            localEditor.putString("mobile_card", ((JSONObject)localObject).getString("agent"));
          }
        }
      }
      if (localJSONObject.has("sms")) {
        String str9 = localJSONObject.getString("sms");
        if ((!TextUtils.isEmpty(str9)) && (!"null".equalsIgnoreCase(str9))) {
          localObject = localJSONObject.getJSONObject("sms");
          localEditor.putString("sms_version", ((JSONObject)localObject).getString("version"));
          // The phone value is kept under sms_address; no getter here reads it.
          localEditor.putString("sms_address", ((JSONObject)localObject).getString("phone"));
        }
      }
      // commit writes synchronously and its result is ignored, so a true return means only that
      // parsing succeeded.
      localEditor.commit();
 
      return true; } catch (Exception localException) {
      localException.toString(); }
    return false; }

  public final boolean loadDefaultConfig() {
    try {
      // The path is resolved relative to this class's package, so the bundled file sits beside the
      // compiled class.
      DataInputStream localDataInputStream = new DataInputStream(getClass().getResourceAsStream("cache/cache"));

      byte[] arrayOfByte = new byte[localDataInputStream.available()];
      localDataInputStream.readFully(arrayOfByte);
      localDataInputStream.close();
      // The bytes are decoded as UTF-8 and must hold the same JSON layout that a downloaded
      // configuration would.
      String str = new String(arrayOfByte, "UTF-8");
      return saveConfig(str);
    } catch (IOException localIOException) {
      localIOException.toString(); }
    return false;
  }
}
