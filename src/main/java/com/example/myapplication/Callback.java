/*
 * Single-method listener through which the helper classes hand back a string result.
 */
package com.example.myapplication;

public interface Callback {
    public void OnJavaCallback(String message);
}
