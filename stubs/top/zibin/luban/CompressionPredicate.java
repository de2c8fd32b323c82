// Stands in for Luban's CompressionPredicate (top.zibin.luban, not served): decides per path whether to compress.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
