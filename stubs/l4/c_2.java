// Stand-in for Play Core's SplitInstallRequest and its Builder (obfuscated c_2, one class for both;
// Play Feature Delivery is only on Google's Maven repository, not reachable here). new c_2() is the
// builder, a(name) addModule, new c_2(builder) build.
package l4;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    private final List<String> modules = new ArrayList<>();

    public c_2() {
    }

    /** build */
    public c_2(c_2 builder) {
        modules.addAll(builder.modules);
    }

    /** addModule */
    public c_2 a(String moduleName) {
        modules.add(moduleName);
        return this;
    }

    List<String> modules() {
        return modules;
    }
}
