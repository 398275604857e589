/*
 * Carries a list of String names, stored by reference as given.
 */
package app.events;

import java.util.List;

public class NameListPayload {

    public List<String> names;

    public NameListPayload(List<String> names) {
        this.names = names;
    }
}
