// Stand-in for Luban (top.zibin:Luban, image compression): which inputs get compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
