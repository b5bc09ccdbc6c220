/*
 * Stand-in for MagicIndicator's IPagerNavigator (hackware1993, net.lucode.hackware.magicindicator),
 * which no registry here serves (JitPack only): a navigator that follows a pager's scrolling.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
