package com.zalnerix.infinitecards.lib;

public final class R {
	public static final class attr {

		public static final int animAddRemoveDelay = 0x7f040048;

		public static final int animAddRemoveDuration = 0x7f040049;
		public static final int animDuration = 0x7f04004b;
		public static final int animType = 0x7f04004d;
		public static final int cardRatio = 0x7f040117;
	}
	public static final class id {
		public static final int front = 0x7f0b0392;
		public static final int frontToLast = 0x7f0b0393;
		public static final int switchPosition = 0x7f0b0987;
	}
	public static final class string {
		public static final int app_name = 0x7f140045;
	}
	public static final class styleable {
		public static final int InfiniteCardView_animAddRemoveDelay = 0;
		public static final int InfiniteCardView_animAddRemoveDuration = 1;
		public static final int InfiniteCardView_animDuration = 2;
		public static final int InfiniteCardView_animType = 3;
		public static final int InfiniteCardView_cardRatio = 4;
		public static final int[] InfiniteCardView = {
				0x7f040048, 0x7f040049, 0x7f04004b, 0x7f04004d,
				0x7f040117
		};
	}
}
