// Stand-in (see d.t.a.c.b_2): the face-verification SDK's check modes.
package d.t.a.e;

public class a_2 {
    public enum c_2 { GRADE }
}
