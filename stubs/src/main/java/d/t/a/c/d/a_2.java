// Stand-in (see d.t.a.c.b_2): a face-verification SDK error; a() is its description.
package d.t.a.c.d;

public class a_2 {
    private final String desc;

    public a_2(String desc) {
        this.desc = desc;
    }

    public String a() {
        return desc;
    }
}
