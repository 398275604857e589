/*
 * Posted by MakeFriendsFlowFragment each time its list refreshes; it carries no fields.
 */
package app.events;

public class MakeFriendsListRefreshPayload {
}
