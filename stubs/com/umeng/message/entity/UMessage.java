/*
 * Stand-in for the push SDK's message: the custom data a notification carries.
 */
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
