/*
 * Carries one long id for a group red package result.
 */
package app.events;

public class GroupRedPackageResultPayload {

    public long id;

    public GroupRedPackageResultPayload(long id) {
        this.id = id;
    }
}
