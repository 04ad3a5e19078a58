/*
 * Marker event type with no fields or behavior of its own.
 */
package com.lorvotor.graffiti.event;

public class MessageEvent {
}
