package cn.calvafen.indexstickyview;

public final class R {

	/**
	 * 属性集合
	 */
	public static final class styleable {
		public static final int[] IndexStickyView = { 2130968925, 2130968926,
				2130968927, 2130968928, 2130968929, 2130968930, 2130968931 };
		public static final int IndexStickyView_sideBarBackgroundColor = 0;
		public static final int IndexStickyView_sideBarFocusBackgroundColor = 1;
		public static final int IndexStickyView_sideBarFocusTextColor = 2;
		public static final int IndexStickyView_sideBarTextColor = 3;
		public static final int IndexStickyView_sideBarTextSize = 4;
		public static final int IndexStickyView_sideBarTextSpace = 5;
		public static final int IndexStickyView_sideBarWidth = 6;

		public static final int[] RecyclerView = { 16842948, 16842993,
				2130968737, 2130968738, 2130968739, 2130968740, 2130968741,
				2130968780, 2130968908, 2130968933, 2130968940 };
		public static final int RecyclerView_android_descendantFocusability = 1;
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_fastScrollEnabled = 2;
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
		public static final int RecyclerView_layoutManager = 7;
		public static final int RecyclerView_reverseLayout = 8;
		public static final int RecyclerView_spanCount = 9;
		public static final int RecyclerView_stackFromEnd = 10;
	}

	public static final class id {
		public static final int item_touch_helper_previous_elevation = 2131296434;
	}

	public static final class drawable {
		public static final int indexstickyview_center_overlay_bg = 2131230956;
	}

	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165348;
		public static final int item_touch_helper_swipe_escape_max_velocity = 2131165349;
		public static final int item_touch_helper_swipe_escape_velocity = 2131165350;
	}

	public static final class attr {
		public static final int layoutManager = 2130968780;
		public static final int reverseLayout = 2130968908;
		public static final int sideBarBackgroundColor = 2130968925;
		public static final int sideBarFocusBackgroundColor = 2130968926;
		public static final int sideBarFocusTextColor = 2130968927;
		public static final int sideBarTextColor = 2130968928;
		public static final int sideBarTextSize = 2130968929;
		public static final int sideBarTextSpace = 2130968930;
		public static final int sideBarWidth = 2130968931;
		public static final int spanCount = 2130968933;
		public static final int stackFromEnd = 2130968940;
	}
}
