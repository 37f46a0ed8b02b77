/*
 * Converts plain objects to and from JSON text by reflection over each class's own declared
 * fields, matching JSON keys to field names. toJson and fromJson handle a single object, and
 * toJsonArray and fromJsonArray wrap them by turning each list element into text and back. String
 * and Map fields get special handling, while every other field value passes to or from org.json as
 * is. Errors are printed and swallowed, so callers get a partial or empty result instead of an
 * exception.
 */
package com.fenterex;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBeanUtils {

    /**
     * The class needs a no-argument constructor. Only fields declared on clazz itself are filled,
     * so inherited fields keep their defaults.
     */
    private static<T> T fromJson(String str,Class<T> clazz){
        T t = null;
        try {
            t = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                Object object = null;
                // Final fields are never assigned here, so they keep whatever the constructor set.
                if(Modifier.isFinal(field.getModifiers())){
                    continue;
                }
                if(!Modifier.isPublic(field.getModifiers())){
                    field.setAccessible(true);
                }
                // A missing String key becomes "" rather than null, which mirrors toJson writing
                // null Strings as "".
                if(field.getType() == String.class){
                    object = jsonObject.optString(field.getName(),"");
                }else if(field.getType() == Map.class){
                    object = new HashMap<String, String>();
                    // A Map field must hold a nested JSON object, and each of its values is read
                    // as a string into a new HashMap.
                    JSONObject jsonItem = jsonObject.getJSONObject(field.getName());
                    Iterator<String> iterator = jsonItem.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        ((Map<String, String>) object).put(key, jsonItem.getString(key));
                    }
                }else {
                    // Fields of other types keep their default when the key is absent. When the
                    // key is present, the raw org.json value is assigned, so the field type must
                    // accept it, for example a JSON integer into an int field.
                    if(!jsonObject.has(field.getName())){
                        continue;
                    }
                    object = jsonObject.opt(field.getName());
                }
                field.set(t,object);
            }
        } catch (Exception e) {
            // Any failure ends the loop, so fields after the failing one keep their defaults while
            // t is still returned.
            e.printStackTrace();
        }
        return t;
    }



    /**
     * Unlike fromJson, this writes final fields too. A null non-String value is passed to put,
     * which leaves that key out.
     */
    public static <T> String toJson(T entity){
        JSONObject jsonObject = new JSONObject();
        Field[] fields = entity.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                if(!Modifier.isPublic(field.getModifiers())){
                    field.setAccessible(true);
                }
                if(field.getType() == Map.class){
                    // The Map is wrapped in a JSONObject so it nests as an object and not as text.
                    jsonObject.put(field.getName(),new JSONObject((Map) field.get(entity)));
                }else if(field.getType() == String.class){
                    jsonObject.put(field.getName(),field.get(entity) == null?"":field.get(entity));
                }
                else {
                    jsonObject.put(field.getName(),field.get(entity));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static <T> String toJsonArray(List<T> ts) {
        JSONArray jsonArray = new JSONArray();
        for (T t : ts) {
            try {
                // Each entity is serialized and parsed back into a JSONObject so it nests as an
                // object rather than as a quoted string. An entity that fails to parse is left out
                // of the array.
                jsonArray.put(new JSONObject(JsonBeanUtils.toJson(t)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    public static <T> List<T> fromJsonArray(String jsonArray,Class<T> tClass){
        List<T> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonArray);
            for(int i=0;i<array.length();i++){
                // Each element is read as text and mapped through fromJson, so it follows the same
                // field rules. A failure ends the loop and returns the elements read so far.
                list.add(JsonBeanUtils.fromJson(array.getString(i),tClass));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  list;
    }

}
