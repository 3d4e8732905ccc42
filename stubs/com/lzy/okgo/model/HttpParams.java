// Stand-in for OkGo 3's HttpParams: the key/value pairs sent as query (GET) or form fields (POST).
package com.lzy.okgo.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class HttpParams implements Serializable {
    public final LinkedHashMap<String, String> map = new LinkedHashMap<>();
}
