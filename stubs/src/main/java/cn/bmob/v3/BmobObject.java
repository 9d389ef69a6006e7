/*
 * Rows live in local JSON files, and update calls its listener before returning, where Bmob's SDK
 * answers later from its server. Null fields are left out of a row, so update keeps their stored
 * values.
 */
package cn.bmob.v3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Stand-in for Bmob's row type: the fields of a subclass that are set make up its row in the
 * local store (see {@link Bmob}).
 */
public class BmobObject {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    void newObjectId() {
        objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    static String tableName(Class<?> type) {
        return BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
    }

    JSONObject toJson() throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    json.putOpt(field.getName(), field.get(this));
                }
            }
        }
        return json;
    }

    static <T> T fromJson(JSONObject json, Class<T> type) throws ReflectiveOperationException {
        T object = type.getDeclaredConstructor().newInstance();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && json.has(field.getName())) {
                    field.setAccessible(true);
                    field.set(object, json.opt(field.getName()));
                }
            }
        }
        return object;
    }

    static JSONObject findRow(JSONArray rows, String key, String value) {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (value != null && value.equals(row.optString(key, null))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Merges the fields that are set on this object into the stored row with the given id.
     */
    public void update(String objectId, UpdateListener listener) {
        String table = tableName(getClass());
        try {
            JSONArray rows = Bmob.readTable(table);
            JSONObject row = findRow(rows, "objectId", objectId);
            if (row == null) {
                listener.done(new BmobException("object not found: " + objectId));
                return;
            }
            JSONObject changes = toJson();
            for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                row.put(key, changes.get(key));
            }
            Bmob.writeTable(table, rows);
        } catch (JSONException | IllegalAccessException | IOException e) {
            listener.done(new BmobException(e));
            return;
        }
        listener.done(null);
    }

    public void update(UpdateListener listener) {
        update(objectId, listener);
    }
}
