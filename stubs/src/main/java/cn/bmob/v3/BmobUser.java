/*
 * Users are rows of a local _User table, with the current user's id kept in a file. Each call
 * answers its listener before returning, where Bmob's SDK calls back after a server request.
 */
package cn.bmob.v3;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

/**
 * Stand-in for Bmob's user: rows of the local "_User" table; the current user's id is kept in a
 * file beside the tables until logOut.
 */
public class BmobUser extends BmobObject {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private static File currentFile() {
        return new File(Bmob.dir(), "current");
    }

    private static void setCurrent(String objectId) throws IOException {
        Files.write(currentFile().toPath(), objectId.getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    public <T> void signUp(SaveListener<T> listener) {
        try {
            JSONArray rows = Bmob.readTable("_User");
            if (TextUtils.isEmpty(username) || findRow(rows, "username", username) != null) {
                listener.done(null, new BmobException("username is empty or already taken: " + username));
                return;
            }
            newObjectId();
            rows.put(toJson());
            Bmob.writeTable("_User", rows);
            setCurrent(getObjectId());
        } catch (JSONException | IllegalAccessException | IOException e) {
            listener.done(null, new BmobException(e));
            return;
        }
        listener.done((T) this, null);
    }

    @SuppressWarnings("unchecked")
    public <T> void login(SaveListener<T> listener) {
        T user;
        try {
            JSONObject row = findRow(Bmob.readTable("_User"), "username", username);
            if (row == null || password == null || !password.equals(row.optString("password"))) {
                listener.done(null, new BmobException("username or password incorrect"));
                return;
            }
            user = (T) fromJson(row, getClass());
            setCurrent(row.getString("objectId"));
        } catch (JSONException | ReflectiveOperationException | IOException e) {
            listener.done(null, new BmobException(e));
            return;
        }
        listener.done(user, null);
    }

    public static void logOut() {
        currentFile().delete();
    }

    public static <T> T getCurrentUser(Class<T> type) {
        try {
            if (!currentFile().exists()) {
                return null;
            }
            String id = new String(Files.readAllBytes(currentFile().toPath()), StandardCharsets.UTF_8);
            JSONObject row = findRow(Bmob.readTable("_User"), "objectId", id);
            return row == null ? null : fromJson(row, type);
        } catch (JSONException | ReflectiveOperationException | IOException e) {
            return null;
        }
    }
}
