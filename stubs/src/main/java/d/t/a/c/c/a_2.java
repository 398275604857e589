// Stand-in (see d.t.a.c.b_2): the face-verification SDK's login listener, success a() or error a(error).
package d.t.a.c.c;

public interface a_2 {
    void a();

    void a(d.t.a.c.d.a_2 error);
}
