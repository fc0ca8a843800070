// Stands in for the SlidingMenu library's SlidingActivity (not served by Maven Central). On
// AppCompat it is the same as the fragment version, so it extends it.
package com.jeremyfeinstein.slidingmenu.lib.app;

public class SlidingActivity extends SlidingFragmentActivity {
}
