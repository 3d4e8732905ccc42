/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.branetor.txzkbsapp.bean;

public class MyTicketItem {

}
