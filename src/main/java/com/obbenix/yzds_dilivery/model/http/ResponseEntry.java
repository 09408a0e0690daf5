package com.obbenix.yzds_dilivery.model.http;

/**
 * A server reply: success flag, result (the server's message or code) and the parsed data, whose
 * toString() is JSON text for an object or a list.
 */
public class ResponseEntry {
    private boolean success;
    private String result;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isError() {
        return !success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
