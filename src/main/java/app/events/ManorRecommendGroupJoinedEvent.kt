/*
 * No fields; the class type itself is the entire message.
 */
package app.events

class ManorRecommendGroupJoinedEvent
