package com.melmebex.taobaoer.data.entity;

import java.io.Serializable;

/**
 * A goods category. Serializable, since the list is cached in leftdatas.ser.
 */
public class LeftTypeData implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
