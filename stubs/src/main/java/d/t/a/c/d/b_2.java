// Stand-in (see d.t.a.c.b_2): a face check's result; b() whether it passed, a() its sign or reason.
package d.t.a.c.d;

public class b_2 {
    private final boolean passed;
    private final String text;

    public b_2(boolean passed, String text) {
        this.passed = passed;
        this.text = text;
    }

    public boolean b() {
        return passed;
    }

    public String a() {
        return text;
    }
}
