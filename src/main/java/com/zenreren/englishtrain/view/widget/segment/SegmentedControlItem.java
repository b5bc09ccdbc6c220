package com.zenreren.englishtrain.view.widget.segment;

/**
 * One segment (tab) of a SegmentedControlView.
 */
public class SegmentedControlItem {

    private final String name;

    public SegmentedControlItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
