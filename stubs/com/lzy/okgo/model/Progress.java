// Stand-in for OkGo 3's Progress: bytes written so far and the total (-1 when unknown).
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    public long currentSize;
    public long totalSize;
}
