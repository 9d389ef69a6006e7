/*
 * Supplies the fixed set of four home-page recommendation categories. Each one has a title, a type
 * id from "1" to "4" and a cover image address, and a new list is built on every call.
 */
package com.solvorio.huahua.utils;

import com.solvorio.huahua.bean.HomeRecBean;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {
    /**
     * The entries are added in type id order 1, 2, 3, 4, so callers that index by position get the
     * same order every time.
     */
    public static List<HomeRecBean> getHomeRecData(){
        List<HomeRecBean> datas =new ArrayList<>();
        HomeRecBean bean=new HomeRecBean();
        bean.setTitle("实用技巧");
        bean.setTypeId("1");
        bean.setCover("https://www.huabaike.com/uploads/allimg/sltimg/201611/bp_58180243b4c45.jpg");
        datas.add(bean);
        HomeRecBean bean1=new HomeRecBean();
        bean1.setTypeId("2");
        bean1.setTitle("常见问题");
        bean1.setCover("https://www.huabaike.com/uploads/allimg/sltimg/201806/bp_5b20deb0ba516.jpg");
        datas.add(bean1);
        HomeRecBean bean2=new HomeRecBean();
        bean2.setTitle("花花世界");
        bean2.setTypeId("3");
        bean2.setCover("https://www.huabaike.com/uploads/allimg/sltimg/201803/bp_5a991de0400ff.jpg");
        datas.add(bean2);
        HomeRecBean bean3=new HomeRecBean();
        bean3.setTitle("花园花事");
        bean3.setTypeId("4");
        bean3.setCover("https://www.huabaike.com/uploads/allimg/sltimg/201709/bp_59ad0d29a04f5.jpg");
        datas.add(bean3);
        return datas;
    }
}
