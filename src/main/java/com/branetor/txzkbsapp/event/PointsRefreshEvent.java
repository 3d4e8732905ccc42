/*
 * Carries no data, so only its type distinguishes it from other events.
 */
package com.branetor.txzkbsapp.event;

public class PointsRefreshEvent {
}
