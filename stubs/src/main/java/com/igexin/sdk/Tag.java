// Stand-in for the Getui push SDK (com.igexin.sdk): a tag the app sets on its client.
package com.igexin.sdk;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
