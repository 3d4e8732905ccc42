/*
 * Shared integer status codes: 1 marks success and 2 marks failure.
 */
package com.branetor.txzkbsapp.bean;

/**
 * 常量的配置
 */
public class ConstantConfig {
    public static final int successState = 1;

    public static final int failedState = 2;
}
