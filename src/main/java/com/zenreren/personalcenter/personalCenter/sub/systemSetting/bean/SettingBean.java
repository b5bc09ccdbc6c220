/*
 * One settings row; only isOpened can change after construction, and SystemSettingAdapter flips it
 * when a switch row is tapped. The id picks out special rows: id 5 is the cache row whose size the
 * adapter shows.
 */
package com.zenreren.personalcenter.personalCenter.sub.systemSetting.bean;

public class SettingBean {
    private final int id;
    private final String name;
    private final int iconRes;
    private final boolean isSwitch;
    /**
     * The switch state, read by the adapter on each bind.
     */
    private boolean isOpened;
    private final boolean showArrow;

    public SettingBean(int id, String name, int iconRes, boolean isSwitch, boolean isOpened, boolean showArrow) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
        this.isSwitch = isSwitch;
        this.isOpened = isOpened;
        this.showArrow = showArrow;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    public boolean isShowArrow() {
        return showArrow;
    }
}
