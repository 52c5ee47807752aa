// Stand-in for an interface of the modified PagerSlidingTabStrip library under its obfuscated name
// f_2 (the library is not reachable here): told the position of a tab, b(position).
package com.astuetz;

public interface f_2 {
    void b(int position);
}
