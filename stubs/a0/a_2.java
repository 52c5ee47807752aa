// Stand-in for the obfuscated one-method drawer listener that DrawerLayout.a(a_2) registers
// (Google Maven is not reachable here): a() is called when the drawer has closed.
package a0;

public interface a_2 {

    void a();
}
