package com.branetor.txzkbsapp.bean;

/**
 * exist_orders of a device detail: the current user's orders on the device. Nothing reads it.
 */
public class ExistOrder {
}
