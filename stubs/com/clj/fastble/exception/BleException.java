// Stand-in for FastBle (com.clj.fastble, not served): only the members the app calls.
package com.clj.fastble.exception;

/** Why a Bluetooth LE operation failed. */
public class BleException {
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
