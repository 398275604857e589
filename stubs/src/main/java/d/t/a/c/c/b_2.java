// Stand-in (see d.t.a.c.b_2): the face-verification SDK's result listener.
package d.t.a.c.c;

public interface b_2 {
    void a(d.t.a.c.d.b_2 result);
}
