/*
 * Reads typed values from org.json data without throwing. The caller's default comes back when the
 * source is null or empty, the text fails to parse, the key is missing or the value has the wrong
 * type. Each type has a JSONObject reader that does the lookup, plus a String variant that parses
 * the text first and delegates with the same default. The primitive-default overloads box their
 * default and call the boxed version. Only JSONException is caught here.
 */
package com.zennelia.developer.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    public static Long getLong(JSONObject jsonObject, String key, Long defaultValue) {
        Long value = defaultValue;
        // A null object, or a key that StringUtil.isEmpty rejects, skips the lookup. org.json
        // coerces numeric strings and doubles, so "42" reads as 42 and 3.9 as 3. A non-numeric
        // value throws JSONException and keeps the default.
        if (jsonObject != null && !StringUtil.isEmpty(key)) {
            try {
                value = jsonObject.getLong(key);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static Long getLong(String jsonData, String key, Long defaultValue) {
        Long value = defaultValue;
        if (!StringUtil.isEmpty(jsonData)) {
            try {
                // Each call parses the whole text anew; a parse failure keeps the default.
                JSONObject jsonObject = new JSONObject(jsonData);
                value = getLong(jsonObject, key, defaultValue);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static long getLong(JSONObject jsonObject, String key, long defaultValue) {
        // The cast boxes a primitive default, so the Long result is never null and unboxes without
        // error.
        return getLong(jsonObject, key, (Long) defaultValue);
    }

    public static long getLong(String jsonData, String key, long defaultValue) {
        return getLong(jsonData, key, (Long) defaultValue);
    }

    public static Integer getInt(JSONObject jsonObject, String key, Integer defaultValue) {
        Integer value = defaultValue;
        if (jsonObject != null && !StringUtil.isEmpty(key)) {
            try {
                value = jsonObject.getInt(key);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static Integer getInt(String jsonData, String key, Integer defaultValue) {
        Integer value = defaultValue;
        if (!StringUtil.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                value = getInt(jsonObject, key, defaultValue);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        return getInt(jsonObject, key, (Integer) defaultValue);
    }

    public static int getInt(String jsonData, String key, int defaultValue) {
        return getInt(jsonData, key, (Integer) defaultValue);
    }

    public static Double getDouble(JSONObject jsonObject, String key, Double defaultValue) {
        Double value = defaultValue;
        if (jsonObject != null && !StringUtil.isEmpty(key)) {
            try {
                value = jsonObject.getDouble(key);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static Double getDouble(String jsonData, String key, Double defaultValue) {
        Double value = defaultValue;
        if (!StringUtil.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                value = getDouble(jsonObject, key, defaultValue);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static double getDouble(JSONObject jsonObject, String key, double defaultValue) {
        return getDouble(jsonObject, key, (Double) defaultValue);
    }

    public static double getDouble(String jsonData, String key, double defaultValue) {
        return getDouble(jsonData, key, (Double) defaultValue);
    }


    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        String value = defaultValue;
        if (jsonObject != null && !StringUtil.isEmpty(key)) {
            try {
                // org.json turns non-string values into their text, so a number 5 reads as "5"; a
                // missing key keeps the default.
                value = jsonObject.getString(key);
            } catch (JSONException e) {

            }
        }
        return value;
    }

    public static String getString(String jsonData, String key, String defaultValue) {
        String value = defaultValue;
        if (!StringUtil.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                value = getString(jsonObject, key, defaultValue);
            } catch (JSONException e) {

            }
        }
        return value;
    }

    public static String[] getStringArray(JSONObject jsonObject, String key, String[] defaultValue) {
        String[] value = defaultValue;
        if (jsonObject != null && !StringUtil.isEmpty(key)) {
            try {
                // The values are copied into a new String[] from each element's string form. An
                // empty JSON array yields a zero-length array rather than the default. A
                // JSONException inside the loop discards the partial array and keeps the default.
                JSONArray jsonArray = jsonObject.getJSONArray(key);
                if (jsonArray != null) {
                    String[] array = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        array[i] = jsonArray.getString(i);
                    }
                    value = array;
                }
            } catch (JSONException e) {

            }
        }
        return value;
    }

    public static String[] getStringArray(String jsonData, String key, String[] defaultValue) {
        String[] value = defaultValue;
        if (!StringUtil.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                value = getStringArray(jsonObject, key, defaultValue);
            } catch (JSONException e) {

            }
        }
        return value;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
        JSONObject value = defaultValue;
        if (jsonObject != null && !StringUtil.isEmpty(key)) {
            try {
                // Only a nested object is accepted; a string or an array under the key throws
                // JSONException and keeps the default.
                value = jsonObject.getJSONObject(key);
            } catch (JSONException e) {

            }
        }
        return value;
    }

    public static JSONObject getJSONObject(String jsonData, String key, JSONObject defaultValue) {
        JSONObject value = defaultValue;
        if (!StringUtil.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                value = getJSONObject(jsonObject, key, defaultValue);
            } catch (JSONException e) {

            }
        }
        return value;
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray defaultValue) {
        JSONArray value = defaultValue;
        if (jsonObject != null && !StringUtil.isEmpty(key)) {
            try {
                // Likewise, only a JSON array is accepted under the key.
                value = jsonObject.getJSONArray(key);
            } catch (JSONException e) {

            }
        }
        return value;
    }

    public static JSONArray getJSONArray(String jsonData, String key, JSONArray defaultValue) {
        JSONArray value = defaultValue;
        if (!StringUtil.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                value = getJSONArray(jsonObject, key, defaultValue);
            } catch (JSONException e) {

            }
        }
        return value;
    }

    /**
     * The boxed default is unboxed on every fallback path. It must be non-null whenever a fallback
     * can occur, or a NullPointerException results. org.json also accepts the strings "true" and
     * "false".
     */
    public static boolean getBoolean(JSONObject jsonObject, String key, Boolean defaultValue) {
        boolean value;
        if (jsonObject != null && !StringUtil.isEmpty(key)) {
            try {
                value = jsonObject.getBoolean(key);
            } catch (JSONException e) {
                value = defaultValue;
            }
        } else {
            value = defaultValue;
        }
        return value;
    }

    public static boolean getBoolean(String jsonData, String key, Boolean defaultValue) {
        boolean value;
        // Empty text, a parse failure or a failed lookup all end in the default.
        if (StringUtil.isEmpty(jsonData)) {
            value = defaultValue;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                value = getBoolean(jsonObject, key, defaultValue);
            } catch (JSONException e) {
                value = defaultValue;
            }
        }
        return value;
    }

    public static JSONObject getJSONObject(String jsonData, JSONObject defaultValue) {
        JSONObject value = defaultValue;
        if (!StringUtil.isEmpty(jsonData)) {
            try {
                // Text whose top level is an array does not parse as a JSONObject, so the default
                // is kept.
                value = new JSONObject(jsonData);
            } catch (JSONException e) {

            }
        }
        return value;
    }

    public static JSONObject getJSONObject(JSONArray jsonArray, int index, JSONObject defaultValue) {
        JSONObject value = defaultValue;
        // A negative index is rejected before the lookup. An index past the end, or an element
        // that is not an object, makes org.json throw JSONException, which keeps the default.
        if (jsonArray != null && index >= 0) {
            try {
                value = jsonArray.getJSONObject(index);
            } catch (JSONException e) {

            }
        }
        return value;
    }
}
