package com.branetor.txzkbsapp.bean;

/**
 * alipayapplet_sign of a device detail. Nothing reads it.
 */
public class AlipayAppletSignItem {
}
