/*
 * The listener is called before findObjects returns, where Bmob answers asynchronously from its
 * server.
 */
package cn.bmob.v3;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * Stand-in for Bmob's query: reads every row of the listener's table from the local store.
 */
public class BmobQuery<T> {

    @SuppressWarnings("unchecked")
    public void findObjects(FindListener<T> listener) {
        Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        List<T> list = new ArrayList<>();
        try {
            JSONArray rows = Bmob.readTable(BmobObject.tableName(type));
            for (int i = 0; i < rows.length(); i++) {
                list.add(BmobObject.fromJson(rows.getJSONObject(i), type));
            }
        } catch (JSONException | ReflectiveOperationException | IOException e) {
            listener.done(null, new BmobException(e));
            return;
        }
        listener.done(list, null);
    }
}
