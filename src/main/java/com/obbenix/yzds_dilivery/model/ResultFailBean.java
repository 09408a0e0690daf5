/*
 * Mutable holder for a failed request: the exception, an error message and the action code of the
 * request, so a handler can tell which call failed. The constructor sets all three, and each has a
 * plain getter and setter.
 */
package com.obbenix.yzds_dilivery.model;

/**
 * ResultFailBean
 */

public class ResultFailBean {
    private Exception exc;
    private String error;
    private int actionId;

    public ResultFailBean(Exception exc, String error, int actionId) {
        this.exc = exc;
        this.error = error;
        this.actionId = actionId;
    }

    public Exception getExc() {
        return exc;
    }

    public void setExc(Exception exc) {
        this.exc = exc;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
}
