/*
 * Turns an arbitrary response body into beans in three steps: fastjson serializes it, org.json
 * reparses the text to select the part wanted, and fastjson maps that text onto the target class.
 * An org.json JSONException is printed and leaves the result null. Errors thrown by fastjson
 * itself are not caught here. parseJsonToMap works on raw JSON text instead and builds nested
 * maps.
 */
package cn.jalnerex.qqtels.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON {
	
	 /**
	  * The whole body must serialize to a JSON array, and each element becomes one clazz instance.
	  */
	 public static List parseArrayByKey(String key,Object body,Class clazz) {
	        List list = null;
	        try {
	        	JSONArray jsonData = new JSONArray(JSON.toJSONString(body));
	            list = JSON.parseArray(jsonData.toString(),clazz);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return list;
	    }
	 
	 /**
	  * Wraps the single object in a one-element array, so the caller gets a List holding exactly
	  * one clazz instance.
	  */
	 public static List parseObjectByKey(String key,Object body,Class clazz) {
	        List list = null;
	        try {
	        	JSONObject jsonData = new JSONObject(JSON.toJSONString(body));
	            list = JSON.parseArray(new JSONArray().put(jsonData).toString(),clazz);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return list;
	    }
	 
	 /**
	  * The body must be an object whose field named key is an array. A missing key or a non-array
	  * value throws JSONException, and the method returns null.
	  */
	 public static List parseArrayByKeyLevelT(String key,Object body,Class clazz) {
	        List list = null;
	        try {
	        	JSONObject jsons = new JSONObject(JSON.toJSONString(body));
	        	JSONArray  jsonData = jsons.getJSONArray(key);
	            list = JSON.parseArray(jsonData.toString(),clazz);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return list;
	    }
	 
	 /**
	  * getString returns the nested value as JSON text, which fastjson then maps onto clazz. A
	  * missing key yields null.
	  */
	 public static Object parseDataToOneObjectByKey(String key,Object body,Class clazz) {
		 Object o = null;
	        try {
	            JSONObject jsonData = new JSONObject(JSON.toJSONString(body));
	           // 取key字段的子json
	            o = JSON.parseObject(jsonData.getString(key).toString(), clazz);
	         
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return o;
	    }
	 
	 /**
	  * Nested objects become nested maps and every other value is kept as its string form. For
	  * example, {"a":1,"b":{"c":"x"}} gives {a="1", b={c="x"}}. Invalid input returns whatever
	  * entries were added before the failure, or an empty map if parsing fails at once.
	  */
	 public static Map<Object,Object> parseJsonToMap(String data){
			Map<Object,Object> res = new HashMap<Object,Object>();
		        try {
		            JSONObject jsonObject = new JSONObject(data);
		            Iterator<String> keyIter= jsonObject.keys();
		            String key;
		            String value;
		            while (keyIter.hasNext()) {
		                key = keyIter.next();
		                value = jsonObject.get(key).toString();
		                // The check is on text, so a plain string value that starts with { and
		                // ends with } is also parsed as an object.
		                if(value.startsWith("{") && value.endsWith("}")){
		                    res.put(key,parseJsonToMap(jsonObject.get(key).toString()));
		                }else{
		                    res.put(key, value);
		                }
		            }
		        } catch (JSONException e) {
		        	e.printStackTrace();
		        }
		        return res;
		        
	 }
}
