/*
 * Holds one process-wide list of key/value pairs, parsed from a file containing a JSON array of
 * objects with optional "k" and "v" string fields. load must run before getValue can find
 * anything; until then, or after a failed load, every lookup returns "". Lookup scans the list in
 * file order and returns the first key that matches, so among duplicate keys the earliest wins.
 */
package com.selrovan.pay.mobile.appchinasecservice.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.selrovan.pay.mobile.core.exception.DataException;

public final class KeyValueConfig
{
	private String key;
	private String value;
	/**
	 * Shared by all callers and replaced as a whole by each successful load; it stays null until
	 * the first load succeeds.
	 */
	private static ArrayList items;
	
	private static ArrayList parseItems(JSONArray jsonitems) throws DataException, JSONException
	{
		ArrayList items = new ArrayList();
		if (null == jsonitems)
		{
			throw new DataException("JSONArray is null");
		}
		int n = jsonitems.length();
		for (int i=0; i<n; i++)
		{
			KeyValueConfig item = new KeyValueConfig();
			JSONObject jsonitem = jsonitems.getJSONObject(i);
			if (null == jsonitem)
			{
				throw new DataException("JSONObject is null");
			}
			// A missing or JSON-null "k" or "v" leaves that field null; getValue returns a null
			// value unchanged.
			if (!jsonitem.isNull("k"))
			{
				item.key = jsonitem.getString("k");
			}
			if (!jsonitem.isNull("v"))
			{
				item.value = jsonitem.getString("v");
			}
			items.add(item);
		}
		return items;
	}
	
	public static void load(String filePath)
	{
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = null;
		
		// Clearing first means a failed reload leaves an empty list instead of the previous
		// entries.
		if (items != null)
		{
			items.clear();
		}
		
		try
		{
			reader = new BufferedReader(new FileReader(filePath));
			String tmp;
			// Lines are joined with no separator, so line breaks in the file are dropped rather
			// than turned into spaces.
			while ((tmp = reader.readLine()) != null)
			{
				builder.append(tmp);
			}
			// The cast assumes the top-level value is an array; any other value throws
			// ClassCastException, which the catch below swallows together with read and parse
			// errors.
			JSONArray content = (JSONArray) new JSONTokener(builder.toString()).nextValue();
			items = KeyValueConfig.parseItems(content);
		}
		catch (Exception e)
		{
			
		}
		finally
		{
			try {
				reader.close();
			} catch (Exception e2) {
				
			}
		}
		
	}
	
	public static String getValue(String key)
	{
		if (items != null)
		{
			for (Iterator it = items.iterator(); it.hasNext();)
			{
				KeyValueConfig item = (KeyValueConfig) it.next();
				if (item.key.equals(key))
				{
					return item.value;
				}
			}
		}
		return "";
	}
}
