package cn.bmob.v3;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the Bmob cloud back end: a local store under the app's files dir, one JSON file a
 * table ("_User" for users, else the class's simple name) and the uploaded files beside them.
 */
public class Bmob {
    private static Context context;

    public static void initialize(Context context, String appKey) {
        Bmob.context = context.getApplicationContext();
    }

    /** The store's folder; not a Bmob call, shared with the stand-in's BmobFile. */
    public static File dir() {
        File dir = new File(context.getFilesDir(), "bmob");
        dir.mkdirs();
        return dir;
    }

    static JSONArray readTable(String table) throws IOException, JSONException {
        File file = new File(dir(), table + ".json");
        if (!file.exists()) {
            return new JSONArray();
        }
        return new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    static void writeTable(String table, JSONArray rows) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(dir(), table + ".json"))) {
            out.write(rows.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
