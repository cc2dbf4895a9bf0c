/*
 * Generic wrapper for a server reply. It has setters on every field so that a JSON parser can fill
 * it.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 服务器返回值：{"code":..,"desc":..,"value":..}，code 为 SUCCESS 表示成功
 */
public class ReturnValue<T> {
    public static final String SUCCESS = "SUCCESS";
    private String code;
    private String desc;
    private T value;

    public boolean isSuccess() {
        // SUCCESS.equals(code) is false when code is null, so a reply with no code counts as a
        // failure. The comparison is case-sensitive.
        return SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Used for logging; value is printed through its own toString.
        return "ReturnValue{code=" + code + ", desc=" + desc + ", value=" + value + "}";
    }
}
