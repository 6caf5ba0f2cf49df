// Stand-in for the security library's string decoder: it decodes nothing and hands back the
// string it is given.
package ms.bd.c.Pgl;

public class pblk {
    public static Object a(int kind, int flags, long key, String value, Object data) {
        return value;
    }
}
