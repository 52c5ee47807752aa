// Stand-in for androidx ViewPager.OnPageChangeListener under its obfuscated name (Google Maven is not
// reachable here); ViewPager.addOnPageChangeListener(b_2) delivers page events to it.
package w0;

public interface b_2 {

    /** onPageScrolled, arguments reordered: offset within the page, page, offset in pixels. */
    void a(float positionOffset, int position, int positionOffsetPixels);

    /** onPageScrollStateChanged. */
    void b(int state);

    /** onPageSelected. */
    void c(int position);
}
